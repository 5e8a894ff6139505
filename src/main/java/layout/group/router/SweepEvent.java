package layout.group.router;

/**
 * Where a sweep meets the low (opening) or high (closing) side of an obstacle. It holds the
 * position on the sweep axis and the obstacle's range [low, high] on the cross axis; a closing
 * event shares the range of its opening. Events are ordered by position, openings before
 * closings at the same position, so an obstacle without depth still opens before it closes.
 */
final class SweepEvent implements Comparable {
   private final double position;
   private final double low;
   private final double high;
   private final SweepEvent opening;

   private SweepEvent(double position, double low, double high, SweepEvent opening) {
      this.position = position;
      this.low = low;
      this.high = high;
      this.opening = opening;
   }

   /** An opening event. */
   SweepEvent(double position, double low, double high, AccessTag tag) {
      this(position, low, high, (SweepEvent)null);
   }

   /** The closing event of the given opening. */
   SweepEvent(double position, SweepEvent opening, AccessTag tag) {
      this(position, opening.low, opening.high, opening);
   }

   public int compareTo(Object other) {
      SweepEvent event = (SweepEvent)other;
      int compare = Double.compare(this.position, event.position);
      if (compare != 0 || isOpening(this) == isOpening(event)) {
         return compare;
      }
      return isOpening(this) ? -1 : 1;
   }

   static double positionOf(SweepEvent event) {
      return event.position;
   }

   static double lowOf(SweepEvent event) {
      return event.low;
   }

   static double highOf(SweepEvent event) {
      return event.high;
   }

   static boolean isOpening(SweepEvent event) {
      return event.opening == null;
   }

   /** Returns the opening event of a closing one. */
   static SweepEvent openingOf(SweepEvent event) {
      return event.opening;
   }
}
