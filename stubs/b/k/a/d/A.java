// Stand-in for an outside framework (GraphML I/O): the state of a running GraphML write.
package b.k.a.d;

import b.j.r;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The context of a GraphML write: the graph written, the XML writer, the item being written,
 * the path of enclosing graphs and group nodes, and the objects registered by class.
 */
public class A {
  private final r graph;
  private final M writer;
  private final Map lookup;
  private final List serializers;
  private final LinkedList path = new LinkedList();
  private Object current;

  A(r graph, M writer, Map lookup, List serializers) {
    this.graph = graph;
    this.writer = writer;
    this.lookup = lookup;
    this.serializers = serializers;
  }

  /** Writes the value through the registered serializers. */
  public void a(Object value) throws B {
    n event = new n(this, value);
    for (Iterator it = serializers.iterator(); it.hasNext(); ) {
      ((l) it.next()).a(event);
      if (event.isHandled()) {
        return;
      }
    }
    throw new B("No serializer for " + value.getClass().getName());
  }

  /** Returns the object registered under the class, or null. */
  public Object a(Class type) {
    return lookup.get(type);
  }

  /** Returns the node or edge being written. */
  public Object e() {
    return current;
  }

  /** Returns the XML writer. */
  public M d() {
    return writer;
  }

  /**
   * Returns the path to the graph element being written, innermost first: a nested graph,
   * its group node, the enclosing graph and so on up to the top-level graph.
   */
  public Collection c() {
    return Collections.unmodifiableList(path);
  }

  /** Returns the graph written. */
  public r f() {
    return graph;
  }

  void setCurrent(Object current) {
    this.current = current;
  }

  LinkedList getPath() {
    return path;
  }
}
