package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered set of nodes to select or to walk.
 */
public class NodeSelection {
  private final List nodes = new ArrayList();

  /**
   * Creates an empty set.
   */
  public NodeSelection() {
  }

  /**
   * Creates a set holding the given node.
   */
  public NodeSelection(NodeLocation node) {
    add(node);
  }

  /**
   * Adds a node after the ones held.
   */
  public void add(NodeLocation node) {
    nodes.add(node);
  }

  /**
   * Returns a cursor over the nodes as they are now.
   */
  public NodeCursor cursor() {
    return new ListCursor.Nodes(nodes);
  }
}
