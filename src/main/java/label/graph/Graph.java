package label.graph;

import java.util.Iterator;

/**
 * A view of a graph whose nodes and edges are plain objects.
 */
public interface Graph {
  /** Iterates over the nodes. */
  Iterator nodes();

  /** Iterates over the edges. */
  Iterator edges();

  /** Returns the source node of the given edge. */
  Object getSource(Object edge);

  /** Returns the target node of the given edge. */
  Object getTarget(Object edge);

  /** Returns the data registered under the given key, or null. */
  GraphItem getData(Object key);

  /** Returns the keys of all registered data. */
  Object[] getDataKeys();
}
