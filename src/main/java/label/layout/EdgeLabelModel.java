package label.layout;

/**
 * The model of an edge label: it gives the meaning of the label's parameter.
 */
public interface EdgeLabelModel {
  /**
   * Returns the box of a label of the given size that the parameter places
   * on the edge.
   *
   * @param size the label size
   * @param path the path of the edge
   * @param source the bounds of the source node
   * @param target the bounds of the target node
   * @param parameter the parameter
   * @return the label box
   */
  app.geom.Position computeShape(app.geom.Coordinate size, EdgeLayout path, NodeBounds source,
      NodeBounds target, Object parameter);
}
