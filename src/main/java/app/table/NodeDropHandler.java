/*
 * Handles drag-and-drop of nodes onto a graph view. dragEnter, when the pointer is over a node,
 * records the pointer in model coordinates and, if previewing or snapping, places a copy of the
 * node in the preview layout. dragOver moves that preview and the drop indicator, and drop snaps
 * the point, clears the drag visuals and hands the target position to the editor. The fields
 * dragPoint, startCenter, draggedNode and autoscroll carry state from dragEnter to later events,
 * so dragOver and drop rely on dragEnter having run for the same drag.
 */
package app.table;

import app.geom.GraphPoint;
import app.graph.NodeLocation;
import app.model.RectUtil;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

class NodeDropHandler implements DropTargetListener {
	private final GraphEditor editor;
	private final GraphView view;
	/**
	 * Pointer position in model coordinates at dragEnter; startCenter holds the dragged node's
	 * center then, or the pointer itself without a preview.
	 */
	private Point2D.Double dragPoint;
	/**
	 * Repaints the preview, the drop indicator and the snap lines together on refresh.
	 */
	private DragLayer dragLayer;
	private DragPreview dragPreview;
	private Point2D.Double startCenter;
	private final DropStrategy dropStrategy;
	private DropIndicator dropIndicator;
	/**
	 * Preview-layout node moved by dragOver; null when the drag entered away from a node, which
	 * stops the preview from moving.
	 */
	private GraphNode draggedNode;
	/**
	 * Whether the view was autoscrolling at dragEnter; drop then passes the raw pointer to moveTo,
	 * and dragOver keeps the raw pointer for the indicator.
	 */
	private boolean autoscroll;


	public NodeDropHandler(GraphEditor editor, GraphView view) {
		this.editor = editor;
		this.view = view;
		this.dragPoint = new Point2D.Double();
		this.dragLayer = new DragLayer(view);
		this.dragPreview = new DragPreview(this);

		dropStrategy = editor.getDropStrategy();
		dropIndicator = dropStrategy.createIndicator();
		// The drawables are registered once here, so each drag event only needs to call refresh.
		dragLayer.addDrawable(dragPreview);
		dragLayer.addDrawable(dropIndicator);
		dragLayer.addDrawable(GraphEditor.snapContextOf(editor).getSnapLines());

		startCenter = new Point2D.Double();
	}

	public void dragEnter(DropTargetDragEvent dtde) {
		autoscroll = false;
		final GraphNode node = (GraphNode)
				GraphEditor.getFinder(editor).nodeAt(dtde);
		// Nothing is prepared unless the drag enters over a node; nothing of an earlier drag is
		// kept either, so a later drop centres on the pointer.
		if(node == null) {
			draggedNode = null;
			startCenter.setLocation(dragPoint);
			return;
		}
		// A rejection does not end the method; the drag visuals below are still prepared.
		acceptOrReject(dtde);

		Point point = dtde.getLocation();
		// Model coordinates here let drop and dragOver subtract dragPoint from a model-space
		// point.
		dragPoint.x = view.toModelX(point.x);
		dragPoint.y = view.toModelY(point.y);

		if(editor.previewing || editor.snappingEnabled) {
			final GraphLayout previewGraph = dragPreview.layout;
			previewGraph.reset();
			// The copy, not the node itself, is placed at the pointer in the cleared preview
			// layout, and the node resolved from that location gives startCenter.
			GraphNode copy = node.copy();
			copy.setLocation(dragPoint.x,dragPoint.y);
			NodeLocation nl = previewGraph.locate(copy);
			draggedNode = previewGraph.resolveNode(nl);
			startCenter.x = draggedNode.centerX();
			startCenter.y = draggedNode.centerY();
		} else {
			// Without a preview, startCenter equals dragPoint, so the offset formula in drop
			// reduces to the snapped point.
			startCenter.x = dragPoint.x;
			startCenter.y = dragPoint.y;

		}

		if(editor.previewing) {
			view.addDrawable(dragPreview);
		}

		if(editor.isActive()) {
			autoscroll = GraphEditor.isAutoscrolling(view);
			if(isPreviewActive()) {
				dropStrategy.place(view,dragPoint.x,dragPoint.y,dropIndicator);
				// Removing first keeps a repeated dragEnter from adding the indicator twice when
				// it is still in the view.
				view.removeDrawable(dropIndicator);
				view.addDrawable(dropIndicator);
			}
		}

		if(editor.snappingEnabled) {
			final ArrayList dropped = new ArrayList(1);
			// draggedNode is set here because the branch above ran whenever snapping is on; its
			// reference becomes the only moved item, with empty collections for the rest.
			dropped.add(draggedNode.getRef());

			GraphEditor.snapContextOf(editor)
					.attach(view);
			GraphEditor.snapContextOf(editor)
					.drop(new GraphPoint(dragPoint.x,dragPoint.y),
						dropped,
						Collections.EMPTY_LIST,
						Collections.EMPTY_SET,
						RectUtil.toBounds(new Rectangle2D.Double(draggedNode.getX(),
								draggedNode.getY(),
								draggedNode.getWidth(),draggedNode.getHeight()
						)));

			dragLayer.refresh();
		}
	}

	private void acceptOrReject(DropTargetDragEvent dtde) {
		if(!GraphEditor.getFinder(editor).accepts(dtde)) {
			dtde.rejectDrag();
		}
	}

	public void drop(DropTargetDropEvent dtde) {
		Point point = dtde.getLocation();
		double modelX = view.toModelX(point.x);
		double modelY = view.toModelY(point.y);
		GraphPoint p = (editor.snappingEnabled) ?
						GraphEditor.snapContextOf(editor).snap(new GraphPoint(modelX,modelY)) :
						new GraphPoint(modelX,modelY);

		// Cleanup runs before the accept check, so the indicator, preview and snap lines go away
		// whether the drop is accepted or rejected.
		cleanupDrag();
		if(!GraphEditor.getFinder(editor).accepts(dtde)) {
			dtde.rejectDrop();
			return;
		}
		try {
			dtde.acceptDrop(dtde.getDropAction());
			GraphNode overNode = (GraphNode)
					GraphEditor.getFinder(editor).nodeAt(dtde);
			if(overNode != null) {
				// only proceed if over node
				double dropX;
				double dropY;
				if(editor.previewing || editor.snappingEnabled) {
					// Shifts the start center by the pointer's movement. Example: startCenter
					// (50,40), dragPoint (10,10) and snapped p (30,25) give a drop at (70,55).
					dropX = startCenter.x + p.x - dragPoint.x;
					dropY = startCenter.y + p.y - dragPoint.y;
				} else {
					dropX = modelX;
					dropY = modelY;
				}
				// With autoscroll the view moves to the raw pointer; otherwise moveTo gets null.
				GraphEditor.moveTo(view,autoscroll ? new GraphPoint(modelX,modelY) : null);
				// finishDrop runs only after tryDrop succeeds, and dropComplete reports the
				// outcome in both cases.
				if(editor.tryDrop(view,overNode,dropX,dropY)) {
					dtde.dropComplete(true);
					editor.finishDrop(view);
				} else {
					dtde.dropComplete(false);
				}
			} else {
				dtde.dropComplete(false);
			}
		} catch(RuntimeException re) {
			// The drop event is completed as failed before the exception propagates.
			dtde.dropComplete(false);
			throw re;
		}



	}

	/**
	 * Shared by drop and dragExit. It takes the indicator and preview off the view and flushes
	 * pending view updates; with snapping on, it also clears the snap context and repaints the
	 * drag layer.
	 */
	private void cleanupDrag() {
		view.removeDrawable(dropIndicator);
		view.removeDrawable(dragPreview);
		view.getUpdater().flush();
		if(editor.snappingEnabled) {
			GraphEditor.snapContextOf(editor).clear();
			dragLayer.refresh();
		}
	}

	public void dragExit(DropTargetEvent dte) {
		cleanupDrag();
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
		acceptOrReject(dtde);
	}

	public void dragOver(DropTargetDragEvent dtde) {
		GraphNode draggedNode = this.draggedNode;
		// The preview moves only while previewing and only after dragEnter found a node; the
		// indicator moves whenever the drop strategy is active.
		final boolean snapping = editor.previewing && draggedNode != null;
		final boolean previewActive = isPreviewActive();
		if(snapping || previewActive) {
			Point point = dtde.getLocation();
			double modelX = view.toModelX(point.x);
			double modelY = view.toModelY(point.y);

			if(snapping) {
				GraphPoint p = (editor.snappingEnabled) ?
				GraphEditor.snapContextOf(editor).snap(new GraphPoint(modelX,modelY)) :
				new GraphPoint(modelX,modelY);
				// When autoscroll was set at dragEnter, the indicator uses the raw pointer; otherwise
				// it uses the snapped point.
				if(!autoscroll) {
					modelX = p.x;
					modelY = p.y;
				}
				// While previewing, this uses the same offset rule as drop, so the preview's
				// center follows the position drop will compute.
				draggedNode.setCenter(startCenter.x + p.x - dragPoint.x,
						startCenter.y + p.y - dragPoint.y);
			}
			if(previewActive) {
				dropStrategy.place(view,modelX,modelY,dropIndicator);
			}

			dragLayer.refresh();
		}

		// Acceptance is rechecked on every move, even when nothing is redrawn.
		acceptOrReject(dtde);
	}
	private boolean isPreviewActive() {
		return dropStrategy.isActive();
	}
}
