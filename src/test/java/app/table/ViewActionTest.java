package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import org.junit.Test;
import app.graph.NodeSelection;
import app.table.tables.EdgeItem;
import app.table.tables.EdgeSpec;
import app.table.tables.NodeItem;
import app.table.tables.NodeSpec;
import app.table.tables.TableLayer;
import label.graph.Node;

public class ViewActionTest {
	private final GraphLayout graph = new GraphLayout();
	private final ItemView label = new ItemView("A", 20, 10);
	private final GraphView view = new GraphView(graph);

	/** A selected 40 by 20 node at the origin with the label "A" centred on it, in view. */
	private Node labelledNode() {
		GraphNode node = new GraphNode(0, 0, 40, 20);
		node.addPort(label);
		Node n = graph.createNode(node);
		graph.select(new NodeSelection(n).cursor());
		view.setSize(200, 200);
		view.setCenter(20, 10);
		return n;
	}

	/** Runs what the key is bound to in the editor. */
	private static void press(JTextComponent editor, int key, int modifiers) {
		Object name = editor.getInputMap().get(KeyStroke.getKeyStroke(key, modifiers));
		editor.getActionMap().get(name).actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, null));
	}

	@Test
	public void editsTheSelectedNodesLabelInPlace() {
		labelledNode();
		final List seen = new ArrayList();
		ViewAction action = new ViewAction();
		action.putValue("PROPERTY_CHANGE_LISTENER", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// handed on after the label took the text
				seen.add(label.getText() + " " + event.getNewValue());
			}
		});
		action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "edit"));
		JTextField editor = (JTextField) view.getComponent(0);
		assertEquals("A", editor.getText());
		// at the upper left corner of the label box (10,5)
		assertEquals(view.toViewX(10), editor.getX());
		assertEquals(view.toViewY(5), editor.getY());
		editor.setText("B");
		press(editor, KeyEvent.VK_ENTER, 0);
		assertEquals("B", label.getText());
		assertEquals(Collections.singletonList("B B"), seen);
		assertEquals(0, view.getComponentCount());
	}

	@Test
	public void skipsTargetsOffScreenAndCancelsMultiLineEdits() {
		labelledNode();
		ViewAction action = new ViewAction(view);
		view.setCenter(1000, 1000);
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "edit"));
		assertEquals(0, view.getComponentCount());
		view.setCenter(20, 10);
		action.putValue("SINGLE_LINE_MODE", Boolean.FALSE);
		action.execute(view);
		JTextArea editor = (JTextArea) view.getComponent(0);
		editor.setText("B");
		press(editor, KeyEvent.VK_ESCAPE, 0);
		assertEquals(0, view.getComponentCount());
		assertEquals("A", label.getText());
	}

	@Test
	public void findsTheTargetInOrder() {
		ViewAction action = new ViewAction();
		assertNull(action.locateTarget(graph));
		Node n = labelledNode();
		assertSame(label, action.locateTarget(graph));
		// a selected label comes before the selected node
		BendView edgeLabel = new BendView("E", 10, 10);
		graph.getEdgeSource(graph.createEdge(n, graph.createNode())).addLabel(edgeLabel);
		graph.select(Collections.singletonList(edgeLabel).iterator());
		assertSame(edgeLabel, action.locateTarget(graph));
		// without a selection: the label of the edge at the edge cursor
		graph.select(Collections.EMPTY_LIST.iterator());
		assertSame(edgeLabel, action.locateTarget(graph));
	}

	@Test
	public void findsOrCreatesTableSegments() {
		ViewAction action = new ViewAction();
		TableLayer rows = new TableLayer(0, 0, 100, 100);
		NodeSpec row = new NodeSpec();
		rows.getSpecs().getNodeSpecs().add(row);
		rows.getSpecs().getEdgeSpecs().add(new EdgeSpec());
		graph.select(new NodeSelection(graph.createNode(rows)).cursor());
		// the created segment lies in view: an editor opens on it
		view.setSize(200, 200);
		view.setCenter(50, 50);
		action.execute(view);
		assertEquals(1, view.getComponentCount());
		SizedNode segment = rows.get(0);
		assertTrue(segment.getItem() instanceof EdgeItem);
		assertSame(row, EdgeItem.keyOf(segment));
		// found again, not made twice
		assertSame(segment, action.locateTarget(graph));
		assertEquals(1, rows.getChildCount());
		// an unselected layer is found by the scan once nothing is selected
		graph.select(Collections.EMPTY_LIST.iterator());
		assertSame(segment, action.locateTarget(graph));
		// a layer with only a column gets a segment for it; one without specs gives its label
		TableLayer columns = new TableLayer(0, 0, 100, 100);
		EdgeSpec column = new EdgeSpec();
		columns.getSpecs().getEdgeSpecs().add(column);
		graph.select(new NodeSelection(graph.createNode(columns)).cursor());
		assertSame(column, NodeItem.keyOf((SizedNode) action.locateTarget(graph)));
		TableLayer plain = new TableLayer(0, 0, 100, 100);
		plain.addPort(label);
		graph.select(new NodeSelection(graph.createNode(plain)).cursor());
		assertSame(label, action.locateTarget(graph));
	}
}
