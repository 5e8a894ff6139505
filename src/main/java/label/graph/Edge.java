/*
 * An edge that holds its graph and its two end nodes; RectSource sets the graph field to null when
 * it hides the edge, so getGraph then returns null until the edge is put back.
 */
package label.graph;

/**
 * An edge of a {@link RectSource}.
 */
public class Edge implements EdgeRef, app.graph.EdgeRef {
  RectSource graph;
  Node source;
  Node target;

  Edge(RectSource graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  /** {@inheritDoc} */
  public Graph getGraph() {
    return graph;
  }

  /** {@inheritDoc} */
  public Node source() {
    return source;
  }

  /** {@inheritDoc} */
  public Node target() {
    return target;
  }

  /**
   * Compares the ends by identity, so only the same Node object at both ends makes a loop.
   */
  public boolean isSelfLoop() {
    return source == target;
  }

  public String toString() {
    return source + "->" + target;
  }
}
