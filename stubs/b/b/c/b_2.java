// Stand-in for an outside framework (GraphML I/O): the node hierarchy of a graph, read from its
// grouping data providers.
package b.b.c;

import b.j.n;
import b.j.r;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Answers group questions about a graph from the providers stored under the {@link q} keys.
 */
public class b_2 {
  private final r graph;
  private final b.j.q keys;
  private final b.j.q parentKeys;
  private final b.j.q groupFlags;

  /** Creates the hierarchy view of a graph for which {@link #b(r)} holds. */
  public b_2(r graph) {
    this.graph = graph;
    this.keys = graph.b(q.e);
    this.parentKeys = graph.b(q.c);
    this.groupFlags = graph.b(q.b_3);
  }

  /** Tells whether the graph holds all three grouping providers. */
  public static boolean b(r graph) {
    return graph.b(q.e) != null && graph.b(q.c) != null && graph.b(q.b_3) != null;
  }

  /** Tells whether the node is a group node. */
  public boolean h(n node) {
    return groupFlags.getBool(node);
  }

  /** Returns the parent group node of the node, or null for a top-level node. */
  public n c(n node) {
    Object parentKey = parentKeys.get(node);
    if (parentKey != null) {
      for (Iterator it = graph.o().iterator(); it.hasNext(); ) {
        n candidate = (n) it.next();
        if (parentKey.equals(keys.get(candidate))) {
          return candidate;
        }
      }
    }
    return null;
  }

  /** Returns the direct children of the node, in graph order. */
  public List a(n node) {
    List children = new ArrayList();
    for (Iterator it = graph.o().iterator(); it.hasNext(); ) {
      n candidate = (n) it.next();
      if (c(candidate) == node) {
        children.add(candidate);
      }
    }
    return children;
  }

  /**
   * Returns the nearest group node that contains both nodes, or null when only the
   * graph itself contains both.
   */
  public n b(n first, n second) {
    for (n group = c(first); group != null; group = c(group)) {
      for (n ancestor = c(second); ancestor != null; ancestor = c(ancestor)) {
        if (ancestor == group) {
          return group;
        }
      }
    }
    return null;
  }
}
