package label.graph;

/**
 * A list of edges.
 */
public class EdgeList extends CellList {
  /** Creates an empty list. */
  public EdgeList() {
  }

  /** Creates a list of the edges of the given cursor. */
  public EdgeList(EdgeCursor edges) {
    for (edges.toFirst(); edges.ok(); edges.next()) {
      add(edges.edge());
    }
  }

  /** Appends the given edge. */
  public void add(Edge edge) {
    append(edge);
  }

  /** Returns a cursor over the edges in list order. */
  public EdgeCursor edges() {
    return new ArrayCursor.Edges(cursor());
  }
}
