package label.geom;

/**
 * An immutable point in graph coordinates.
 */
public class GraphPoint {
  /** The x coordinate. */
  public final double x;

  /** The y coordinate. */
  public final double y;

  /**
   * Creates a point at the given coordinates.
   *
   * @param x the x coordinate
   * @param y the y coordinate
   */
  public GraphPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Returns the x coordinate. */
  public double getX() {
    return x;
  }

  /** Returns the y coordinate. */
  public double getY() {
    return y;
  }

  public boolean equals(Object o) {
    return o instanceof GraphPoint && ((GraphPoint) o).x == x && ((GraphPoint) o).y == y;
  }

  public int hashCode() {
    return Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode();
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
