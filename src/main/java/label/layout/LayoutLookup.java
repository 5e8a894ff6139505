package label.layout;

import label.geom.GraphPoint;
import label.graph.CandidateList;

/**
 * Searches candidate placements.
 */
public class LayoutLookup {
  private LayoutLookup() {
  }

  /**
   * Returns the candidate whose box centre is nearest to the point; of equally
   * near ones the first, and null for an empty list.
   *
   * @param candidates the candidates
   * @param point the point
   * @return the nearest candidate
   */
  public static PlacementCandidate findNearest(CandidateList candidates, GraphPoint point) {
    PlacementCandidate nearest = null;
    double best = Double.POSITIVE_INFINITY;
    for (int i = 0; i < candidates.size(); i++) {
      PlacementCandidate c = (PlacementCandidate) candidates.get(i);
      GraphPoint center = c.getBox().getCenter();
      double dx = center.x - point.x;
      double dy = center.y - point.y;
      double d = dx * dx + dy * dy;
      if (d < best) {
        best = d;
        nearest = c;
      }
    }
    return nearest;
  }
}
