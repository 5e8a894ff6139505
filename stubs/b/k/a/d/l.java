// Stand-in for an outside framework (GraphML I/O): a serializer of values into XML.
package b.k.a.d;

/**
 * Writes a value with the event's XML writer.
 */
public interface l {
  /** Writes the event's value if it can, and then marks the event handled. */
  void a(n context) throws B;
}
