package label.layout;

import app.geom.Position;

/**
 * An edge label layout: the label's box, its model, the model parameter that
 * places it and its preferred placement.
 */
public interface LabelInfo {
  /** Returns the label's box; changes to it change the label. */
  Position getBox();

  /** Returns the parameter of the model that places the label. */
  Object getParameter();

  /** Sets the parameter of the model that places the label. */
  void setParameter(Object parameter);

  /** Returns the placement the label prefers, or null. */
  Object getPreferredPlacement();

  /** Returns the model that places the label. */
  EdgeLabelModel getModel();
}
