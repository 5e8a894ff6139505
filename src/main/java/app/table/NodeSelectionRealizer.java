package app.table;

/**
 * The part of a node configuration that draws the node when selected.
 * Registered per configuration under NodeSelectionRealizer.class.
 */
public interface NodeSelectionRealizer {
}
