package label.layout;

/**
 * The innermost stage of the chain of a {@link MultiStageLayouter}: runs the
 * layouter's core.
 */
class ChainTerminator implements LayoutStage {
	private final MultiStageLayouter owner;

	ChainTerminator(MultiStageLayouter owner) {
		this.owner = owner;
	}

	/** Runs the core layout of the owner. */
	public void doLayout(LayoutGraph graph) {
		owner.layoutCore(graph);
	}

	/** Asks the core layout of the owner. */
	public boolean canLayout(LayoutGraph graph) {
		return owner.canLayoutCore(graph);
	}
}
