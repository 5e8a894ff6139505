package app.table;

import app.geom.GraphPoint;

/**
 * A segment end at a bend.
 */
public class PointEndpoint extends Endpoint {
	private final Bend point;

	/**
	 * Creates the end at the given bend.
	 * @param location the bend's location when the drag begins
	 * @param type the axes the bend moves on: 1 horizontally, 2 vertically, 3 both
	 */
	public PointEndpoint(Bend point, GraphPoint location, byte type) {
		super(location, type);
		this.point = point;
	}

	/**
	 * Returns the bend.
	 */
	public Bend getPoint() {
		return point;
	}

	void moveBy(double dx, double dy) {
		GraphPoint p = movedBy(dx, dy);
		point.setLocation(p.x, p.y);
	}
}
