package app.table;

import app.geom.GraphPoint;
import java.awt.geom.Point2D;

/**
 * Keeps the pointer of an edge edit within the editor's route bounds.
 */
class ClampHandle implements DragHandle {
	private final OrthogonalEdgeEditor editor;
	private final double reach;

	/**
	 * @param reach the farthest the handle moves the pointer; a farther move is not made
	 */
	ClampHandle(OrthogonalEdgeEditor editor, double reach) {
		this.editor = editor;
		this.reach = reach;
	}

	public GraphPoint constrain(GraphPoint p) {
		Point2D.Double q = new Point2D.Double(p.x, p.y);
		OrthogonalEdgeEditor.getBounds(editor).clamp(q);
		return q.distance(p) <= reach ? new GraphPoint(q.x, q.y) : p;
	}
}
