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
     * @param el  the graph layout to inspect
     * @param el1 the start node
     */
    void saveBounds(GraphLayout el, app.graph.NodeLocation el1) {
        final boolean flag = GraphNode.flag;
        // The snapshot is reset first, so a start node with no following nodes leaves nothing for
        // restoreBounds.
        savedBounds = null;
        app.table.hierarchy.NodeChain order = el.getOrder();
        // Without an order, nothing is saved.
        app.graph.NodeLocation node = order == null ? null : order.next(el1);
        while (node != null) {
            if (savedBounds == null) {
                // LinkedHashMap keeps the chain order for restoreBounds.
                savedBounds = new LinkedHashMap();
            }
            savedBounds.put(node, el.nodeAt(node).getBounds());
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
     * @param el the graph layout to update
     */
    void restoreBounds(GraphLayout el) {
        final boolean flag = GraphNode.flag;
        if (savedBounds == null) {
            return;
        }
        // Nodes without a holder are skipped.
        for (Map.Entry entry : (Set<Map.Entry>) savedBounds.entrySet()) {
            app.table.hierarchy.BoundsHolder holder = el.nodeAt((app.graph.NodeLocation) entry.getKey()).getHolder();
            if (holder != null) {
                Rectangle2D rect = (Rectangle2D) entry.getValue();
                Rectangle2D preparedEntry = holder.getBounds();
                // Each inset is how far the saved bounds reach past the holder's current bounds on
                // that side, and it is never negative. Example: saved (0,0,100,50) and holder
                // (10,5,80,40) give 10 on every horizontal side and 5 on every vertical side.
                double x = Math.max(0, preparedEntry.getX() - rect.getX());
                double y = Math.max(0, preparedEntry.getY() - rect.getY());
                double width = Math.max(0, rect.getMaxX() - preparedEntry.getMaxX());
                double height = Math.max(0, rect.getMaxY() - preparedEntry.getMaxY());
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
     * @param el  the graph layout to update
     * @param el1 the start node
     */
    void selectSubtree(GraphLayout el, app.graph.NodeLocation el1) {
        final boolean flag = GraphNode.flag;
        // The start node comes first, then every node following it in the order.
        app.graph.NodeSelection preparedEntry = new app.graph.NodeSelection(el1);
        app.table.hierarchy.NodeChain order = el.getOrder();
        app.graph.NodeLocation child = order == null ? null : order.next(el1);
        while (child != null) {
            preparedEntry.add(child);
            child = order.next(child);
            if (flag) {
                return;
            }
        }
        el.select(preparedEntry.cursor());
    }

    /**
     * Makes the given edge the graph selection.
     *
     * @param el  the graph layout to update
     * @param el1 the edge to select
     */
    void selectItem(GraphLayout el, app.graph.EdgeRef el1) {
        el.select((new app.graph.EdgeSelection(el1)).cursor());
    }

    /**
     * @param el  the graph view to refresh
     * @param el1 the nodes to refresh
     * @param el2 the edges to refresh
     */
    void applyChanges(GraphView el, app.graph.NodeCursor el1, app.graph.EdgeCursor el2) {
        final boolean flag = GraphNode.flag;
        GraphLayout preparedView = el.getGraph();
        preparedView.setMode((byte) 1);
        app.table.hierarchy.NodeChain preparedAxisTitle;
        if (el1 != null && el1.isValid()) {
            preparedAxisTitle = preparedView.getOrder();
            if (preparedAxisTitle == null) {
                while (el1.isValid()) {
                    preparedView.nodeAt(el1.current()).setFlag((byte) 0);
                    el1.next();
                    if (flag) {
                        return;
                    }
                }
            } else {
                // The set starts out holding null, so a chain's end stops the inner walk as if it
                // were already visited. Shared chain tails are flagged once, and the cursor
                // advances only after its chain is exhausted.
                HashSet preparedEntry = new HashSet();
                preparedEntry.add(null);
                while (el1.isValid()) {
                    app.graph.NodeLocation note = el1.current();
                    while (true) {
                        if (preparedEntry.add(note)) {
                            preparedView.nodeAt(note).setFlag((byte) 0);
                            note = preparedAxisTitle.next(note);
                            if (flag) {
                                break;
                            }
                        } else {
                            el1.next();
                            break;
                        }
                    }
                    if (flag) {
                        break;
                    }
                }
            }
        }
        if (el2 != null && el2.isValid()) {
            while (el2.isValid()) {
                preparedView.edgeAt(el2.current()).setFlag((byte) 0);
                el2.next();
                if (flag) {
                    return;
                }
            }
        }
        el.invalidate(3);
    }

    /**
     * @param el  the graph view to refresh
     * @param el1 the edge to refresh
     */
    void applyToMarker(GraphView el, app.graph.EdgeRef el1) {
        applyChanges(el, null, (new app.graph.EdgeSelection(el1)).cursor());
    }

    /**
     * @param el  the graph view to refresh
     * @param el1 the node to refresh
     */
    void applyToNode(GraphView el, app.graph.NodeLocation el1) {
        applyChanges(el, (new app.graph.NodeSelection(el1)).cursor(), null);
    }

    /**
     * @param el  the graph view to refresh
     * @param el1 the object whose node or edge is refreshed
     */
    void applyToTarget(GraphView el, GraphObject el1) {
        // A SizedNode refreshes its node and a BendView its edge; any other object refreshes
        // nothing.
        if (el1 instanceof SizedNode) {
            applyToNode(el, ((SizedNode) el1).getNodeLocation());
            if (!GraphNode.flag) {
                return;
            }
        }
        if (el1 instanceof BendView) {
            applyToMarker(el, ((BendView) el1).getLocation());
        }
    }
}
