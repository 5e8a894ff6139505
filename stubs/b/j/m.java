// Stand-in for an outside framework (GraphML I/O): an edge of a graph.
package b.j;

/**
 * A directed edge, created by {@link r#createEdge(n, n)}.
 */
public class m {
  private final n source;
  private final n target;

  m(n source, n target) {
    this.source = source;
    this.target = target;
  }

  /** Returns the source node. */
  public n f() {
    return source;
  }

  /** Returns the target node. */
  public n g() {
    return target;
  }
}
