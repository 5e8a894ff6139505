package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Gives the data that a drag or a drop event carries.
 */
interface DropDataProvider {
	/**
	 * Returns the data of a drag event, or null.
	 */
	Object dragData(DropTargetDragEvent dtde);

	/**
	 * Returns the data of a drop event, or null.
	 */
	Object dropData(DropTargetDropEvent dtde);
}
