package label.layout;

import label.graph.Graph;

/**
 * Runs a stage chain on a graph and its layout context. The chain works on a
 * {@link LabelLayoutBuilder} that mirrors the graph and the context.
 */
class StageRunner {
	private final LayoutStage stage;

	StageRunner(LayoutStage stage) {
		this.stage = stage;
	}

	/**
	 * Lays out the graph and writes the result to the context.
	 */
	void doLayout(Graph graph, LayoutContext context) {
		LabelLayoutBuilder mirror = new LabelLayoutBuilder(graph, context);
		stage.doLayout(mirror);
		mirror.applyLayout();
	}

	/**
	 * Lays out the graph and returns the result as a layout context over the
	 * graph's nodes and edges; the given context is left as it is.
	 */
	LayoutContext layout(Graph graph, LayoutContext context) {
		LabelLayoutBuilder mirror = new LabelLayoutBuilder(graph, context);
		stage.doLayout(mirror);
		return mirror.createAdapter();
	}
}
