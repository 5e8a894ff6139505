package app.model;

import app.graph.NodeCursor;
import app.graph.NodeLocation;
import app.graph.RectSource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Copies the nodes and edges of a graph into another graph and lets
 * subclasses copy the data that goes with them.
 */
public abstract class AbstractDataCopier {
    private final ModelContext context;

    /**
     * Creates a copier that makes the copies through the given context.
     * @param context the context that creates nodes and edges in the target
     */
    protected AbstractDataCopier(ModelContext context) {
        this.context = context;
    }

    /**
     * Copies every node and edge of the source into the target. The order is:
     * {@link #copyGraphData}, then each node with {@link #copyElementData},
     * then each edge, then {@link #copyGraphDataWithMaps}.
     * @param source the graph to copy
     * @param target the graph that receives the copies
     */
    public void copy(RectSource source, RectSource target) {
        copyGraphData(source, target);
        Map nodeMap = new HashMap();
        for (NodeCursor nodes = source.nodeCursor(); nodes.valid(); nodes.next()) {
            NodeLocation node = nodes.node();
            NodeLocation copy = context.copyNode(target, node);
            nodeMap.put(node, copy);
            copyElementData(node, copy);
        }
        Map edgeMap = new HashMap();
        for (Iterator edges = source.edges(); edges.hasNext();) {
            Object edge = edges.next();
            edgeMap.put(edge, context.copyEdge(target, edge,
                    (NodeLocation) nodeMap.get(source.getSource(edge)),
                    (NodeLocation) nodeMap.get(source.getTarget(edge))));
        }
        copyGraphDataWithMaps(source, target, nodeMap, edgeMap);
    }

    /**
     * Called before any node is copied. Copies no data by default.
     * @param source the graph to copy
     * @param target the graph that receives the copies
     */
    protected void copyGraphData(RectSource source, RectSource target) {
    }

    /**
     * Called after all nodes and edges are copied. Copies no data by default.
     * @param source the graph to copy
     * @param target the graph that receives the copies
     * @param nodeMap the map from each source node to its copy
     * @param edgeMap the map from each source edge to its copy
     */
    protected void copyGraphDataWithMaps(RectSource source, RectSource target, Map nodeMap, Map edgeMap) {
    }

    /**
     * Called for each node once it is copied. Copies no data by default.
     * @param sourceNode the node of the source graph
     * @param targetNode its copy
     */
    protected void copyElementData(NodeLocation sourceNode, NodeLocation targetNode) {
    }
}
