/*
 * Stores label layouts on a LayoutGraphImpl: the add methods append a layout to a node's or edge's
 * array and record its owner, and the inherited remove methods work through the package accessors
 * defined here. Per-element arrays live in nodeLabelLayouts and edgeLabelLayouts, owners in
 * nodeLabelOwners and edgeLabelOwners keyed by the layout, and the owner maps decide whether a
 * layout is already added.
 */
package label.layout;

import app.graph.EdgeRef;
import app.graph.NodeLocation;

/**
 * Add {@link PortInfo}s and {@link LabelInfo}s to a {@link LayoutGraph}.
 * @see #context()
 */
class LabelLayoutAdder extends AbstractLabelLayoutSupport {
    /**
     * Every accessor casts its graph argument to LayoutGraphImpl; context() returns this owner, so
     * the casts hold for calls made through context().
     */
    private final LayoutGraphImpl owner;

    LabelLayoutAdder(LayoutGraphImpl owner) {
        this.owner = owner;
    }

    public LayoutGraph context() {
        return owner;
    }

    public void addNodeLabelLayout(NodeLocation node, PortInfo eli) {
        LayoutGraph g = context();
        // The owner map spans the whole graph, so a layout may belong to at most one node; adding
        // it again, to the same or another node, throws.
        if(containsNodeLabelLayout(g, eli)) {
            throw new IllegalArgumentException("NodeLabelLayout already added!");
        }

        PortInfo[] array = getNodeLabelLayouts(g, node);
        // A node with no labels yet gets a one-element array holding only the new layout.
        if(array == null) {
            array = new PortInfo[0];
        }

        // The new layout goes at the end: [a, b] plus c gives [a, b, c].
        PortInfo[] array2 = new PortInfo[array.length + 1];
        setNodeLabelLayouts(g, node, array2);
        System.arraycopy(array, 0, array2, 0, array.length);
        array2[array.length] = eli;

        putNodeLabelOwner(g, node, eli);
    }

    public void addEdgeLabelLayout(EdgeRef edge, LabelInfo eli) {
        LayoutGraph g = context();
        // As for nodes, an edge label layout may be attached to at most one edge.
        if(containsEdgeLabelLayout(g, eli)) {
            throw new IllegalArgumentException("EdgeLabelLayout already added!");
        }

        LabelInfo[] array = getEdgeLabelLayouts(g, edge);
        if(array == null) {
            array = new LabelInfo[0];
        }

        LabelInfo[] array2 = new LabelInfo[array.length + 1];
        setEdgeLabelLayouts(g, edge, array2);
        System.arraycopy(array, 0, array2, 0, array.length);
        array2[array.length] = eli;

        putEdgeLabelOwner(g, edge, eli);
    }

    private void putNodeLabelOwner(LayoutGraph g, NodeLocation node, PortInfo eli) {
        ((LayoutGraphImpl)g).nodeLabelOwners.put(eli, node);
    }

    private boolean containsNodeLabelLayout(LayoutGraph g, PortInfo eli) {
        return ((LayoutGraphImpl)g).nodeLabelOwners.containsKey(eli);
    }

    private void putEdgeLabelOwner(LayoutGraph g, EdgeRef edge, LabelInfo eli) {
        ((LayoutGraphImpl)g).edgeLabelOwners.put(eli, edge);
    }

    private boolean containsEdgeLabelLayout(LayoutGraph g, LabelInfo eli) {
        return ((LayoutGraphImpl)g).edgeLabelOwners.containsKey(eli);
    }

    void setNodeLabelLayouts(LayoutGraph g, NodeLocation node, PortInfo[] array) {
        ((LayoutGraphImpl)g).nodeLabelLayouts.set(node, array);
    }

    PortInfo[] getNodeLabelLayouts(LayoutGraph g, NodeLocation node) {
        return (PortInfo[]) ((LayoutGraphImpl)g).nodeLabelLayouts.get(node);
    }

    /**
     * Only the owner entry is dropped here; the caller replaces the element's array separately.
     */
    void removeNodeLabelOwner(LayoutGraph g, PortInfo eli) {
        ((LayoutGraphImpl)g).nodeLabelOwners.remove(eli);
    }

    void setEdgeLabelLayouts(LayoutGraph g, EdgeRef edge, LabelInfo[] array) {
        ((LayoutGraphImpl)g).edgeLabelLayouts.set(edge, array);
    }

    LabelInfo[] getEdgeLabelLayouts(LayoutGraph g, EdgeRef edge) {
        return (LabelInfo[]) ((LayoutGraphImpl)g).edgeLabelLayouts.get(edge);
    }

    void removeEdgeLabelOwner(LayoutGraph g, LabelInfo eli) {
        ((LayoutGraphImpl)g).edgeLabelOwners.remove(eli);
    }

}
