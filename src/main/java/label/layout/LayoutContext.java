package label.layout;

/**
 * Gives the layout of the nodes, edges and labels of a graph.
 */
public interface LayoutContext {
  /** Returns the bounds of the given node. */
  NodeBounds getNodeBounds(Object node);

  /** Returns the path of the given edge. */
  EdgeLayout getEdgeLayout(Object edge);

  /** Returns the label layouts of the given node. */
  PortInfo[] getNodeLabels(Object node);

  /** Returns the label layouts of the given edge. */
  LabelInfo[] getEdgeLabels(Object edge);
}
