package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the drawn paths of edges. Each builder returns 1 when it drew a
 * path and 0 when the ends are undefined.
 */
final class EdgePaths {
	private EdgePaths() {
	}

	/**
	 * Draws the line from start through the bends to end.
	 */
	static byte polyline(EdgeLayoutSource edge, GeneralPath path, Point2D start, Point2D end) {
		path.reset();
		if (undefined(start) || undefined(end)) {
			return 0;
		}
		path.moveTo((float) start.getX(), (float) start.getY());
		for (SegmentCursor c = edge.bendCursor(); c.ok(); c.next()) {
			path.lineTo((float) c.current().getX(), (float) c.current().getY());
		}
		path.lineTo((float) end.getX(), (float) end.getY());
		return 1;
	}

	/**
	 * Draws the polyline and closes it back to start.
	 */
	static byte closedPolyline(EdgeLayoutSource edge, GeneralPath path, Point2D start, Point2D end) {
		byte result = polyline(edge, path, start, end);
		if (result != 0) {
			path.closePath();
		}
		return result;
	}

	/**
	 * Draws a self-loop as a curve from start through the first bend to end.
	 */
	static byte selfLoop(EdgeLayoutSource edge, GeneralPath path, Point2D start, Point2D end) {
		path.reset();
		if (undefined(start) || undefined(end) || edge.bendCount() == 0) {
			return 0;
		}
		Bend bend = edge.getBend(0);
		// the control point makes the quadratic curve pass through the bend at its middle
		double cx = 2 * bend.getX() - (start.getX() + end.getX()) / 2;
		double cy = 2 * bend.getY() - (start.getY() + end.getY()) / 2;
		path.moveTo((float) start.getX(), (float) start.getY());
		path.quadTo((float) cx, (float) cy, (float) end.getX(), (float) end.getY());
		return 1;
	}

	/**
	 * Copies a built path into the edge's new path.
	 */
	static byte finish(EdgeLayoutSource edge, GeneralPath built, GeneralPath target, Point2D start, Point2D end) {
		if (undefined(start) || undefined(end)) {
			return 0;
		}
		target.append(built, false);
		return 1;
	}

	private static boolean undefined(Point2D p) {
		return Double.isNaN(p.getX()) || Double.isNaN(p.getY());
	}
}
