package app.table;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.AbstractAction;

/**
 * Action that starts text editing of a graph object in a graph view.
 * It resolves the target view, locates the object to edit (the selected item,
 * an object of the selected node or edge, or a table segment), combines the
 * configured {@link PropertyChangeListener} with its own listener and then
 * starts the editor.
 */
public class ViewAction extends AbstractAction {
    /** Source view used when the event does not provide one. */
    private final GraphView context;
    private static final long seed = KeyFactory.create(3682379337722215822L, 8081789067179513651L, null).derive(90586692985461L);

    /**
     * creates a new view action without an explicit fallback view.
     */
    public ViewAction() {
        this(null);
    }

    /**
     * @param fallbackView the view to use when the action event does not expose one
     */
    public ViewAction(GraphView fallbackView) {
        super(ViewHelper.TITLE.toString());
        context = fallbackView;
    }

    /**
     * resolves the target graphical view and executes the action on it.
     *
     * @param event the triggering action event
     */
    public void actionPerformed(ActionEvent event) {
        // A null view skips the action, so nothing runs when neither the event nor the fallback
        // view yields a view.
        GraphView view = resolveView(event);
        if (view != null) {
            execute(view);
        }
    }

    /**
     * Executes the action against a specific view instance.
     *
     * The method looks for the object to edit and skips the editing operation
     * if the object is outside the currently visible rectangle.
     *
     * @param view the graphical view that receives the action
     */
    public void execute(GraphView view) {
        GraphObject target = findTarget(view);
        // Editing is skipped when no target was found or when its bounds do not intersect the
        // visible part of the view, so an editor never opens for an object that is off screen.
        if (target == null || !isInVisibleRect(view, target)) {
            return;
        }
        PropertyChangeListener objectPropertyChangeListener = getPropertyChangeListener();
        // The item listener is always built, bound to this action, the view's graph and the
        // target; a configured listener is only added beside it, never used in its place.
        PropertyChangeListener itemListener = new ItemListener(this, view.getGraph(), target);
        PropertyChangeListener propertyChangeListener;
        if (objectPropertyChangeListener != null) {
            // With a configured listener, both are combined in one list, and the item listener is
            // added first.
            ListenerList listenerList = new ListenerList();
            listenerList.add(itemListener);
            listenerList.add(objectPropertyChangeListener);
            propertyChangeListener = listenerList;
            if (GraphNode.flag) {
                propertyChangeListener = itemListener;
            }
        } else {
            propertyChangeListener = itemListener;
        }
        // Editing is single-line unless the SINGLE_LINE_MODE value holds Boolean false.
        dispatch(view, target, propertyChangeListener, isSingleLineMode());
    }

    /**
     * @return the action-specific property change listener, if one was provided
     */
    protected PropertyChangeListener getPropertyChangeListener() {
        final long key = seed ^ 0x2c014da359bfL;
        // The listener is read from the action's key/value store; a missing value or one of
        // another type gives null instead of a ClassCastException.
        Object old = getValue("PROPERTY_CHANGE_LISTENER");
        return old instanceof PropertyChangeListener ? (PropertyChangeListener) old : null;
    }

    /**
     * @return whether the editor should use single-line mode for this action;
     *         defaults to {@code true}
     */
    protected boolean isSingleLineMode() {
        final long key = seed ^ 0x1c4acb576608L;
        // Only a Boolean value counts; a missing value or one of another type falls back to true.
        Object result = getValue("SINGLE_LINE_MODE");
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue();
        }
        return true;
    }

    /**
     * starts the editor for the target object at the point of its
     * current label view.
     *
     * @param view         the target graph view
     * @param target       the object to edit
     * @param listener     the listener notified about property changes
     * @param isSingleLine whether the editor should limit itself to one line
     */
    protected void dispatch(GraphView view, GraphObject target, PropertyChangeListener listener, boolean isSingleLine) {
        // The editor opens at the point of the object's label at its current index.
        app.geom.GraphPoint position = target.labelAt(target.getIndex()).getPoint();
        view.beginEdit(target, position.x, position.y, listener, isSingleLine, false);
    }

    /**
     * @param event the triggering action event
     * @return    the view associated with the event or fallback view
     */
    protected GraphView resolveView(ActionEvent event) {
        // The fallback view given at construction is passed along; with the no-argument
        // constructor it is null.
        return ViewHelper.viewFor(event, context);
    }

    /**
     * locates the most relevant graph object in the graph of the given view.
     *
     * @param view the view to inspect
     * @return    the located graph object, or {@code null} if none can be found
     */
    protected GraphObject findTarget(GraphView view) {
        return locateTarget(view.getGraph());
    }

    /**
     * inspects a graph layout and returns the most relevant target object.
     * if no object can be identified from the selection, the method falls back
     * to the first table segment found among the table nodes of the layout.
     *
     * @param graph the layout to inspect
     * @return    the found graph object or null
     */
    GraphObject locateTarget(GraphLayout graph) {
        final boolean flag = GraphNode.flag;
        GraphObject obj = null;
        // Lookup order: the first selected item, then the first selected node, then the edge at
        // the edge cursor. The table nodes are scanned only when these yield nothing, and also
        // when the graph is empty.
        if (!graph.isEmpty()) {
            app.graph.ItemCursor selectedEdges = graph.selectedItems();
            if (selectedEdges.isValid()) {
                // The current selected item is cast to GraphObject, so selected items are expected
                // to be graph objects.
                obj = (GraphObject) selectedEdges.current();
            } else {
                app.graph.NodeCursor selectedNodes = graph.selectedNodes();
                if (selectedNodes.isValid()) {
                    GraphNode layerNode = ViewHelper.nodeOf(graph, selectedNodes.current());
                    if (layerNode instanceof app.table.tables.TableLayer) {
                        app.table.tables.TableLayer selectedLayer = (app.table.tables.TableLayer) layerNode;
                        // A table layer yields its matching segment; findSegment may create one
                        // and so change the layer.
                        obj = findSegment(selectedLayer);
                    }
                    // Other nodes, and table layers without specs, fall back to the node's own
                    // sized node. Only the childless case goes through the overridable
                    // extractSegment.
                    if (obj == null) {
                        if (layerNode.getChildCount() > 0) {
                            obj = layerNode.getSizedNode();
                            if (flag) {
                                obj = extractSegment(layerNode);
                            }
                        } else {
                            obj = extractSegment(layerNode);
                        }
                    }
                } else {
                    app.graph.EdgeCursor edgeCursor = graph.edgeCursor();
                    if (edgeCursor.isValid()) {
                        EdgeLayoutSource edgeLayoutSource = graph.edgeAt(edgeCursor.current());
                        // An edge with points yields its bends directly; otherwise the overridable
                        // extractUnit decides.
                        if (edgeLayoutSource.pointCount() > 0) {
                            obj = edgeLayoutSource.getBends();
                        } else {
                            obj = extractUnit(edgeLayoutSource);
                        }
                    }
                }
            }
        }
        // The first table layer in node order whose findSegment returns non-null wins. Scanning
        // can therefore create a segment in that layer.
        if (obj == null) {
            app.graph.NodeCursor nodeCursor = graph.nodeCursor();
            while (nodeCursor.isValid()) {
                GraphNode layerNode = ViewHelper.nodeOf(graph, nodeCursor.current());
                if (layerNode instanceof app.table.tables.TableLayer) {
                    app.table.tables.TableLayer layer = (app.table.tables.TableLayer) layerNode;
                    obj = findSegment(layer);
                    if (obj != null) {
                        break;
                    }
                }
                nodeCursor.next();
                if (flag) {
                    break;
                }
            }
        }
        return obj;
    }

    /**
     * @param edgeLayoutSource the layout source to inspect
     * @return    the bend view for the edge
     */
    protected BendView extractUnit(EdgeLayoutSource edgeLayoutSource) {
        return edgeLayoutSource.getBends();
    }

    /**
     * @param node the node to inspect
     * @return    the sized node of the given node
     */
    protected SizedNode extractSegment(GraphNode node) {
        return node.getSizedNode();
    }

    /**
     * creates a new table segment and inserts it for the given edge spec.
     *
     * @param layer the table layer that receives the new segment
     * @param key   the spec the segment is inserted for
     * @return    the created table segment
     */
    protected SizedNode createSegment(app.table.tables.TableLayer layer, app.table.tables.EdgeSpec key) {
        // The node is added to the layer first and only then inserted for the spec.
        SizedNode segment = layer.newNode();
        layer.add(segment);
        layer.insert(segment, key, true, 0.0);
        return segment;
    }

    /**
     * creates a new table segment and inserts it for the given node spec.
     *
     * @param layer the table layer that receives the new segment
     * @param key   the spec the segment is inserted for
     * @return    the created table segment
     */
    protected SizedNode createNamedSegment(app.table.tables.TableLayer layer, app.table.tables.NodeSpec key) {
        // Same order as createSegment: add to the layer, then insert for the node spec.
        SizedNode segment = layer.newNode();
        layer.add(segment);
        layer.insert(segment, key, true, 0.0);
        return segment;
    }

    /**
     * finds or creates the table segment of the table layer.
     * if specs exist but no matching segment can be found, a new segment is
     * created for the first spec.
     *
     * @param layer the table layer to inspect
     * @return    the matching or newly created table segment
     */
    SizedNode findSegment(app.table.tables.TableLayer layer) {
        final boolean flag = GraphNode.flag;
        Collection nodeKeys = layer.getSpecs().getNodeSpecs();
        Collection edgeKeys = layer.getSpecs().getEdgeSpecs();
        // A layer without any specs gives null, and the caller then falls back to the node's sized
        // node.
        if (nodeKeys.size() + edgeKeys.size() > 0) {
            int keyCount = nodeKeys.size();
            // Children are checked in index order, and the first child whose key is among the
            // specs is returned.
            for (int i = 0; i < layer.getChildCount(); i++) {
                SizedNode childAt = layer.get(i);
                boolean isTableEdge = childAt.getItem() instanceof app.table.tables.EdgeItem;
                if (flag) {
                    keyCount = isTableEdge ? 1 : 0;
                    break;
                }
                if (isTableEdge) {
                    if (nodeKeys.contains(app.table.tables.EdgeItem.keyOf(childAt))) {
                        return childAt;
                    }
                } else if (childAt.getItem() instanceof app.table.tables.NodeItem
                        && edgeKeys.contains(app.table.tables.NodeItem.keyOf(childAt))) {
                    return childAt;
                }
                if (flag) {
                    return null;
                }
            }
            // Without a match, a segment is created for the first node spec if there is one,
            // otherwise for the first edge spec. "First" is whatever the collection's iterator
            // yields first.
            if (keyCount > 0) {
                app.table.tables.NodeSpec n1 = (app.table.tables.NodeSpec) nodeKeys.iterator().next();
                return createNamedSegment(layer, n1);
            } else if (edgeKeys.size() > 0) {
                app.table.tables.EdgeSpec n1 = (app.table.tables.EdgeSpec) edgeKeys.iterator().next();
                return createSegment(layer, n1);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * updates the text of the target object.
     *
     * @param target   the object whose text is set
     * @param text     the text to assign
     */
    protected void setLabelText(GraphObject target, String text) {
        target.setText(text);
    }

    /**
     * Checks whether the given object intersects the currently visible rectangle of the view.
     *
     * @param view     the view to inspect
     * @param target   the object to test
     * @return      {@code true} if the object's bounds intersect the visible rectangle
     */
    private static boolean isInVisibleRect(GraphView view, GraphObject target) {
        Rectangle r = view.getVisibleRect();
        // The visible AWT rectangle is copied into an app.geom.Rect so it can be tested against
        // getBounds().
        app.geom.Rect r1 = new app.geom.Rect(r.x, r.y, r.width, r.height);
        return app.geom.Rect.intersects(target.getBounds(), r1);
    }
}
