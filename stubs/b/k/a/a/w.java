// Stand-in for an outside framework (GraphML I/O): a deserializer of DOM content.
package b.k.a.a;

/**
 * Reads a DOM node into an instance of the requested class.
 */
public interface w {
  /** Reads the event's node if it can, and then hands the result to the event. */
  void a(g context) throws x;
}
