package label.graph;

/**
 * A node of a graph.
 */
public interface NodeLocation {
  /** Returns the graph the node is in, or null if it was removed. */
  Graph getGraph();
}
