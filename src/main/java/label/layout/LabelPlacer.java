package label.layout;

import label.geom.Position;

/**
 * A node label model that places a label at a given box by resolving the box
 * to its parameter.
 */
public abstract class LabelPlacer implements PlacementStrategy {
  /**
   * Returns the parameter that places a label at the given box.
   *
   * @param where the label box
   * @param bounds the node bounds
   * @return the parameter, as {@link #resolveLabel(Position, NodeBounds)} gives it
   */
  public Object place(Position where, NodeBounds bounds) {
    return resolveLabel(where, bounds);
  }

  /**
   * Returns the parameter that places a label at the given box, given the
   * parameter placed before for the same label. The box alone decides.
   *
   * @param where the label box
   * @param bounds the node bounds
   * @param previous the parameter placed before
   * @return the parameter
   */
  public Object place(Position where, NodeBounds bounds, Object previous) {
    return place(where, bounds);
  }
}
