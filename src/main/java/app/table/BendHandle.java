package app.table;

import app.geom.GraphPoint;

/**
 * Keeps a dragged port inside its node: the pointer moves across the port's segment only as far
 * as the port can follow.
 */
class BendHandle implements DragHandle {
	private final OrthogonalEdgeEditor editor;
	private final double reach;
	private final HandleEndpoint end;
	private final byte orientation;

	/**
	 * @param reach the farthest the handle moves the pointer; a farther move is not made
	 * @param orientation the port segment's orientation: 0 horizontal, 1 vertical, -1 neither
	 */
	BendHandle(OrthogonalEdgeEditor editor, double reach, HandleEndpoint end, byte orientation) {
		this.editor = editor;
		this.reach = reach;
		this.end = end;
		this.orientation = orientation;
	}

	public GraphPoint constrain(GraphPoint p) {
		GraphPoint start = OrthogonalEdgeEditor.getStartPoint(editor);
		GraphPoint moved = end.getMovedLocation(p.x - start.x, p.y - start.y);
		GraphPoint loc = end.getLocation();
		double x = orientation == 0 ? p.x : start.x + moved.x - loc.x;
		double y = orientation == 1 ? p.y : start.y + moved.y - loc.y;
		return GraphPoint.distance(p, new GraphPoint(x, y)) <= reach ? new GraphPoint(x, y) : p;
	}
}
