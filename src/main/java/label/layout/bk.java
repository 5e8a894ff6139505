/*
 * Holds an edge's two end points in fields and its bends in a list, so a bend's index is its place
 * in the order of the a(double, double) calls.
 */
package label.layout;

import b.e.G;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain edge layout holding its points; both end points start at (0, 0).
 */
public class bk implements am {
  private G source = new G(0, 0);
  private G target = new G(0, 0);
  private final List bends = new ArrayList();

  public G b() {
    return source;
  }

  public G a() {
    return target;
  }

  public void b(G point) {
    source = point;
  }

  public void a(G point) {
    target = point;
  }

  public void a(double x, double y) {
    bends.add(new G(x, y));
  }

  public int d() {
    return bends.size();
  }

  /**
   * An index outside 0 to d() - 1 throws from the list.
   */
  public G a(int index) {
    return (G) bends.get(index);
  }
}
