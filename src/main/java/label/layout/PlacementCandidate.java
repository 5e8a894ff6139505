package label.layout;

import label.geom.Position;

/**
 * A candidate placement of a label: the box it would take and the model
 * parameter that gives it.
 */
public class PlacementCandidate {
  private final Position box;
  private final Object parameter;
  /** The label placed. */
  final PortInfo owner;
  /** Whether the box overlaps its node. */
  final boolean overlap;

  /**
   * Creates a candidate.
   *
   * @param box the label box
   * @param parameter the model parameter that gives the box
   * @param owner the label placed
   * @param overlap whether the box overlaps its node
   */
  public PlacementCandidate(Position box, Object parameter, PortInfo owner, boolean overlap) {
    this.box = box;
    this.parameter = parameter;
    this.owner = owner;
    this.overlap = overlap;
  }

  /** Returns the label box. */
  public Position getBox() {
    return box;
  }

  /** Returns the model parameter that gives the box. */
  public Object getParameter() {
    return parameter;
  }
}
