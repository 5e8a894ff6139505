package app.graph;

/**
 * An edge to back up or to walk, as a one-edge set.
 */
public class NodeRef extends EdgeSelection {
  /**
   * Creates a set holding the given edge.
   */
  public NodeRef(EdgeRef edge) {
    super(edge);
  }
}
