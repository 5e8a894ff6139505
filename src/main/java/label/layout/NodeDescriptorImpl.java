package label.layout;

/**
 * The {@link NodeDescriptor} of a layout graph.
 */
class NodeDescriptorImpl implements NodeDescriptor {
  /** The graph whose nodes are described. */
  final LayoutGraph graph;

  private NodeDescriptorImpl(LayoutGraph graph) {
    this.graph = graph;
  }

  NodeDescriptorImpl(LayoutGraph graph, BindingAccess access) {
    this(graph);
  }
}
