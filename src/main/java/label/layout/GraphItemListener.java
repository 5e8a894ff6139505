package label.layout;

import label.graph.EdgeRef;
import label.graph.GraphItem;
import label.graph.NodeLocation;

/**
 * Shows data of the graph a {@link LabelLayoutBuilder} mirrors under the
 * builder's local nodes and edges: a local element reads the value of the
 * element it was mirrored from.
 */
class GraphItemListener implements GraphItem {
  /** The builder whose local elements are translated. */
  final LabelLayoutBuilder builder;
  /** The data of the mirrored graph, or null if it has none. */
  final GraphItem item;

  GraphItemListener(LabelLayoutBuilder builder, GraphItem item) {
    this.builder = builder;
    this.item = item;
  }

  /** Returns the element the given local node or edge was mirrored from. */
  Object keyOf(Object element) {
    if (element instanceof NodeLocation) {
      return builder.keyOfNode((NodeLocation) element);
    }
    if (element instanceof EdgeRef) {
      return builder.keyOfEdge((EdgeRef) element);
    }
    return element;
  }

  public Object get(Object element) {
    return item == null ? null : item.get(keyOf(element));
  }

  public boolean getBool(Object element) {
    return item != null && item.getBool(keyOf(element));
  }
}
