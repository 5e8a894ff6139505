package app.graph;

/**
 * An edge between two node locations.
 */
public interface EdgeRef {
  /** Returns the source node. */
  NodeLocation source();

  /** Returns the target node. */
  NodeLocation target();
}
