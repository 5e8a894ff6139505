package label.layout;

/**
 * The position and size of a node: the box from (x, y) to (x + width, y + height).
 */
public interface NodeBounds {
  /** Returns the x coordinate of the upper left corner. */
  double getX();

  /** Returns the y coordinate of the upper left corner. */
  double getY();

  /** Returns the width. */
  double getWidth();

  /** Returns the height. */
  double getHeight();

  /** Same as {@link #getX()}. */
  double x();

  /** Same as {@link #getY()}. */
  double y();

  /** Same as {@link #getWidth()}. */
  double width();

  /** Same as {@link #getHeight()}. */
  double height();

  /** Sets the width and height. */
  void setSize(double width, double height);

  /** Moves the upper left corner to (x, y). */
  void setLocation(double x, double y);
}
