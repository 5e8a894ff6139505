package app.table;

/**
 * The part of a node configuration that draws the node's labels.
 * Registered per configuration under LabelRealizer.class.
 */
public interface LabelRealizer {
}
