/*
 * Holds the two end points of a segment as four final coordinates fixed at construction.
 */
package layout.group.router;

/**
 * A straight line from a start point to an end point.
 */
final class LineSegment {
   /**
    * Start and end stay as given and are never ordered, so a segment may run leftward or upward;
    * RouteGeometry.sides relies on this to list a box's sides clockwise.
    */
   private final double startX;
   private final double startY;
   private final double endX;
   private final double endY;

   LineSegment(double startX, double startY, double endX, double endY) {
      this.startX = startX;
      this.startY = startY;
      this.endX = endX;
      this.endY = endY;
   }

   double startX() {
      return this.startX;
   }

   double startY() {
      return this.startY;
   }

   double endX() {
      return this.endX;
   }

   double endY() {
      return this.endY;
   }
}
