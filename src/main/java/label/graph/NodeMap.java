package label.graph;

import app.graph.DataMap;

/**
 * Holds a value for each node of a graph.
 */
public interface NodeMap extends GraphItem, DataMap {
}
