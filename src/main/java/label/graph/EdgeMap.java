package label.graph;

import app.graph.DataMap;

/**
 * Holds a value for each edge of a graph.
 */
public interface EdgeMap extends GraphItem, DataMap {
}
