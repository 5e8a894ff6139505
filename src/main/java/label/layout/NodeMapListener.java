package label.layout;

import label.graph.NodeMap;

/**
 * Shows a node map of the graph a {@link LabelLayoutBuilder} mirrors under the
 * builder's local nodes; values set for a local node go to the node it was
 * mirrored from.
 */
class NodeMapListener extends GraphItemListener implements NodeMap {
  private final NodeMap map;

  NodeMapListener(LabelLayoutBuilder builder, NodeMap map) {
    super(builder, map);
    this.map = map;
  }

  public void set(Object node, Object value) {
    map.set(keyOf(node), value);
  }

  public void setBool(Object node, boolean value) {
    map.setBool(keyOf(node), value);
  }
}
