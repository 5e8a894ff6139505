package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Cancels an edge edit when the view's graph is replaced; the edit's edge listener leaves the
 * former graph.
 */
class GraphChangeListener implements PropertyChangeListener {
	private final OrthogonalEdgeEditor editor;

	GraphChangeListener(OrthogonalEdgeEditor editor) {
		this.editor = editor;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		Graph old = (Graph) evt.getOldValue();
		if (old != null && OrthogonalEdgeEditor.getListener(editor) != null) {
			old.removeEdgeListener(OrthogonalEdgeEditor.getListener(editor));
		}
		OrthogonalEdgeEditor.setListener(editor, null);
		OrthogonalEdgeEditor.resetEdit(editor);
	}
}
