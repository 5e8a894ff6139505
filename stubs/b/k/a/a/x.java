// Stand-in for an outside framework (GraphML I/O): the failure of a GraphML read.
package b.k.a.a;

/**
 * Thrown when a GraphML document can't be read.
 */
public class x extends Exception {
  /** Creates the exception with a message. */
  public x(String message) {
    super(message);
  }
}
