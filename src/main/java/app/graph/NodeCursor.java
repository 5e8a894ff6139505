package app.graph;

import java.util.Iterator;

/**
 * A cursor over nodes. It is also an iterator: {@code next()} returns the
 * current node and moves on.
 */
public interface NodeCursor extends Iterator {
  /** Tells whether the cursor is on a node. */
  boolean valid();

  /** Tells whether the cursor is on a node. */
  boolean ok();

  /** Tells whether the cursor is on a node. */
  boolean isValid();

  /** Returns the node the cursor is on. */
  NodeLocation node();

  /** Returns the node the cursor is on. */
  NodeLocation current();
}
