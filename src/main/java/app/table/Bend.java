package app.table;

import label.geom.GraphPoint;

/**
 * A bend of an edge.
 */
public class Bend extends GraphPoint {
	private final EdgeLayoutSource edge;
	private boolean selected;

	/**
	 * Creates a bend of the given edge path at (x, y).
	 */
	public Bend(EdgeLayoutSource edge, double x, double y) {
		super(x, y);
		this.edge = edge;
	}

	/**
	 * Returns the edge whose path holds the bend, or null.
	 */
	public label.graph.Edge getEdge() {
		return edge == null ? null : edge.getEdge();
	}

	/**
	 * Tells whether o is this bend: bends are distinct objects even where they coincide.
	 */
	public boolean equals(Object o) {
		return o == this;
	}

	public int hashCode() {
		return System.identityHashCode(this);
	}

	/**
	 * Returns the bend's location as a new point.
	 */
	public app.geom.GraphPoint getPosition() {
		return new app.geom.GraphPoint(x, y);
	}

	/**
	 * Tells whether the bend is selected.
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Selects or deselects the bend.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Moves the bend to (x, y).
	 */
	public void setLocation(double x, double y) {
		super.setLocation(x, y);
		if (edge != null) {
			edge.markDirty();
		}
	}

	/**
	 * Moves the bend by (dx, dy).
	 */
	public void moveBy(double dx, double dy) {
		setLocation(x + dx, y + dy);
	}
}
