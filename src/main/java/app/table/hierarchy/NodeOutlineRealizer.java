package app.table.hierarchy;

/**
 * The part of a node configuration that gives the node's outline. Registered per configuration
 * under NodeOutlineRealizer.class.
 */
public interface NodeOutlineRealizer {
}
