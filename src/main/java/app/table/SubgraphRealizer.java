package app.table;

/**
 * The part of a node configuration that draws the node's inner graph.
 * Registered per configuration under SubgraphRealizer.class.
 */
public interface SubgraphRealizer {
}
