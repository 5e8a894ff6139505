package label.geom;

/**
 * A point of an edge layout.
 */
public class GraphPoint extends app.geom.GraphPoint {
  /**
   * Creates a point.
   *
   * @param x the x coordinate
   * @param y the y coordinate
   */
  public GraphPoint(double x, double y) {
    super(x, y);
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
