package app.graph;

/**
 * Walks over a sequence of nodes.
 */
public interface NodeCursor {
  /** Tells whether the cursor stands on a node. */
  boolean valid();

  /** Returns the node the cursor stands on. */
  NodeLocation node();

  /** Moves to the next node. */
  void next();
}
