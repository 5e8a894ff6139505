package app.table;

/**
 * The part of a node configuration that gives the node's geometry.
 * Registered per configuration under NodeGeometryRealizer.class.
 */
public interface NodeGeometryRealizer {
}
