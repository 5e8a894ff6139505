// Stand-in for an outside framework (GraphML I/O): the failure of a GraphML write.
package b.k.a.d;

/**
 * Thrown when a graph can't be written as GraphML.
 */
public class B extends Exception {
  /** Creates the exception with a message. */
  public B(String message) {
    super(message);
  }
}
