package label.layout;

import app.geom.Position;
import app.graph.EdgeRef;
import app.graph.NodeLocation;

/**
 * Adds, removes and creates the label layouts of a layout graph.
 */
public interface LabelLayoutHost {
  /** Returns the layout graph whose label layouts are handled. */
  LayoutGraph context();

  /** Appends a label layout to the node's label layouts. */
  void addNodeLabelLayout(NodeLocation node, PortInfo label);

  /** Appends a label layout to the edge's label layouts. */
  void addEdgeLabelLayout(EdgeRef edge, LabelInfo label);

  /** Removes a label layout from the node's label layouts. */
  void removeNodeLabelLayout(NodeLocation node, PortInfo label);

  /** Removes a label layout from the edge's label layouts. */
  void removeEdgeLabelLayout(EdgeRef edge, LabelInfo label);

  /** Creates a node label layout at the given position. */
  PortInfo createNodeLabelLayout(NodeLocation node, Position where);

  /** Creates an edge label layout at the given position. */
  LabelInfo createEdgeLabelLayout(EdgeRef edge, Position where);
}
