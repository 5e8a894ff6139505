package label.graph;

/**
 * An edge of a graph.
 */
public interface EdgeRef {
  /** Returns the graph the edge is in, or null if it was removed. */
  Graph getGraph();

  /** Returns the source node. */
  NodeLocation source();

  /** Returns the target node. */
  NodeLocation target();
}
