package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import app.geom.GraphPoint;

/**
 * Lets nodes be dropped onto a graph view: a drag that carries a {@link GraphNode} under
 * {@link #NODE_FLAVOR} puts a copy of it into the view's graph where it is dropped.
 */
public class GraphEditor {
	/** The flavor under which a Transferable carries the dragged GraphNode. */
	public static final DataFlavor NODE_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=" + GraphNode.class.getName(), "node");
	/** Whether a copy of the dragged node follows the pointer over the view. */
	public boolean previewing = true;
	/** Whether the dragged node snaps to the items of the view (see {@link PathState}). */
	public boolean snappingEnabled;
	private final DropStrategy dropStrategy;
	private final NodeFinder finder = new NodeFinder();
	private final PathState snapping;
	private final DropTarget dropTarget;

	/**
	 * Installs the drop target on the view.
	 * @param dropStrategy where the drop indicator is shown
	 */
	public GraphEditor(GraphView view, DropStrategy dropStrategy) {
		this.dropStrategy = dropStrategy;
		snapping = new PathState(view);
		dropTarget = new DropTarget(view, new NodeDropHandler(this, view));
	}

	/**
	 * Tells whether the view's drop target takes drags.
	 */
	public boolean isActive() {
		return dropTarget.isActive();
	}

	/**
	 * Returns the strategy that shows the drop indicator.
	 */
	public DropStrategy getDropStrategy() {
		return dropStrategy;
	}

	/**
	 * Adds to the view's graph a copy of the node centred at (x, y).
	 * @return false when the view shows no graph
	 */
	public boolean tryDrop(GraphView view, GraphNode node, double x, double y) {
		GraphLayout graph = view.getGraph();
		if (graph == null) {
			return false;
		}
		GraphNode copy = node.copy();
		copy.setCenter(x, y);
		graph.createNode(copy);
		return true;
	}

	/**
	 * Has the view's graph refreshed and the view repainted after a drop.
	 */
	public void finishDrop(GraphView view) {
		view.invalidate(1);
	}

	/**
	 * Returns the snapping context of the editor's drags.
	 */
	static PathState snapContextOf(GraphEditor editor) {
		return editor.snapping;
	}

	/**
	 * Returns the finder of the dragged node.
	 */
	static NodeFinder getFinder(GraphEditor editor) {
		return editor.finder;
	}

	/**
	 * Tells whether the view follows the pointer: its autoscrolls property.
	 */
	static boolean isAutoscrolling(GraphView view) {
		return view.getAutoscrolls();
	}

	/**
	 * Centres the view on the point; null leaves the view as it is.
	 */
	static void moveTo(GraphView view, GraphPoint point) {
		if (point != null) {
			view.setCenter(point.x, point.y);
		}
	}
}
