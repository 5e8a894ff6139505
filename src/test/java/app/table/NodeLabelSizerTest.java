/*
 * Checks how the label sizer sets an ItemView's width and height from its label position: it
 * measures the text "Row" and stretches the width, the height or both to the size of the node
 * holding the label. Each case is compared against that text's bounds in 12-point plain Dialog. A
 * last test checks containsPoint against a label's box.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import org.junit.Test;

public class NodeLabelSizerTest {
	/**
	 * The sizer is handed the same render context that produced TEXT, so the expected sizes can be
	 * compared to within 1e-9.
	 */
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
	private static final Rectangle2D TEXT
		= new Font("Dialog", Font.PLAIN, 12).getStringBounds("Row", FRC);

	private final SizeUpdater sizer = new NodeLabelSizer();
	private final GraphNode node = new GraphNode(0, 0, 200, 300);
	private final ItemView label = new ItemView("Row", 1, 1);

	/**
	 * The position is set before sizing, and every call is expected to leave the label no longer
	 * dirty.
	 */
	private void assertSized(int position, double width, double height) {
		label.labelPosition = position;
		sizer.updateLabelSize(label, FRC);
		assertFalse(label.dirty);
		assertEquals(width, label.width, 1e-9);
		assertEquals(height, label.height, 1e-9);
	}

	@Test
	public void measuresTheLabelAndStretchesItOverItsNode() {
		node.addPort(label);
		// On the 200 by 300 node, position 0 keeps the text size, 1 takes the node width, 2 the
		// node height and 3 both, so bounds equal the node's; 4 falls back to the text size.
		assertSized(0, TEXT.getWidth(), TEXT.getHeight());
		assertSized(1, 200, TEXT.getHeight());
		assertSized(2, TEXT.getWidth(), 300);
		assertSized(3, 200, 300);
		assertEquals(new Rectangle2D.Double(0, 0, 200, 300), label.getBounds());
		assertSized(4, TEXT.getWidth(), TEXT.getHeight());
	}

	@Test
	public void labelWithoutNodeIsNotStretched() {
		// With no node to stretch over, position 3 still yields only the measured text size.
		assertSized(3, TEXT.getWidth(), TEXT.getHeight());
	}

	@Test
	public void containsPointCountsTheBorder() {
		node.addPort(new ItemView("Row", 40, 20));
		GraphObject centred = node.getPort(0);
		// The assertions put the right and bottom edges at x 120 and y 160, a 40 by 20 box around
		// the node centre (100,150); x 121 is past the edge.
		assertTrue(sizer.containsPoint(centred, 100, 150));
		assertTrue(sizer.containsPoint(centred, 120, 160));
		assertFalse(sizer.containsPoint(centred, 121, 150));
	}
}
