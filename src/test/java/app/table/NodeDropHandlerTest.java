/*
 * Drives node drag and drop onto a GraphView by calling its DropTarget with hand-made events, and
 * checks the DragPreview drawable, the dropped node and snapping. The Drag and Drop subclasses
 * carry a chosen Transferable and record accept, reject and completion calls instead of reaching a
 * real drag source. They also shift world points by 100 into pixels of the 200 by 200 view.
 * carrying offers the node flavor with any data, so a test can send something that is not a node.
 * The frame is shown in the constructor and disposed after each test.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.Iterator;
import javax.swing.JFrame;
import label.graph.NodeCursor;
import org.junit.After;
import org.junit.Test;

/** Drags run under a display (xvfb-run); the view is 200 by 200, so world = pixel - 100. */
public class NodeDropHandlerTest {
	private final GraphLayout graph = new GraphLayout();
	private final GraphView view = new GraphView(graph);
	private final JFrame frame = new JFrame();
	private final GraphEditor editor;
	private final DropTarget target;
	private final GraphNode template = new GraphNode(0, 0, 40, 20);

	public NodeDropHandlerTest() {
		view.setPreferredSize(new Dimension(200, 200));
		frame.getContentPane().add(view);
		frame.pack();
		frame.setVisible(true);
		editor = new GraphEditor(view, new DropStrategy(true));
		// The drop target is read only after the editor has been created on the view.
		target = view.getDropTarget();
	}

	@After
	public void dispose() {
		frame.dispose();
	}

	/** A Transferable that offers the node flavor with the given data. */
	private static Transferable carrying(final Object data) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {GraphEditor.NODE_FLAVOR};
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return GraphEditor.NODE_FLAVOR.equals(flavor);
			}

			// Returns the same data for any flavor; only isDataFlavorSupported limits it to
			// NODE_FLAVOR.
			public Object getTransferData(DataFlavor flavor) {
				return data;
			}
		};
	}

	private class Drag extends DropTargetDragEvent {
		final Transferable data;
		boolean rejected;

		Drag(double x, double y, Transferable data) {
			// Adds 100 to turn world coordinates into view pixels; the int cast drops any
			// fraction.
			super(target.getDropTargetContext(), new Point((int) x + 100, (int) y + 100),
					DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
			this.data = data;
		}

		public Transferable getTransferable() {
			return data;
		}

		public void rejectDrag() {
			rejected = true;
		}
	}

	private class Drop extends DropTargetDropEvent {
		final Transferable data;
		boolean accepted;
		boolean rejected;
		Boolean completed;

		Drop(double x, double y, Transferable data) {
			super(target.getDropTargetContext(), new Point((int) x + 100, (int) y + 100),
					DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
			this.data = data;
		}

		public Transferable getTransferable() {
			return data;
		}

		public void acceptDrop(int action) {
			accepted = true;
		}

		public void rejectDrop() {
			rejected = true;
		}

		/**
		 * Stays null until the handler calls dropComplete, so a test can tell no call from a false
		 * result.
		 */
		public void dropComplete(boolean success) {
			completed = Boolean.valueOf(success);
		}
	}

	/** The preview copy on the view, or null. */
	private GraphNode preview() {
		// Takes the first DragPreview among the drawables and returns the node at the start of its
		// layout's node cursor.
		for (Iterator it = view.getDrawables().iterator(); it.hasNext();) {
			Object d = it.next();
			if (d instanceof DragPreview) {
				GraphLayout layout = ((DragPreview) d).layout;
				return layout.getGraphNode(layout.nodeCursor().node());
			}
		}
		return null;
	}

	private GraphNode onlyNode() {
		// Fails the test unless the graph holds exactly one node.
		assertEquals(1, graph.nodeCount());
		NodeCursor c = graph.nodeCursor();
		return graph.getGraphNode(c.node());
	}

	@Test
	public void dropPutsCopyWhereThePreviewIs() {
		Transferable t = carrying(template);
		target.dragEnter(new Drag(50, 50, t));
		assertEquals(50, preview().getX(), 0);
		// While the drag is over the view, the preview is one of two drawables on it.
		assertEquals(2, view.getDrawables().size());
		target.dragOver(new Drag(60, 70, t));
		// moved with the pointer, not by half its size more
		assertEquals(60, preview().getX(), 0);
		assertEquals(70, preview().getY(), 0);
		Drop drop = new Drop(60, 70, t);
		target.drop(drop);
		assertTrue(drop.accepted);
		assertEquals(Boolean.TRUE, drop.completed);
		GraphNode dropped = onlyNode();
		// The drop adds a new node with the template's size rather than the template object
		// itself.
		assertNotSame(template, dropped);
		assertEquals(60, dropped.getX(), 0);
		assertEquals(70, dropped.getY(), 0);
		assertEquals(40, dropped.getWidth(), 0);
		assertTrue(view.getDrawables().isEmpty());
	}

	@Test
	public void dragWithoutNodeShowsNothingAndDropFails() {
		Transferable t = carrying("not a node");
		target.dragEnter(new Drag(50, 50, t));
		assertTrue(view.getDrawables().isEmpty());
		Drop drop = new Drop(50, 50, t);
		target.drop(drop);
		// The drop is accepted and then reported as failed: completed is FALSE and no node is
		// added.
		assertTrue(drop.accepted);
		assertEquals(Boolean.FALSE, drop.completed);
		assertEquals(0, graph.nodeCount());
	}

	@Test
	public void dragEnteringWithoutNodeKeepsNothingOfTheLastDrag() {
		target.dragEnter(new Drag(50, 50, carrying(template)));
		target.dragExit(new DropTargetEvent(target.getDropTargetContext()));
		Transferable t = carrying(template);
		target.dragEnter(new Drag(0, 0, carrying("not yet a node")));
		target.dragOver(new Drag(20, 20, t));
		// A node is carried only from dragOver on, and it lands at (0,10): the pointer (20,20)
		// less half of the 40 by 20 template.
		target.drop(new Drop(20, 20, t));
		// centred on the pointer, not offset by the last drag's start
		assertEquals(0, onlyNode().getX(), 0);
		assertEquals(10, onlyNode().getY(), 0);
	}

	@Test
	public void refusedFlavorIsRejected() {
		Transferable t = new StringSelection("text");
		Drag over = new Drag(50, 50, t);
		// A plain text flavor: dragOver rejects it, and the drop is rejected without being
		// accepted and adds no node.
		target.dragOver(over);
		assertTrue(over.rejected);
		Drop drop = new Drop(50, 50, t);
		target.drop(drop);
		assertTrue(drop.rejected);
		assertFalse(drop.accepted);
		assertEquals(0, graph.nodeCount());
	}

	@Test
	public void dragExitClearsPreview() {
		target.dragEnter(new Drag(50, 50, carrying(template)));
		assertNotNull(preview());
		target.dragExit(new DropTargetEvent(target.getDropTargetContext()));
		assertTrue(view.getDrawables().isEmpty());
	}

	@Test
	public void snappingAlignsWithOtherNode() {
		graph.createNode(new GraphNode(0, 0, 40, 20));
		editor.snappingEnabled = true;
		Transferable t = carrying(template);
		target.dragEnter(new Drag(50, 50, t));
		// the left side comes 2 from the other node's right side (40): it snaps there
		target.dragOver(new Drag(42, 50, t));
		assertEquals(40, preview().getX(), 0);
		// the snap lines are on the view once while the drag is over it, and gone after the drop
		Drawable lines = GraphEditor.snapContextOf(editor).getSnapLines();
		assertEquals(1, java.util.Collections.frequency(view.getDrawables(), lines));
		target.drop(new Drop(42, 50, t));
		assertFalse(view.getDrawables().contains(lines));
		assertEquals(2, graph.nodeCount());
		// Index 1 is the dropped node; the node at (0,0) created above comes first.
		GraphNode dropped = graph.getGraphNode(graph.getNodes()[1]);
		assertEquals(40, dropped.getX(), 0);
		// Only x snapped; y stays at the pointer's 50.
		assertEquals(50, dropped.getY(), 0);
	}
}
