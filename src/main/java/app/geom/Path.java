package app.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline in graph coordinates: its points in order, each point and the
 * next one forming a segment.
 */
public class Path {
	private final List points = new ArrayList();

	/** Appends a point. */
	public void add(GraphPoint point) {
		points.add(point);
	}

	/** Returns the number of segments, one less than the points. */
	public int segmentCount() {
		return Math.max(0, points.size() - 1);
	}

	/** Returns the segment from the point at the index to the next one. */
	public PathSegment segment(int index) {
		return new PathSegment((GraphPoint) points.get(index), (GraphPoint) points.get(index + 1));
	}

	/** Returns the summed length of the segments. */
	public double length() {
		double sum = 0;
		for (int i = 0; i < segmentCount(); i++) {
			sum += segment(i).length();
		}
		return sum;
	}

	/** Returns a walk over the points, standing on the first. */
	public PathWalker walker() {
		return new PathWalker(points);
	}

	/** Returns a walk over the segments, standing on the first. */
	public SegmentIterator segments() {
		return new SegmentIterator(this);
	}
}
