/*
 * Walks a fixed array by index: ok, valid, isValid and hasNext all test the index against the
 * array length, next returns the current item and then advances, and toFirst rewinds to index
 * zero. The Nodes and Edges subclasses expose the current item as a Node or Edge for the node and
 * edge cursor interfaces.
 */
package label.graph;

/**
 * A cursor over a fixed array of nodes or edges.
 */
class ArrayCursor {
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

  public boolean isValid() {
    return ok();
  }

  public boolean hasNext() {
    return ok();
  }

  public Node node() {
    return (Node) items[position];
  }


  public Edge edge() {
    return (Edge) items[position];
  }

  /**
   * Returns the item before advancing, so an ok-then-next loop visits each item once; calling it
   * past the end throws ArrayIndexOutOfBoundsException.
   */
  public Object next() {
    return items[position++];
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

  /** A cursor over nodes. */
  static class Nodes extends ArrayCursor implements NodeCursor {
    Nodes(Object[] items) {
      super(items);
    }

    public Node current() {
      return node();
    }
  }

  /** A cursor over edges. */
  static class Edges extends ArrayCursor implements EdgeCursor {
    Edges(Object[] items) {
      super(items);
    }

    public Edge current() {
      return edge();
    }
  }
}
