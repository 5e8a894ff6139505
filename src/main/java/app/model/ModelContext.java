package app.model;

import app.graph.NodeLocation;
import app.graph.RectSource;

/**
 * Makes the copies of nodes and edges in the target graph of a copy.
 */
public interface ModelContext {
    /**
     * Creates the copy of a node in the target graph.
     * @param target the graph the copy is made in
     * @param node the node of the source graph
     * @return the new node
     */
    NodeLocation copyNode(RectSource target, NodeLocation node);

    /**
     * Creates the copy of an edge in the target graph.
     * @param target the graph the copy is made in
     * @param edge the edge of the source graph
     * @param source the copy of the edge's source node
     * @param targetNode the copy of the edge's target node
     * @return the new edge
     */
    Object copyEdge(RectSource target, Object edge, NodeLocation source, NodeLocation targetNode);
}
