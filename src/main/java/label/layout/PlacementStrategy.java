package label.layout;

import label.geom.Coordinate;
import label.geom.Position;
import label.graph.CandidateList;

/**
 * The model of a node label: it turns a parameter into a label box and back,
 * and lists the candidate placements of a label.
 */
public interface PlacementStrategy {
  /** Returns the parameter of a label that has none. */
  Object defaultAnchor();

  /**
   * Returns the box of a label of the given size that the parameter places
   * at the node.
   *
   * @param size the label size
   * @param host the node bounds
   * @param anchor the parameter
   * @return the label box
   */
  Position placeFromObject(Coordinate size, NodeBounds host, Object anchor);

  /**
   * Returns the candidate placements of the label at the node.
   *
   * @param port the label
   * @param bounds the node bounds
   * @return the candidates
   */
  CandidateList candidates(PortInfo port, NodeBounds bounds);

  /**
   * Returns the parameter that places a label best at the given box.
   *
   * @param label the label box
   * @param bounds the node bounds
   * @return the parameter
   */
  Object resolveLabel(Position label, NodeBounds bounds);
}
