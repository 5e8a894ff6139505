package label.layout;

import label.geom.Position;

/**
 * An edge label model that finds the parameter placing a label at a given
 * box.
 */
public interface EdgeLabelPlacer extends EdgeLabelModel {
  /**
   * Returns the parameter that places a label at the given box.
   *
   * @param where the label box
   * @param path the path of the edge
   * @param source the bounds of the source node
   * @param target the bounds of the target node
   * @return the parameter
   */
  Object place(Position where, EdgeLayout path, NodeBounds source, NodeBounds target);

  /**
   * Returns the parameter that places a label at the given box, given the
   * parameter placed before for the same label.
   *
   * @param where the label box
   * @param path the path of the edge
   * @param source the bounds of the source node
   * @param target the bounds of the target node
   * @param previous the parameter placed before
   * @return the parameter
   */
  Object place(Position where, EdgeLayout path, NodeBounds source, NodeBounds target,
      Object previous);
}
