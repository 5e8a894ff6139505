package label.layout;

import label.geom.GraphPoint;
import label.graph.PointList;

/**
 * A plain {@link EdgeLayout}.
 */
public class EdgeLayoutImpl implements EdgeLayout {
  private GraphPoint sourcePoint = new GraphPoint(0, 0);
  private GraphPoint targetPoint = new GraphPoint(0, 0);
  private final PointList bends = new PointList();

  /** Creates a straight path between the end node centres. */
  public EdgeLayoutImpl() {
  }

  /** Creates a copy of the given layout. */
  public EdgeLayoutImpl(EdgeLayout layout) {
    sourcePoint = layout.getSourcePoint();
    targetPoint = layout.getTargetPoint();
    bends.addAll(layout.points());
  }

  public GraphPoint getSourcePoint() {
    return sourcePoint;
  }

  public GraphPoint getTargetPoint() {
    return targetPoint;
  }

  public void setSourcePoint(GraphPoint point) {
    sourcePoint = point;
  }

  public void setTargetPoint(GraphPoint point) {
    targetPoint = point;
  }

  /**
   * {@inheritDoc} This layout knows no end nodes: its end points are read as
   * graph coordinates, as for end nodes centred at the origin.
   */
  public app.geom.GraphPoint getSource() {
    return sourcePoint;
  }

  /**
   * {@inheritDoc} As for {@link #getSource()}, the target end point read as
   * graph coordinates.
   */
  public app.geom.GraphPoint getTarget() {
    return targetPoint;
  }

  public int pointCount() {
    return bends.size();
  }

  public GraphPoint getPoint(int index) {
    return (GraphPoint) bends.get(index);
  }

  public void setPoint(int index, double x, double y) {
    bends.set(index, new GraphPoint(x, y));
  }

  public GraphPoint addPoint(double x, double y) {
    GraphPoint point = new GraphPoint(x, y);
    bends.add(point);
    return point;
  }

  public void clearPoints() {
    bends.clear();
  }

  public PointList points() {
    PointList copy = new PointList();
    copy.addAll(bends);
    return copy;
  }
}
