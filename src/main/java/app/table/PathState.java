package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.geom.GraphPoint;
import app.geom.Rect;
import label.graph.EdgeCursor;
import label.graph.NodeCursor;

/**
 * The snapping context of a drag on a graph view. A drag is prepared with what moves (nodes, a
 * box, segment ends); {@link #snap} then moves the pointer so that a moving coordinate meets a
 * target within 5 view pixels: the sides and centres of the other nodes, the lines of segments,
 * bends, ports, label centres or the view's grid, each as enabled. The handles of the drag then
 * constrain the snapped point. {@link #getSnapLines()} paints the lines snapped to.
 */
public class PathState {
	private static final double SNAP_DISTANCE = 5;
	private GraphView view;
	private boolean nodeSnapping = true;
	private boolean segmentSnapping = true;
	private boolean gridSnapping;
	private boolean bendSnapping = true;
	private boolean portSnapping;
	private boolean labelSnapping;
	private GraphPoint start;
	private final List refX = new ArrayList();
	private final List refY = new ArrayList();
	private final List targetX = new ArrayList();
	private final List targetY = new ArrayList();
	private final Set ends = new HashSet();
	private final List handles = new ArrayList();
	private double lineX = Double.NaN;
	private double lineY = Double.NaN;
	private final Drawable snapLines = new Drawable() {
		public void paint(Graphics2D g) {
			Rectangle r = getBounds();
			if (!Double.isNaN(lineX)) {
				g.draw(new Line2D.Double(lineX, r.getMinY(), lineX, r.getMaxY()));
			}
			if (!Double.isNaN(lineY)) {
				g.draw(new Line2D.Double(r.getMinX(), lineY, r.getMaxX(), lineY));
			}
		}

		public Rectangle getBounds() {
			return view.getVisibleRect();
		}
	};

	/**
	 * Creates the context for drags on the given view.
	 */
	public PathState(GraphView view) {
		this.view = view;
	}

	/** Turns snapping to the sides and centres of nodes on or off. */
	public void setNodeSnappingEnabled(boolean enabled) {
		nodeSnapping = enabled;
	}

	/** Turns snapping to horizontal and vertical segments on or off. */
	public void setSegmentSnappingEnabled(boolean enabled) {
		segmentSnapping = enabled;
	}

	/** Turns snapping to the view's grid on or off. */
	public void setGridSnappingEnabled(boolean enabled) {
		gridSnapping = enabled;
	}

	/** Turns snapping to bends on or off. */
	public void setBendSnappingEnabled(boolean enabled) {
		bendSnapping = enabled;
	}

	/** Turns snapping to edge ports on or off. */
	public void setPortSnappingEnabled(boolean enabled) {
		portSnapping = enabled;
	}

	/** Turns snapping to the centres of labels on or off. */
	public void setLabelSnappingEnabled(boolean enabled) {
		labelSnapping = enabled;
	}

	/**
	 * Returns the drawable that paints the lines of the last snap.
	 */
	public Drawable getSnapLines() {
		return snapLines;
	}

	/**
	 * Forgets any earlier drag and takes the view whose graph gives the targets.
	 */
	public void initialize(GraphView view) {
		this.view = view;
		cleanUp();
	}

	/**
	 * Same as {@link #initialize}, and puts the drawable of the snap lines on the view once.
	 */
	public void attach(GraphView view) {
		initialize(view);
		view.removeDrawable(snapLines);
		view.addDrawable(snapLines);
	}

	/**
	 * Prepares a drag that starts at the given point and gathers its targets.
	 * @param nodes the moving nodes: they are no targets
	 * @param moving the moving segment ends: their places are no targets
	 * @param locked the ends tied to nodes: their places are no targets either
	 * @param box the moving box, whose sides and centre snap; none when null or empty
	 */
	public void prepare(GraphPoint start, Collection nodes, Collection moving, Set locked, Rect box) {
		this.start = start;
		if (box != null && !box.isEmpty()) {
			addReference(box.getMinX(), box.getMinY());
			addReference(box.getCenterX(), box.getCenterY());
			addReference(box.getMaxX(), box.getMaxY());
		}
		Set fixed = new HashSet();
		for (Iterator it = moving.iterator(); it.hasNext();) {
			fixed.add(((Endpoint) it.next()).getLocation());
		}
		for (Iterator it = locked.iterator(); it.hasNext();) {
			fixed.add(((Endpoint) it.next()).getLocation());
		}
		GraphLayout graph = view.getGraph();
		for (NodeCursor c = graph.nodeCursor(); c.ok(); c.next()) {
			GraphNode node = graph.getGraphNode(c.node());
			if (nodeSnapping && !nodes.contains(c.node())) {
				addTarget(node.getX(), node.getY());
				addTarget(node.getCenterX(), node.getCenterY());
				addTarget(node.getX() + node.getWidth(), node.getY() + node.getHeight());
			}
			for (int i = 0; labelSnapping && i < node.portCount(); i++) {
				addTarget(node.getPort(i).getBounds());
			}
		}
		for (EdgeCursor c = graph.edgeCursor(); c.ok(); c.next()) {
			EdgeLayoutSource route = graph.getEdgeSource(c.edge());
			List points = new ArrayList();
			points.add(route.getSource());
			for (SegmentCursor b = route.bendCursor(); b.ok(); b.next()) {
				points.add(new GraphPoint(b.current().x, b.current().y));
			}
			points.add(route.getTarget());
			for (int i = 0; i < points.size(); i++) {
				GraphPoint p = (GraphPoint) points.get(i);
				boolean port = i == 0 || i == points.size() - 1;
				if (!fixed.contains(p) && (port ? portSnapping : bendSnapping)) {
					addTarget(p.x, p.y);
				}
				GraphPoint q = i > 0 ? (GraphPoint) points.get(i - 1) : null;
				if (segmentSnapping && q != null && !fixed.contains(p) && !fixed.contains(q)) {
					if (p.x == q.x) {
						targetX.add(Double.valueOf(p.x));
					}
					if (p.y == q.y) {
						targetY.add(Double.valueOf(p.y));
					}
				}
			}
			for (int i = 0; labelSnapping && i < route.labelCount(); i++) {
				addTarget(route.getLabel(i).getBounds());
			}
		}
	}

	/**
	 * Same as {@link #prepare}.
	 */
	public void drop(GraphPoint start, Collection nodes, Collection moving, Set locked, Rect box) {
		prepare(start, nodes, moving, locked, box);
	}

	/**
	 * Adds a dragged segment: its ends snap on the axes they move on.
	 */
	public void addSegment(SegmentPair pair) {
		addEnd(pair.getFirst());
		addEnd(pair.getSecond());
	}

	/**
	 * Adds a handle that constrains each snapped point.
	 */
	public void addHandle(DragHandle handle) {
		handles.add(handle);
	}

	/**
	 * Returns the pointer position moved so that a moving coordinate meets the nearest target
	 * within reach, then constrained by the handles; the point itself when no drag is prepared.
	 */
	public GraphPoint snap(GraphPoint p) {
		if (start == null) {
			return p;
		}
		double reach = SNAP_DISTANCE / view.getZoom();
		double[] sx = nearest(refX, targetX, p.x - start.x, reach);
		double[] sy = nearest(refY, targetY, p.y - start.y, reach);
		lineX = sx[1];
		lineY = sy[1];
		GraphPoint q = new GraphPoint(p.x + sx[0], p.y + sy[0]);
		for (int i = 0; i < handles.size(); i++) {
			q = ((DragHandle) handles.get(i)).constrain(q);
		}
		return q;
	}

	/**
	 * Hides the snap lines; the prepared drag stays.
	 */
	public void reset() {
		lineX = Double.NaN;
		lineY = Double.NaN;
	}

	/**
	 * Drops the prepared drag and hides the snap lines.
	 */
	public void cleanUp() {
		start = null;
		refX.clear();
		refY.clear();
		targetX.clear();
		targetY.clear();
		ends.clear();
		handles.clear();
		reset();
	}

	/**
	 * Same as {@link #cleanUp}, and takes the drawable of the snap lines off the view.
	 */
	public void clear() {
		cleanUp();
		view.removeDrawable(snapLines);
	}

	private void addEnd(Endpoint end) {
		if (ends.add(end)) {
			if ((end.type & 1) != 0) {
				refX.add(Double.valueOf(end.getLocation().x));
			}
			if ((end.type & 2) != 0) {
				refY.add(Double.valueOf(end.getLocation().y));
			}
		}
	}

	private void addReference(double x, double y) {
		refX.add(Double.valueOf(x));
		refY.add(Double.valueOf(y));
	}

	private void addTarget(double x, double y) {
		targetX.add(Double.valueOf(x));
		targetY.add(Double.valueOf(y));
	}

	private void addTarget(Rectangle2D box) {
		addTarget(box.getCenterX(), box.getCenterY());
	}

	/**
	 * Returns the shift that brings a moved reference onto its nearest target within reach, and
	 * that target; {0, NaN} when none is within reach.
	 */
	private double[] nearest(List refs, List targets, double offset, double reach) {
		double[] best = {0, Double.NaN};
		double grid = gridSnapping ? view.getGridSpacing() : 0;
		for (int i = 0; i < refs.size(); i++) {
			double moved = ((Double) refs.get(i)).doubleValue() + offset;
			for (int j = grid > 0 ? -1 : 0; j < targets.size(); j++) {
				double t = j < 0 ? Math.round(moved / grid) * grid : ((Double) targets.get(j)).doubleValue();
				if (Math.abs(t - moved) <= reach && (Double.isNaN(best[1]) || Math.abs(t - moved) < Math.abs(best[0]))) {
					best[0] = t - moved;
					best[1] = t;
				}
			}
		}
		return best;
	}
}
