package app.graph;

import java.util.Iterator;

/**
 * A graph whose elements carry data under keys.
 */
public interface Graph extends label.graph.Graph {
  /**
   * Returns the data registered under the given key, or null.
   */
  DataProvider getDataProvider(Object key);

  /**
   * Iterates over the nodes of the graph.
   */
  Iterator nodeIterator();
}
