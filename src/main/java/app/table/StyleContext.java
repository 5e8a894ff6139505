package app.table;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import label.layout.EdgeLayout;
import label.layout.LabelInfo;
import label.layout.LayoutContext;
import label.layout.NodeBounds;
import label.layout.PortInfo;

/**
 * The layout of a context over the nodes and edges of a view's graph.
 */
class StyleContext implements LayoutContext {
	private final GraphLayout graph;
	private final LayoutContext context;

	/**
	 * Creates the layout of the context over the graph.
	 */
	StyleContext(GraphLayout graph, LayoutContext context) {
		this.graph = graph;
		this.context = context;
	}

	public NodeBounds getNodeBounds(Object node) {
		return context.getNodeBounds(node);
	}

	public EdgeLayout getEdgeLayout(Object edge) {
		return context.getEdgeLayout(edge);
	}

	public PortInfo[] getNodeLabels(Object node) {
		return context.getNodeLabels(node);
	}

	public LabelInfo[] getEdgeLabels(Object edge) {
		return context.getEdgeLabels(edge);
	}

	/**
	 * Returns the bounds of the graph's nodes and bends in this layout, or null
	 * for a graph without nodes.
	 */
	public Rectangle getBounds() {
		Rectangle2D.Double bounds = null;
		for (NodeCursor nodes = graph.nodes(); nodes.ok(); nodes.next()) {
			NodeBounds node = context.getNodeBounds(nodes.node());
			Rectangle2D.Double box = new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
			if (bounds == null) {
				bounds = box;
			} else {
				bounds.add(box);
			}
		}
		for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
			EdgeLayout edge = context.getEdgeLayout(edges.edge());
			for (int i = 0; i < edge.pointCount(); i++) {
				bounds.add(edge.getPoint(i));
			}
		}
		return bounds == null ? null : bounds.getBounds();
	}
}
