package app.table;

/**
 * The part of a node configuration that draws the node's edges.
 * Registered per configuration under EdgeRealizer.class.
 */
public interface EdgeRealizer {
}
