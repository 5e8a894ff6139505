package app.graph;

/**
 * A {@link Graph} whose data can be registered, removed and created.
 */
public interface RectSource extends Graph {
  /**
   * Registers the given data under the key, replacing any former one.
   */
  void setDataProvider(Object key, DataProvider data);

  /**
   * Removes the data registered under the key.
   */
  void removeDataProvider(Object key);

  /**
   * Creates a map that can hold a value for any element of this graph.
   */
  DataMap createDataMap();

  /**
   * Returns a cursor over the nodes of this graph.
   */
  NodeCursor nodeCursor();
}
