package app.geom;

/**
 * An oriented label box, the same thing as {@link label.geom.Position}, under
 * the name the app packages use.
 */
public class Position extends label.geom.Position {
  /**
   * Creates a box.
   *
   * @param anchorX the x coordinate of the anchor
   * @param anchorY the y coordinate of the anchor
   * @param width the width
   * @param height the height
   * @param upX the x component of the up vector
   * @param upY the y component of the up vector
   */
  public Position(double anchorX, double anchorY, double width, double height,
      double upX, double upY) {
    super(anchorX, anchorY, width, height, upX, upY);
  }
}
