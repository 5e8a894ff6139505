/*
 * Checks GraphView on four points: painting its GraphLayout and added drawables in world
 * coordinates, and converting component points to world points at a zoom. It also checks that
 * replacing the graph fires a Graph2D property event, and that the updater refreshes node flags
 * and repaints. The view helper gives these tests the same two nodes and edge on a 200 by 100 view
 * centred at (60,10). The paint helper draws the view into an ARGB image, so pixels can be looked
 * up through toViewX and toViewY.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.Test;
import label.graph.Node;

public class GraphViewTest {
	private static final int WHITE = Color.WHITE.getRGB();

	/** Nodes at (0,0) and (100,0), 20 by 20, with an edge between them, on a 200 by 100 view. */
	private static GraphView view(GraphLayout graph) {
		Node a = graph.createNode(new GraphNode(0, 0, 20, 20));
		Node b = graph.createNode(new GraphNode(100, 0, 20, 20));
		graph.createEdge(a, b);
		GraphView view = new GraphView(graph);
		view.setSize(200, 100);
		// (60,10) is the middle of the nodes' spread, 0 to 120 wide and 0 to 20 high.
		view.setCenter(60, 10);
		return view;
	}

	private static BufferedImage paint(GraphView view) {
		BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		view.paint(g);
		g.dispose();
		return image;
	}

	@Test
	public void showsGraphAndDrawablesInAFrame() throws Exception {
		final GraphView view = view(new GraphLayout());
		view.setZoom(2);
		view.addDrawable(new Drawable() {
			public void paint(Graphics2D g) {
				g.setColor(Color.BLUE);
				g.fillRect(50, 20, 10, 10);
			}

			public Rectangle getBounds() {
				return new Rectangle(50, 20, 10, 10);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				frame.getContentPane().add(view);
				frame.setSize(300, 200);
				frame.setVisible(true);
				frame.validate();
			}
		});
		// Painted straight into an image after the shown frame has laid the view out.
		BufferedImage image = paint(view);
		// world (10,10), the first node's centre, and (110,10), the second's, drawn at zoom 2
		assertEquals(Color.ORANGE.getRGB(), image.getRGB(view.toViewX(10), view.toViewY(10)));
		assertEquals(Color.ORANGE.getRGB(), image.getRGB(view.toViewX(110), view.toViewY(10)));
		// the edge between them, and the drawable over it in world coordinates
		assertEquals(Color.BLACK.getRGB(), image.getRGB(view.toViewX(40), view.toViewY(10)));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(view.toViewX(55), view.toViewY(25)));
		assertEquals(WHITE, image.getRGB(view.toViewX(55), view.toViewY(50)));
		SwingUtilities.getWindowAncestor(view).dispose();
	}

	@Test
	public void mapsComponentPointsToTheWorld() {
		GraphView view = view(new GraphLayout());
		view.setZoom(2);
		// At zoom 2 the 200 by 100 view shows 100 by 50 world units around (60,10): view x 100
		// maps to the centre 60, and view y 0 maps to 10 - 25.
		assertEquals(60, view.toModelX(100), 0);
		assertEquals(10 - 25, view.toModelY(0), 0);
		assertEquals(view.toWorldX(150), view.toModelX(150), 0);
		// (10,-15,100,50) is the centre less half the shown 100 by 50 area, with that area as its
		// size.
		assertEquals(new Rectangle(10, -15, 100, 50), view.getVisibleRect());
	}

	@Test
	public void replacingTheGraphFiresGraph2D() {
		GraphLayout first = new GraphLayout();
		GraphView view = view(first);
		final List events = new ArrayList();
		// Only the Graph2D property is listened to, so the one event counted comes from setGraph.
		view.addPropertyChangeListener("Graph2D", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				events.add(event);
			}
		});
		GraphLayout second = new GraphLayout();
		view.setGraph(second);
		assertEquals(1, events.size());
		assertSame(first, ((PropertyChangeEvent) events.get(0)).getOldValue());
		assertSame(second, view.getGraph());
		// the old graph no longer paints on the view: its nodes are gone from the picture
		assertEquals(WHITE, paint(view).getRGB(view.toViewX(10), view.toViewY(10)));
	}

	@Test
	public void updaterRefreshesTheGraphAndRepaintsLater() throws Exception {
		final GraphLayout graph = new GraphLayout();
		final GraphNode node = new GraphNode(0, 0, 20, 20);
		graph.createNode(node);
		final int[] repaints = {0};
		// repaint is overridden to count calls instead of painting.
		final GraphView view = new GraphView(graph) {
			public void repaint() {
				repaints[0]++;
			}
		};
		node.setFlag((byte) 0);
		graph.setMode((byte) 1);
		// The counter is reset after the setup, so only the repaints that follow are counted.
		repaints[0] = 0;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Run on the event thread, invalidate(3) leaves the flag at 0 until the posted
				// task runs.
				view.invalidate(3);
				assertEquals(0, node.getFlag());
			}
		});
		// the posted task has run by now
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals(1, node.getFlag());
		assertEquals(1, repaints[0]);
		// flush refreshes at once; without mode 1 the flags stay
		node.setFlag((byte) 0);
		view.getUpdater().flush();
		assertEquals(0, node.getFlag());
		// Setting mode 1 again makes the next flush set the flag to 1.
		graph.setMode((byte) 1);
		view.getUpdater().flush();
		assertEquals(1, node.getFlag());
		// bit 2 alone only repaints
		graph.setMode((byte) 1);
		view.invalidate(2);
		// The count rises from 1 to 4 over the two flushes and this call.
		assertEquals(4, repaints[0]);
	}
}
