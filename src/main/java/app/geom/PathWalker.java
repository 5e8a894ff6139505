package app.geom;

import java.util.List;

/**
 * Walks the points of a {@link Path} in order.
 */
public class PathWalker {
	private final List points;
	private int index;

	PathWalker(List points) {
		this.points = points;
	}

	/** Tells whether the walk is still on a point. */
	public boolean hasNext() {
		return index < points.size();
	}

	/** Returns the point the walk is on. */
	public GraphPoint current() {
		return (GraphPoint) points.get(index);
	}

	/** Moves to the next point. */
	public void advance() {
		index++;
	}
}
