// Stand-in for an outside framework (GraphML I/O): the graph items a GraphML key is for.
package b.k.a;

/**
 * The scope of a GraphML key: the value of its <code>for</code> attribute.
 */
public final class H {
  /** Edges. */
  public static final H a = new H("edge");
  /** Nodes. */
  public static final H b_3 = new H("node");

  private final String name;

  private H(String name) {
    this.name = name;
  }

  /** Returns the value of the key's <code>for</code> attribute. */
  public String getName() {
    return name;
  }
}
