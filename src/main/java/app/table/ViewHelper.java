package app.table;

import java.awt.event.ActionEvent;
import app.graph.NodeLocation;

/**
 * Lookups shared by the view actions.
 */
final class ViewHelper {
	/** The name of the label editing action. */
	static final String TITLE = "Edit Label";

	private ViewHelper() {
	}

	/**
	 * Returns the view that is the event's source, or else the given fallback view.
	 */
	static GraphView viewFor(ActionEvent event, GraphView fallback) {
		Object source = event.getSource();
		return source instanceof GraphView ? (GraphView) source : fallback;
	}

	/**
	 * Returns the view of the given node of the graph.
	 */
	static GraphNode nodeOf(GraphLayout graph, NodeLocation node) {
		return graph.getGraphNode(node);
	}
}
