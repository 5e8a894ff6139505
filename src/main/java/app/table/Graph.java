package app.table;

import app.geom.GraphPoint;
import app.graph.EdgeCursor;
import app.graph.EdgeListener;
import app.graph.EdgeRef;
import app.graph.NodeCursor;
import app.graph.NodeLocation;

/**
 * The graph of a view as its editors use it; {@link GraphLayout} is this graph.
 */
public interface Graph {
	/**
	 * Returns a cursor over the selected bends, as they are now.
	 */
	SegmentCursor selectedBends();

	/**
	 * Returns a cursor over the selected nodes, as they are now.
	 */
	NodeCursor selectedNodes();

	/**
	 * Selects or deselects the node.
	 */
	void setSelected(NodeLocation node, boolean selected);

	/**
	 * Saves copies of the paths of the edges, so that their state before an edit is kept.
	 */
	void backupEdges(EdgeCursor edges);

	/**
	 * Returns the path of the edge.
	 */
	EdgeLayoutSource getEdgeLayout(Object edge);

	/**
	 * Adds a listener that hears of replaced paths and removed edges.
	 */
	void addEdgeListener(EdgeListener listener);

	/**
	 * Removes an edge listener.
	 */
	void removeEdgeListener(EdgeListener listener);

	/**
	 * Repaints the views of the graph.
	 */
	void updateViews();

	/**
	 * Returns the absolute location of the edge's source port.
	 */
	GraphPoint getSourceLocation(EdgeRef edge);

	/**
	 * Returns the absolute location of the edge's target port.
	 */
	GraphPoint getTargetLocation(EdgeRef edge);

	/**
	 * Moves the edge's source port to the given absolute location.
	 */
	void setSourcePoint(EdgeRef edge, GraphPoint location);

	/**
	 * Moves the edge's target port to the given absolute location.
	 */
	void setTargetPoint(EdgeRef edge, GraphPoint location);
}
