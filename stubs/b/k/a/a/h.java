// Stand-in for an outside framework (GraphML I/O): a provider of input handlers.
package b.k.a.a;

/**
 * Adds input handlers for the GraphML keys it recognises.
 */
public interface h {
  /** Called once for each key of a document read. */
  void a(l context);
}
