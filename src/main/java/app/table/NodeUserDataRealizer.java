package app.table;

/**
 * The part of a node configuration that handles the node's user data.
 * Registered per configuration under NodeUserDataRealizer.class.
 */
public interface NodeUserDataRealizer {
}
