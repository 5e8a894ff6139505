package label.layout;

import app.geom.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain {@link LabelInfo}. It starts with an empty upright box at the
 * origin and a {@link DefaultEdgeLabelPlacer} as its model.
 */
public class LabelInfoImpl implements LabelInfo {
  private final Position box = new Position(0, 0, 0, 0, 0, -1);
  private Object parameter;
  private Object preferredPlacement;
  private EdgeLabelModel model = new DefaultEdgeLabelPlacer();
  /** The placements added by {@link #addPlacement(Object)}, in order. */
  private final List placements = new ArrayList();

  /** {@inheritDoc} */
  public Position getBox() {
    return box;
  }

  /** Makes the label's box a copy of the given one. */
  public void setBox(label.geom.Position box) {
    this.box.setFrom(box);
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
  public Object getPreferredPlacement() {
    return preferredPlacement;
  }

  /** Sets the placement the label prefers. */
  public void setPreferredPlacement(Object preferredPlacement) {
    this.preferredPlacement = preferredPlacement;
  }

  /** {@inheritDoc} */
  public EdgeLabelModel getModel() {
    return model;
  }

  /** Sets the model that places the label. */
  public void setModel(EdgeLabelModel model) {
    this.model = model;
  }

  /**
   * Sets the placer whose placements are added next; being a model, it also
   * becomes the label's model, which reads those placements.
   */
  public void setPlacer(EdgeLabelPlacer placer) {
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
