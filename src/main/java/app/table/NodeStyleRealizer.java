package app.table;

/**
 * The part of a node configuration that gives the node's style.
 * Registered per configuration under NodeStyleRealizer.class.
 */
public interface NodeStyleRealizer {
}
