package app.geom;

/**
 * Walks the segments of a {@link Path} in order.
 */
public class SegmentIterator {
	private final Path path;
	private int index;

	SegmentIterator(Path path) {
		this.path = path;
	}

	/** Tells whether the walk is still on a segment. */
	public boolean hasNext() {
		return index < path.segmentCount();
	}

	/** Returns the segment the walk is on. */
	public PathSegment current() {
		return path.segment(index);
	}

	/** Moves to the next segment. */
	public void advance() {
		index++;
	}
}
