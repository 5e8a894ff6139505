package app.table;

/**
 * A dragged segment, given by its two ends.
 */
public class SegmentPair {
	private final Endpoint first;
	private final Endpoint second;

	/**
	 * Creates the segment between the two ends.
	 */
	public SegmentPair(Endpoint first, Endpoint second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Returns the first end.
	 */
	public Endpoint getFirst() {
		return first;
	}

	/**
	 * Returns the second end.
	 */
	public Endpoint getSecond() {
		return second;
	}

	/**
	 * Moves both ends by (dx, dy) from where they were when the drag began, each on its axes.
	 */
	public void moveBy(double dx, double dy) {
		first.moveBy(dx, dy);
		second.moveBy(dx, dy);
	}
}
