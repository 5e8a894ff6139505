/*
 * Lets the user drag one or two segments of an edge route while the route stays made of horizontal
 * and vertical legs. A left press finds a bend or edge under the pointer and normalizes its route.
 * It adds bends where needed and stores the segments to move as endpoint pairs in
 * selectedSegments, with routeBounds limiting how far node-attached ends may travel. Each drag
 * computes a target point, snapped by the PathState or constrained by a DragTracker, and moves
 * every stored pair by its offset from startPoint. Release runs a last drag, simplifies the route,
 * optionally trims bends inside nodes and drops the listeners; the static route helpers also work
 * outside an edit.
 */
package app.table;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.model.RectUtil;
import app.geom.GraphPoint;
import app.geom.Delta;
import app.graph.EdgeListener;
import app.graph.EdgeRef;
import app.graph.NodeCursor;
import app.graph.NodeRef;

public class OrthogonalEdgeEditor extends BaseEditor {

    /**
     * Route being edited. It is set only after a press produced segments and cleared on release or
     * cancel; release skips simplification and trimming while it is null.
     */
    private EdgeLayoutSource currentEdge;
    /**
     * normalizeRoute keeps dropping end bends while the segment next to either end is shorter than
     * this.
     */
    private static final double MIN_SEGMENT_LENGTH = 3;

    private boolean selectBends = true;
    private boolean orthogonal = true;
    /**
     * Endpoint pairs built on press. An empty list means the press found nothing to move, so later
     * drags only reset the path state.
     */
    private List selectedSegments = new ArrayList(3);
    /**
     * Created on first use by getPathState; replacing it through setPathState cleans up the old
     * instance first.
     */
    private PathState pathState;
    private boolean clearBendSelection = true;
    private boolean clearNodeSelection = true;
    private boolean snappingEnabled = true;
    /**
     * Press location. Every drag passes the offset from this point, not from the previous drag
     * position.
     */
    private GraphPoint startPoint;
    /**
     * Replaced by a fresh box on each press and then narrowed by adjustBounds for ends that sit on
     * a node; drag targets are clamped into it.
     */
    private Bounds routeBounds = new Bounds();
    private boolean trimBendsInNodes;
    /**
     * lastX and lastY hold the latest press or drag position so endIfPressed can finish the
     * gesture there.
     */
    private double lastX;
    private double lastY;
    /**
     * Registered on the graph by the first press that finds segments and removed in
     * removeListeners; null means it is not registered.
     */
    private EdgeListener edgeListener;

    /**
     * Attached to the view for "Graph2D" property changes during an edit and detached in
     * removeListeners.
     */
    private PropertyChangeListener graphListener = new GraphChangeListener(this);

    /**
     * Holding any of these modifier bits during a drag or release turns snapping off for that
     * event.
     */
    private int modifierMask = MouseEvent.CTRL_MASK;

    public boolean isTrimBendsInNodes() {
        return trimBendsInNodes;
    }

    public void setTrimBendsInNodes(boolean trimBendsInNodes) {
        this.trimBendsInNodes = trimBendsInNodes;
    }

    public boolean isClearBendSelection() {
        return clearBendSelection;
    }

    public void setClearBendSelection(boolean clearBendSelection) {
        this.clearBendSelection = clearBendSelection;
    }

    public boolean isClearNodeSelection() {
        return clearNodeSelection;
    }

    public void setClearNodeSelection(boolean clearNodeSelection) {
        this.clearNodeSelection = clearNodeSelection;
    }

    public int getModifierMask() {
        return modifierMask;
    }

    public void setModifierMask(int modifierMask) {
        this.modifierMask = modifierMask;
    }

    /**
     * Any one matching bit is enough. With the default CTRL mask, a drag with Ctrl held moves
     * without snapping; a null event never matches, so snapping stays on.
     */
    protected boolean matchesModifiers(MouseEvent evt) {
        return evt != null && (evt.getModifiers() & getModifierMask()) != 0;
    }

    public PathState getPathState() {
        // After setPathState(null) the next call builds a fresh default instance here.
        if (pathState == null) {
            pathState = createPathState();
        }
        return pathState;
    }

    public void setPathState(PathState pathState) {
        // The old instance gets cleanUp before it is dropped, so only the current one stays
        // active.
        if (this.pathState != null) {
            this.pathState.cleanUp();
        }
        this.pathState = pathState;
    }

    public boolean isSnappingEnabled() {
        return snappingEnabled;
    }

    public void setSnappingEnabled(boolean snappingEnabled) {
        this.snappingEnabled = snappingEnabled;
    }

    /**
     * The default turns on only segment and bend snapping; node, grid, port and label snapping
     * stay off.
     */
    protected PathState createPathState() {
        PathState res = new PathState(view);
        res.setNodeSnappingEnabled(false);
        res.setSegmentSnappingEnabled(true);
        res.setGridSnappingEnabled(false);
        res.setBendSnappingEnabled(true);
        res.setPortSnappingEnabled(false);
        res.setLabelSnappingEnabled(false);
        return res;
    }

    public boolean isOrthogonal() {
        return orthogonal;
    }

    public void setOrthogonal(boolean orthogonal) {
        this.orthogonal = orthogonal;
    }

    public boolean isSelectBends() {
        return selectBends;
    }

    public void setSelectBends(boolean selectBends) {
        this.selectBends = selectBends;
    }

    public OrthogonalEdgeEditor() {
        super();
    }

    /**
     * Order matters here: the path state is initialized and old selections cleared before any bend
     * is added or selected, and the affected edges are backed up before their route is changed. A
     * bend hit takes precedence over an edge hit.
     */
    public void mousePressedLeft(double x0, double y0) {
        lastX = x0;
        lastY = y0;
        startPoint = new GraphPoint(x0, y0);
        HitResult hitResult = getHitInfo(x0, y0);
        // Cleared first so that a press hitting nothing leaves no edge from the previous gesture.
        currentEdge = null;
        Bend sp = hitResult.getBend();
        if (isSnappingEnabled() && getPathState() != null) {
            getPathState().initialize(view);
        }
        selectedSegments.clear();

        // Clearing runs before routeAndCollect or createSegmentsAt, which select the bends of the
        // new segments; in the reverse order the new selection would be wiped.
        if (clearBendSelection) {
            for (SegmentCursor cursor = (getGraph().selectedBends()); cursor.ok(); cursor.next()) {
                Bend n = cursor.current();
                n.setSelected(false);
            }
        }

        if (clearNodeSelection) {
            NodeCursor nc = getGraph().selectedNodes();
            while (nc.ok()) {
                getGraph().setSelected(nc.node(), false);
                nc.next();
            }
        }

        // A fresh box per press, so the limits of a previous edit do not carry over.
        routeBounds = new Bounds();
        EdgeLayoutSource currentRoute = null;
        // Bend hit: the edge is backed up, then routeAndCollect normalizes the route and builds up
        // to two pairs around the bend nearest the pointer.
        if (sp != null) {
            NodeRef nr = new NodeRef(sp.getEdge());
            getGraph().backupEdges(nr.cursor());
            currentRoute = getGraph().getEdgeLayout(sp.getEdge());
            routeAndCollect(routeBounds, currentRoute, sp, selectedSegments);
        } else {
            EdgeRef etc = hitResult.getEdge();
            // Edge hit without a bend: createSegmentsAt may add bends at the pointer so the hit
            // segment can move on its own.
            if (etc != null) {
                getGraph().backupEdges(new NodeRef(etc).cursor());
                currentRoute = getGraph().getEdgeLayout((etc));
                createSegmentsAt(routeBounds, currentRoute, x0, y0, selectedSegments);
            }
        }
        // Nothing movable was found, so the editor stays out of editing mode and holds no
        // listeners.
        if (selectedSegments.isEmpty()) {
            currentEdge = null;
            removeListeners();
            return;
        }

        currentEdge = currentRoute;

        if (getPathState() != null && isSnappingEnabled()) {
            getPathState().attach(view);
            // The path state gets the ends that move with the drag separately from the fixed ends
            // that must not move; each end of each pair is sorted by its class.
            Set lockedEnds = new HashSet();
            Set movingEnds = new HashSet();
            for (Iterator it = selectedSegments.iterator(); it.hasNext();) {
                SegmentPair pair = (SegmentPair) it.next();
                // Point ends are passed to the path state as moving ends, fixed ends as locked
                // ends.
                boolean en = pair.getSecond() instanceof PointEndpoint;
                if (en) {
                    movingEnds.add(pair.getSecond());
                } else if (pair.getSecond() instanceof FixedEndpoint) {
                    lockedEnds.add(pair.getSecond());
                }
                if (pair.getFirst() instanceof PointEndpoint) {
                    movingEnds.add(pair.getFirst());
                } else if (pair.getFirst() instanceof FixedEndpoint) {
                    lockedEnds.add(pair.getFirst());
                }
            }
            getPathState().prepare(startPoint, Collections.EMPTY_SET, movingEnds, lockedEnds, RectUtil.create(null));
            // A movable handle end of any pair adds a BendHandle with the pair's orientation. When
            // no pair has one, a single ClampHandle is added instead.
            boolean allLocked = true;
            for (Iterator it = selectedSegments.iterator(); it.hasNext();) {
                SegmentPair pair = (SegmentPair) it.next();
                getPathState().addSegment(pair);
                // The orientation is 0 for a pair at equal y, 1 for equal x and -1 otherwise, as
                // computed by computeOrientation; it is passed on to each handle.
                byte orientation = computeOrientation(pair);
                Endpoint hs = pair.getFirst();
                boolean hsUnlock = hs instanceof HandleEndpoint;
                if (hsUnlock) {
                    HandleEndpoint handle = (HandleEndpoint) hs;
                    if (handle.isMovable()) {
                        getPathState().addHandle(createSegmentHandle(handle, orientation));
                        allLocked = false;
                    }
                }
                hs = pair.getSecond();
                if (hs instanceof HandleEndpoint) {
                    HandleEndpoint handle = (HandleEndpoint) hs;
                    if (handle.isMovable()) {
                        getPathState().addHandle(createSegmentHandle(handle, orientation));
                        allLocked = false;
                    }
                }
            }
            if (allLocked) {
                getPathState().addHandle(new ClampHandle(this, Double.MAX_VALUE));
            }
        }

        // Added only once per editor; a later press finds it already set.
        if (edgeListener == null) {
            edgeListener = new EdgeEditListener(this);
            getGraph().addEdgeListener(edgeListener);
        }
        view.addPropertyChangeListener("Graph2D", graphListener);
        setEditing(true);
    }

    /**
     * Lets outside code finish a drag still in progress, as if the button were released at the
     * last known position.
     */
    public void endIfPressed() {
        if (isEditing()) {
            mouseReleasedLeft(lastX, lastY);
        }
    }

    /**
     * Abandons the edit without the final drag, simplification or trimming that mouseReleasedLeft
     * performs.
     */
    private void cancelEdit() {
        if (getPathState() != null && isSnappingEnabled()) {
            getPathState().clear();
        }
        setEditing(false);
        currentEdge = null;
        selectedSegments.clear();
        removeListeners();
    }

    /**
     * The edge listener is only removed when one is set, so a repeated call does not try to remove
     * it twice.
     */
    public void removeListeners() {
        if (edgeListener != null) {
            getGraph().removeEdgeListener(edgeListener);
            edgeListener = null;
        }
        view.removePropertyChangeListener("Graph2D", graphListener);
        super.removeListeners();
    }

    /**
     * A BendHandle bound to this editor for one movable end, carrying the segment's orientation.
     */
    private DragHandle createSegmentHandle(HandleEndpoint hs, byte orientation) {
        BendHandle hit = new BendHandle(this, Double.MAX_VALUE, hs, orientation);
        return hit;
    }

    protected EdgeLayoutSource getCurrentEdge() {
        return currentEdge;
    }

    /**
     * Picks the bend to move from the current pointer position rather than from the press
     * arguments. A bend within distance 10 of the pointer wins; otherwise, when the pointer lies
     * on a segment with index above 0, two coincident bends are added there. The chosen bend gets
     * one pair toward each neighbour, a bend or a node end.
     */
    protected Bend routeAndCollect(Bounds routeBounds, EdgeLayoutSource currentRoute, Bend point, Collection segments) {
        double x = view.toWorldX(pointer.getX());
        double y = view.toWorldY(pointer.getY());
        // Must run first: it may add, move or remove bends, and its result fixes which legs are
        // horizontal.
        final boolean firstHorizontal = normalizeRoute(currentRoute);
        Bend nearest = currentRoute.firstPoint();
        double sd = Double.MAX_VALUE;
        for (int i = 0; i < currentRoute.pointCount(); i++) {
            Bend c = currentRoute.getPoint(i);
            double d = GraphPoint.distance(x, y, c.getX(), c.getY());
            if (d < sd) {
                sd = d;
                nearest = c;
            }
        }

        // Example: pointer at (10, 0) with the nearest bend at (10, 6) gives distance 6, so that
        // bend is used directly.
        if (sd < 10) {
            point = nearest;
        } else {
            int insertAt = currentRoute.segmentIndexAt(x, y);
            if (insertAt > 0) {
                // A segment index past the last bend means the target-side segment; two copies of
                // the last bend are appended and the first copy becomes the moving bend.
                if (insertAt > currentRoute.pointCount() - 1) {
                    GraphPoint so = getPointAt(currentRoute, currentRoute.pointCount());
                    point = currentRoute.addPoint(so.getX(), so.getY());
                    currentRoute.addPoint(currentRoute.lastPoint().getX(), currentRoute.lastPoint().getY());
                } else {
                    // An inner segment: two copies of the bend at insertAt are inserted next to
                    // it, and the first insert becomes the moving bend.
                    Bend point1 = currentRoute.getPoint(insertAt);
                    point = currentRoute.insertPoint(point1.getX(), point1.getY(), point1, 1);
                    currentRoute.insertPoint(point1.getX(), point1.getY(), point1, 1);
                }
            }
        }

        if (point != null && selectBends) {
            point.setSelected(true);
        }

        if (point != null) {
            // h0 is true when a bend precedes the chosen one and h2 when one follows it; a missing
            // neighbour means that side ends at the node.
            int segmentIndex = indexOfPoint(currentRoute, point);
            boolean h0 = segmentIndex > 0;
            boolean h2 = segmentIndex < currentRoute.pointCount() - 1;
            // firstHorizontal is normalizeRoute's result, which is true when the first segment is
            // horizontal. Together with the bend's parity it fixes the direction of each
            // neighbouring segment.
            boolean orientationPoint = firstHorizontal == (segmentIndex % 2 == 1);
            boolean orientationBack = !orientationPoint;

            Endpoint startPoint = new PointEndpoint(point,
                    new GraphPoint(point.getX(), point.getY()), (byte) 3);
            if (h0) {
                Bend ip1 = currentRoute.getPoint(segmentIndex - 1);
                Endpoint endPoint
                        = new PointEndpoint(ip1,
                                new GraphPoint(ip1.getX(), ip1.getY()),
                                orientationPoint ? (byte) 1 : (byte) 2);
                segments.add(new SegmentPair(startPoint, endPoint));
            } else {
                // No bend before it, so the segment ends on the source node; its HandleEndpoint
                // starts at the source location, and adjustBounds keeps that end within the source
                // node along the moving axis.
                Endpoint backPoint
                        = new HandleEndpoint(
                                EdgeEnds.source(currentRoute),
                                currentRoute.getSourceBounds(),
                                getPointAt(currentRoute, 0),
                                orientationPoint ? (byte) 1 : (byte) 2);

                adjustBounds(routeBounds, x, y, currentRoute.getSourceView(), currentRoute.getSourceBounds(), !orientationPoint, orientationPoint);
                segments.add(new SegmentPair(startPoint, backPoint));
            }
            if (h2) {
                Bend ip1 = currentRoute.getPoint(segmentIndex + 1);
                Endpoint endPoint
                        = new PointEndpoint(ip1, new GraphPoint(ip1.getX(), ip1.getY()),
                                orientationBack ? (byte) 1 : (byte) 2);
                segments.add(new SegmentPair(startPoint, endPoint));
            } else {
                // No bend after it, so the pair ends on the target node; getPointAt with
                // pointCount + 1 returns the target location.
                Endpoint endPoint
                        = new HandleEndpoint(
                                EdgeEnds.target(currentRoute),
                                currentRoute.getTargetBounds(),
                                getPointAt(currentRoute, currentRoute.pointCount() + 1),
                                orientationBack ? (byte) 1 : (byte) 2);
                adjustBounds(routeBounds, x, y, currentRoute.getTargetView(), currentRoute.getTargetBounds(), !orientationBack, orientationBack);

                segments.add(new SegmentPair(startPoint, endPoint));
            }
        }
        getGraph().updateViews();
        return point;
    }

    /**
     * Builds pairs for a pointer on a segment with no bend hit. A route without bends goes to
     * createEndSegments. Otherwise the hit segment either gets two new coincident bends, so it can
     * move apart from its neighbours, or is moved through its existing bends or node handle.
     */
    protected void createSegmentsAt(Bounds routeBounds, EdgeLayoutSource currentRoute,
            double x, double y, Collection segments) {
        final boolean firstHorizontal = normalizeRoute(currentRoute);
        if (currentRoute.pointCount() == 0) {
            createEndSegments(routeBounds, currentRoute, x, y, segments, firstHorizontal);
            return;
        }
        final int segmentIndex = currentRoute.segmentIndexAt(x, y);
        Bend parent = null;
        Bend child = null;
        Bend point = null;
        byte parentType;
        // A segment index below 1 is treated as the first, source-side segment.
        int i = Math.max(1, segmentIndex);
        final double refX = toGridX(x);
        final double refY = toGridY(y);
        // Segment i counts from the source, starting at 1. Example: with firstHorizontal true, i =
        // 1 gives false (horizontal) and i = 2 gives true.
        final boolean segmentVertical = firstHorizontal == (i % 2 == 0);
        if (segmentVertical) {
            parentType = 1;
        } else {
            parentType = 2;
        }

        if (i >= 1) {
            // i past the bend count is the target-side segment.
            if (i > currentRoute.pointCount()) {
                if (orthogonal || isOrthogonalEvent(pointer)) {
                    // Index pointCount + 2 is past the last bend, so getPointAt returns the target
                    // location. Both new bends share that x or y and the pointer's grid position
                    // on the other axis.
                    GraphPoint bp = getPointAt(currentRoute, currentRoute.pointCount() + 2);
                    if (segmentVertical) {
                        parent = currentRoute.addPoint(bp.x, refY);
                        child = currentRoute.addPoint(bp.x, refY);
                    } else {
                        parent = currentRoute.addPoint(refX, bp.y);
                        child = currentRoute.addPoint(refX, bp.y);
                    }
                    parentType = 3;
                    // point is the bend just before parent, so the parent–point pair is the old
                    // last bend's leg.
                    point = currentRoute.getPoint(indexOfPoint(currentRoute, parent) - 1);
                } else {
                    // Non-orthogonal mode moves the last segment as a whole: from the last bend to
                    // a handle on the target node, limited by routeBounds.
                    Endpoint startPoint
                            = new PointEndpoint(currentRoute.lastPoint(), getPointAt(currentRoute, currentRoute.pointCount()),
                                    segmentVertical ? (byte) 1 : (byte) 2);
                    Endpoint endPoint
                            = new HandleEndpoint(EdgeEnds.target(currentRoute), currentRoute.getTargetBounds(),
                                    getPointAt(currentRoute, currentRoute.pointCount() + 1),
                                    segmentVertical ? (byte) 1 : (byte) 2);
                    adjustBounds(routeBounds, refX, refY, currentRoute.getTargetView(), currentRoute.getTargetBounds(), !segmentVertical, segmentVertical);
                    segments.add(new SegmentPair(startPoint, endPoint));
                }
            } else {
                Bend p2 = currentRoute.getPoint(i - 1);
                // Orthogonal events always insert bends; plain orthogonal mode inserts them only
                // on the first segment, where there is no earlier bend to move.
                if (isOrthogonalEvent(pointer) || (i == 1 && orthogonal)) {
                    GraphPoint bp;
                    if (i == 1) {
                        bp = getPointAt(currentRoute, i);
                        // both points are inserted right before p2, so the one inserted last lies next to it
                        if (segmentVertical) {
                            child = currentRoute.insertPoint(bp.x, refY, p2, 1);
                            parent = currentRoute.insertPoint(bp.x, refY, p2, 1);
                        } else {
                            child = currentRoute.insertPoint(refX, bp.y, p2, 1);
                            parent = currentRoute.insertPoint(refX, bp.y, p2, 1);
                        }
                        parentType = 3;
                        point = p2;
                    } else {
                        // For inner segments the first insert becomes parent, and point is the
                        // bend before it.
                        bp = getPointAt(currentRoute, i);
                        if (segmentVertical) {
                            parent = currentRoute.insertPoint(bp.x, refY, p2, 1);
                            child = currentRoute.insertPoint(bp.x, refY, p2, 1);
                        } else {
                            parent = currentRoute.insertPoint(refX, bp.y, p2, 1);
                            child = currentRoute.insertPoint(refX, bp.y, p2, 1);
                        }
                        parentType = 3;
                        point = currentRoute.getPoint(indexOfPoint(currentRoute, parent) - 1);
                    }
                } else if (i > 1) {
                    parent = p2;
                    point = currentRoute.getPoint(i - 2);
                    child = null;
                } else {
                    // First segment in non-orthogonal mode: the first bend paired with a handle on
                    // the source node.
                    Endpoint startPoint
                            = new PointEndpoint(currentRoute.firstPoint(), getPointAt(currentRoute, 1),
                                    segmentVertical ? (byte) 1 : (byte) 2);
                    adjustBounds(routeBounds, refX, refY, currentRoute.getSourceView(), currentRoute.getSourceBounds(), !segmentVertical, segmentVertical);
                    Endpoint endPoint
                            = new HandleEndpoint(EdgeEnds.source(currentRoute), currentRoute.getSourceBounds(),
                                    getPointAt(currentRoute, 0),
                                    segmentVertical ? (byte) 1 : (byte) 2);
                    segments.add(new SegmentPair(startPoint, endPoint));
                }
            }
        }
        // Pairs share parentType on the parent end. The point end and the child end get opposite
        // orientation values, one value each.
        if (parent != null) {
            Endpoint startPoint
                    = new PointEndpoint(parent, new GraphPoint(parent.getX(), parent.getY()), parentType);
            if (point != null) {
                Endpoint endPoint = new PointEndpoint(point,
                        new GraphPoint(point.getX(), point.getY()),
                        segmentVertical ? (byte) 1 : (byte) 2);
                segments.add(new SegmentPair(startPoint, endPoint));
            }
            if (child != null) {
                Endpoint endPoint = new PointEndpoint(child, new GraphPoint(child.getX(), child.getY()),
                        segmentVertical ? (byte) 2 : (byte) 1);
                segments.add(new SegmentPair(startPoint, endPoint));
            }
        }
        // collectSegmentBends removes duplicates, since one point can end two segments.
        if (selectBends && !segments.isEmpty()) {
            for (Iterator it = collectSegmentBends(segments).iterator(); it.hasNext();) {
                Bend node = (Bend) it.next();
                node.setSelected(true);
            }
        }
        // Views refresh whether or not any segment was created.
        getGraph().updateViews();
    }

    /**
     * Route without bends: s1 is the source location and s2 the target, since index 1 lies past
     * zero bends. Non-orthogonal mode moves the whole straight edge through two node handles; if
     * both ends coincide, nothing is added and the press ends.
     */
    private void createEndSegments(Bounds routeBounds, EdgeLayoutSource currentRoute,
            double x, double y, Collection segments, boolean firstHorizontal) {
        final GraphPoint s1 = getPointAt(currentRoute, 0);
        final GraphPoint s2 = getPointAt(currentRoute, 1);
        final double dx = s1.x - s2.x;
        final double dy = s1.y - s2.y;
        // The dx test runs first, so an edge with both dx and dy nonzero is moved as if dx alone
        // were set.
        if (!orthogonal && !isOrthogonalEvent(pointer)) {
            if (dx != 0) {
                adjustBounds(routeBounds, x, y, currentRoute.getSourceView(), currentRoute.getSourceBounds(), true, false);
                adjustBounds(routeBounds, x, y, currentRoute.getTargetView(), currentRoute.getTargetBounds(), true, false);

                Endpoint startPoint
                        = new HandleEndpoint(
                                EdgeEnds.source(currentRoute),
                                currentRoute.getSourceBounds(),
                                getPointAt(currentRoute, 0),
                                (byte) 2);
                Endpoint endPoint
                        = new HandleEndpoint(
                                EdgeEnds.target(currentRoute),
                                currentRoute.getTargetBounds(),
                                getPointAt(currentRoute, 1),
                                (byte) 2);
                segments.add(new SegmentPair(startPoint, endPoint));
                return;
            }
            if (dy != 0) {
                adjustBounds(routeBounds, x, y, currentRoute.getSourceView(), currentRoute.getSourceBounds(), false, true);
                adjustBounds(routeBounds, x, y, currentRoute.getTargetView(), currentRoute.getTargetBounds(), false, true);

                Endpoint startPoint
                        = new HandleEndpoint(
                                EdgeEnds.source(currentRoute),
                                currentRoute.getSourceBounds(),
                                getPointAt(currentRoute, 0),
                                (byte) 1);
                Endpoint endPoint
                        = new HandleEndpoint(
                                EdgeEnds.target(currentRoute),
                                currentRoute.getTargetBounds(),
                                getPointAt(currentRoute, 1),
                                (byte) 1);
                segments.add(new SegmentPair(startPoint, endPoint));
            }
            return;
        }

        Bend mp0 = null;
        Bend mp1 = null;
        // Orthogonal mode adds four bends making a detour through the pointer. Example: source
        // (0,0), target (100,0), pointer (50,40) gives bends (25,0), (25,40), (75,40) and (75,0).
        // Only the middle two move.
        if (Math.abs(dx) > Math.abs(dy)) {
            double midX0 = (s1.x + x) * 0.5;
            double midX1 = (s2.x + x) * 0.5;

            currentRoute.addPoint(midX0, s1.y);
            mp0 = currentRoute.addPoint(midX0, y);
            mp1 = currentRoute.addPoint(midX1, y);
            currentRoute.addPoint(midX1, s2.y);
        } else {
            double midY0 = (s1.y + y) * 0.5;
            double midY1 = (s2.y + y) * 0.5;

            currentRoute.addPoint(s1.x, midY0);
            mp0 = currentRoute.addPoint(x, midY0);
            mp1 = currentRoute.addPoint(x, midY1);
            currentRoute.addPoint(s2.x, midY1);
        }
        Endpoint endPoint0 = new PointEndpoint(mp0, new GraphPoint(mp0.getX(), mp0.getY()),
                firstHorizontal ? (byte) 2 : (byte) 1);
        Endpoint endPoint1 = new PointEndpoint(mp1, new GraphPoint(mp1.getX(), mp1.getY()),
                firstHorizontal ? (byte) 2 : (byte) 1);
        segments.add(new SegmentPair(endPoint0, endPoint1));
        if (selectBends) {
            mp0.setSelected(true);
            mp1.setSelected(true);
        }
        getGraph().updateViews();
    }

    /**
     * Applies the limit along each axis on which the node-attached end would slide, keeping that
     * end on the node.
     */
    private void adjustBounds(Bounds bounds, double refX, double refY, NodeView nv, NodeBounds nb,
            boolean moveVertically, boolean moveHorizontally) {
        if (moveVertically) {
            limitVertically(bounds, refX, refY, nv, nb);
        }
        if (moveHorizontally) {
            limitHorizontally(bounds, refX, refY, nv, nb);
        }
    }

    /**
     * dx is the gap between the reference x and the x that nb reports for the node; the box may
     * only shrink. Example: node at x 100 with width 50, end x 120, reference 130 gives dx 10 and
     * range 110 to 160.
     */
    private void limitHorizontally(Bounds bounds, double refX, double refY, NodeView nv, NodeBounds nb) {
        double dx = refX - nb.getX(nv);
        bounds.setMinX(Math.max(bounds.getMinX(), nv.getX() + dx));
        bounds.setMaxX(Math.min(bounds.getMaxX(), nv.getX() + nv.getWidth() + dx));
    }

    /**
     * Same as limitHorizontally on the y axis, using the node's top and height.
     */
    private void limitVertically(Bounds bounds, double refX, double refY, NodeView nv, NodeBounds nb) {
        double dy = refY - nb.getY(nv);
        bounds.setMinY(Math.max(bounds.getMinY(), nv.getY() + dy));
        bounds.setMaxY(Math.min(bounds.getMaxY(), nv.getY() + nv.getHeight() + dy));
    }

    /**
     * A HashSet holds each bend once even when it ends two pairs, so callers select or report it
     * once; handle ends are skipped.
     */
    private Collection collectSegmentBends(Collection segments) {
        Set set = new HashSet();
        for (Iterator it = segments.iterator(); it.hasNext();) {
            SegmentPair gs = (SegmentPair) it.next();
            if (gs.getSecond() instanceof PointEndpoint) {
                PointEndpoint secondEnd = (PointEndpoint) gs.getSecond();
                set.add(secondEnd.getPoint());
            }
            if (gs.getFirst() instanceof PointEndpoint) {
                PointEndpoint firstEnd = (PointEndpoint) gs.getFirst();
                set.add(firstEnd.getPoint());
            }
        }
        return set;
    }

    /**
     * Matches by identity; returns -1 when the bend is not in the route.
     */
    private int indexOfPoint(EdgeLayoutSource currentRoute, Bend point) {
        for (int i = 0; i < currentRoute.pointCount(); i++) {
            if (currentRoute.getPoint(i) == point) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position is stored first so endIfPressed can reuse it.
     */
    public void mouseDraggedLeft(double x0, double y0) {
        lastX = x0;
        lastY = y0;
        boolean snapping = !matchesModifiers(dragEvent);
        dragSegments(x0, y0, snapping);
    }

    /**
     * Computes the target point and moves all stored pairs by its offset from startPoint. With an
     * active path state the point is snapped; otherwise a DragTracker checks every movable node
     * handle and may reject the move.
     */
    private void dragSegments(double x0, double y0, boolean snapping) {
        if (selectedSegments.isEmpty()) {
            if (getPathState() != null && isSnappingEnabled()) {
                getPathState().reset();
            }
            return;
        }

        double dx, dy, px, py;
        // dx and dy first hold the grid position; in the tracker branch they are reused as the
        // offset from startPoint.
        dx = toGridX(x0);
        dy = toGridY(y0);
        Point2D.Double temp = new Point2D.Double(dx, dy);
        routeBounds.clamp(temp);
        px = temp.x;
        py = temp.y;

        boolean valid = true;
        DragTracker tracker = null;

        if (getPathState() != null && isSnappingEnabled()) {
            if (snapping) {
                GraphPoint gp = getPathState().snap(new GraphPoint(px, py));
                double sx = gp.x;
                double sy = gp.y;
                temp = new Point2D.Double(sx, sy);
                // Snapping can pull the point out of routeBounds, so it is clamped again.
                routeBounds.clamp(temp);
                sx = temp.x;
                sy = temp.y;
                px = sx;
                py = sy;
            } else {
                getPathState().reset();
            }
        } else {
            // Without an active path state, each movable handle end is tested: its moved location,
            // shifted by offsetPoint, must stay inside routeBounds. The first failure invalidates
            // the tracker and stops the loop.
            dx = px - startPoint.x;
            dy = py - startPoint.y;
            tracker = new DragTracker(startPoint, px, py);
            segmentLoop:
            for (Iterator it = selectedSegments.iterator(); it.hasNext();) {
                SegmentPair sg = (SegmentPair) it.next();
                byte orientation = computeOrientation(sg);
                GraphPoint h01
                        = null;
                GraphPoint h02
                        = null;
                Endpoint endPoint0 = sg.getFirst();
                boolean ok = endPoint0 instanceof HandleEndpoint;
                if (ok) {
                    HandleEndpoint currentHandle = (HandleEndpoint) endPoint0;
                    if (currentHandle.isMovable()) {
                        h01 = currentHandle.getMovedLocation(dx, dy);
                        GraphPoint bp = offsetPoint(h01, endPoint0.getLocation(), orientation);
                        ok = routeBounds.contains(bp.getX(), bp.getY());
                        if (!ok) {
                            tracker.invalidate();
                            break;
                        }
                    }
                }
                Endpoint endPoint1 = sg.getSecond();
                if (endPoint1 instanceof HandleEndpoint) {
                    HandleEndpoint currentHandle = (HandleEndpoint) endPoint1;
                    if (currentHandle.isMovable()) {
                        h02 = currentHandle.getMovedLocation(dx, dy);
                        GraphPoint bp = offsetPoint(h02, endPoint1.getLocation(), orientation);
                        ok = routeBounds.contains(bp.getX(), bp.getY());
                        if (!ok) {
                            tracker.invalidate();
                            break;
                        }
                    }
                }

                if (h01 != null) {
                    if (h02 != null) {
                        // Both ends on nodes: a horizontal pair (0) needs equal y at both handles,
                        // a vertical one (1) equal x. The tracker is held to the average of the
                        // two ends' offsets. Example: offsets 4 and 6 give 5.
                        switch (orientation) {
                            case 0:
                                ok = sameCoordinate(h01.getY(), h02.getY());
                                if (ok) {
                                    GraphPoint gp = endPoint0.getLocation();
                                    GraphPoint sgp = endPoint1.getLocation();
                                    tracker.yValue.constrain((h01.getY() - gp.getY() + h02.getY() - sgp.getY()) * 0.5);
                                    ok = tracker.isValid();
                                    if (!ok) {
                                        break segmentLoop;
                                    }
                                } else {
                                    tracker.invalidate();
                                    break segmentLoop;
                                }
                                break;
                            case 1:
                                ok = sameCoordinate(h01.getX(), h02.getX());
                                if (ok) {
                                    GraphPoint sp = endPoint0.getLocation();
                                    GraphPoint sgp = endPoint1.getLocation();
                                    tracker.xValue.constrain((h01.getX() - sp.getX() + h02.getX() - sgp.getX()) * 0.5);
                                    ok = tracker.isValid();
                                    if (!ok) {
                                        break segmentLoop;
                                    }
                                } else {
                                    tracker.invalidate();
                                    break segmentLoop;
                                }
                                break;
                        }
                    } else {
                        // Only one end on a node: the tracker is constrained by that handle's
                        // offset along the pair's orientation.
                        GraphPoint n1 = endPoint0.getLocation();
                        tracker.constrain(h01.getX() - n1.getX(), h01.getY() - n1.getY(), orientation);
                        ok = tracker.isValid();
                        if (!ok) {
                            break;
                        }
                    }
                } else if (h02 != null) {
                    GraphPoint n2 = endPoint1.getLocation();
                    tracker.constrain(h02.getX() - n2.getX(), h02.getY() - n2.getY(), orientation);
                    ok = tracker.isValid();
                    if (!ok) {
                        break;
                    }
                }
            }
            valid = tracker.isValid();
            px = tracker.xValue.value();
            py = tracker.yValue.value();
        }
        // An invalid result skips the move, so the segments stay where the previous drag left
        // them.
        if (valid) {
            moveSegmentsBy(px - startPoint.x, py - startPoint.y, selectedSegments);
            getGraph().updateViews();
        }
    }

    /**
     * Turns a handle position into the pointer position that would produce it, adding the
     * press-to-endpoint gap on the fixed axis. Example: handle y 50, endpoint y 40, press y 45
     * gives 55. Orientation -1 returns the handle unchanged.
     */
    private GraphPoint offsetPoint(GraphPoint hp, GraphPoint bp, byte orientation) {
        switch (orientation) {
            case 0:
                return new GraphPoint(hp.getX(), hp.getY() + startPoint.y - bp.getY());
            case 1:
                return new GraphPoint(hp.getX() + startPoint.x - bp.getX(), hp.getY());
            default:
                return hp;
        }
    }

    private boolean sameCoordinate(double n1, double n2) {
        // Tolerance 0.1, scaled up when zoom exceeds 1. Example: at zoom 4 a gap of 0.03 counts
        // 0.12 and fails.
        return Math.abs(n1 - n2) * Math.max(1.0, view.getZoom()) <= 0.1;
    }

    /**
     * Returns 0 when y matches and the x values, or the y owners, differ; 1 when x matches and the
     * y values, or the x owners, differ; -1 otherwise, including two ends with the same location
     * and owners.
     */
    private static byte computeOrientation(SegmentPair sg) {
        Endpoint startPoint = sg.getFirst();
        Endpoint endPoint = sg.getSecond();
        double dx = startPoint.getLocation().x - endPoint.getLocation().x;
        double dy = startPoint.getLocation().y - endPoint.getLocation().y;
        byte orientation;
        if (dx != 0 || dy == 0 && startPoint.getXOwner() == endPoint.getXOwner()) {
            if (dy == 0 && (dx != 0 || startPoint.getYOwner() != endPoint.getYOwner())) {
                orientation = 0;
            } else {
                orientation = -1;
            }
        } else {
            orientation = 1;
        }
        return orientation;
    }

    private void moveSegmentsBy(double dx, double dy, List list) {
        for (int i = 0; i < list.size(); i++) {
            SegmentPair gs = (SegmentPair) list.get(i);
            gs.moveBy(dx, dy);
        }
    }

    /**
     * The last drag applies the release position before the path state is cleared. Each moved bend
     * is reported once to onPointMoved, and simplification runs before optional trimming.
     */
    public void mouseReleasedLeft(double x0, double y0) {
        super.mouseReleasedLeft(x0, y0);
        boolean snapping = !matchesModifiers(releaseEvent);
        dragSegments(x0, y0, snapping);
        if (getPathState() != null && isSnappingEnabled()) {
            getPathState().clear();
        }
        for (Iterator it = collectSegmentBends(selectedSegments).iterator(); it.hasNext();) {
            Bend node = (Bend) it.next();
            onPointMoved(node, node.getX(), node.getY());
        }
        if (currentEdge != null) {
            simplifyPath(currentEdge);
            if (trimBendsInNodes) {
                trimBends(currentEdge);
            }
            currentEdge = null;
        }
        selectedSegments.clear();
        setEditing(false);
        removeListeners();
    }

    /**
     * A right release finishes the edit exactly like a left one.
     */
    public void mouseReleasedRight(double x0, double y0) {
        mouseReleasedLeft(x0, y0);
    }

    /**
     * Index 0 or less gives the source location, 1 to n gives bend index - 1, and above n gives
     * the target. Example: with 3 bends, index 2 is bend 1 and index 4 is the target.
     */
    private static GraphPoint getPointAt(EdgeLayoutSource currentRoute, int index) {
        Graph g = (Graph) currentRoute.getEdge().getGraph();
        if (index < 1) {
            return g.getSourceLocation(currentRoute.getEdge());
        } else if (index > currentRoute.pointCount()) {
            return g.getTargetLocation(currentRoute.getEdge());
        }
        Bend b = currentRoute.getPoint(index - 1);
        return new GraphPoint(b.getX(), b.getY());
    }

    /**
     * Straightens the route into horizontal and vertical segments.
     * Returns true if the first segment is horizontal.
     */
    public static boolean normalizeRoute(EdgeLayoutSource route) {
        int np;
        // Routes with fixed points or without a graph are left unchanged and report false.
        if (route.getFixedCount() > 0 || route.getEdge() == null || route.getEdge().getGraph() == null) {
            return false;
        }

        removeNaNPoints(route);
        // np counts the source and target as well as the bends.
        np = simplifyRoute(route, route.pointCount() + 2);
        if (route.getEdge().isSelfLoop()) {
            // Self loop without bends: equal ends count as horizontal, shared x as vertical,
            // shared y as horizontal. Otherwise a corner bend at (start.x, end.y) is appended,
            // making the first leg vertical.
            if (np == 2) {
                GraphPoint startPoint = getPointAt(route, 0);
                GraphPoint endPoint = getPointAt(route, 1);
                if (samePoint(startPoint, endPoint)) {
                    return true;
                }
                if (startPoint.x == endPoint.x) {
                    return false;
                }
                if (startPoint.y == endPoint.y) {
                    return true;
                }
                route.appendBend(startPoint.x, endPoint.y);
                return false;
            } else if (np == 3) {
                GraphPoint sp = getPointAt(route, 0);
                GraphPoint ep = getPointAt(route, 1);
                GraphPoint spp = getPointAt(route, 2);
                double dx = ep.x - sp.x;
                double dy = ep.y - sp.y;
                if (Math.abs(dx) < Math.abs(dy)) {
                    route.getPoint(0).setLocation(sp.x, ep.y);
                    route.addPoint(spp.x, ep.y);
                    return false;
                } else {
                    route.getPoint(0).setLocation(ep.x, sp.y);
                    route.addPoint(ep.x, spp.y);
                    return true;
                }
            }
        }

        // Bends are dropped at the target end while the segment before the target is under
        // MIN_SEGMENT_LENGTH. Example: a last bend 2 units from the target is removed.
        if (np > 2) {
            GraphPoint endPoint = getPointAt(route, np - 1);
            double segmentLen = GraphPoint.distance(getPointAt(route, np - 2), endPoint);
            while (segmentLen < MIN_SEGMENT_LENGTH && np > 2) {
                route.removePoint(route.lastPoint());
                np--;
                segmentLen = GraphPoint.distance(getPointAt(route, np - 2), endPoint);
            }
        }

        if (np > 2) {
            GraphPoint startPoint = getPointAt(route, 0);
            double segmentLen = GraphPoint.distance(getPointAt(route, 1), startPoint);
            while (segmentLen < MIN_SEGMENT_LENGTH && np > 2) {
                route.removePoint(route.firstPoint());
                np--;
                segmentLen = GraphPoint.distance(getPointAt(route, 1), startPoint);
            }
        }

        GraphPoint startPoint = getPointAt(route, 0);
        GraphPoint endPoint = getPointAt(route, 1);
        Delta delta = new Delta(endPoint, startPoint);
        // The first leg keeps its dominant axis: horizontalNext is true when it is more vertical
        // than horizontal, and the result is its opposite.
        boolean horizontalNext = Math.abs(delta.getY()) > Math.abs(delta.getX());
        boolean retVal = !horizontalNext;

        // When bends exist, the first bend is aligned with the source on the chosen axis and the
        // flag flips for the next leg.
        if (np > 2) {
            Bend p = route.firstPoint();
            if (horizontalNext) {
                p.setLocation(startPoint.x, p.getY());
            } else {
                p.setLocation(p.getX(), startPoint.y);
            }
            startPoint = new GraphPoint(p.getX(), p.getY());
            horizontalNext = !horizontalNext;
        }

        // Walks the bends, alternating the expected axis. A bend already in line on the wrong axis
        // makes the previous bend redundant: it is removed and i steps back. A bend whose dominant
        // offset disagrees gets a corner bend inserted before it.
        int i = 1;
        while (i < route.pointCount()) {
            Bend p = route.getPoint(i);
            GraphPoint cp = new GraphPoint(p.getX(), p.getY());
            delta = new Delta(cp, startPoint);
            if (delta.getY() == 0 && horizontalNext || delta.getX() == 0 && !horizontalNext) {
                route.removePoint(route.getPoint(i - 1));
                np--;
                startPoint = cp;
                i--;
            } else {
                if ((Math.abs(delta.getY()) > Math.abs(delta.getX())) != horizontalNext) {
                    // The inserted bend is placed at once; i++ skips past it because it shifted p
                    // one index on.
                    Bend inserted = route.insertPoint(0, 0, p, 1);
                    i++;
                    np++;
                    if (horizontalNext) {
                        inserted.setLocation(startPoint.x, p.getY());
                    } else {
                        inserted.setLocation(p.getX(), startPoint.y);
                    }
                    startPoint = new GraphPoint(p.getX(), p.getY());
                    horizontalNext = !horizontalNext;
                }
                if (horizontalNext) {
                    p.setLocation(startPoint.x, p.getY());
                } else {
                    p.setLocation(p.getX(), startPoint.y);
                }
                startPoint = new GraphPoint(p.getX(), p.getY());
                horizontalNext = !horizontalNext;
            }
            i++;
        }

        // Checks the leg into the target against the expected axis. With a single bend and a leg
        // that turns back (positive dot product), a copy of the bend is appended; otherwise the
        // last bend is removed.
        startPoint = getPointAt(route, np - 2);
        endPoint = getPointAt(route, np - 1);
        delta = new Delta(endPoint, startPoint);
        if (delta.getY() == 0 && horizontalNext || delta.getX() == 0 && !horizontalNext && np > 2) {
            if (np == 3) {
                GraphPoint sp = getPointAt(route, np - 3);
                Delta d2 = new Delta(sp, startPoint);
                double dotProduct = d2.getX() * delta.getX() + d2.getY() * delta.getY();
                if (dotProduct > 0) {
                    route.addPoint(startPoint.getX(), startPoint.getY());
                    np++;
                    horizontalNext = !horizontalNext;
                    return retVal;
                }
            }
            route.removePoint(route.lastPoint());
            np--;
            startPoint = getPointAt(route, np - 2);
            delta = new Delta(endPoint, startPoint);
        }

        double segmentLen = delta.length();
        // Removing bends shortens the path toward the target until its last leg reaches
        // MIN_SEGMENT_LENGTH or no bends remain.
        while (segmentLen < MIN_SEGMENT_LENGTH) {
            int lc = route.pointCount();
            if (lc > 0) {
                route.removePoint(route.lastPoint());
                np--;
                startPoint = getPointAt(route, np - 2);
                endPoint = getPointAt(route, np - 1);
                delta = new Delta(endPoint, startPoint);
                segmentLen = delta.length();
                horizontalNext = !horizontalNext;
            } else {
                break;
            }
        }

        // No bends left and diagonal ends: two bends at the midpoint make a Z. Example: (0,0) to
        // (10,40) gives bends (0,20) and (10,20) and returns false.
        if (route.pointCount() == 0) {
            if (startPoint.x != endPoint.x && startPoint.y != endPoint.y) {
                if (Math.abs(delta.getX()) < Math.abs(delta.getY())) {
                    double midY = (startPoint.y + endPoint.y) * 0.5;
                    route.addPoint(startPoint.x, midY);
                    route.addPoint(endPoint.x, midY);
                    np++;
                    return false;
                } else {
                    double midX = (startPoint.x + endPoint.x) * 0.5;
                    route.addPoint(midX, startPoint.y);
                    route.addPoint(midX, endPoint.y);
                    np++;
                    return true;
                }
            }
        } else {
            // Otherwise the last bend is moved so the leg into the target runs straight on the
            // expected axis.
            if (delta.getY() != 0 && delta.getX() != 0) {
                if (!horizontalNext) {
                    route.lastPoint().setLocation(startPoint.x, endPoint.getY());
                } else {
                    route.lastPoint().setLocation(endPoint.getX(), startPoint.y);
                }
            }
        }
        return retVal;
    }

    /**
     * NaN end points are reset to GraphPoint.UNDEFINED and NaN bends are removed before any
     * distance is computed.
     */
    private static void removeNaNPoints(EdgeLayoutSource route) {
        GraphPoint sp = route.getSourcePoint();
        if (Double.isNaN(sp.getX()) || Double.isNaN(sp.getY())) {
            route.setSourcePoint(GraphPoint.UNDEFINED);
        }
        if (route.pointCount() > 0) {
            SegmentCursor sc = route.points();
            while (sc.ok()) {
                Bend np = sc.current();
                if (Double.isNaN(np.getX()) || Double.isNaN(np.getY())) {
                    route.removePoint(np);
                }
                sc.next();
            }
        }
        sp = route.getTargetPoint();
        if (Double.isNaN(sp.getX()) || Double.isNaN(sp.getY())) {
            route.setTargetPoint(GraphPoint.UNDEFINED);
        }
    }

    /**
     * currentCount includes both ends. Each bend equal to the point before it is removed, then a
     * last bend equal to the target; the returned count drops by one per removal.
     */
    public static int simplifyRoute(EdgeLayoutSource route, int currentCount) {
        int np;
        if (route.getFixedCount() > 0 || route.getEdge() == null || route.getEdge().getGraph() == null) {
            return currentCount;
        }
        np = currentCount;
        for (int i = 1; i < np - 1; i++) {
            boolean samePoint = samePoint(getPointAt(route, i), getPointAt(route, i - 1));
            if (samePoint) {
                // getPointAt(i) is bend i - 1, so the later point of the coincident pair is
                // removed and i steps back to recheck.
                route.removePoint(route.getPoint(i - 1));
                np--;
                i--;
            }
        }
        if (np > 2) {
            boolean samePoint = samePoint(getPointAt(route, np - 1), getPointAt(route, np - 2));
            if (samePoint) {
                route.removePoint(route.getPoint(np - 3));
                np--;
            }
        }
        return np;
    }

    /**
     * Hook run once per moved bend on release with its final position; empty here.
     */
    protected void onPointMoved(Bend point, double x, double y) {
    }

    /**
     * Removes points from the route that are coincident with its start and
     * end, and pairs of coincident consecutive points.
     */
    protected void simplifyPath(EdgeLayoutSource route) {
        // Routes with fixed points or without a graph are left as they are.
        if (route.getFixedCount() > 0 || route.getEdge() == null || route.getEdge().getGraph() == null) {
            return;
        }

        int np;
        while (true) {
            np = route.pointCount();
            if (np > 0) {
                boolean first = samePoint(getPointAt(route, 0), getPointAt(route, 1));
                if (first) {
                    route.removePoint(route.firstPoint());
                    continue;
                }
            }
            break;
        }
        while (true) {
            np = route.pointCount();
            if (np > 0) {
                boolean last = samePoint(getPointAt(route, np), getPointAt(route, np + 1));
                if (last) {
                    route.removePoint(route.lastPoint());
                    continue;
                }
            }
            break;
        }
        // Two coincident bends next to each other form a zero-length segment; both are removed and
        // i steps back to recheck the new neighbours.
        for (int i = 1; i < route.pointCount(); i++) {
            boolean samePoint = samePoint(getPointAt(route, i), getPointAt(route, i + 1));
            if (samePoint) {
                route.removePoint(route.getPoint(i));
                route.removePoint(route.getPoint(i - 1));
                i--;
            }
        }
    }

    /**
     * Runs the single-route trimBends on the route of each EdgeRef in the collection.
     */
    static void trimBends(Graph graph, Collection edges) {
        for (Iterator it = edges.iterator(); it.hasNext();) {
            EdgeRef hsu = (EdgeRef) it.next();
            EdgeLayoutSource route = (graph.getEdgeLayout((hsu)));
            trimBends(route);
        }
    }

    /**
     * Removes the bends at either end of the edge that lie inside its
     * source or target node.
     */
    static void trimBends(EdgeLayoutSource route) {
        final Graph g = route.getGraph();
        if (route.pointCount() <= 0 || route.getEdge() == null || route.getEdge().getGraph() == null) {
            return;
        }
        EdgeRef e = route.getEdge();
        NodeView endNode = route.getSourceView();
        // Removes bends from the source end while they lie inside the source node, moving the
        // edge's source point to each removed bend. It stops at the fixed-point count, at the
        // first bend outside the node, or when removePoint returns null.
        while (true) {
            if (route.pointCount() <= route.getFixedCount()) {
                break;
            }
            if (endNode.contains(route.firstPoint().getX(), route.firstPoint().getY())) {
                g.setSourcePoint(e, route.firstPoint().getPosition());
                if (route.removePoint(route.firstPoint()) == null) {
                    break;
                }
            } else {
                break;
            }
        }

        // The same trimming from the target end, moving the target point.
        endNode = route.getTargetView();
        while (true) {
            if (route.pointCount() <= route.getFixedCount()) {
                break;
            }
            if (endNode.contains(route.lastPoint().getX(), route.lastPoint().getY())) {
                g.setTargetPoint(e, route.lastPoint().getPosition());
                if (route.removePoint(route.lastPoint()) == null) {
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Exact comparison, with no tolerance; Double.compare treats NaN as equal to NaN and 0.0 as
     * different from -0.0.
     */
    private static boolean samePoint(GraphPoint p1, GraphPoint p2) {
        return p1 == p2 || Double.compare(p1.getX(), p2.getX()) == 0 && Double.compare(p1.getY(), p2.getY()) == 0;
    }

    /**
     * Static accessors to the editor's private edit state; resetEdit abandons the edit through
     * cancelEdit.
     */
    static EdgeListener getListener(OrthogonalEdgeEditor editor) {
        return editor.edgeListener;
    }

    static EdgeListener setListener(OrthogonalEdgeEditor editor, EdgeListener edgeListener) {
        return editor.edgeListener = edgeListener;
    }

    static Bounds getBounds(OrthogonalEdgeEditor editor) {
        return editor.routeBounds;
    }

    static EdgeLayoutSource getEdge(OrthogonalEdgeEditor editor) {
        return editor.currentEdge;
    }

    static void resetEdit(OrthogonalEdgeEditor editor) {
        editor.cancelEdit();
    }

    static GraphPoint getStartPoint(OrthogonalEdgeEditor editor) {
        return editor.startPoint;
    }
}
