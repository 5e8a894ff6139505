// Stand-in for an outside framework (GraphML I/O): an attribute of a GraphML key element.
package b.k.a.d;

/**
 * An attribute that a data provider puts on its key element.
 */
public class F {
  final String name;
  final String namespace;
  final String value;

  /** Creates the attribute; the namespace may be null. */
  public F(String name, String namespace, String value) {
    this.name = name;
    this.namespace = namespace;
    this.value = value;
  }
}
