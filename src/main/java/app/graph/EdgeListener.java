package app.graph;

/**
 * Hears of edges whose path was replaced or that left their graph.
 */
public interface EdgeListener {
  /**
   * Called after the path of the edge was replaced or the edge was removed.
   */
  void edgeChanged(EdgeRef edge);
}
