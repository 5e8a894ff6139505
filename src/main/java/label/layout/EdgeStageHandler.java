package label.layout;

import label.graph.GraphItem;

/**
 * Shows the {@link LayoutStage#EDGES} data of the graph a
 * {@link LabelLayoutBuilder} mirrors under the builder's local edges.
 */
class EdgeStageHandler extends GraphItemListener {
  EdgeStageHandler(LabelLayoutBuilder builder, GraphItem item) {
    super(builder, item);
  }
}
