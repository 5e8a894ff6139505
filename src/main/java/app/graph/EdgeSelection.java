package app.graph;

import java.util.Collections;

/**
 * An edge to select or to walk, as a one-edge set.
 */
public class EdgeSelection {
  private final EdgeRef edge;

  /**
   * Creates a set holding the given edge.
   */
  public EdgeSelection(EdgeRef edge) {
    this.edge = edge;
  }

  /**
   * Returns a cursor over the edge.
   */
  public EdgeCursor cursor() {
    return new ListCursor.Edges(Collections.singletonList(edge));
  }
}
