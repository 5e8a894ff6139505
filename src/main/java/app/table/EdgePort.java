package app.table;

import java.awt.geom.Rectangle2D;

/**
 * An end of an edge, kept as an offset from the centre of its node.
 */
public class EdgePort implements NodeBounds {
	private double offsetX;
	private double offsetY;
	EdgeLayoutSource edge;
	/** The model of this end (see {@link EdgeKey}). */
	Object model = new Solver(null);

	/**
	 * Creates a port at the given offset from the node centre.
	 */
	public EdgePort(double offsetX, double offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Returns the x offset from the node centre.
	 */
	public double getOffsetX() {
		return offsetX;
	}

	/**
	 * Returns the y offset from the node centre.
	 */
	public double getOffsetY() {
		return offsetY;
	}

	/**
	 * Sets the offset from the node centre.
	 */
	public void setOffset(double offsetX, double offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		if (edge != null) {
			edge.markDirty();
		}
	}

	/**
	 * Returns the absolute x coordinate on the given node.
	 */
	public double getX(NodeView node) {
		return node.getCenterX() + offsetX;
	}

	/**
	 * Returns the absolute y coordinate on the given node.
	 */
	public double getY(NodeView node) {
		return node.getCenterY() + offsetY;
	}

	/**
	 * Grows the rectangle to hold the port on the given node.
	 */
	public void addBounds(Rectangle2D.Float r, GraphNode node) {
		r.add(getX(node), getY(node));
	}
}
