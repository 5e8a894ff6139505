package label.graph;

/**
 * A list of nodes.
 */
public class NodeList extends CellList {
  /** Appends the given node. */
  public void add(Node node) {
    append(node);
  }

  /** Returns a cursor over the nodes in list order. */
  public NodeCursor nodes() {
    return new ArrayCursor.Nodes(cursor());
  }
}
