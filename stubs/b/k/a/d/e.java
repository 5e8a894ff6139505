// Stand-in for an outside framework (GraphML I/O): an open node element of a GraphML write.
package b.k.a.d;

/**
 * Hands an open node element to the node attribute writers.
 */
public class e {
  private final A context;

  e(A context) {
    this.context = context;
  }

  /** Returns the context, whose current item is the node. */
  public A a() {
    return context;
  }
}
