package app.geom;

/**
 * Space kept on each side of a rectangle.
 */
public class Margins {
	/** The space above. */
	public final double top;
	/** The space on the left. */
	public final double left;
	/** The space below. */
	public final double bottom;
	/** The space on the right. */
	public final double right;

	/**
	 * Creates margins from the space on each side.
	 */
	public Margins(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}
