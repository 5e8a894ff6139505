package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class MagnifierTest {
	private static final int WHITE = Color.WHITE.getRGB();
	private static final int ORANGE = Color.ORANGE.getRGB();

	private static int[] paint(GraphView view, int[] x) {
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		view.paint(g);
		g.dispose();
		int[] rgb = new int[x.length];
		for (int i = 0; i < x.length; i++) {
			rgb[i] = image.getRGB(x[i], 200);
		}
		return rgb;
	}

	/**
	 * A 20 by 20 node centred at the world origin, in the middle of a 400 by 400 view; the lens,
	 * moved there by the pointer, shows it twice as large in a circle of radius 100.
	 */
	@Test
	public void lensFollowsThePointerAndMagnifies() {
		GraphLayout graph = new GraphLayout();
		graph.createNode(new GraphNode(-10, -10, 20, 20));
		for (int pass = 0; pass < 2; pass++) {
			GraphView view = new GraphView(graph);
			view.setSize(400, 400);
			if (pass == 1) {
				view.putClientProperty("MagnifierViewMode.noDoubleBuffering", Boolean.TRUE);
			}
			Viewer viewer = new Viewer(view);
			viewer.activate();
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 200, 200, 0, false));
			assertEquals(0, Viewer.magnifierDrawable(viewer).getStyle().x, 0);
			// 215: inside the node only when magnified; 299 in the ring; 305 outside the lens
			int[] x = {205, 215, 299, 305};
			// the first paint only re-registers the lens: the plain graph shows
			assertEquals(WHITE, paint(view, x)[1]);
			int[] rgb = paint(view, x);
			assertEquals(ORANGE, rgb[0]);
			assertEquals(ORANGE, rgb[1]);
			assertFalse(rgb[2] == WHITE);
			assertEquals(WHITE, rgb[3]);
			// calls alternate: the next one paints nothing of the lens again
			assertEquals(WHITE, paint(view, x)[1]);
		}
	}
}
