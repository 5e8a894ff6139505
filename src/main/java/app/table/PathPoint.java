package app.table;

/**
 * The parameter of a {@link PathCursor} label: a segment index of the edge
 * path, negative for the whole path, and a fraction along it.
 */
public class PathPoint {
	private final double fraction;
	private final int segment;

	/**
	 * Creates a parameter.
	 *
	 * @param fraction the fraction along the segment or path, 0 at its start, 1 at its end
	 * @param segment the segment index, negative for the whole path
	 */
	public PathPoint(double fraction, int segment) {
		this.fraction = fraction;
		this.segment = segment;
	}

	/** Returns the fraction along the segment or path. */
	public double getFraction() {
		return fraction;
	}

	/** Returns the segment index, negative for the whole path. */
	public int getSegment() {
		return segment;
	}

	/** Two parameters are equal when fraction and segment are. */
	public boolean equals(Object o) {
		return o instanceof PathPoint && ((PathPoint) o).fraction == fraction && ((PathPoint) o).segment == segment;
	}

	public int hashCode() {
		return Double.valueOf(fraction).hashCode() * 31 + segment;
	}
}
