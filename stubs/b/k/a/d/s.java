// Stand-in for an outside framework (GraphML I/O): the node hierarchy as a GraphML write sees it.
package b.k.a.d;

import b.j.E;
import b.j.F;
import b.j.m;
import b.j.n;
import b.j.r;

/**
 * Tells a write which nodes are groups, which nodes they hold and where edges go.
 */
public interface s {
  /** Tells whether the node is written as a plain node rather than a group. */
  boolean b(A context, n node);

  /** Returns the children of the node. */
  F d(A context, n node);

  /** Returns the parent group of the node, or null. */
  n c(A context, n node);

  /** Returns the nearest group holding both nodes, or null for the graph itself. */
  n a(A context, n source, n target);

  /** Returns the candidate nodes of the graph element being written. */
  E a(A context, r graph);

  /** Returns the source node of the edge. */
  n a(A context, m edge);

  /** Returns the target node of the edge. */
  n b(A context, m edge);
}
