package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import app.graph.NodeCursor;

/**
 * Paints the preview of a node drag: the nodes of its own layout.
 */
class DragPreview implements Drawable {
	/** The preview's nodes, apart from the view's graph. */
	final GraphLayout layout = new GraphLayout();

	/**
	 * @param owner the handler whose drag this previews
	 */
	DragPreview(NodeDropHandler owner) {
	}

	public void paint(Graphics2D g) {
		for (NodeCursor c = layout.nodes(); c.ok(); c.next()) {
			layout.getGraphNode(c.node()).paint(g);
		}
	}

	public Rectangle getBounds() {
		Rectangle bounds = new Rectangle();
		for (NodeCursor c = layout.nodes(); c.ok(); c.next()) {
			GraphNode node = layout.getGraphNode(c.node());
			Rectangle r = new Rectangle();
			r.setFrame(node.getX(), node.getY(), node.getWidth(), node.getHeight());
			bounds = bounds.isEmpty() ? r : bounds.union(r);
		}
		return bounds;
	}
}
