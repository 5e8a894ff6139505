package app.geom;

/**
 * The difference between two points: the vector from the second to the first.
 */
public class Delta {
	private final double x;
	private final double y;

	/**
	 * Creates the vector that leads from {@code from} to {@code to}.
	 */
	public Delta(GraphPoint to, GraphPoint from) {
		this.x = to.x - from.x;
		this.y = to.y - from.y;
	}

	/**
	 * Returns the x component.
	 */
	public double getX() {
		return x;
	}

	/**
	 * Returns the y component.
	 */
	public double getY() {
		return y;
	}

	/**
	 * Returns the length of the vector.
	 */
	public double length() {
		return Math.sqrt(x * x + y * y);
	}
}
