package app.graph;

import java.util.Iterator;

/**
 * A cursor over items of a graph. It is also an iterator: {@code next()}
 * returns the current item and moves on.
 */
public interface ItemCursor extends Iterator {
  /** Tells whether the cursor is on an item. */
  boolean isValid();

  /** Returns the item the cursor is on. */
  Object current();
}
