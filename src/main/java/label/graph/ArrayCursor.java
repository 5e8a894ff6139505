package label.graph;

/**
 * A cursor over a fixed array of nodes or edges.
 */
class ArrayCursor implements NodeCursor, EdgeCursor {
  private final Object[] items;
  private int position;

  ArrayCursor(Object[] items) {
    this.items = items;
  }

  public boolean ok() {
    return position < items.length;
  }

  public boolean valid() {
    return ok();
  }

  public Node node() {
    return (Node) items[position];
  }

  public Edge edge() {
    return (Edge) items[position];
  }

  public void next() {
    position++;
  }

  public void toFirst() {
    position = 0;
  }

  public int size() {
    return items.length;
  }

  Object[] items() {
    return items;
  }
}
