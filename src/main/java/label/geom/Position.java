package label.geom;

/**
 * An oriented label box. The anchor is the box's lower left corner when the
 * box is read upright; the up vector points from the bottom side to the top
 * side, and the width runs along (-upY, upX). An upright box has the up vector
 * (0, -1).
 */
public class Position {
  private double anchorX;
  private double anchorY;
  private double width;
  private double height;
  private double upX;
  private double upY;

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
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    this.width = width;
    this.height = height;
    this.upX = upX;
    this.upY = upY;
  }

  /**
   * Creates an upright box of the given size at the anchor.
   *
   * @param anchor the lower left corner
   * @param size the size
   */
  public Position(GraphPoint anchor, Coordinate size) {
    this(anchor.x, anchor.y, size.getWidth(), size.getHeight(), 0, -1);
  }

  /**
   * Creates a copy of the given box.
   *
   * @param box the box to copy
   */
  public Position(Position box) {
    setFrom(box);
  }

  /** Returns the x coordinate of the anchor. */
  public double getAnchorX() {
    return anchorX;
  }

  /** Returns the y coordinate of the anchor. */
  public double getAnchorY() {
    return anchorY;
  }

  /** Returns the width. */
  public double getWidth() {
    return width;
  }

  /** Returns the height. */
  public double getHeight() {
    return height;
  }

  /** Returns the x component of the up vector. */
  public double getUpX() {
    return upX;
  }

  /** Returns the y component of the up vector. */
  public double getUpY() {
    return upY;
  }

  /** Returns the centre of the box. */
  public GraphPoint getCenter() {
    return new GraphPoint(anchorX - upY * width / 2 + upX * height / 2,
        anchorY + upX * width / 2 + upY * height / 2);
  }

  /**
   * Makes this box a copy of the given one.
   *
   * @param box the box to copy
   */
  public void setFrom(Position box) {
    anchorX = box.anchorX;
    anchorY = box.anchorY;
    width = box.width;
    height = box.height;
    upX = box.upX;
    upY = box.upY;
  }

  /**
   * Returns this box turned upside down about its centre: same centre and
   * size, reversed up vector, anchor at the corner diagonal to this anchor.
   */
  public Position opposite() {
    return new Position(anchorX - upY * width + upX * height,
        anchorY + upX * width + upY * height, width, height, -upX, -upY);
  }

  /** Tells whether the other object is a box with the same values. */
  public boolean equals(Object other) {
    if (!(other instanceof Position)) {
      return false;
    }
    Position box = (Position) other;
    return anchorX == box.anchorX && anchorY == box.anchorY && width == box.width
        && height == box.height && upX == box.upX && upY == box.upY;
  }

  public int hashCode() {
    return (int) (31 * anchorX + anchorY);
  }

  public String toString() {
    return "Position[anchor=(" + anchorX + ", " + anchorY + "), size=" + width
        + "x" + height + ", up=(" + upX + ", " + upY + ")]";
  }
}
