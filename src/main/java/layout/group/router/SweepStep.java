package layout.group.router;

/**
 * A step of the sweep's step function: from cross position x up to the next step, free space
 * starts at sweep position y. Steps are ordered by x.
 */
final class SweepStep implements Comparable {
   final double x;
   final double y;

   private SweepStep(double x, double y) {
      this.x = x;
      this.y = y;
   }

   SweepStep(double x, double y, AccessTag tag) {
      this(x, y);
   }

   public int compareTo(Object other) {
      return Double.compare(this.x, ((SweepStep)other).x);
   }
}
