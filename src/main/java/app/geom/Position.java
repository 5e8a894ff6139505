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

  /**
   * Creates an upright box, up vector (0, -1).
   *
   * @param anchorX the x coordinate of the anchor
   * @param anchorY the y coordinate of the anchor
   * @param width the width
   * @param height the height
   */
  public Position(double anchorX, double anchorY, double width, double height) {
    super(anchorX, anchorY, width, height, 0, -1);
  }

  /**
   * Turns the box about its anchor; the angle in radians, turning (1, 0)
   * towards (0, 1).
   *
   * @param angle the angle
   */
  public void rotate(double angle) {
    double cos = Math.cos(angle);
    double sin = Math.sin(angle);
    setFrom(new label.geom.Position(getAnchorX(), getAnchorY(), getWidth(), getHeight(),
        getUpX() * cos - getUpY() * sin, getUpX() * sin + getUpY() * cos));
  }

  /** Returns the smallest axis-parallel rectangle holding the box. */
  public Rect getFrame() {
    // the corners are the anchor, plus the width along (-upY, upX) and the height along the up vector
    double wx = -getUpY() * getWidth();
    double wy = getUpX() * getWidth();
    double hx = getUpX() * getHeight();
    double hy = getUpY() * getHeight();
    double x = getAnchorX() + Math.min(0, wx) + Math.min(0, hx);
    double y = getAnchorY() + Math.min(0, wy) + Math.min(0, hy);
    return new Rect(x, y, Math.abs(wx) + Math.abs(hx), Math.abs(wy) + Math.abs(hy));
  }

  /**
   * Returns the upper left corner of the text: the anchor moved by the height
   * along the up vector.
   */
  public GraphPoint getPoint() {
    return new GraphPoint(getAnchorX() + getUpX() * getHeight(),
        getAnchorY() + getUpY() * getHeight());
  }
}
