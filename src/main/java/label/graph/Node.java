package label.graph;

/**
 * A node of a {@link RectSource}.
 */
public class Node implements NodeLocation, app.graph.NodeLocation {
  RectSource graph;
  int index;

  Node(RectSource graph) {
    this.graph = graph;
  }

  /** {@inheritDoc} */
  public Graph getGraph() {
    return graph;
  }

  /** Returns the position of this node among the nodes of its graph. */
  public int index() {
    return index;
  }

  /** Returns a cursor over the edges at this node. */
  public EdgeCursor edges() {
    return graph == null ? new ArrayCursor.Edges(new Object[0]) : graph.edgesAt(this);
  }

  public String toString() {
    return "n" + index;
  }
}
