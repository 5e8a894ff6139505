package app.geom;

/**
 * Geometry helpers.
 */
public final class GeometryUtil {
	private GeometryUtil() {
	}

	/**
	 * Returns the point of the segment from (x1, y1) to (x2, y2) nearest to the
	 * point (x, y).
	 */
	public static GraphPoint projectOnLine(double x, double y, double x1, double y1, double x2, double y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double length = dx * dx + dy * dy;
		double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / length));
		return new GraphPoint(x1 + t * dx, y1 + t * dy);
	}
}
