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
    return builder.nodeLabelModel(builder.nodeOfKey(node));
  }

  /** {@inheritDoc} */
  public EdgeLayout getEdgeLayout(Object edge) {
    return builder.edgeLabelModel(builder.edgeOfKey(edge));
  }

  /** {@inheritDoc} */
  public PortInfo[] getNodeLabels(Object node) {
    return builder.nodeCandidates(builder.nodeOfKey(node));
  }

  /** {@inheritDoc} */
  public LabelInfo[] getEdgeLabels(Object edge) {
    return builder.edgeCandidates(builder.edgeOfKey(edge));
  }
}
