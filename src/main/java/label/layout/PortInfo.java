package label.layout;

import label.geom.Position;
import label.geom.Size;

/**
 * A node label layout: the label's box, its model and the model parameter
 * that places it.
 */
public interface PortInfo {
  /** Returns the label's box; changes to it change the label. */
  Position getBox();

  /** Returns the size of the label's box. */
  Size getSize();

  /** Returns the parameter of the model that places the label. */
  Object getParameter();

  /** Sets the parameter of the model that places the label. */
  void setParameter(Object parameter);

  /** Returns the model that places the label. */
  PlacementStrategy getModel();
}
