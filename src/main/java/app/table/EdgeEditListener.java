package app.table;

import app.graph.EdgeListener;
import app.graph.EdgeRef;

/**
 * Cancels an edge edit when the edited edge's path is replaced or the edge is removed.
 */
class EdgeEditListener implements EdgeListener {
	private final OrthogonalEdgeEditor editor;

	EdgeEditListener(OrthogonalEdgeEditor editor) {
		this.editor = editor;
	}

	public void edgeChanged(EdgeRef edge) {
		EdgeLayoutSource route = OrthogonalEdgeEditor.getEdge(editor);
		if (route != null && route.getEdge() == edge) {
			OrthogonalEdgeEditor.resetEdit(editor);
		}
	}
}
