package app.table;

import java.awt.geom.Point2D;

/**
 * An axis-parallel range that points are kept in; it is unbounded until its limits are set.
 */
public class Bounds {
	private double minX = Double.NEGATIVE_INFINITY;
	private double minY = Double.NEGATIVE_INFINITY;
	private double maxX = Double.POSITIVE_INFINITY;
	private double maxY = Double.POSITIVE_INFINITY;

	/** Returns the smallest allowed x. */
	public double getMinX() {
		return minX;
	}

	/** Sets the smallest allowed x. */
	public void setMinX(double minX) {
		this.minX = minX;
	}

	/** Returns the smallest allowed y. */
	public double getMinY() {
		return minY;
	}

	/** Sets the smallest allowed y. */
	public void setMinY(double minY) {
		this.minY = minY;
	}

	/** Returns the largest allowed x. */
	public double getMaxX() {
		return maxX;
	}

	/** Sets the largest allowed x. */
	public void setMaxX(double maxX) {
		this.maxX = maxX;
	}

	/** Returns the largest allowed y. */
	public double getMaxY() {
		return maxY;
	}

	/** Sets the largest allowed y. */
	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}

	/**
	 * Moves the point to the nearest position within the range.
	 */
	public void clamp(Point2D.Double p) {
		p.x = Math.max(minX, Math.min(maxX, p.x));
		p.y = Math.max(minY, Math.min(maxY, p.y));
	}

	/**
	 * Tells whether the point lies within the range.
	 */
	public boolean contains(double x, double y) {
		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}
}
