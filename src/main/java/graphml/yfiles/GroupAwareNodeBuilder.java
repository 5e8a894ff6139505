package graphml.yfiles;

import b.j.m;
import b.j.n;
import b.j.o;
import b.k.a.a.k;
import b.k.a.a.r;
import b.k.a.a0;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Node builder that delegates the creation of nodes and edges and additionally
 * stores the group flag and group relation of created nodes in the graph.
 */
public class GroupAwareNodeBuilder implements r {
  private final r delegate;
  /**
   * Maps each created node to its key. Entries are never removed, so the map grows with every node
   * this instance builds.
   */
  private final Map cache;

  public GroupAwareNodeBuilder(r delegate) {
    this.delegate = delegate;
    this.cache = new HashMap();
  }

  public r a() {
    return delegate;
  }

  /**
   * The node's key is cached before the group link is made. A parent therefore has to be built
   * earlier by this same builder, with a k present, for its key to be found.
   */
  public n a(b.k.a.a.c handler) {
    // create the node using the delegate builder
    n node = a().a(handler);
    // handle group/folder specific flags and create group/folder<->node links.

    // get previously stored information from the event handler using the key constants.
    k propertiesMap = (k) handler.a(
        k.class);
    // Without a k in the handler, the node is returned as built, with no key, flag or link stored.
    if (propertiesMap != null) {
      // get the graph from the context
      b.j.r graph = handler.c();

      // update the group to member node relations
      setProperty(graph, node, storeKey(node));

      // fix the flags on the created node
      if (propertiesMap.a("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE")) {
        // Only IS_GROUP_NODE sets the flag, and only to true. IS_FOLDER_NODE is not consulted
        // here.
        setFolderFlag(graph, node, true);
      }

      // find the group node
      n groupNode = getGroupNode(handler);
      if (groupNode != null) {
        setGroupLink(graph, node, groupNode);
      }
    }

    return node;
  }


  public m a(b.k.a.a.c handler, n source, a0 sourcePort, n target,
             a0 targetPort) {
    return a().a(handler, source, sourcePort, target, targetPort);
  }

  public a0 a(b.k.a.a.c handler, n node) {
    return a().a(handler, node);
  }

  /**
   * Returns the group node to which the node being created belongs, if any.
   *
   * @param handler the context.
   * @return the group node to which the node being created belongs, or <code>null</code>.
   */
  protected n getGroupNode(b.k.a.a.c handler) {
    // A path of two or fewer entries means a top-level node. For example, with three entries the
    // second is returned as the group.
    Collection folderPath = handler.b();
    if (folderPath.size() > 2) {
      Iterator iterator = folderPath.iterator();
      // skip the first item
      iterator.next();
      // the second item is the group node
      return (n) iterator.next();
    }
    // top level node.
    return null;
  }

  /**
   * Returns the key for the given node. The key will be accessible over node to
   * group node maps.
   * <p>
   * The default implementation simply returns <code>node</code>.
   */
  protected Object getKey(n node) {
    // The returned object is cached per created node and later stored as the group link value of
    // its members.
    return node;
  }

  // internal

  private Object storeKey(n node) {
    Object key = getKey(node);
    cache.put(node, key);
    return key;
  }

  private Object lookupKey(n node) {
    return cache.get(node);
  }

  /**
   * If the group node was never passed through this builder, lookupKey yields null and null is
   * stored as the link.
   */
  private void setGroupLink(b.j.r graph, n node, n groupNode) {
    b.j.q maps = graph.b(b.b.c.q.c);
    if (maps instanceof o) {
      Object key = lookupKey(groupNode);
      ((o) maps).a(node, key);
    }
  }

  /**
   * Like the other setters, writes only when the graph's map is an o. Otherwise the value is
   * dropped without notice.
   */
  private static void setFolderFlag(b.j.r graph, n node, boolean value) {
    b.j.q maps = graph.b(b.b.c.q.b_3);
    if (maps instanceof o) {
      ((o) maps).a(node, value);
    }
  }

  private static void setProperty(b.j.r graph, n node, Object instance) {
    b.j.q maps = graph.b(b.b.c.q.e);
    if (maps instanceof o) {
      ((o) maps).a(node, instance);
    }
  }

  /**
   * Utility method that tests whether the necessary information to restore
   * the group relation and group state flags is available in the graph.
   */
  static boolean hasRequiredData(b.j.r graph) {
    // All three maps must exist; a single missing one makes this false.
    return graph.b(b.b.c.q.e) != null &&
        graph.b(b.b.c.q.c) != null
        && graph.b(b.b.c.q.b_3) != null;
  }
}
