// Stand-in for an outside framework (GraphML I/O): the builder of the nodes and edges read.
package b.k.a.a;

import b.j.m;
import b.j.n;
import b.k.a.a0;

/**
 * Builds the graph items of a GraphML read.
 */
public interface r {
  /** Builds the node being read. */
  n a(c handler);

  /** Builds the edge being read between the given nodes and ports. */
  m a(c handler, n source, a0 sourcePort, n target, a0 targetPort);

  /** Builds a port of the node. */
  a0 a(c handler, n node);
}
