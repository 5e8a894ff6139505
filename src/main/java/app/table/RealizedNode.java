package app.table;

/**
 * A node view drawn by the realizers of a named configuration, which
 * {@link RealizerConfigRegistry#applyConfig} switches.
 */
public class RealizedNode extends GraphNode {
	/** The configuration whose realizers serve this node. */
	Diagram config;

	/**
	 * Creates a node view with its upper left corner at (x, y) and no configuration.
	 */
	public RealizedNode(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	/**
	 * Forgets the computed label sizes and boxes, so that they are computed again.
	 */
	public void clearCache() {
		for (int i = 0; i < portCount(); i++) {
			ItemView label = getPort(i);
			label.dirty = true;
			label.refresh();
		}
	}

	/**
	 * Tells the graph that the node changed, so that its edges follow it.
	 */
	public void notifyChanged() {
		if (getGraph() != null) {
			getGraph().nodeChanged(this);
		}
	}
}
