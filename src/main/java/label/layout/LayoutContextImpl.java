package label.layout;

/**
 * Shows the layout held by a {@link LabelLayoutBuilder} under the nodes and
 * edges of the graph it mirrors.
 */
class LayoutContextImpl implements LayoutContext {
  private final LabelLayoutBuilder builder;

  LayoutContextImpl(LabelLayoutBuilder builder) {
    this.builder = builder;
  }

  /** {@inheritDoc} */
  public NodeBounds getNodeBounds(Object node) {
    return builder.boundsOfNode(builder.nodeOfKey(node));
  }

  /** {@inheritDoc} */
  public EdgeLayout getEdgeLayout(Object edge) {
    return builder.layoutOfEdge(builder.edgeOfKey(edge));
  }

  /** {@inheritDoc} */
  public PortInfo[] getNodeLabels(Object node) {
    return builder.labelsOfNode(builder.nodeOfKey(node));
  }

  /** {@inheritDoc} */
  public LabelInfo[] getEdgeLabels(Object edge) {
    return builder.labelsOfEdge(builder.edgeOfKey(edge));
  }
}
