/*
 * Removes and creates label layouts for the nodes and edges of the graph returned by context(),
 * with subclasses supplying storage through six abstract hooks. Each remove method reads the
 * element's current array, builds a copy one slot shorter without the first entry identical to the
 * given layout, drops that layout's owner record and writes the copy back. Each create method
 * builds a new layout object holding a placer and two placements, the second at the opposite
 * position and derived from the first, and returns it without storing it in the graph.
 */
package label.layout;

import app.geom.Position;
import app.graph.EdgeRef;
import app.graph.NodeLocation;

abstract class AbstractLabelLayoutSupport implements LabelLayoutHost {

    /**
     * The removal methods call these hooks as get, then removeOwner, then set, so subclasses must
     * tolerate that order.
     */
    abstract void setNodeLabelLayouts(LayoutGraph g, NodeLocation node, PortInfo[] array);

    abstract PortInfo[] getNodeLabelLayouts(LayoutGraph g, NodeLocation node);

    abstract void removeNodeLabelOwner(LayoutGraph g, PortInfo eli);

    abstract void setEdgeLabelLayouts(LayoutGraph g, EdgeRef edge, LabelInfo[] array);

    abstract LabelInfo[] getEdgeLabelLayouts(LayoutGraph g, EdgeRef edge);

    abstract void removeEdgeLabelOwner(LayoutGraph g, LabelInfo eli);

    /**
     * Removes the given label layout from the node's label layouts.
     */
    public void removeNodeLabelLayout(NodeLocation node, PortInfo eli) {
        boolean flag = LayoutGraph.flag;
        LayoutGraph g = context();
        PortInfo[] array = getNodeLabelLayouts(g, node);
        // A null or empty array means nothing to remove; returning here also avoids allocating an
        // array of length -1 below.
        if(array == null || array.length == 0) {
            return;
        }
        // The result always has exactly one fewer slot; removing b from [a, b, c] gives [a, c].
        PortInfo[] array2 = new PortInfo[array.length - 1];

        boolean modified = false;
        int counter = 0;
        for(int i = 0; i < array.length; i++) {
            // Entries are compared by reference, and once a match is removed later identical
            // entries are kept, so only the first occurrence goes.
            if(modified || array[i] != eli) {
                if(counter < array2.length) {
                    array2[counter++] = array[i];
                } else {
                    // Reaching here means every entry so far was kept and the copy is full, i.e.
                    // eli is absent: for [a, b], a fills the single slot and b finds no room, so
                    // nothing changes.
                    return;
                }
            } else {
                removeNodeLabelOwner(g, eli);
                modified = true;
            }
            if(flag) {
                break;
            }
        }
        // The stored array is replaced only when an entry was actually removed.
        if(modified) {
            setNodeLabelLayouts(g, node, array2);
        }
    }

    /**
     * Creates a node label layout at the given position.
     * The default implementation calls {@link #createNodeLabelLayoutWith(NodeLocation node , Position where, LabelPlacer placer)}.
     */
    public PortInfo createNodeLabelLayout(NodeLocation node, Position where) {
        return createNodeLabelLayoutWith(node, where, new OffsetStrategy());
    }

    /**
     * Creates a new node label layout with the specified LabelPlacer.
     * @return the newly created label layout
     */
    public PortInfo createNodeLabelLayoutWith(NodeLocation node, Position where, LabelPlacer lp) {
        LayoutGraph g = context();
        PortInfoImpl eli = new PortInfoImpl();
        eli.setPlacer(lp);
        // The first placement is computed from the node's bounds; the second, at the opposite
        // position, also receives the first placement.
        Object ap = lp.place(where, g.getNodeBounds(node));
        eli.addPlacement(ap);
        ap = lp.place(where.opposite(), g.getNodeBounds(node), ap);
        eli.addPlacement(ap);
        return eli;
    }

    /**
     * Removes the given label layout from the edge's label layouts.
     */
    public void removeEdgeLabelLayout(EdgeRef edge, LabelInfo eli) {
        boolean flag = LayoutGraph.flag;
        LayoutGraph g = context();
        LabelInfo[] array = getEdgeLabelLayouts(g, edge);
        if(array == null || array.length == 0) {
            return;
        }
        LabelInfo[] array2 = new LabelInfo[array.length - 1];

        boolean modified = false;
        int counter = 0;
        for(int i = 0; i < array.length; i++) {
            if(modified || array[i] != eli) {
                if(counter < array2.length) {
                    array2[counter++] = array[i];
                } else {
                    return;
                }
            } else {
                removeEdgeLabelOwner(g, eli);
                modified = true;
            }
            if(flag) {
                break;
            }
        }
        if(modified) {
            setEdgeLabelLayouts(g, edge, array2);
        }
    }

    /**
     * Creates a new edge label layout at the given position.
     * The default implementation calls {@link #createEdgeLabelLayoutWith(EdgeRef, Position, EdgeLabelPlacer, EdgeLabelModel)}.
     */
    public LabelInfo createEdgeLabelLayout(EdgeRef edge, Position where) {
        // Passing null as the model leaves the new layout's model untouched, since the model is
        // only set when non-null.
        return createEdgeLabelLayoutWith(edge, where, new DefaultEdgeLabelPlacer(), null);
    }

    /**
     * Creates a new edge label layout with the specified EdgeLabelPlacer.
     */
    public LabelInfo createEdgeLabelLayoutWith(EdgeRef edge, Position where, EdgeLabelPlacer elp, EdgeLabelModel model) {
        LayoutGraph g = context();
        LabelInfoImpl eli = new LabelInfoImpl();
        eli.setPlacer(elp);

        // Edge placements depend on the edge's layout plus the bounds of both its source and
        // target nodes.
        Object ap = elp.place(where, g.getEdgeLayout(edge), g.getNodeBounds(edge.source()), g.getNodeBounds(edge.target()));
        eli.addPlacement(ap);
        ap = elp.place(where.opposite(), g.getEdgeLayout(edge), g.getNodeBounds(edge.source()), g.getNodeBounds(edge.target()), ap);
        eli.addPlacement(ap);

        if(model != null) {
            eli.setModel(model);
        }

        return eli;
    }
}
