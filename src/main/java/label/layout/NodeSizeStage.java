package label.layout;

/**
 * The node size stage of a {@link MultiStageLayouter}. The core sees the nodes
 * with the sizes they have: nothing that the code can set asks for other sizes,
 * so this stage hands the graph on to its delegate unchanged.
 */
public class NodeSizeStage extends StageBase {

	/** Hands the graph on to the delegate. */
	public void doLayout(LayoutGraph graph) {
		if (getDelegate() != null) {
			getDelegate().doLayout(graph);
		}
	}

	/** Asks the delegate; true without one. */
	public boolean canLayout(LayoutGraph graph) {
		return getDelegate() == null || getDelegate().canLayout(graph);
	}
}
