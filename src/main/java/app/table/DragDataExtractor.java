/*
 * Turns the Transferable of a drag-over or drop event into a value through the subclass hook
 * convertData. The drag-side Transferable is fetched by reflection through a Method looked up once
 * when the class loads. dragData passes null to convertData when that lookup or the call fails,
 * while dropData calls the event directly.
 */
package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

/**
 * Extracts data associated with a drag operation.
 */
abstract class DragDataExtractor implements DropDataProvider {
	static final Method getTransferableMethod;

	static {
		getTransferableMethod = lookupGetTransferable();
	}

	protected abstract Object convertData(
			Transferable transferable);

	public Object dragData(DropTargetDragEvent dtde) {
		return convertData(getDragTransferable(dtde));
	}

	public Object dropData(DropTargetDropEvent dtde) {
		return convertData(dtde.getTransferable());
	}

	Transferable getDragTransferable(
			DropTargetDragEvent e) {
		if (getTransferableMethod != null) {
			try {
				return (Transferable) getTransferableMethod
						.invoke(e);
			} catch (Throwable ignored) {
				// too bad
			}
		}
		return null;
	}

	private static Method lookupGetTransferable() {
		try {
			return DropTargetDragEvent.class
					.getMethod("getTransferable");
		} catch (Throwable ignored) {
			return null;
		}
	}
}
