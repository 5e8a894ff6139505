package app.table;

/**
 * The part of a node configuration that draws the node itself.
 * Registered per configuration under NodeRealizer.class.
 */
public interface NodeRealizer {
}
