// Stand-in for an outside framework (GraphML I/O): a node element about to be built.
package b.k.a.a;

import org.w3c.dom.Element;

/**
 * Hands a node element to the node parsers.
 */
public class e {
  private final c handler;
  private final Element element;

  e(c handler, Element element) {
    this.handler = handler;
    this.element = element;
  }

  /** Returns the handler of the running read. */
  public c a() {
    return handler;
  }

  /** Returns the node element. */
  public Element b() {
    return element;
  }
}
