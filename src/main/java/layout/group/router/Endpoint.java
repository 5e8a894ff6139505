package layout.group.router;

/**
 * The start or end of a range on the cross axis of a sweep. Endpoints are ordered by position,
 * starts before ends at the same position.
 */
final class Endpoint implements Comparable {
   final double position;
   final boolean opening;

   private Endpoint(double position, boolean opening) {
      this.position = position;
      this.opening = opening;
   }

   Endpoint(double position, boolean opening, AccessTag tag) {
      this(position, opening);
   }

   public int compareTo(Object other) {
      Endpoint endpoint = (Endpoint)other;
      int compare = Double.compare(this.position, endpoint.position);
      if (compare != 0 || this.opening == endpoint.opening) {
         return compare;
      }
      return this.opening ? -1 : 1;
   }
}
