package app.model;

import java.awt.geom.Point2D;
import app.geom.GraphPoint;

/**
 * Converts between the point types of the library.
 */
public final class Converter {
	private Converter() {
	}

	/**
	 * Returns the given point as a graph point.
	 */
	public static GraphPoint toPoint(Point2D point) {
		return new GraphPoint(point.getX(), point.getY());
	}
}
