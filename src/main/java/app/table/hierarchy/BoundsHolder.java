package app.table.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;
import app.geom.Margins;
import app.table.GraphLayout;
import app.table.GraphNode;

/**
 * Keeps a group node's bounds around the nodes it encloses, with insets on each side.
 */
public class BoundsHolder {
	private final GraphNode group;

	/**
	 * Creates the holder of the given group node, which is in a graph.
	 */
	public BoundsHolder(GraphNode group) {
		this.group = group;
	}

	/**
	 * Returns the bounds of the enclosed nodes (the graph's {@link NodeChain} tells which); a
	 * group without any gives its own bounds.
	 */
	public Rectangle2D getBounds() {
		GraphLayout graph = group.getGraph();
		NodeChain order = graph.getOrder();
		List children = order == null ? null : order.children(group.getRef());
		if (children == null || children.isEmpty()) {
			return group.getBounds();
		}
		Rectangle2D bounds = null;
		for (int i = 0; i < children.size(); i++) {
			Rectangle2D child = graph.getGraphNode((app.graph.NodeLocation) children.get(i)).getBounds();
			if (bounds == null) {
				bounds = child;
			} else {
				bounds.add(child);
			}
		}
		return bounds;
	}

	/**
	 * Sets the group's bounds to those of {@link #getBounds()} grown by the insets.
	 */
	public void setInsets(Margins insets) {
		Rectangle2D bounds = getBounds();
		group.setLocation(bounds.getX() - insets.left, bounds.getY() - insets.top);
		group.setSize(bounds.getWidth() + insets.left + insets.right,
				bounds.getHeight() + insets.top + insets.bottom);
	}
}
