package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import app.base.ItemList;
import app.base.ListCell;
import app.geom.Rect;
import label.graph.Edge;
import label.graph.PointList;
import label.layout.EdgeLayout;

/**
 * The path of one edge: its ports, bends and labels, and the shape drawn
 * from them. Port points are offsets from the centres of the end nodes; the
 * bends are absolute.
 */
public abstract class EdgeLayoutSource implements EdgeLayout {
	/** The bends, in order from source to target. */
	protected final BendList bends = new BendList();
	/** The drawn shape, rebuilt by {@link #updatePath()} when dirty. */
	protected GeneralPath path = new GeneralPath();
	/** The bounds of the last built shape with its labels. */
	protected Rectangle2D cachedBounds;
	private final EdgePort sourcePort;
	private final EdgePort targetPort;
	private final List labels = new ArrayList();
	private boolean dirty = true;
	private byte state = 1;
	GraphLayout graph;
	Edge edge;

	/**
	 * Creates a path with both ports at the node centres and no bends.
	 */
	public EdgeLayoutSource() {
		sourcePort = new EdgePort(0, 0);
		targetPort = new EdgePort(0, 0);
		sourcePort.edge = this;
		targetPort.edge = this;
	}

	/**
	 * Creates a path with the ports and bends of another one.
	 */
	public EdgeLayoutSource(EdgeLayoutSource other) {
		this();
		sourcePort.setOffset(other.sourcePort.getOffsetX(), other.sourcePort.getOffsetY());
		targetPort.setOffset(other.targetPort.getOffsetX(), other.targetPort.getOffsetY());
		for (SegmentCursor c = other.bendCursor(); c.ok(); c.next()) {
			appendBend(c.current().getX(), c.current().getY());
		}
	}

	/**
	 * Returns a new path of this kind with the ports and bends of the other.
	 */
	public abstract EdgeLayoutSource copy(EdgeLayoutSource other);

	/**
	 * Inserts a bend next to ref: direction 1 puts it before ref, into the span
	 * that ends at ref.
	 */
	public abstract Bend insertPoint(double x, double y, Bend ref, int direction);

	/**
	 * Removes the bend and returns it.
	 */
	public abstract Bend removePoint(Bend point);

	/**
	 * Builds {@link #path} from the absolute end points.
	 */
	protected abstract byte updateShape(Point2D start, Point2D end);

	/**
	 * Returns the edge this path belongs to, or null.
	 */
	public Edge getEdge() {
		return edge;
	}

	/**
	 * Returns the graph that holds the edge, or null.
	 */
	public GraphLayout getGraph() {
		return graph;
	}

	/**
	 * Returns the view of the source node.
	 */
	public GraphNode getSourceNode() {
		return graph == null || edge == null ? null : graph.getGraphNode(edge.source());
	}

	/**
	 * Returns the view of the target node.
	 */
	public GraphNode getTargetNode() {
		return graph == null || edge == null ? null : graph.getGraphNode(edge.target());
	}

	/**
	 * Returns the view of the source node; see {@link #getSourceNode}.
	 */
	public GraphNode getSourceView() {
		return getSourceNode();
	}

	/**
	 * Returns the view of the target node; see {@link #getTargetNode}.
	 */
	public GraphNode getTargetView() {
		return getTargetNode();
	}

	/**
	 * Returns the source port; see {@link #getSourcePort}.
	 */
	public EdgePort getSourceBounds() {
		return sourcePort;
	}

	/**
	 * Returns the target port; see {@link #getTargetPort}.
	 */
	public EdgePort getTargetBounds() {
		return targetPort;
	}

	/**
	 * Returns the number of bends that edits must keep as they are: none on a poly-line, all the
	 * control points of a curve.
	 */
	public int getFixedCount() {
		return this instanceof PolyPath ? 0 : bendCount();
	}

	/**
	 * Returns the source port.
	 */
	public EdgePort getSourcePort() {
		return sourcePort;
	}

	/**
	 * Returns the target port.
	 */
	public EdgePort getTargetPort() {
		return targetPort;
	}

	/**
	 * Returns the source port's offset from the source node's centre.
	 */
	public label.geom.GraphPoint getSourcePoint() {
		return new label.geom.GraphPoint(sourcePort.getOffsetX(), sourcePort.getOffsetY());
	}

	/**
	 * Returns the target port's offset from the target node's centre.
	 */
	public label.geom.GraphPoint getTargetPoint() {
		return new label.geom.GraphPoint(targetPort.getOffsetX(), targetPort.getOffsetY());
	}

	public void setSourcePoint(label.geom.GraphPoint point) {
		sourcePort.setOffset(point.x, point.y);
	}

	public void setTargetPoint(label.geom.GraphPoint point) {
		targetPort.setOffset(point.x, point.y);
	}

	/**
	 * Sets the source port's offset from the source node's centre.
	 */
	public void setSourcePoint(app.geom.GraphPoint point) {
		sourcePort.setOffset(point.x, point.y);
	}

	/**
	 * Sets the target port's offset from the target node's centre.
	 */
	public void setTargetPoint(app.geom.GraphPoint point) {
		targetPort.setOffset(point.x, point.y);
	}

	/**
	 * Returns the absolute source end.
	 */
	public app.geom.GraphPoint getSource() {
		return end(sourcePort, getSourceNode());
	}

	/**
	 * Returns the absolute target end.
	 */
	public app.geom.GraphPoint getTarget() {
		return end(targetPort, getTargetNode());
	}

	private static app.geom.GraphPoint end(EdgePort port, GraphNode node) {
		return node == null ? new app.geom.GraphPoint(port.getOffsetX(), port.getOffsetY())
				: new app.geom.GraphPoint(port.getX(node), port.getY(node));
	}

	/**
	 * Returns the number of bends.
	 */
	public int bendCount() {
		return bends.size();
	}

	public int pointCount() {
		return bendCount();
	}

	/**
	 * Returns the bend at the given index.
	 */
	public Bend getBend(int i) {
		return (Bend) bends.get(i);
	}

	public Bend getPoint(int i) {
		return getBend(i);
	}

	public void setPoint(int i, double x, double y) {
		getBend(i).setLocation(x, y);
	}

	/**
	 * Returns the first bend, or null.
	 */
	public Bend firstPoint() {
		return (Bend) bends.first();
	}

	/**
	 * Returns the last bend, or null.
	 */
	public Bend lastPoint() {
		return (Bend) bends.last();
	}

	/**
	 * Appends a bend before the target and returns it.
	 */
	public Bend appendBend(double x, double y) {
		Bend point = new Bend(this, x, y);
		bends.add(point);
		markDirty();
		return point;
	}

	public Bend addPoint(double x, double y) {
		return appendBend(x, y);
	}

	/**
	 * Inserts a bend next to ref; see {@link #insertPoint}.
	 */
	public Bend insertBend(double x, double y, Bend ref, int direction) {
		return insertPoint(x, y, ref, direction);
	}

	public void clearPoints() {
		bends.clear();
		markDirty();
		if (graph != null) {
			graph.fireEdgeChanged(edge);
		}
	}

	/**
	 * Returns a snapshot of the bends, so that bends may be removed while it is
	 * walked.
	 */
	public Bends points() {
		Bends points = new Bends();
		for (ListCell cell = bends.firstCell(); cell != null; cell = cell.next()) {
			points.add(cell.data());
		}
		return points;
	}

	/**
	 * Returns a cursor over the bends.
	 */
	public SegmentCursor bends() {
		return points();
	}

	/**
	 * Returns a cursor over the bends.
	 */
	public SegmentCursor bendCursor() {
		return points();
	}

	/**
	 * Returns the number of labels.
	 */
	public int labelCount() {
		return labels.size();
	}

	/**
	 * Returns the label at the given index.
	 */
	public BendView getLabel(int i) {
		return (BendView) labels.get(i);
	}

	/**
	 * Adds a label.
	 */
	public void addLabel(BendView label) {
		label.edge = this;
		labels.add(label);
	}

	/**
	 * Tells whether the shape must be rebuilt.
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Returns the update flag: 0 when the edge waits for {@link GraphLayout#refresh()}.
	 */
	public byte getFlag() {
		return state;
	}

	/**
	 * Sets the update flag; 0 marks the edge out of date.
	 */
	public void setFlag(byte flag) {
		state = flag;
	}

	/**
	 * Returns the first label, or null.
	 */
	public BendView getBends() {
		return labelCount() == 0 ? null : getLabel(0);
	}

	/**
	 * Marks the shape for rebuilding; the labels follow the path again.
	 */
	public void markDirty() {
		dirty = true;
		for (int i = 0; i < labelCount(); i++) {
			getLabel(i).refresh();
		}
	}

	/**
	 * Rebuilds the shape from the ports on their nodes and the bends.
	 */
	public void updatePath() {
		dirty = false;
		updateShape(getSource(), getTarget());
		cachedBounds = expandBounds(null);
	}

	/**
	 * Returns the drawn shape, rebuilt if dirty.
	 */
	public GeneralPath getPath() {
		if (dirty) {
			updatePath();
		}
		return path;
	}

	/**
	 * Returns the 1-based span of the drawn shape within 5 units of the point,
	 * counted by passing bends, or 0.
	 */
	public int hitSegment(double x, double y) {
		int span = 1;
		SegmentCursor cursor = bendCursor();
		float[] coords = new float[6];
		float px = 0, py = 0, sx = 0, sy = 0;
		for (PathIterator it = getPath().getPathIterator(null, 1.0); !it.isDone(); it.next()) {
			int type = it.currentSegment(coords);
			if (type == PathIterator.SEG_CLOSE) {
				coords[0] = sx;
				coords[1] = sy;
			}
			if (type == PathIterator.SEG_MOVETO) {
				sx = coords[0];
				sy = coords[1];
			} else {
				if (Line2D.ptSegDist(px, py, coords[0], coords[1], x, y) < 5.0D) {
					return span;
				}
				if (cursor.ok() && Line2D.ptSegDist(px, py, coords[0], coords[1],
						cursor.current().getX(), cursor.current().getY()) < 5.0D) {
					span++;
					cursor.next();
				}
			}
			px = coords[0];
			py = coords[1];
		}
		return 0;
	}

	/**
	 * Returns the 1-based span at the point, or 0; see {@link #hitSegment}.
	 */
	public int segmentIndexAt(double x, double y) {
		return hitSegment(x, y);
	}

	/**
	 * Returns the bounds of the shape and the visible labels; a non-null f is
	 * reused.
	 */
	Rectangle2D.Float expandBounds(Rectangle2D.Float f) {
		if (f == null) {
			f = new Rectangle2D.Float();
		}
		f.setRect(getPath().getBounds2D());
		for (int i = 0; i < labelCount(); i++) {
			BendView label = getLabel(i);
			if (label.isVisible()) {
				f.add(label.getBox());
			}
		}
		return f;
	}

	/**
	 * Sets r to the bounds of the shape and its labels.
	 */
	public void calcBounds(Rectangle2D.Double r) {
		r.setRect(expandBounds(null));
	}

	/**
	 * Paints the shape, the overlay and the labels.
	 */
	public void paint(Graphics2D g) {
		g.setColor(Color.BLACK);
		g.draw(getPath());
		paintOverlay(g);
		for (int i = 0; i < labelCount(); i++) {
			BendView label = getLabel(i);
			if (label.isVisible()) {
				app.geom.Position p = label.getPosition();
				g.drawString(label.getText(), (float) p.getAnchorX(), (float) p.getAnchorY());
			}
		}
	}

	/**
	 * Paints the selected bends as small squares.
	 */
	protected void paintOverlay(Graphics2D g) {
		for (SegmentCursor c = bendCursor(); c.ok(); c.next()) {
			if (c.current().isSelected()) {
				g.fill(new Rect(c.current().getX() - 2, c.current().getY() - 2, 4, 4));
			}
		}
	}

	/**
	 * Writes the bends and port offsets.
	 */
	public void writeState(ObjectOutputStream out) throws IOException {
		out.writeInt(bendCount());
		for (SegmentCursor c = bendCursor(); c.ok(); c.next()) {
			out.writeDouble(c.current().getX());
			out.writeDouble(c.current().getY());
		}
		out.writeDouble(sourcePort.getOffsetX());
		out.writeDouble(sourcePort.getOffsetY());
		out.writeDouble(targetPort.getOffsetX());
		out.writeDouble(targetPort.getOffsetY());
	}

	/**
	 * Reads what {@link #writeState} wrote, replacing bends and port offsets.
	 */
	public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		clearPoints();
		for (int n = in.readInt(); n > 0; n--) {
			appendBend(in.readDouble(), in.readDouble());
		}
		sourcePort.setOffset(in.readDouble(), in.readDouble());
		targetPort.setOffset(in.readDouble(), in.readDouble());
	}

	/**
	 * The bend list; its top is the first bend.
	 */
	static class BendList extends ItemList {
		public Bend peek() {
			return (Bend) super.peek();
		}
	}

	/**
	 * A snapshot of the bends that is also a cursor over them.
	 */
	public static class Bends extends PointList implements SegmentCursor {
		private int position;

		public boolean ok() {
			return position < size();
		}

		public Bend current() {
			return (Bend) get(position);
		}

		public void next() {
			position++;
		}
	}
}
