// Stand-in for an outside framework (GraphML I/O): a point with double coordinates.
package b.e;

/**
 * An immutable point.
 */
public class G {
  private final double x;
  private final double y;

  /** Creates the point (x, y). */
  public G(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Returns the x coordinate. */
  public double b() {
    return x;
  }

  /** Returns the y coordinate. */
  public double a() {
    return y;
  }
}
