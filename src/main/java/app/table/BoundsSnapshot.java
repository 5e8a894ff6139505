package app.table;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Captures bounds of the nodes above a node and restores them as insets,
 * and selects or marks nodes and edges of a graph.
 */
class BoundsSnapshot {
    /** Snapshot of bounds keyed by node. */
    private Map savedBounds;

    /**
     * Captures bounds for the chain of nodes following the given node.
     *
     * @param graph the graph layout to inspect
     * @param start the start node
     */
    void saveBounds(GraphLayout graph, app.graph.NodeLocation start) {
        final boolean flag = GraphNode.flag;
        // The snapshot is reset first, so a start node with no following nodes leaves nothing for
        // restoreBounds.
        savedBounds = null;
        app.table.hierarchy.NodeChain order = graph.getOrder();
        // Without an order, nothing is saved.
        app.graph.NodeLocation node = order == null ? null : order.next(start);
        while (node != null) {
            if (savedBounds == null) {
                // LinkedHashMap keeps the chain order for restoreBounds.
                savedBounds = new LinkedHashMap();
            }
            savedBounds.put(node, graph.nodeAt(node).getBounds());
            node = order.next(node);
            if (flag) {
                break;
            }
        }
    }

    /**
     * Applies bounds previously captured via {@link #saveBounds(GraphLayout, app.graph.NodeLocation)}
     * as insets.
     *
     * @param graph the graph layout to update
     */
    void restoreBounds(GraphLayout graph) {
        final boolean flag = GraphNode.flag;
        if (savedBounds == null) {
            return;
        }
        // Nodes without a holder are skipped.
        for (Map.Entry entry : (Set<Map.Entry>) savedBounds.entrySet()) {
            app.table.hierarchy.BoundsHolder holder = graph.nodeAt((app.graph.NodeLocation) entry.getKey()).getHolder();
            if (holder != null) {
                Rectangle2D rect = (Rectangle2D) entry.getValue();
                Rectangle2D holderBounds = holder.getBounds();
                // Each inset is how far the saved bounds reach past the holder's current bounds on
                // that side, and it is never negative. Example: saved (0,0,100,50) and holder
                // (10,5,80,40) give 10 on every horizontal side and 5 on every vertical side.
                double x = Math.max(0, holderBounds.getX() - rect.getX());
                double y = Math.max(0, holderBounds.getY() - rect.getY());
                double width = Math.max(0, rect.getMaxX() - holderBounds.getMaxX());
                double height = Math.max(0, rect.getMaxY() - holderBounds.getMaxY());
                // The values are passed as top, left, bottom, right.
                holder.setInsets(new app.geom.Margins(y, x, height, width));
                if (flag) {
                    return;
                }
            }
        }
    }

    /**
     * Clears a previously saved bounds snapshot.
     */
    void clear() {
        savedBounds = null;
    }

    /**
     * Selects the given node and the chain of nodes following it.
     *
     * @param graph the graph layout to update
     * @param start the start node
     */
    void selectSubtree(GraphLayout graph, app.graph.NodeLocation start) {
        final boolean flag = GraphNode.flag;
        // The start node comes first, then every node following it in the order.
        app.graph.NodeSelection selection = new app.graph.NodeSelection(start);
        app.table.hierarchy.NodeChain order = graph.getOrder();
        app.graph.NodeLocation child = order == null ? null : order.next(start);
        while (child != null) {
            selection.add(child);
            child = order.next(child);
            if (flag) {
                return;
            }
        }
        graph.select(selection.cursor());
    }

    /**
     * Makes the given edge the graph selection.
     *
     * @param graph the graph layout to update
     * @param edge the edge to select
     */
    void selectItem(GraphLayout graph, app.graph.EdgeRef edge) {
        graph.select((new app.graph.EdgeSelection(edge)).cursor());
    }

    /**
     * @param view  the graph view to refresh
     * @param nodes the nodes to refresh
     * @param edges the edges to refresh
     */
    void applyChanges(GraphView view, app.graph.NodeCursor nodes, app.graph.EdgeCursor edges) {
        final boolean flag = GraphNode.flag;
        GraphLayout graph = view.getGraph();
        graph.setMode((byte) 1);
        app.table.hierarchy.NodeChain hierarchy;
        if (nodes != null && nodes.isValid()) {
            hierarchy = graph.getOrder();
            if (hierarchy == null) {
                while (nodes.isValid()) {
                    graph.nodeAt(nodes.current()).setFlag((byte) 0);
                    nodes.next();
                    if (flag) {
                        return;
                    }
                }
            } else {
                // The set starts out holding null, so a chain's end stops the inner walk as if it
                // were already visited. Shared chain tails are flagged once, and the cursor
                // advances only after its chain is exhausted.
                HashSet visited = new HashSet();
                visited.add(null);
                while (nodes.isValid()) {
                    app.graph.NodeLocation node = nodes.current();
                    while (true) {
                        if (visited.add(node)) {
                            graph.nodeAt(node).setFlag((byte) 0);
                            node = hierarchy.next(node);
                            if (flag) {
                                break;
                            }
                        } else {
                            nodes.next();
                            break;
                        }
                    }
                    if (flag) {
                        break;
                    }
                }
            }
        }
        if (edges != null && edges.isValid()) {
            while (edges.isValid()) {
                graph.edgeAt(edges.current()).setFlag((byte) 0);
                edges.next();
                if (flag) {
                    return;
                }
            }
        }
        view.invalidate(3);
    }

    /**
     * @param view the graph view to refresh
     * @param edge the edge to refresh
     */
    void applyToMarker(GraphView view, app.graph.EdgeRef edge) {
        applyChanges(view, null, (new app.graph.EdgeSelection(edge)).cursor());
    }

    /**
     * @param view the graph view to refresh
     * @param node the node to refresh
     */
    void applyToNode(GraphView view, app.graph.NodeLocation node) {
        applyChanges(view, (new app.graph.NodeSelection(node)).cursor(), null);
    }

    /**
     * @param view  the graph view to refresh
     * @param label the object whose node or edge is refreshed
     */
    void applyToTarget(GraphView view, GraphObject label) {
        // A SizedNode refreshes its node and a BendView its edge; any other object refreshes
        // nothing.
        if (label instanceof SizedNode) {
            applyToNode(view, ((SizedNode) label).getNodeLocation());
            if (!GraphNode.flag) {
                return;
            }
        }
        if (label instanceof BendView) {
            applyToMarker(view, ((BendView) label).getLocation());
        }
    }
}
