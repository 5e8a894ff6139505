package app.table;

/**
 * The part of a node configuration that draws the node's text.
 * Registered per configuration under NodeTextRealizer.class.
 */
public interface NodeTextRealizer {
}
