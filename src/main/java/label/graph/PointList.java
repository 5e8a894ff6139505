package label.graph;

import java.util.ArrayList;

/**
 * A list of points.
 */
public class PointList extends ArrayList {
  /** Returns the first point. */
  public Object first() {
    return get(0);
  }

  /** Returns the last point. */
  public Object last() {
    return get(size() - 1);
  }
}
