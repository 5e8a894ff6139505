// Stand-in for an outside framework (GraphML I/O): a cursor over nodes.
package b.j;

import java.util.Collection;
import java.util.Iterator;

/**
 * A read-only cursor over a collection of nodes.
 */
public class F implements Iterator {
  private final Iterator nodes;

  /** Creates a cursor over the given nodes in their order. */
  public F(Collection nodes) {
    this.nodes = nodes.iterator();
  }

  public boolean hasNext() {
    return nodes.hasNext();
  }

  public Object next() {
    return nodes.next();
  }
}
