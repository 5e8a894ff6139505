// Stand-in for an outside framework (GraphML I/O): the query for the input handlers of a key.
package b.k.a.a;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Asks the handler providers for the input handlers that read the data of a GraphML key.
 */
public class l {
  private final Element key;
  private final List handlers = new ArrayList();

  l(Element key) {
    this.key = key;
  }

  /** Returns the key element. */
  public Element b() {
    return key;
  }

  /** Tells whether an input handler was already added for the key. */
  public boolean c() {
    return !handlers.isEmpty();
  }

  /** Adds an input handler for the key. */
  public void a(G handler) {
    handlers.add(handler);
  }

  List getHandlers() {
    return handlers;
  }
}
