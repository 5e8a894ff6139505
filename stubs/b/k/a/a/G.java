// Stand-in for an outside framework (GraphML I/O): an input handler for the data of one key.
package b.k.a.a;

import b.k.a.H;

import org.w3c.dom.Node;

/**
 * Reads the data elements of one GraphML key into the nodes or edges of its scope.
 */
public abstract class G {
  private final H scope;
  private boolean parseDefault = true;

  /** Creates a handler for data of the scope's items. */
  protected G(H scope) {
    this.scope = scope;
  }

  /** Sets whether the key's default value is read for items that have no data of the key. */
  public void a(boolean parseDefault) {
    this.parseDefault = parseDefault;
  }

  /** Reads the content of a data (or default) element into a value. */
  protected abstract Object a_6(c context, Node data) throws x;

  /** Stores the value read for the node or edge. */
  protected abstract void a(c context, Object element, Object value) throws x;

  /** Called once when the whole document has been read. */
  public abstract void a(c context);

  H getScope() {
    return scope;
  }

  boolean isParseDefault() {
    return parseDefault;
  }
}
