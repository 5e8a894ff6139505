package app.graph;

/**
 * An edge of a graph, from its source node to its target node.
 */
public interface EdgeRef {
  /** Returns the source node. */
  NodeLocation source();

  /** Returns the target node. */
  NodeLocation target();
}
