package label.layout;

/**
 * The labeling stage of a {@link MultiStageLayouter}. Labels keep the places
 * that their models give them: nothing that the code can set asks for another
 * placement, so this stage hands the graph on to its delegate unchanged.
 */
public class LabelingStage extends StageBase {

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
