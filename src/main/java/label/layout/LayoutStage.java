package label.layout;

/**
 * A step of a layout that works on a {@link LayoutGraph}.
 */
public interface LayoutStage {
  /** Key of the data that marks the nodes a stage should work on. */
  Object NODES = "LayoutStage.NODES";

  /** Key of the data that marks the edges a stage should work on. */
  Object EDGES = "LayoutStage.EDGES";

  /** Lays out the given graph. */
  void doLayout(LayoutGraph graph);

  /** Tells whether this stage can lay out the given graph. */
  boolean canLayout(LayoutGraph graph);
}
