// Stand-in for an outside framework (GraphML I/O): a data provider of a GraphML write.
package b.k.a.d;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Gives the data of one key for the nodes or edges written.
 */
public abstract class w {
  /** Returns the attributes of the key element, as a new collection of {@link F}. */
  public Collection c() {
    return new ArrayList();
  }

  /** Writes the value inside the data element. */
  protected abstract void b(A context, Object value) throws B;

  /** Returns the value of the node or edge, or null for no data element. */
  protected abstract Object a(A context, Object element);
}
