package app.geom;

/**
 * A straight piece of a {@link Path}, from one of its points to the next.
 */
public class PathSegment {
	private final GraphPoint start;
	private final GraphPoint end;

	/**
	 * Creates a segment.
	 */
	public PathSegment(GraphPoint start, GraphPoint end) {
		this.start = start;
		this.end = end;
	}

	/** Returns the point the segment starts at. */
	public GraphPoint start() {
		return start;
	}

	/** Returns the point the segment ends at. */
	public GraphPoint end() {
		return end;
	}

	/** Returns the distance from start to end. */
	public double length() {
		return GraphPoint.distance(start, end);
	}
}
