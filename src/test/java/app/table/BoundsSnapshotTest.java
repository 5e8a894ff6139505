/*
 * Checks BoundsSnapshot on a chain child in group in top: restored group bounds stay as saved and
 * grow only when content passes them, a save before setting an order keeps nothing, and flags
 * appear only after the view's queued refresh.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.geom.Rectangle2D;
import javax.swing.SwingUtilities;
import org.junit.Test;
import app.graph.NodeCursor;
import app.table.hierarchy.BoundsHolder;
import app.table.hierarchy.NodeChain;
import label.graph.Edge;
import label.graph.Node;

public class BoundsSnapshotTest {
	private final GraphLayout graph = new GraphLayout();
	private final GraphNode group = new GraphNode(0, 0, 100, 50);
	private final GraphNode child = new GraphNode(10, 5, 80, 40);
	private final GraphNode top = new GraphNode(-50, -50, 300, 300);
	private final Node g = graph.createNode(group);
	private final Node c = graph.createNode(child);
	private final Node t = graph.createNode(top);
	private final NodeChain order = new NodeChain();
	private final BoundsSnapshot snapshot = new BoundsSnapshot();

	/** child in group in top; only group has a holder. */
	public BoundsSnapshotTest() {
		group.setHolder(new BoundsHolder(group));
		order.setParent(c, g);
		order.setParent(g, t);
	}

	@Test
	public void keepsEnclosingGroupsAtTheirSavedBounds() {
		graph.setOrder(order);
		snapshot.saveBounds(graph, c);
		// The child now spans 15 to 95 across and 5 to 45 down, inside the saved 0 to 100 by 0 to
		// 50, so the group keeps its saved bounds.
		child.setLocation(15, 5);
		snapshot.restoreBounds(graph);
		assertEquals(new Rectangle2D.Double(0, 0, 100, 50), group.getBounds());
		// insets are never negative: content reaching past the saved bounds grows the group
		child.setLocation(30, 20);
		// The child now ends at 110 and 60, past 100 and 50 by 10, so width and height grow by 10
		// while the corner stays at 0, 0.
		snapshot.restoreBounds(graph);
		assertEquals(new Rectangle2D.Double(0, 0, 110, 60), group.getBounds());
		// the top node has no holder and stays
		assertEquals(new Rectangle2D.Double(-50, -50, 300, 300), top.getBounds());
	}

	@Test
	public void savesNothingWithoutAnOrder() {
		// The save comes before setOrder, so the later restore leaves the group at its constructed
		// bounds.
		snapshot.saveBounds(graph, c);
		graph.setOrder(order);
		child.setLocation(30, 20);
		snapshot.restoreBounds(graph);
		assertEquals(new Rectangle2D.Double(0, 0, 100, 50), group.getBounds());
	}

	@Test
	public void selectsASubtreeOrAnEdge() {
		graph.setOrder(order);
		snapshot.selectSubtree(graph, c);
		NodeCursor selected = graph.selectedNodes();
		// Selection runs from the given node up through its ancestors: c, then g, then t.
		assertSame(c, selected.next());
		assertSame(g, selected.next());
		assertSame(t, selected.next());
		assertFalse(selected.isValid());
		snapshot.selectItem(graph, graph.createEdge(c, t));
		assertFalse(graph.selectedNodes().isValid());
	}

	@Test
	public void flagsChainsAndEdgesAndInvalidatesTheView() throws Exception {
		graph.setOrder(order);
		final GraphView view = new GraphView(graph);
		final ItemView label = new ItemView("C", 10, 10);
		child.addPort(label);
		Edge edge = graph.createEdge(t, graph.createNode());
		final BendView edgeLabel = new BendView("E", 10, 10);
		graph.getEdgeSource(edge).addLabel(edgeLabel);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				snapshot.applyToTarget(view, label);
				snapshot.applyToTarget(view, edgeLabel);
				// Inside this event-thread task no flag is set yet.
				assertEquals(0, child.getFlag() + group.getFlag() + top.getFlag());
				assertEquals(0, edgeLabel.getEdge().getFlag());
			}
		});
		// the view's updater refreshes the graph on the event thread
		SwingUtilities.invokeAndWait(new Runnable() {
			// Empty on purpose: the event queue runs tasks in order, so this returns only after
			// the refresh queued during the first task.
			public void run() {
			}
		});
		assertEquals(3, child.getFlag() + group.getFlag() + top.getFlag());
		assertEquals(1, edgeLabel.getEdge().getFlag());
	}
}
