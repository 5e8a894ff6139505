// Stand-in for an outside framework (GraphML I/O): a parser of GraphML node elements.
package b.k.a.a;

/**
 * Reads a node element before the node is built.
 */
public abstract class q {
  /** Reads the event's node element. */
  public abstract void i(e context);
}
