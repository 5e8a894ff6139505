package label.geom;

/**
 * A width and a height, such as the size of a label.
 */
public class Coordinate {
  /** The width. */
  public final double width;

  /** The height. */
  public final double height;

  /**
   * Creates a size.
   *
   * @param width the width
   * @param height the height
   */
  public Coordinate(double width, double height) {
    this.width = width;
    this.height = height;
  }

  /** Returns the width. */
  public double getWidth() {
    return width;
  }

  /** Returns the height. */
  public double getHeight() {
    return height;
  }
}
