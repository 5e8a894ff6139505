package app.table;

/**
 * The part of a node configuration that adds decorations to the node.
 * Registered per configuration under NodeDecorator.class.
 */
public interface NodeDecorator {
}
