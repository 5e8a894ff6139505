package app.table;

/**
 * The part of a node configuration that lays out the node when it is switched to that
 * configuration. Registered per configuration under NodeLayoutRealizer.class.
 */
public interface NodeLayoutRealizer {
	/**
	 * Lays out the given node.
	 */
	void apply(RealizedNode node);
}
