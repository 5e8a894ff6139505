package label.layout;

import label.graph.GraphItem;

/**
 * Shows the {@link LayoutStage#NODES} data of the graph a
 * {@link LabelLayoutBuilder} mirrors under the builder's local nodes.
 */
class NodeStageHandler extends GraphItemListener {
  NodeStageHandler(LabelLayoutBuilder builder, GraphItem item) {
    super(builder, item);
  }
}
