package app.layout.edges;

import label.layout.LayoutGraph;
import label.layout.StageBase;

/**
 * The edge stage of a MultiStageLayouter, with a set of option bits. The layouter sets no
 * option (0) and no option bit is defined, so nothing asks for a change: the stage hands the
 * graph on to its delegate unchanged.
 */
public class EdgeStage extends StageBase {
	private long options;

	/** Sets the option bits. */
	public void setOptions(long options) {
		this.options = options;
	}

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
