package label.layout;

import label.geom.Position;
import label.geom.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain {@link PortInfo}. It starts with an empty upright box at the origin
 * and an {@link OffsetStrategy} as its model.
 */
public class PortInfoImpl implements PortInfo {
  private final Position box = new Position(0, 0, 0, 0, 0, -1);
  private Object parameter;
  private PlacementStrategy model = new OffsetStrategy();
  /** The placements added by {@link #addPlacement(Object)}, in order. */
  private final List placements = new ArrayList();

  /** {@inheritDoc} */
  public Position getBox() {
    return box;
  }

  /** Makes the label's box a copy of the given one. */
  public void setBox(Position box) {
    this.box.setFrom(box);
  }

  /** {@inheritDoc} */
  public Size getSize() {
    return new Size(box.getWidth(), box.getHeight());
  }

  /** {@inheritDoc} */
  public Object getParameter() {
    return parameter;
  }

  /** {@inheritDoc} */
  public void setParameter(Object parameter) {
    this.parameter = parameter;
  }

  /** {@inheritDoc} */
  public PlacementStrategy getModel() {
    return model;
  }

  /** Sets the model that places the label. */
  public void setModel(PlacementStrategy model) {
    this.model = model;
  }

  /**
   * Sets the placer whose placements are added next; being a model, it also
   * becomes the label's model, which reads those placements.
   */
  public void setPlacer(LabelPlacer placer) {
    setModel(placer);
  }

  /**
   * Adds a placement, a parameter of the label's model. The first one added
   * becomes the label's parameter unless one was set before.
   */
  public void addPlacement(Object placement) {
    placements.add(placement);
    if (parameter == null) {
      parameter = placement;
    }
  }
}
