package app.table;

/**
 * A point tied to a node, such as an edge's port: its absolute coordinates on the node.
 */
public interface NodeBounds {
	/**
	 * Returns the absolute x coordinate on the given node.
	 */
	double getX(NodeView node);

	/**
	 * Returns the absolute y coordinate on the given node.
	 */
	double getY(NodeView node);
}
