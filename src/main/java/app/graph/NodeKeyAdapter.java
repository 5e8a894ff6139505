package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Node data that gives each of the given nodes its value in other data, read
 * when the adapter is made; other elements have none.
 */
public class NodeKeyAdapter implements DataProvider {
  private final Map values = new HashMap();

  /**
   * Creates the adapter over the given nodes.
   *
   * @param nodes the nodes that have values
   * @param data the data that gives their values
   */
  public NodeKeyAdapter(NodeLocation[] nodes, DataProvider data) {
    for (int i = 0; i < nodes.length; i++) {
      values.put(nodes[i], data.get(nodes[i]));
    }
  }

  /** {@inheritDoc} */
  public Object get(Object element) {
    return values.get(element);
  }

  /** {@inheritDoc} */
  public boolean getBool(Object element) {
    return Boolean.TRUE.equals(values.get(element));
  }
}
