package app.table;

/**
 * A cursor over the bends of an edge.
 */
public interface SegmentCursor {
	/**
	 * Tells whether the cursor is on a bend.
	 */
	boolean ok();

	/**
	 * Returns the bend the cursor is on.
	 */
	Bend current();

	/**
	 * Moves to the next bend.
	 */
	void next();
}
