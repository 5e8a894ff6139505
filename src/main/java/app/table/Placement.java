package app.table;

/**
 * A point on an edge path and the direction there, as an angle, worked out
 * by {@link PathCursor}.
 */
class Placement {
	/** The x coordinate of the point. */
	double x;
	/** The y coordinate of the point. */
	double y;
	/** The direction in radians. */
	double angle;

	Placement(Object tag) {
	}
}
