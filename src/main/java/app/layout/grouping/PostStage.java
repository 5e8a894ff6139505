package app.layout.grouping;

import label.layout.LayoutGraph;
import label.layout.StageBase;

/**
 * The post stage of a MultiStageLayouter, outside all its other default stages. Nothing that
 * the code can set asks it for a change, so it hands the graph on to its delegate unchanged.
 */
public class PostStage extends StageBase {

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
