package label.layout;

import b.e.G;

/**
 * The layout of an edge in an {@link aC}: its source and target points and its bends,
 * ordered from source to target.
 */
public interface am {
  /** Returns the source point. */
  G b();

  /** Returns the target point. */
  G a();

  /** Sets the source point. */
  void b(G point);

  /** Sets the target point. */
  void a(G point);

  /** Adds a bend at (x, y) after the existing ones. */
  void a(double x, double y);

  /** Returns the number of bends. */
  int d();

  /** Returns the bend at the index. */
  G a(int index);
}
