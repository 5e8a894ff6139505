package label.layout;

import label.geom.Coordinate;
import label.geom.Position;
import label.graph.CandidateList;

/**
 * A {@link PlacementStrategy} that positions labels at a free-form offset
 * vector relative to a node, rather than snapping to predefined slots.
 */
public class OffsetStrategy extends LabelPlacer implements PlacementStrategy {

  /**
   * Returns the default offset vector, (-20, -20).
   *
   * @return the default offset vector
   */
  public Object defaultAnchor() {
    return new OffsetVector(-20.0, -20.0);
  }

  /** {@inheritDoc} */
  public Position placeFromObject(Coordinate size,
      NodeBounds host, Object anchor) {
    OffsetVector offset = (OffsetVector) anchor;
    double h = size.getHeight(), w = size.getWidth();
    // This undoes resolveLabel: it subtracts one label height along the up vector and adds the
    // host origin back. Example: host at (10, 10), height 20, up (0, -1) and offset (20, 20) give
    // anchor (30, 50).
    return new Position(offset.offsetX - h * offset.upX
        + host.getX(),
        offset.offsetY - h * offset.upY
            + host.getY(),
        w, h, offset.upX, offset.upY);
  }

  /** {@inheritDoc} */
  public CandidateList candidates(PortInfo port,
      NodeBounds bounds) {
    CandidateList cl = new CandidateList();
    // The only candidate is the label's current box and parameter, and it is never marked as
    // overlapping.
    cl.add(new PlacementCandidate(port.getBox(), port.getParameter(), port, false));
    return cl;
  }

  /** {@inheritDoc} */
  public Object resolveLabel(Position label, NodeBounds bounds) {
    if (LayoutUtil.isInvalidBounds(label)) {
      throw new IllegalArgumentException(
          "Invalid label bounds: " + label);
    }
    double upX = label.getUpX();
    double upY = label.getUpY();
    double h = label.getHeight();
    // offset of the point one label height along the up vector from the anchor
    return new OffsetVector(label.getAnchorX() + h * upX - bounds.getX(),
        label.getAnchorY() + h * upY - bounds.getY(), upX, upY);
  }

}
