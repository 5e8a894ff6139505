// Stand-in for an outside framework (GraphML I/O): a registrar of data providers.
package b.k.a.d;

/**
 * Adds data providers at the start of each write.
 */
public interface v {
  /** Adds this registrar's data providers. */
  void a(h registry);
}
