package app.table;

import app.graph.EdgeRef;
import app.graph.NodeLocation;

/**
 * Told of the nodes and edges that a traversal meets, level by level from its start nodes.
 */
interface Visitor {
	/**
	 * Called when the traversal moves on to the given level.
	 */
	void onLevelChange(int level);

	/**
	 * Tells whether the traversal goes on to the given depth.
	 */
	boolean acceptDepth(int depth);

	/**
	 * Called for each edge from source to target that the traversal meets at the given depth.
	 */
	void collectMatch(NodeLocation source, EdgeRef edge, NodeLocation target, int depth);

	/**
	 * Called when the traversal follows an edge from source to target at the given depth;
	 * returns whether it goes on to the target.
	 */
	boolean visitEdge(NodeLocation source, EdgeRef edge, NodeLocation target, int depth);

	/**
	 * Called for a node the traversal reaches.
	 */
	void visitNode(NodeLocation node);
}
