package label.layout;

/**
 * Marks a layouter that lays out a graph with data given for its nodes.
 */
public interface SizedNode {
}
