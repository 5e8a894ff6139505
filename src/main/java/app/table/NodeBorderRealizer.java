package app.table;

/**
 * The part of a node configuration that draws the node's border.
 * Registered per configuration under NodeBorderRealizer.class.
 */
public interface NodeBorderRealizer {
}
