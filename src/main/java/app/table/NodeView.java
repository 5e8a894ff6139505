package app.table;

/**
 * The drawn box of a node, as the editors read it.
 */
public interface NodeView extends label.layout.NodeBounds {
	/**
	 * Returns the x coordinate of the centre.
	 */
	double getCenterX();

	/**
	 * Returns the y coordinate of the centre.
	 */
	double getCenterY();

	/**
	 * Tells whether the point lies in the box.
	 */
	boolean contains(double x, double y);
}
