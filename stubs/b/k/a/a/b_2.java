// Stand-in for an outside framework (GraphML I/O): the scopes of input handlers.
package b.k.a.a;

import b.k.a.H;

/**
 * The graph items an input handler reads data for.
 */
public final class b_2 {
  /** Edges. */
  public static final H f = H.a;
  /** Nodes. */
  public static final H e = H.b_3;

  private b_2() {
  }
}
