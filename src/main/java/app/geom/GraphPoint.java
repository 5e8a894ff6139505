package app.geom;

import java.awt.geom.Point2D;

/**
 * A point in graph coordinates.
 */
public class GraphPoint extends Point2D.Double {
	/** The origin (0, 0). */
	public static final GraphPoint ORIGIN = new GraphPoint(0, 0);

	/** A point that stands for no location. */
	public static final GraphPoint UNDEFINED = new GraphPoint(java.lang.Double.NaN, java.lang.Double.NaN);

	/**
	 * Creates a point.
	 */
	public GraphPoint(double x, double y) {
		super(x, y);
	}

	/**
	 * Returns the distance between two points.
	 */
	public static double distance(GraphPoint a, GraphPoint b) {
		return Point2D.distance(a.x, a.y, b.x, b.y);
	}
}
