package layout.group.router;

import java.awt.geom.Rectangle2D;

import label.geom.GraphPoint;
import label.graph.PointList;
import label.layout.NodeBounds;

/**
 * Geometry helpers of the free-space sweep.
 */
final class RouteGeometry {
   /** Coordinates closer than this count as equal; free pieces thinner than this are dropped. */
   static final double EPS = 1.0E-4D;

   private RouteGeometry() {
   }

   /** Returns the points of the list as an array. */
   static GraphPoint[] toPoints(PointList points) {
      return (GraphPoint[])points.toArray(new GraphPoint[points.size()]);
   }

   /** Returns the box around the segment, grown by the padding on every side. */
   static Rectangle2D segmentBounds(LineSegment segment, double padding) {
      double minX = Math.min(segment.startX(), segment.endX());
      double minY = Math.min(segment.startY(), segment.endY());
      return new Rectangle2D.Double(minX - padding, minY - padding, Math.abs(segment.endX() - segment.startX()) + 2.0D * padding, Math.abs(segment.endY() - segment.startY()) + 2.0D * padding);
   }

   /** Tells whether the two coordinates differ by less than EPS. */
   static boolean isAligned(double first, double second) {
      return Math.abs(first - second) < EPS;
   }

   /** Returns the box (x, y, width, height) grown by the margin on every side. */
   static Rectangle2D boundsRect(double x, double y, double width, double height, double margin) {
      return new Rectangle2D.Double(x - margin, y - margin, width + 2.0D * margin, height + 2.0D * margin);
   }

   /** Returns the sides of the box, clockwise: left, top, right, bottom. */
   static LineSegment[] sides(NodeBounds bounds) {
      double x = bounds.x();
      double y = bounds.y();
      double maxX = x + bounds.width();
      double maxY = y + bounds.height();
      return new LineSegment[]{new LineSegment(x, maxY, x, y), new LineSegment(x, y, maxX, y), new LineSegment(maxX, y, maxX, maxY), new LineSegment(maxX, maxY, x, maxY)};
   }
}
