package app.layout.grouping;

/**
 * Keys of the node data that describe the groups of a graph.
 */
public final class LayoutKeys {
	/** Key of the node data that is true for group nodes. */
	public static final Object GROUP_NODE_KEY = "LayoutKeys.GROUP_NODE_KEY";

	/** Key of the node data that gives each node its id. */
	public static final Object NODE_KEY = "LayoutKeys.NODE_KEY";

	/** Key of the node data that gives each node the id of the group node holding it. */
	public static final Object PARENT_NODE_ID_KEY = "LayoutKeys.EDGE_KEY";

	private LayoutKeys() {
	}
}
