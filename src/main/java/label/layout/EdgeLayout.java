package label.layout;

import label.geom.GraphPoint;
import label.graph.PointList;

/**
 * The path of an edge: its end points, relative to the centres of its end
 * nodes, and its bends in graph coordinates.
 */
public interface EdgeLayout {
  /** Returns the source end point, relative to the source node's centre. */
  GraphPoint getSourcePoint();

  /** Returns the target end point, relative to the target node's centre. */
  GraphPoint getTargetPoint();

  /** Sets the source end point, relative to the source node's centre. */
  void setSourcePoint(GraphPoint point);

  /** Sets the target end point, relative to the target node's centre. */
  void setTargetPoint(GraphPoint point);

  /** Returns the source end point in graph coordinates. */
  app.geom.GraphPoint getSource();

  /** Returns the target end point in graph coordinates. */
  app.geom.GraphPoint getTarget();

  /** Returns the number of bends. */
  int pointCount();

  /** Returns the bend at the given index. */
  GraphPoint getPoint(int index);

  /** Moves the bend at the given index. */
  void setPoint(int index, double x, double y);

  /** Appends a bend and returns it. */
  GraphPoint addPoint(double x, double y);

  /** Removes all bends. */
  void clearPoints();

  /** Returns a copy of the bends. */
  PointList points();
}
