package label.layout;

import label.graph.BendEdge;
import label.graph.GraphItem;

/**
 * Shows bend data of the graph a {@link LabelLayoutBuilder} mirrors under the
 * builder's local edges.
 */
class BendEdgeListener extends GraphItemListener implements BendEdge {
  BendEdgeListener(LabelLayoutBuilder builder, GraphItem item) {
    super(builder, item);
  }
}
