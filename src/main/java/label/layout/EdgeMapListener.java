package label.layout;

import label.graph.EdgeMap;

/**
 * Shows an edge map of the graph a {@link LabelLayoutBuilder} mirrors under
 * the builder's local edges; values set for a local edge go to the edge it was
 * mirrored from.
 */
class EdgeMapListener extends GraphItemListener implements EdgeMap {
  private final EdgeMap map;

  EdgeMapListener(LabelLayoutBuilder builder, EdgeMap map) {
    super(builder, map);
    this.map = map;
  }

  public void set(Object edge, Object value) {
    map.set(keyOf(edge), value);
  }

  public void setBool(Object edge, boolean value) {
    map.setBool(keyOf(edge), value);
  }
}
