package label.graph;

/**
 * Walks over a sequence of edges.
 */
public interface EdgeCursor extends app.graph.EdgeCursor {
  /** Tells whether the cursor stands on an edge. */
  boolean ok();

  /** Returns the edge the cursor stands on. */
  Edge edge();

  /** Moves back to the first edge. */
  void toFirst();

  /** Returns the number of edges in the sequence. */
  int size();
}
