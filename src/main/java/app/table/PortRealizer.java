package app.table;

/**
 * The part of a node configuration that draws the node's ports.
 * Registered per configuration under PortRealizer.class.
 */
public interface PortRealizer {
}
