package label.layout;

import label.model.GraphModel;

/**
 * The {@link GraphModel} of a layout graph.
 */
class GraphModelImpl implements GraphModel {
  /** The graph this is the model of. */
  final LayoutGraph graph;

  GraphModelImpl(LayoutGraph graph) {
    this.graph = graph;
  }
}
