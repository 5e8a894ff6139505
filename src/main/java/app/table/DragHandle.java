package app.table;

import app.geom.GraphPoint;

/**
 * A rule of a drag that the path state applies to each snapped pointer position.
 */
interface DragHandle {
	/**
	 * Returns the pointer position that the rule allows instead of the given one.
	 */
	GraphPoint constrain(GraphPoint p);
}
