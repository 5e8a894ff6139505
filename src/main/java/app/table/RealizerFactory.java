package app.table;

/**
 * The part of a node configuration that creates further realizers.
 * Registered per configuration under RealizerFactory.class.
 */
public interface RealizerFactory {
}
