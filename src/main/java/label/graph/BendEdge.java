package label.graph;

/**
 * Data that belongs to the bends of edges.
 */
public interface BendEdge extends GraphItem {
}
