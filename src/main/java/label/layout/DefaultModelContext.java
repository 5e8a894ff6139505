/*
 * Copies nodes and edges into a label.graph.RectSource by creating new ones there; the node being
 * copied and the original edge are never read, so a copy takes none of their data.
 */
package label.layout;

import app.graph.NodeLocation;
import app.graph.RectSource;
import app.model.ModelContext;
import label.graph.Node;

/**
 * Makes copies of nodes and edges in a {@link label.graph.RectSource}.
 */
public class DefaultModelContext implements ModelContext {
  /** {@inheritDoc} */
  public NodeLocation copyNode(RectSource target, NodeLocation node) {
    return ((label.graph.RectSource) target).createNode();
  }

  /** {@inheritDoc} */
  public Object copyEdge(RectSource target, Object edge, NodeLocation source,
      NodeLocation targetNode) {
    // The given end nodes must be Node instances, or the cast throws ClassCastException.
    return ((label.graph.RectSource) target).createEdge((Node) source, (Node) targetNode);
  }
}
