package app.graph;

import java.util.Iterator;

/**
 * A cursor over edges. It is also an iterator: {@code next()} returns the
 * current edge and moves on.
 */
public interface EdgeCursor extends Iterator {
  /** Tells whether the cursor is on an edge. */
  boolean ok();

  /** Tells whether the cursor is on an edge. */
  boolean isValid();

  /** Returns the edge the cursor is on. */
  EdgeRef edge();

  /** Returns the edge the cursor is on. */
  EdgeRef current();
}
