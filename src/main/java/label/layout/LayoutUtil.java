package label.layout;

import label.geom.GraphPoint;
import label.geom.Position;

/**
 * Helpers for label layouts.
 */
public class LayoutUtil {
  private LayoutUtil() {
  }

  /**
   * Tells whether a label box is unusable: a coordinate that is not a finite
   * number, a negative width or height, or an up vector of length zero.
   *
   * @param box the label box
   * @return whether the box is invalid
   */
  public static boolean isInvalidBounds(Position box) {
    double[] values = {box.getAnchorX(), box.getAnchorY(), box.getWidth(),
        box.getHeight(), box.getUpX(), box.getUpY()};
    for (int i = 0; i < values.length; i++) {
      if (Double.isNaN(values[i]) || Double.isInfinite(values[i])) {
        return true;
      }
    }
    return box.getWidth() < 0 || box.getHeight() < 0
        || (box.getUpX() == 0 && box.getUpY() == 0);
  }

  /**
   * Returns the whole path of an edge in graph coordinates: the source end
   * point (source node centre plus the edge's source point), the bends and the
   * target end point likewise. A point no farther than the tolerance from the
   * last point taken is left out: with tolerance 0, only repeated points.
   *
   * @param edge the edge path
   * @param source the bounds of the source node
   * @param target the bounds of the target node
   * @param tolerance the least distance between neighbouring points, exclusive
   * @return the path
   */
  public static app.geom.Path buildPath(EdgeLayout edge, NodeBounds source, NodeBounds target,
      double tolerance) {
    GraphPoint[] points = new GraphPoint[edge.pointCount() + 2];
    points[0] = atCentre(edge.getSourcePoint(), source);
    for (int i = 0; i < edge.pointCount(); i++) {
      points[i + 1] = edge.getPoint(i);
    }
    points[points.length - 1] = atCentre(edge.getTargetPoint(), target);
    app.geom.Path path = new app.geom.Path();
    GraphPoint last = null;
    for (int i = 0; i < points.length; i++) {
      if (last == null || GraphPoint.distance(last, points[i]) > tolerance) {
        path.add(points[i]);
        last = points[i];
      }
    }
    return path;
  }

  /**
   * Writes the node bounds and edge paths that the context gives for the
   * graph's nodes and edges to the graph.
   *
   * @param graph the graph
   * @param context the layout to write
   */
  public static void apply(LayoutGraph graph, LayoutContext context) {
    for (java.util.Iterator it = graph.nodes(); it.hasNext();) {
      Object node = it.next();
      NodeBounds from = context.getNodeBounds(node);
      graph.getNodeBounds(node).setSize(from.getWidth(), from.getHeight());
      graph.getNodeBounds(node).setLocation(from.getX(), from.getY());
    }
    for (java.util.Iterator it = graph.edges(); it.hasNext();) {
      Object edge = it.next();
      EdgeLayout from = context.getEdgeLayout(edge);
      EdgeLayout to = graph.getEdgeLayout(edge);
      to.setSourcePoint(from.getSourcePoint());
      to.setTargetPoint(from.getTargetPoint());
      // equal counts are set in place, so a context that is the graph itself stays whole
      if (to.pointCount() != from.pointCount()) {
        to.clearPoints();
        for (int i = 0; i < from.pointCount(); i++) {
          to.addPoint(from.getPoint(i).x, from.getPoint(i).y);
        }
      } else {
        for (int i = 0; i < from.pointCount(); i++) {
          to.setPoint(i, from.getPoint(i).x, from.getPoint(i).y);
        }
      }
    }
  }

  /** Returns the offset taken from the centre of the bounds. */
  private static GraphPoint atCentre(GraphPoint offset, NodeBounds bounds) {
    return new GraphPoint(bounds.getX() + bounds.getWidth() / 2 + offset.x,
        bounds.getY() + bounds.getHeight() / 2 + offset.y);
  }
}
