package label.layout;

/**
 * The layout of a node in an {@link aC}: its location (upper left corner) and size.
 */
public interface ab {
  /** Returns the x coordinate of the upper left corner. */
  double d();

  /** Returns the y coordinate of the upper left corner. */
  double b();

  /** Returns the width. */
  double a();

  /** Returns the height. */
  double c();

  /** Sets the size. */
  void c(double width, double height);

  /** Moves the upper left corner to (x, y). */
  void b(double x, double y);
}
