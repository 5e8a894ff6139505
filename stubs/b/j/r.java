// Stand-in for an outside framework (GraphML I/O): a directed graph with data providers.
package b.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph of {@link n} nodes and {@link m} edges, with data providers
 * registered under keys.
 */
public class r {
  private final List nodes = new ArrayList();
  private final List edges = new ArrayList();
  private final Map dataProviders = new HashMap();

  /** Creates a node in this graph. */
  public n createNode() {
    n node = new n();
    nodes.add(node);
    return node;
  }

  /** Creates an edge from source to target in this graph. */
  public m createEdge(n source, n target) {
    m edge = new m(source, target);
    edges.add(edge);
    return edge;
  }

  /** Returns the nodes in creation order, as a new list. */
  public List o() {
    return new ArrayList(nodes);
  }

  /** Returns the edges in creation order, as a new list. */
  public List edges() {
    return new ArrayList(edges);
  }

  /** Registers a data provider under a key, replacing any earlier one. */
  public void addDataProvider(Object key, q provider) {
    dataProviders.put(key, provider);
  }

  /** Returns the data provider registered under the key, or null. */
  public q b(Object key) {
    return (q) dataProviders.get(key);
  }
}
