// Stand-in for an outside framework (GraphML I/O): a writer of node element attributes.
package b.k.a.d;

/**
 * Writes attributes of a node element while it is open.
 */
public abstract class a_2 {
  /** Writes attributes of the node being written. */
  public abstract void d(e util);
}
