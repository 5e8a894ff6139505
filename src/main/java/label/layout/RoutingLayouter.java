package label.layout;

import java.util.Iterator;

import label.geom.GraphPoint;
import label.graph.Edge;

/**
 * The routing stage of a {@link MultiStageLayouter}, also run on its own by a
 * {@link CanonicLayouter}. After the delegate, if any, has laid out the graph,
 * each end of each edge moves to the middle of the side of its node that faces
 * the other end's node. The orientation names the sides that edges may end at,
 * as the sum of 1 (top), 2 (right), 4 (bottom) and 8 (left); 5 thus means top
 * and bottom. Of the named sides that face the other node, the one along the
 * axis in which the two centres lie farther apart is taken; an end with no such
 * side keeps its point. Orientation 0, the default, names no side: the graph is
 * handed on unchanged.
 */
public class RoutingLayouter extends StageBase {
	private byte orientation;

	/** Sets the sides that edges may end at. */
	public void setOrientation(byte orientation) {
		this.orientation = orientation;
	}

	/** Runs the delegate, then moves the edge ends to the named sides. */
	public void doLayout(LayoutGraph graph) {
		if (getDelegate() != null) {
			getDelegate().doLayout(graph);
		}
		if (orientation == 0) {
			return;
		}
		for (Iterator it = graph.edges(); it.hasNext();) {
			Edge edge = (Edge) it.next();
			NodeBounds source = graph.nodeBounds(edge.source());
			NodeBounds target = graph.nodeBounds(edge.target());
			EdgeLayout layout = graph.edgeLayout(edge);
			GraphPoint end = sidePoint(source, target);
			if (end != null) {
				layout.setSourcePoint(end);
			}
			end = sidePoint(target, source);
			if (end != null) {
				layout.setTargetPoint(end);
			}
		}
	}

	/** Asks the delegate; true without one. */
	public boolean canLayout(LayoutGraph graph) {
		return getDelegate() == null || getDelegate().canLayout(graph);
	}

	/**
	 * Returns the middle of the named side of the node that faces the other
	 * node, relative to the node's centre, or null if no named side faces it.
	 */
	private GraphPoint sidePoint(NodeBounds node, NodeBounds other) {
		double dx = (other.getX() + other.getWidth() / 2) - (node.getX() + node.getWidth() / 2);
		double dy = (other.getY() + other.getHeight() / 2) - (node.getY() + node.getHeight() / 2);
		int vertical = dy < 0 ? 1 : dy > 0 ? 4 : 0;
		int horizontal = dx > 0 ? 2 : dx < 0 ? 8 : 0;
		boolean useVertical = (orientation & vertical) != 0;
		boolean useHorizontal = (orientation & horizontal) != 0;
		if (useVertical && useHorizontal) {
			useHorizontal = Math.abs(dx) > Math.abs(dy);
			useVertical = !useHorizontal;
		}
		if (useVertical) {
			return new GraphPoint(0, dy < 0 ? -node.getHeight() / 2 : node.getHeight() / 2);
		}
		if (useHorizontal) {
			return new GraphPoint(dx < 0 ? -node.getWidth() / 2 : node.getWidth() / 2, 0);
		}
		return null;
	}
}
