// Stand-in for an outside framework (GraphML I/O): a size with double width and height.
package b.e;

/**
 * An immutable size.
 */
public class C {
  private final double width;
  private final double height;

  /** Creates the size width x height. */
  public C(double width, double height) {
    this.width = width;
    this.height = height;
  }

  /** Returns the width. */
  public double a_4() {
    return width;
  }

  /** Returns the height. */
  public double b() {
    return height;
  }
}
