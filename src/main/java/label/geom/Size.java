package label.geom;

/**
 * The size of a label box.
 */
public class Size extends Coordinate {
  /**
   * Creates a size.
   *
   * @param width the width
   * @param height the height
   */
  public Size(double width, double height) {
    super(width, height);
  }
}
