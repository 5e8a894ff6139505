package app.graph;

import java.util.Collection;

/**
 * A cursor over a snapshot of items, so the items may change while it is
 * walked.
 */
public class ListCursor implements ItemCursor {
  private final Object[] items;
  private int position;

  /**
   * Creates a cursor over the items as they are now.
   */
  public ListCursor(Collection items) {
    this.items = items.toArray();
  }

  /** Tells whether the cursor is on an item. */
  public boolean ok() {
    return position < items.length;
  }

  /** {@inheritDoc} */
  public boolean isValid() {
    return ok();
  }

  /** {@inheritDoc} */
  public boolean hasNext() {
    return ok();
  }

  /** {@inheritDoc} */
  public Object current() {
    return items[position];
  }

  /** Returns the current item and moves on. */
  public Object next() {
    return items[position++];
  }

  /** A cursor over nodes. */
  static class Nodes extends ListCursor implements NodeCursor {
    Nodes(Collection items) {
      super(items);
    }

    public boolean valid() {
      return ok();
    }

    public NodeLocation node() {
      return (NodeLocation) super.current();
    }

    public NodeLocation current() {
      return node();
    }
  }

  /** A cursor over edges. */
  static class Edges extends ListCursor implements EdgeCursor {
    Edges(Collection items) {
      super(items);
    }

    public EdgeRef edge() {
      return (EdgeRef) super.current();
    }

    public EdgeRef current() {
      return edge();
    }
  }
}
