package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Finds the node that a drag or a drop event carries in its Transferable under
 * {@link GraphEditor#NODE_FLAVOR}.
 */
class NodeFinder extends DragDataExtractor {
	protected Object convertData(Transferable transferable) {
		if (transferable == null || !transferable.isDataFlavorSupported(GraphEditor.NODE_FLAVOR)) {
			return null;
		}
		try {
			Object data = transferable.getTransferData(GraphEditor.NODE_FLAVOR);
			return data instanceof GraphNode ? data : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the dragged node, or null.
	 */
	public Object nodeAt(DropTargetDragEvent dtde) {
		return dragData(dtde);
	}

	/**
	 * Returns the dropped node, or null.
	 */
	public Object nodeAt(DropTargetDropEvent dtde) {
		return dropData(dtde);
	}

	/**
	 * Tells whether the drag offers the node flavor.
	 */
	public boolean accepts(DropTargetDragEvent dtde) {
		return offersNode(getDragTransferable(dtde));
	}

	/**
	 * Tells whether the drop offers the node flavor.
	 */
	public boolean accepts(DropTargetDropEvent dtde) {
		return offersNode(dtde.getTransferable());
	}

	private static boolean offersNode(Transferable transferable) {
		return transferable != null && transferable.isDataFlavorSupported(GraphEditor.NODE_FLAVOR);
	}
}
