package app.graph;

/**
 * An edge between two node locations.
 */
public interface EdgeRef {
  /** Returns the source node. */
  NodeLocation source();

  /** Returns the target node. */
  NodeLocation target();

  /** Returns the graph that holds the edge. */
  label.graph.Graph getGraph();

  /** Tells whether source and target are the same node. */
  boolean isSelfLoop();
}
