package app.table;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ScrollPaneConstants;
import app.timing.Timer;
import app.model.Converter;
import app.model.Logger;
import app.geom.Coordinate;
import app.geom.GeometryUtil;
import app.geom.GraphPoint;
import app.geom.Position;
import app.graph.EdgeCursor;
import app.graph.EdgeRef;
import app.graph.NodeCursor;
import app.graph.NodeLocation;
import app.graph.RectSource;
import label.layout.BoundsBuilder;
import label.layout.EdgeLayout;
import label.layout.LabelInfo;
import label.layout.LayoutContext;
import label.layout.LayoutUtil;
import label.layout.NodeBounds;
import label.layout.PortInfo;

/**
 * Animates the transition of a graph view from its current layout to the layout
 * held by a layout context.
 */
final class EdgeRouteAnimator implements Timer {
    /**
     * Graph whose nodes, bends, ports and labels are moved in place; reset reads its current state
     * and adjust writes interpolated states back into it.
     */
    final GraphLayout graph;
    /**
     * Wraps the layout context passed to the constructor and supplies the target node bounds, edge
     * layouts, label infos and overall bounds for both reset and adjust.
     */
    final StyleContext context;
    /**
     * View center captured in reset; when a focus node is set, adjust pans linearly from this
     * point to anchor.
     */
    Point2D origin;
    /**
     * Start geometry of each node, indexed in the order graph.nodes() visits them; adjust walks
     * the nodes in that same order, so the node set must not change between reset and adjust.
     */
    double[] baseX, baseY, baseWidth, baseHeight;
    /**
     * True for a node whose target width or height differs exactly from its start size; adjust
     * interpolates the size only for these nodes and otherwise sets just the location.
     */
    boolean[] resized;
    /**
     * Total displacement per edge and bend; adjust moves each bend by the weight increment times
     * this value, so the moves add up to the full offset once progress reaches 1, e.g. offset 10
     * with steps to 0.25 and then 1.0 gives 2.5 plus 7.5.
     */
    double[][] offsetX, offsetY;
    /**
     * Source and target port offsets of each edge at reset; adjust blends them toward the layout's
     * end points.
     */
    GraphPoint[] sourcePoints, targetPoints;
    /**
     * Point the view is centered on at the end: the center of the focus node's target bounds, or
     * the center of the overall target bounds when fitting to the view.
     */
    Point2D anchor;
    /**
     * Weight passed to the previous adjust call; the difference to the new weight gives the
     * per-frame bend step.
     */
    double progress;
    /**
     * Node to center on; when set it takes precedence over fitToView in reset, and adjust returns
     * after panning.
     */
    NodeLocation focus;
    GraphView view;
    boolean fitToView;
    boolean refreshNeeded;
    /**
     * Per edge during reset, maps an index in the longer point list to the matched index in the
     * shorter one, with -1 for unmatched entries.
     */
    int[][] indexMap;
    /**
     * Edge ends whose model was swapped for an animator, mapped to the model they had before; the
     * key check in reset gives an end that several edges share only one animator.
     */
    Map cache;
    /**
     * Length passed to the child zoom animation; 300 by default.
     */
    long duration;
    boolean edgeLabelsAnimated;
    boolean nodeLabelsAnimated;
    private boolean active;
    private final Store store;
    /**
     * Zoom animation created in reset only when fitting to the view without a focus node; adjust
     * drives it and finish ends it.
     */
    private Timer child;
    /**
     * Primary and secondary view modes saved in reset and restored by finish.
     */
    int savedX, savedY;

    private static final long key = PackedBitKey.create(4361875957845860380L, -1930615906219802173L, null)
            .mix(193740865277614L);

    /**
     * Starts active with both node-port and edge-label animation on; reset must run before adjust
     * because adjust reads the arrays and cache that reset builds.
     */
    public EdgeRouteAnimator(GraphView view, LayoutContext context, Store store) {
        super();
        this.store = store;
        this.graph = view.getGraph();
        this.view = view;
        this.context = new StyleContext(graph, context);
        duration = 300;
        active = true;
        edgeLabelsAnimated = true;
        nodeLabelsAnimated = true;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFocus(NodeLocation focus) {
        this.focus = focus;
    }

    public boolean isFitToView() {
        return fitToView;
    }

    public void setFitToView(boolean newFitToView) {
        this.fitToView = newFitToView;
    }

    boolean isEdgeLabelsAnimated() {
        return edgeLabelsAnimated;
    }

    void setEdgeLabelsAnimated(boolean value) {
        edgeLabelsAnimated = value;
    }

    boolean isNodeLabelsAnimated() {
        return nodeLabelsAnimated;
    }

    void setNodeLabelsAnimated(boolean value) {
        nodeLabelsAnimated = value;
    }

    /**
     * Captures the start state and prepares every moving part in a fixed order: node geometry and
     * port interpolators, then edge ends, bend offsets and label interpolators, then the view
     * target.
     */
    public void reset() {
        long key0 = key ^ 0x1aa0c3afdb80L;
        boolean bypass = GraphNode.bypass;
        origin = view.getCenter();
        progress = 0;
        savedX = view.getPrimaryMode();
        savedY = view.getSecondaryMode();
        // All per-node arrays are sized from this count and filled in cursor order, with counter
        // as the shared index.
        final int count = graph.nodeCount();
        baseX = new double[count];
        baseY = new double[count];
        baseWidth = new double[count];
        baseHeight = new double[count];
        resized = new boolean[count];
        final BoundsBuilder builder = new BoundsBuilder();
        final Scratch scratch = new Scratch(null);
        // When node labels are not animated, changed port parameters are applied directly below
        // and adjust skips the ports.
        boolean nodeLabelsJump = !isNodeLabelsAnimated();
        int counter = 0;
        for (final NodeCursor nodes = graph.nodes(); nodes.ok();) {
            final NodeLocation node = nodes.node();
            NodeBounds newBounds = context.getNodeBounds(nodes.node());
            baseX[counter] = graph.getX(node);
            baseY[counter] = graph.getY(node);
            baseWidth[counter] = graph.getWidth(node);
            baseHeight[counter] = graph.getHeight(node);
            if (bypass) break;
            resized[counter] = newBounds.getWidth() != baseWidth[counter] || newBounds.getHeight() != baseHeight[counter];
            final PortInfo[] ports = context.getNodeLabels(node);
            if (ports != null) {
                final GraphNode graphNode = graph.getGraphNode(node);
                // The builder holds the node's current geometry so the current model can be
                // checked against the current position.
                builder.setSize(graphNode.getWidth(), graphNode.getHeight());
                builder.setLocation(graphNode.getX(), graphNode.getY());
                // Only ports that have a matching info are handled; any extra ports or infos are
                // ignored.
                final int portCount = Math.min(graphNode.portCount(), ports.length);
                for (int i = 0; i < portCount; ++i) {
                    final ItemView nodePort = graphNode.getPort(i);
                    // Ports whose parameter is unchanged, including two nulls, keep their current
                    // model.
                    if (!equalsNullable(nodePort.getParameter(), ports[i].getParameter())) {
                        if (nodeLabelsJump) {
                            // without port animation the new parameter is applied at once
                            nodePort.setParameter(ports[i].getParameter());
                            if (!bypass) continue;
                        }
                        final Position p0 = nodePort.getPosition();
                        final Coordinate coordinate = new Coordinate(p0.getWidth(), p0.getHeight());
                        // An interpolator is used only if the current model reproduces the port's
                        // current position from its parameter; otherwise the new parameter is set
                        // directly. The end position p1 is placed against the node's target
                        // bounds, not its current ones.
                        if (nodePort.getModel().placeFromObject(coordinate, builder, nodePort.getParameter()).equals(p0)) {
                            final label.geom.Position p1 = ports[i].getModel().placeFromObject(coordinate, newBounds,
                                    ports[i].getParameter());
                            // The Interpolator goes in as the parameter, which is how adjust later
                            // finds the animated ports through instanceof.
                            nodePort.setModel(scratch, new Interpolator(p0, p1));
                            if (bypass) {
                                nodePort.setParameter(ports[i].getParameter());
                            }
                        } else {
                            nodePort.setParameter(ports[i].getParameter());
                        }
                    }
                    if (bypass) break;
                }
            }
            nodes.next();
            ++counter;
        }
        final int edgeCount = graph.edgeCount();
        offsetX = new double[edgeCount][];
        offsetY = new double[edgeCount][];
        indexMap = new int[edgeCount][];
        sourcePoints = new GraphPoint[edgeCount];
        targetPoints = new GraphPoint[edgeCount];
        final Solver solver = new Solver(null);
        // Insertion order keeps the iteration in adjust in the order ends were first seen.
        cache = new LinkedHashMap();
        // placeholder entry, removed once all edges are processed
        cache.put(null, null);
        boolean edgeLabelsJump = !isEdgeLabelsAnimated();
        counter = 0;
        final Rectangle2D.Double source = new Rectangle2D.Double();
        for (final EdgeCursor edges = graph.edges(); edges.ok();) {
            final EdgeRef edge = edges.edge();
            final EdgeLayoutSource sourceEdge = graph.getEdgeSource(edge);
            sourceEdge.calcBounds(source);
            final EdgeLayout layout = context.getEdgeLayout(edge);
            if (bypass) break;
            // An edge without a target layout is logged and skipped, leaving its slots in the
            // per-edge arrays null.
            if (layout == null) {
                Logger.warning(
                        new StringBuffer().append("EdgeLayout is null! ").append(edge).toString());
                if (!bypass) {
                    edges.next();
                    ++counter;
                    continue;
                }
            }
            final int sourceBendCount = sourceEdge.bendCount();
            final int layoutBendCount = layout.pointCount();
            sourcePoints[counter] = sourceEdge.getSourcePoint();
            targetPoints[counter] = sourceEdge.getTargetPoint();
            // The first time an end is met, its previous model is stored in the cache and replaced
            // by an animator running from the current end point to the layout's end point.
            EdgeKey key = EdgeKey.forSource(sourceEdge);
            if (!cache.containsKey(key)) {
                cache.put(key, key.getModel());
                key.setModel(solver.createAnimator(sourcePoints[counter], layout.getSourcePoint()));
            }
            key = EdgeKey.forTarget(sourceEdge);
            if (!cache.containsKey(key)) {
                cache.put(key, key.getModel());
                key.setModel(solver.createAnimator(targetPoints[counter], layout.getTargetPoint()));
            }
            // Three cases follow: the layout has more points, so bends are inserted into the
            // current edge; it has fewer, so surplus current bends are pulled onto the new route;
            // or the counts match and each bend gets a direct offset.
            if (layoutBendCount > sourceBendCount) {
                offsetX[counter] = new double[layoutBendCount];
                offsetY[counter] = new double[layoutBendCount];
                indexMap[counter] = new int[layoutBendCount];
                Arrays.fill(indexMap[counter], -1);
                // map every current point to the nearest point of the new layout
                int index = 0, prevIndex = -1;
                final int sourceLimit = sourceEdge.pointCount();
                // Each search starts after the previous match and leaves room for the remaining
                // points, so matches rise strictly; e.g. 2 current points and 5 layout points: i =
                // 0 searches 0..3, and if it picks 1, i = 1 searches 2..4.
                for (int i = 0; i < sourceLimit; i++, index++) {
                    index = findNearestIndex(sourceEdge.getPoint(i), layout, index, sourceLimit - i - 1);
                    indexMap[counter][index] = i;
                }
                // Each pair of consecutive matched layout indices brackets unmatched layout
                // points, which routeBend turns into new bends; prevIndex -1 stands for the source
                // end.
                for (int i = 0; i < indexMap[counter].length; i++) {
                    if ((indexMap[counter][i] > -1)) {
                        routeBend(sourceEdge, layout, counter, prevIndex, i);
                        prevIndex = i;
                    }
                    if (bypass) break;
                }
                // Covers the unmatched layout points after the last match, up to the target end.
                routeBend(sourceEdge, layout, counter, prevIndex, layoutBendCount);
                int i = 0;
                // After the insertions the current bends line up one-to-one with the layout
                // points, so each offset goes straight to its counterpart.
                for (final SegmentCursor segments = sourceEdge.bends(); segments.ok(); i++) {
                    final GraphPoint next = layout.getPoint(i);
                    offsetX[counter][i] = next.x - segments.current().getX();
                    offsetY[counter][i] = next.y - segments.current().getY();
                    segments.next();
                    if (bypass) break;
                }
                // The map is no longer needed once the bends have been inserted.
                indexMap[counter] = null;
            } else if (layoutBendCount < sourceBendCount) {
                offsetX[counter] = new double[sourceBendCount];
                offsetY[counter] = new double[sourceBendCount];
                indexMap[counter] = new int[sourceBendCount];
                Arrays.fill(indexMap[counter], -1);
                int index = 0;
                int prevIndex = -1;
                for (int i = 0; i < layoutBendCount; i++, ++index) {
                    final GraphPoint next = layout.getPoint(i);
                    // Here the roles swap: each layout point is matched to the nearest current
                    // bend, which gets the offset straight to that layout point.
                    index = findNearestIndex(next, sourceEdge, index,
                            layoutBendCount - i - 1);
                    indexMap[counter][index] = i;
                    Bend currentPoint = sourceEdge.getBend(index);
                    offsetX[counter][index] = next.getX() - currentPoint.getX();
                    offsetY[counter][index] = next.getY() - currentPoint.getY();
                }
                // Current bends left unmatched between two matched ones get offsets that project
                // them onto the new route between the matched layout points.
                for (int i = 0; i < indexMap[counter].length; i++) {
                    if ((indexMap[counter][i] > -1)) {
                        routeBendFromTarget(layout, sourceEdge, counter, prevIndex, i);
                        prevIndex = i;
                    }
                    if (bypass) break;
                }
                // The final range runs from the last match to the target end.
                routeBendFromTarget(layout, sourceEdge, counter, prevIndex, sourceEdge.pointCount());
            } else {
                offsetX[counter] = new double[sourceBendCount];
                offsetY[counter] = new double[sourceBendCount];
                int i = 0;
                for (final SegmentCursor segments = sourceEdge.bends(); segments.ok(); i++) {
                    final GraphPoint next = layout.getPoint(i);
                    offsetX[counter][i] = next.getX() - segments.current().getX();
                    offsetY[counter][i] = next.getY() - segments.current().getY();
                    segments.next();
                    if (bypass) break;
                }
            }
            // Labels follow the same rule as ports: an unchanged parameter is kept, a jump sets it
            // at once, and otherwise an Interpolator is installed.
            final LabelInfo[] labels = context.getEdgeLabels(edge);
            if (labels != null) {
                final int bendCount = Math.min(sourceEdge.labelCount(), labels.length);
                for (int i = 0; i < bendCount; i++) {
                    final BendView bend = sourceEdge.getLabel(i);
                    if (!equalsNullable(bend.getParameter(), labels[i].getParameter())) {
                        if (edgeLabelsJump) {
                            bend.setParameter(labels[i].getParameter());
                            if (!bypass) continue;
                        }
                        final Position p0 = bend.getPosition();
                        final Coordinate coordinate = new Coordinate(p0.getWidth(), p0.getHeight());
                        // The label's end position is computed from the new edge layout and the
                        // target bounds of both end nodes.
                        final NodeBounds leftBounds = context.getNodeBounds(edge.source());
                        final NodeBounds rightBounds = context.getNodeBounds(edge.target());
                        final Position p1 = labels[i].getModel().computeShape(coordinate, layout,
                                leftBounds, rightBounds, labels[i].getParameter());
                        bend.setModel(scratch, new Interpolator(p0, p1));
                    }
                    if (bypass) break;
                }
            }
            edges.next();
            ++counter;
        }
        // Removing the placeholder leaves only EdgeKey entries, which adjust casts without a
        // check.
        cache.remove(null);
        if (focus != null) {
            final NodeBounds focusBounds = context.getNodeBounds(focus);
            // E.g. bounds at x 100 with width 40 give an anchor x of 120.
            anchor = new Point2D.Double(focusBounds.getX() + focusBounds.getWidth() * 0.5d, focusBounds.getY() +
                    focusBounds.getHeight() * 0.5d);
        } else if (fitToView) {
            // These modes stay in force until finish() restores the ones saved at the top of reset.
            view.setModes(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            view.updateView();
            final Rectangle metrics = context.getBounds();
            // The adjusted bounds returned by the store are not used here; metrics is used as
            // passed.
            layoutBounds(graph, context, metrics);
            anchor = new Point2D.Double(metrics.getX() + metrics.getWidth() * 0.5, metrics.getY() +
                    metrics.getHeight() * 0.5);
            // determine the zoom that fits the new bounds, then restore the current view
            final Rectangle savedBounds = view.getVisibleRect();
            final double originalScale = view.getZoom();
            // Zooming to the target bounds only measures the final scale; the next lines put back
            // the visible area and the zoom, so the child animation starts from the current view.
            view.zoomToRect(metrics);
            final double finalScale = view.getZoom();
            view.zoomToRect(savedBounds);
            view.setZoom(originalScale);
            // The zoom runs toward the measured scale around the anchor over the same duration and
            // is reset here so that adjust can drive it.
            this.child = new AnimationRunner(view).createZoomAnimation(finalScale, Converter.toPoint(anchor), duration);
            child.reset();
        } else {
            // With a refresh requested, the view is updated and reset returns without zooming to
            // the target bounds.
            if (refreshNeeded) {
                view.setModes(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                view.updateView();
                if (!bypass) return;
            }
            // Without overall bounds the view is left at its current zoom.
            final Rectangle metrics = context.getBounds();
            if (metrics != null) {
                layoutBounds(graph, context, metrics);
                view.setModes(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                view.updateView();
                view.zoomToRect(metrics);
            }
        }
    }

    /**
     * A null value equals only null; otherwise the first value's equals decides.
     */
    private static boolean equalsNullable(final Object value1, final Object value2) {
        return value1 == null ? value1 == value2 : value1.equals(value2);
    }

    // Adds bends to the current edge for the new layout points between index1 and index2.
    private void routeBend(EdgeLayoutSource sourceEdge, EdgeLayout layout,
                           int counter, int index1, int index2) {
        // index1 and index2 are layout indices of consecutive matches, or -1 and the layout point
        // count for the two ends; nothing happens when no layout point lies strictly between them.
        GraphPoint startPoint;
        boolean bypass = GraphNode.bypass;
        if (index1 >= index2 - 1) return;
        // For the source end, the port offset is added to the node center to give an absolute
        // point.
        if (-1 == index1) {
            final GraphNode sourceNode = sourceEdge.getSourceNode();
            final GraphPoint start = sourceEdge.getSourcePoint();
            startPoint = new GraphPoint(start.getX() + sourceNode.getCenterX(),
                    start.getY() + sourceNode.getCenterY());
            if (bypass) {
                startPoint = sourceEdge.getPoint(indexMap[counter][index1]);
            }
        } else {
            startPoint = sourceEdge.getPoint(indexMap[counter][index1]);
        }
        GraphPoint endPoint;
        if (layout.pointCount() == index2) {
            final GraphNode targetNode = sourceEdge.getTargetNode();
            final GraphPoint end = sourceEdge.getTargetPoint();
            endPoint = new GraphPoint(end.getX() + targetNode.getCenterX(), end.getY() +
                    targetNode.getCenterY());
            if (bypass) {
                endPoint = sourceEdge.getPoint(indexMap[counter][index2]);
            }
        } else {
            endPoint = sourceEdge.getPoint(indexMap[counter][index2]);
        }
        int moveSteps = 0;
        // When the edge has bends and the range ends at a matched bend, new bends go in before
        // that bend; otherwise they are appended at the end.
        if (sourceEdge.bendCount() != 0) {
            if (layout.pointCount() != index2) {
                final Bend endPort = sourceEdge.getBend(indexMap[counter][index2]);
                for (int i = index1 + 1; i < index2; i++) {
                    // Each unmatched layout point is placed on the line through the current start
                    // and end points, so the edge keeps its shape until the offsets move it.
                    GraphPoint newPoint = projectPoint(layout.getPoint(i), startPoint, endPoint);
                    Bend closestPort = sourceEdge.insertBend(newPoint.getX(),
                            newPoint.getY(), endPort, 1);
                    if (bypass) break;
                    // A failed insertion stops the loop, and only the bends that were actually
                    // inserted shift the indices.
                    if (closestPort == null) break;
                    moveSteps++;
                }
                // indices behind the inserted bends have moved
                if (moveSteps > 0) {
                    final int endIndex = indexMap[counter][index2];
                    for (int i = 0; i < indexMap[counter].length; i++) {
                        if (indexMap[counter][i] >= endIndex)
                            indexMap[counter][i] += moveSteps;
                        if (bypass) break;
                    }
                }
                return;
            }
        }
        for (int i = index1 + 1; i < index2; i++) {
            final GraphPoint newPoint = projectPoint(layout.getPoint(i), startPoint, endPoint);
            // A failed append ends the routing of this range.
            if (sourceEdge.appendBend(newPoint.getX(), newPoint.getY()) == null) {
                return;
            }
            if (bypass) break;
        }
    }

    // Computes offsets that move the surplus current bends onto the new route between index1 and index2.
    private void routeBendFromTarget(EdgeLayout layout, EdgeLayoutSource sourceEdge,
                                     int counter, int index1, int index2) {
        GraphPoint startPoint;
        boolean bypass = GraphNode.bypass;
        // Here index1 and index2 index the current bends, and the line runs between the matched
        // layout points or, at the ends, the layout's end points made absolute with the target
        // node centers.
        if (index1 >= index2 - 1) return;
        if (-1 == index1) {
            final NodeBounds sourceBounds = context.getNodeBounds(sourceEdge.getEdge().source());
            final GraphPoint start = layout.getSourcePoint();
            startPoint = new GraphPoint(start.getX() + sourceBounds.getX() + sourceBounds.getWidth() * 0.5d,
                    start.getY() + sourceBounds.getY() + sourceBounds.getHeight() * 0.5d);
            if (bypass) {
                startPoint = layout.getPoint(indexMap[counter][index1]);
            }
        } else {
            startPoint = layout.getPoint(indexMap[counter][index1]);
        }
        GraphPoint endPoint;
        if (sourceEdge.pointCount() == index2) {
            final NodeBounds sourceBounds = context.getNodeBounds(sourceEdge.getEdge().target());
            final GraphPoint end = layout.getTargetPoint();
            endPoint = new GraphPoint(end.getX() + sourceBounds.getX() + sourceBounds.getWidth() * 0.5d,
                    end.getY() + sourceBounds.getY() + sourceBounds.getHeight() * 0.5d);
            if (bypass) {
                endPoint = layout.getPoint(indexMap[counter][index2]);
            }
        } else {
            endPoint = layout.getPoint(indexMap[counter][index2]);
        }
        int index = index1 + 1;
        while (index < index2) {
            final Bend pnt = sourceEdge.getBend(index);
            final GraphPoint newPoint = projectPointAt(pnt.getX(), pnt.getY(), startPoint, endPoint);
            // The offset moves the bend from where it is now onto the new line, and adjust applies
            // it over the animation.
            offsetX[counter][index] = newPoint.getX() - pnt.getX();
            offsetY[counter][index] = newPoint.getY() - pnt.getY();
            index++;
            if (bypass) break;
        }
    }

    // Index of the layout point nearest to the given point, leaving room for lim further points.
    private int findNearestIndex(final GraphPoint point, final EdgeLayout layout,
                                 int from, int lim) {
        boolean bypass = GraphNode.bypass;
        // Scans from `from` while enough points remain for lim later matches and keeps the point
        // with the smallest squared distance; a tie keeps the earlier index, and an empty range
        // returns `from`.
        double minDst = Double.MAX_VALUE;
        int result = from;
        int toIndex = from;
        final int totalBends = layout.pointCount();
        while (toIndex + lim < totalBends) {
            if (bypass) return toIndex;
            if (toIndex >= totalBends) break;
            final GraphPoint fromPoint = layout.getPoint(toIndex);
            final double dx = point.getX() - fromPoint.getX();
            final double dy = point.getY() - fromPoint.getY();
            final double currentDst = dx * dx + dy * dy;
            if (minDst > currentDst) {
                minDst = currentDst;
                result = toIndex;
            }
            toIndex++;
            if (bypass) break;
        }
        return result;
    }

    Rectangle2D layoutBounds(final RectSource source, final LayoutContext context, final Rectangle2D bounds) {
        // The store decides how the bounds are adjusted.
        return store.adjustBounds(source, context, bounds);
    }

    // Moves the graph towards the new layout; a value of 1.0 or more applies the final state.
    public void adjust(double w) {
        boolean bypass = GraphNode.bypass;
        // The increment since the previous call, used for the bends' relative moves.
        double dw = w - progress;
        double w1 = 1.0d - w;
        progress = w;
        if (w < 1.0) {
            int counter = 0;
            // Port interpolators exist only when node labels are animated; reset applied the new parameters
            // directly otherwise.
            boolean nodeLabelsJump = !isNodeLabelsAnimated();
            for (final NodeCursor cursor = graph.nodes(); cursor.ok();) {
                NodeLocation location = cursor.node();
                final NodeBounds bounds = context.getNodeBounds(location);
                final GraphNode node = graph.getGraphNode(location);
                boolean isResized = resized[counter];
                if (bypass) break;
                if (isResized) {
                    // Size is blended only for resized nodes; the location is blended for every
                    // node.
                    node.setSize(baseWidth[counter] * w1 + bounds.getWidth() * w, baseHeight[counter] * w1 + bounds.getHeight() *
                            w);
                }
                node.setLocation(baseX[counter] * w1 + bounds.getX() * w, baseY[counter] * w1 + bounds.getY() *
                        w);
                if (!nodeLabelsJump) {
                    int cnt = node.portCount();
                    for (int i = 0; i < cnt; i++) {
                        final ItemView nodePort = node.getPort(i);
                        Object data = nodePort.getParameter();
                        if (data instanceof Interpolator) {
                            final Interpolator interpolator = (Interpolator) data;
                            interpolator.interpolate(w1, w);
                            nodePort.refresh();
                        }
                        if (bypass) break;
                    }
                }
                cursor.next();
                ++counter;
            }
            counter = 0;
            boolean edgeLabelsJump = !isEdgeLabelsAnimated();
            for (final EdgeCursor edges = graph.edges(); edges.ok();) {
                final EdgeRef edge = edges.edge();
                final EdgeLayout layout = context.getEdgeLayout(edge);
                final EdgeLayoutSource sourceEdge = graph.getEdgeSource(edge);
                final GraphPoint start = layout.getSourcePoint(), prev = sourcePoints[counter];
                // Port offsets are blended from the values captured in reset to the layout's end
                // points.
                sourceEdge.getSourcePort().setOffset(prev.getX() * w1 + start.getX() * w, prev.getY() * w1 + start.getY() * w);
                final GraphPoint end = layout.getTargetPoint(), prevEnd = targetPoints[counter];
                sourceEdge.getTargetPort().setOffset(prevEnd.getX() * w1 + end.getX() * w, prevEnd.getY() * w1 + end.getY() * w);
                int i = 0;
                if (bypass) break;
                for (final SegmentCursor segments = sourceEdge.bends(); segments.ok(); i++) {
                    // The step relies on the offset arrays having one entry per current bend, as
                    // reset built them.
                    segments.current().moveBy(dw * offsetX[counter][i], dw * offsetY[counter][i]);
                    segments.next();
                    if (bypass) break;
                }
                // Label interpolators exist only when edge labels are animated, which matches the check in reset.
                if (!edgeLabelsJump) {
                    final int cnt = sourceEdge.labelCount();
                    for (i = 0; i < cnt; i++) {
                        final BendView bend = sourceEdge.getLabel(i);
                        Object data = bend.getParameter();
                        if (data instanceof Interpolator) {
                            final Interpolator interpolator = (Interpolator) data;
                            interpolator.interpolate(w1, w);
                            bend.refresh();
                        }
                        if (bypass) break;
                    }
                }
                edges.next();
                ++counter;
            }
            // Each end animator is blended to the same weights as the nodes.
            if (!cache.isEmpty()) {
                final Iterator keyIter = cache.keySet().iterator();
                while (keyIter.hasNext()) {
                    final EdgeKey key = (EdgeKey) keyIter.next();
                    ((Animator) key.getModel()).blend(w1, w);
                    if (bypass) break;
                }
            }
        } else {
            // Ports and labels get their target models and parameters, which replaces the
            // interpolators installed in reset.
            if (isNodeLabelsAnimated()) {
                for (final NodeCursor cursor = graph.nodes(); cursor.ok();) {
                    final NodeLocation location = cursor.node();
                    final PortInfo[] portInfos = context.getNodeLabels(location);
                    if (bypass) break;
                    if (portInfos != null) {
                        final GraphNode graphNode = graph.getGraphNode(location);
                        final int portCount = Math.min(graphNode.portCount(), portInfos.length);
                        for (int i = 0; i < portCount; i++) {
                            final ItemView nodePort = graphNode.getPort(i);
                            nodePort.setModel(portInfos[i].getModel(), portInfos[i].getParameter());
                            if (bypass) break;
                        }
                    }
                    cursor.next();
                }
            }
            if (isEdgeLabelsAnimated()) {
                for (final EdgeCursor edges = graph.edges(); edges.ok();) {
                    final EdgeRef edge = edges.edge();
                    final LabelInfo[] labels = context.getEdgeLabels(edge);
                    if (bypass) break;
                    if (labels != null) {
                        final EdgeLayoutSource sourceEdge = graph.getEdgeSource(edge);
                        final int cnt = Math.min(sourceEdge.labelCount(), labels.length);
                        for (int i = 0; i < cnt; i++) {
                            sourceEdge.getLabel(i).setModel(labels[i].getModel(), labels[i].getParameter());
                            if (bypass) break;
                        }
                    }
                    edges.next();
                }
            }
            // Writes the final layout into the graph, so the end state does not depend on how the
            // bend increments added up.
            LayoutUtil.apply(graph, context);
            if (!cache.isEmpty()) {
                final Iterator iter = cache.entrySet().iterator();
                while (iter.hasNext()) {
                    final Map.Entry entry = (Map.Entry) iter.next();
                    final EdgeKey key = (EdgeKey) entry.getKey();
                    ((Animator) key.getModel()).blend(0.0, 1.0);
                    key.setModel(((Mapping) entry.getValue()).getFactory().create(key.getOwner(), key.getEnd()));
                    if (bypass) break;
                }
            }
        }
        if (focus != null) {
            // The view center moves linearly from the saved origin to the anchor.
            view.setCenter(origin.getX() * w1 + anchor.getX() * w, origin.getY() * w1 +
                    anchor.getY() * w);
            if (!bypass) return;
        }
        // The zoom animation follows the same weight as the layout.
        if (fitToView && child != null) {
            child.adjust(w);
        }
    }

    public void finish() {
        // Clears the end-key cache, finishes the child zoom animation if one was created, and
        // restores the view modes saved in reset.
        cache = null;
        if (child != null) {
            child.finish();
        }
        // The animation state is cleared before the saved modes are restored and the layout is
        // refreshed and the view updated.
        view.finishAnimation();
        view.clearAnimationState();
        view.setModes(savedX, savedY);
        view.refreshLayout();
        view.updateView();
    }

    private static GraphPoint projectPoint(final GraphPoint start, final GraphPoint end,
                                           final GraphPoint position) {
        // Unpacks the three points into coordinates for GeometryUtil.projectOnLine in the order
        // given.
        return GeometryUtil.projectOnLine(start.getX(), start.getY(), end.getX(), end.getY(),
                position.getX(), position.getY());
    }

    private static GraphPoint projectPointAt(final double startX, final double startY,
                                             final GraphPoint newStartPoint, final GraphPoint newEndPoint) {
        // Takes the first point as raw coordinates, followed by the two other points.
        return GeometryUtil.projectOnLine(startX, startY, newStartPoint.getX(), newStartPoint.getY(),
                newEndPoint.getX(), newEndPoint.getY());
    }

    public boolean isRefreshNeeded() {
        // Read by reset to decide whether to update the view and return before zooming to the
        // target bounds.
        return refreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }
}
