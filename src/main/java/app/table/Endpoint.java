package app.table;

import app.geom.GraphPoint;

/**
 * An end of a dragged segment: where it was when the drag began and the axes the drag moves it
 * on (type 1 horizontally, 2 vertically, 3 both).
 */
public abstract class Endpoint {
	/** The owner of a coordinate that the drag moves. */
	private static final Object DRAG = new Object();
	private final GraphPoint location;
	final byte type;

	Endpoint(GraphPoint location, byte type) {
		this.location = location;
		this.type = type;
	}

	/**
	 * Returns the location the end had when the drag began.
	 */
	public GraphPoint getLocation() {
		return location;
	}

	/**
	 * Returns the owner of the x coordinate as the orientation test reads it: the drag when the
	 * end moves vertically, the end itself otherwise. Two coincident ends that both move
	 * vertically share it and keep a common y.
	 */
	public Object getXOwner() {
		return (type & 2) != 0 ? DRAG : this;
	}

	/**
	 * Returns the owner of the y coordinate: the drag when the end moves horizontally, the end
	 * itself otherwise.
	 */
	public Object getYOwner() {
		return (type & 1) != 0 ? DRAG : this;
	}

	/**
	 * Returns the location for a drag by (dx, dy), moved on the end's axes only.
	 */
	GraphPoint movedBy(double dx, double dy) {
		return new GraphPoint((type & 1) != 0 ? location.x + dx : location.x,
				(type & 2) != 0 ? location.y + dy : location.y);
	}

	/**
	 * Puts the end at its drag start location moved by (dx, dy) on its axes.
	 */
	abstract void moveBy(double dx, double dy);
}
