// Stand-in for an outside framework (GraphML I/O): the state of a running GraphML read.
package b.k.a.a;

import b.j.r;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * The handler of a GraphML read: the graph read into, the item being read, the path of
 * enclosing graphs and group nodes, and the objects registered by class.
 */
public class c {
  private final r graph;
  private final List deserializers;
  private final LinkedList path = new LinkedList();
  private final Map lookup = new HashMap();
  private Object current;

  c(r graph, List deserializers) {
    this.graph = graph;
    this.deserializers = deserializers;
  }

  /** Returns the node or edge being read, or null while it is not yet built. */
  public Object a() {
    return current;
  }

  /** Returns the graph read into. */
  public r c() {
    return graph;
  }

  /**
   * Returns the path to the graph element being read, innermost first: a nested graph,
   * its group node, the enclosing graph and so on up to the top-level graph.
   */
  public Collection b() {
    return Collections.unmodifiableList(path);
  }

  /** Returns the object registered under the class, or null. */
  public Object a(Class type) {
    return lookup.get(type);
  }

  /** Reads the DOM node into an instance of the class through the registered deserializers. */
  public Object a(c context, Node node, Class type) throws x {
    g event = new g(context, node, type);
    for (Iterator it = deserializers.iterator(); it.hasNext(); ) {
      ((w) it.next()).a(event);
      if (event.isHandled()) {
        return event.getResult();
      }
    }
    throw new x("No deserializer for " + node.getNodeName() + " as " + type.getName());
  }

  void setCurrent(Object current) {
    this.current = current;
  }

  LinkedList getPath() {
    return path;
  }

  void register(Class type, Object value) {
    if (value == null) {
      lookup.remove(type);
    } else {
      lookup.put(type, value);
    }
  }
}
