// Stand-in for an outside framework (GraphML I/O): a deserialization request.
package b.k.a.a;

import org.w3c.dom.Node;

/**
 * Asks the deserializers to read a DOM node into an instance of a class.
 */
public class g {
  private final c handler;
  private final Node node;
  private final Class type;
  private Object result;
  private boolean handled;

  g(c handler, Node node, Class type) {
    this.handler = handler;
    this.node = node;
    this.type = type;
  }

  /** Returns the DOM node to read. */
  public Node a() {
    return node;
  }

  /** Returns the requested class. */
  public Class d() {
    return type;
  }

  /** Returns the handler of the running read. */
  public c c() {
    return handler;
  }

  /** Sets the result, which ends the request. */
  public void a(Object result) {
    this.result = result;
    this.handled = true;
  }

  boolean isHandled() {
    return handled;
  }

  Object getResult() {
    return result;
  }
}
