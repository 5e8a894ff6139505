package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * An axis-parallel rectangle in graph coordinates.
 */
public class Rect extends Rectangle2D.Double {
	/**
	 * Creates a rectangle.
	 */
	public Rect(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	/**
	 * Tells whether two rectangles overlap.
	 */
	public static boolean intersects(Rect a, Rect b) {
		return a.intersects(b);
	}

	/**
	 * Tells whether the point lies in the rectangle; with closed set, points on its right and
	 * bottom sides count too.
	 */
	public boolean contains(double x, double y, boolean closed) {
		if (!closed) {
			return contains(x, y);
		}
		return x >= getMinX() && x <= getMaxX() && y >= getMinY() && y <= getMaxY();
	}

	/**
	 * Returns the spacing that boxes of this frame need when lined up along x:
	 * its width.
	 */
	public double getStep() {
		return width;
	}
}
