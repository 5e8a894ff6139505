package label.graph;

/**
 * Walks over a sequence of nodes.
 */
public interface NodeCursor extends app.graph.NodeCursor {
  /** Tells whether the cursor stands on a node. */
  boolean ok();

  /** {@inheritDoc} */
  Node node();

  /** Moves back to the first node. */
  void toFirst();

  /** Returns the number of nodes in the sequence. */
  int size();
}
