// Stand-in for an outside framework (GraphML I/O): a port of a node.
package b.k.a;

import b.j.n;

/**
 * A port, the place at a node where edges attach.
 */
public class a0 {
  private final n node;

  /** Creates a port of the node. */
  public a0(n node) {
    this.node = node;
  }

  /** Returns the node of this port. */
  public n getNode() {
    return node;
  }
}
