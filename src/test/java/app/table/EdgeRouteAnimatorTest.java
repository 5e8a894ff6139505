/*
 * Drives EdgeRouteAnimator from the current drawing of a two-node graph toward the result of Core,
 * a scripted layouter, and checks node boxes, bends, edge ends, labels and the view at chosen
 * fractions. Each test sets Core's fields and builds the animator from a context made by
 * prepareAndCreateContext. It then calls reset to take the start state and set up the view, calls
 * adjust with fractions up to 1 for the frames, and calls finish to bring back the scroll bar
 * modes. The store grows the new bounds by 10 on each side, and that box sets the zoom and centre
 * the view aims at. The last test runs a whole animation through AnimationRunner in a shown frame
 * instead.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import app.graph.RectSource;
import label.geom.Position;
import label.graph.Edge;
import label.graph.Node;
import label.layout.EdgeLayout;
import label.layout.LayoutContext;
import label.layout.LayoutGraph;
import label.layout.MultiStageLayouter;
import label.layout.OffsetStrategy;
import label.layout.OffsetVector;
import org.junit.Test;

public class EdgeRouteAnimatorTest {
	private final GraphLayout graph = new GraphLayout();
	private final GraphNode a = new GraphNode(0, 0, 40, 30);
	private final GraphNode b = new GraphNode(200, 0, 40, 30);
	private final Node nodeA = graph.createNode(a);
	/**
	 * The one edge from a to b uses this PolyPath, so its bends and source point are what the
	 * route checks read.
	 */
	private final PolyPath path = new PolyPath();
	private final GraphView view = new GraphView(graph);
	private final Core core = new Core();
	/** Grows the bounds by 10 on each side. */
	private final Store store = new Store() {
		public Rectangle2D adjustBounds(RectSource g, LayoutContext context, Rectangle2D bounds) {
			// Grows the width and height by 20 while keeping the centre, and returns the same
			// rectangle it changed.
			bounds.setRect(bounds.getX() - 10, bounds.getY() - 10, bounds.getWidth() + 20, bounds.getHeight() + 20);
			return bounds;
		}
	};

	public EdgeRouteAnimatorTest() {
		graph.createEdge(nodeA, graph.createNode(b), path);
		// The view width 400 is the numerator of the zoom values the tests expect.
		view.setSize(400, 300);
	}

	/**
	 * Moves node i to (200 i, 300), makes the second node 60 x 40, gives every edge the bends and
	 * the source point (0, 15), and the first labels the new parameters, where set.
	 */
	class Core extends MultiStageLayouter {
		/**
		 * Flat x,y pairs, added in order as every edge's bends; left empty, every edge is laid out
		 * with no bends.
		 */
		double[] bends = {};
		/**
		 * When not null, this becomes the first node label's parameter, and only for nodes that
		 * have labels.
		 */
		Object nodeLabel;
		Object edgeLabel;

		protected void layoutCore(LayoutGraph g) {
			int i = 0;
			// i counts nodes in iteration order, so node 0 goes to (0,300) and node 1 to
			// (200,300).
			for (Iterator it = g.nodes(); it.hasNext(); i++) {
				Node node = (Node) it.next();
				g.setLocation(node, i * 200, 300);
				if (i == 1) {
					g.setSize(node, 60, 40);
				}
				if (nodeLabel != null && g.getNodeLabels(node).length > 0) {
					g.getNodeLabels(node)[0].setParameter(nodeLabel);
				}
			}
			for (Iterator it = g.edges(); it.hasNext();) {
				Edge edge = (Edge) it.next();
				EdgeLayout layout = g.edgeLayout(edge);
				// Old points are cleared first, so only the pairs in bends remain on each edge.
				layout.clearPoints();
				layout.setSourcePoint(new label.geom.GraphPoint(0, 15));
				for (int j = 0; j < bends.length; j += 2) {
					layout.addPoint(bends[j], bends[j + 1]);
				}
				if (edgeLabel != null) {
					g.getEdgeLabels(edge)[0].setParameter(edgeLabel);
				}
			}
		}

		protected boolean canLayoutCore(LayoutGraph g) {
			return true;
		}
	}

	private EdgeRouteAnimator animator() {
		// Every test sets core's fields before calling this.
		return new EdgeRouteAnimator(view, core.prepareAndCreateContext(graph, graph), store);
	}

	private static void assertPoint(double x, double y, app.geom.GraphPoint p) {
		assertEquals(x, p.getX(), 1e-9);
		assertEquals(y, p.getY(), 1e-9);
	}

	/**
	 * Asserts that the middle box lies halfway between the two others, has their size and a unit
	 * up vector.
	 */
	private static void assertHalfway(Position from, Position middle, Position to) {
		// Anchors are checked against the mean of start and end, size against the end only, and
		// the up vector only for unit length. from and to must differ, or a middle equal to both
		// would pass.
		assertEquals((from.getAnchorX() + to.getAnchorX()) / 2, middle.getAnchorX(), 1e-9);
		assertEquals((from.getAnchorY() + to.getAnchorY()) / 2, middle.getAnchorY(), 1e-9);
		assertEquals(to.getWidth(), middle.getWidth(), 1e-9);
		assertEquals(to.getHeight(), middle.getHeight(), 1e-9);
		assertEquals(1, Math.hypot(middle.getUpX(), middle.getUpY()), 1e-9);
		assertFalse(from.equals(to));
	}

	@Test
	public void playsFrameByFrameToTheNewLayout() {
		// One old bend (120,60) against one new bend (100,400): the counts match, so the bend
		// moves straight between the two.
		path.appendBend(120, 60);
		ItemView label = new ItemView("a", 20, 10);
		OffsetStrategy model = new OffsetStrategy();
		label.setModel(model, new OffsetVector(5, 5));
		a.addPort(label);
		BendView edgeLabel = new BendView("e", 20, 10);
		path.addLabel(edgeLabel);
		edgeLabel.setParameter(new PathPoint(0.5, -1));
		core.bends = new double[] {100, 400};
		core.nodeLabel = new OffsetVector(15, 25);
		core.edgeLabel = new PathPoint(0.25, -1);
		Position labelFrom = label.getPosition();
		Position edgeLabelFrom = edgeLabel.getPosition();
		EdgeRouteAnimator animator = animator();
		// Building the animator moves nothing yet: a is still at y 0.
		assertEquals(0, a.getY(), 0);

		animator.reset();
		// the view zooms at once to the new bounds that the store grew: (-10, 290, 280, 120)
		assertEquals(400 / 280.0, view.getZoom(), 1e-9);
		// The centre is the middle of (-10,290,280,120): -10 + 280/2 = 130 and 290 + 120/2 = 350.
		// The zoom is the view width 400 over that width 280.
		assertPoint(130, 350, view.getCenter());
		// While the animation runs the vertical bar is set to never; finish brings back as-needed.
		assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, view.getPrimaryMode());
		animator.adjust(0.5);
		// At 0.5 each value is halfway between its start and end. a's y goes 0 to 300 and gives
		// 150. b's width goes 40 to 60 and gives 50, and its height goes 30 to 40 and gives 35.
		// The bend goes (120,60) to (100,400) and gives (110,230). The source point goes (0,0) to
		// (0,15) and gives (0,7.5).
		assertEquals(150, a.getY(), 1e-9);
		assertEquals(50, b.getWidth(), 1e-9);
		assertEquals(35, b.getHeight(), 1e-9);
		assertPoint(110, 230, path.getBend(0));
		assertPoint(0, 7.5, path.getSourcePoint());
		// During the frames the edge's model is an Animator; at fraction 1 it is a Solver.
		assertTrue(EdgeKey.forSource(path).getModel() instanceof Animator);
		// Copied with new Position, so later frames leave the saved middle boxes as they were.
		Position labelMiddle = new Position(label.getPosition());
		Position edgeLabelMiddle = new Position(edgeLabel.getPosition());

		animator.adjust(1);
		assertEquals(300, a.getY(), 0);
		assertEquals(60, b.getWidth(), 0);
		assertEquals(1, path.bendCount());
		assertPoint(100, 400, path.getBend(0));
		assertPoint(0, 15, path.getSourcePoint());
		assertTrue(EdgeKey.forSource(path).getModel() instanceof Solver);
		// The node label keeps its own model object and takes Core's parameter; the edge label
		// ends with a PathCursor model.
		assertSame(model, label.getModel());
		assertSame(core.nodeLabel, label.getParameter());
		assertSame(core.edgeLabel, edgeLabel.getParameter());
		assertHalfway(labelFrom, labelMiddle, label.getPosition());
		assertHalfway(edgeLabelFrom, edgeLabelMiddle, edgeLabel.getPosition());
		assertTrue(edgeLabel.getModel() instanceof PathCursor);

		animator.finish();
		assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, view.getPrimaryMode());
		assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, view.getSecondaryMode());
	}

	@Test
	public void addedBendsStartOnTheCurrentRoute() {
		Bend bend = path.appendBend(100, 100);
		core.bends = new double[] {40, 120, 100, 120, 160, 120};
		EdgeRouteAnimator animator = animator();
		animator.reset();
		// the old bend matches the middle point; the others are projected onto the old segments
		assertEquals(3, path.bendCount());
		assertSame(bend, path.getBend(1));
		Bend first = path.getBend(0);
		Bend last = path.getBend(2);
		// The old route runs from a's centre (20,15) to (100,100), then on to b's centre (220,15);
		// a distance of 0 puts each added bend on its segment.
		assertEquals(0, java.awt.geom.Line2D.ptSegDist(20, 15, 100, 100, first.x, first.y), 1e-9);
		assertEquals(0, java.awt.geom.Line2D.ptSegDist(100, 100, 220, 15, last.x, last.y), 1e-9);
		double firstX = first.x;
		animator.adjust(0.5);
		// Added bends move linearly from their projected start to their target, here x 40.
		assertEquals((firstX + 40) / 2, path.getBend(0).x, 1e-9);
		animator.adjust(1);
		assertPoint(40, 120, path.getBend(0));
		assertPoint(100, 120, path.getBend(1));
		assertPoint(160, 120, path.getBend(2));
	}

	@Test
	public void surplusBendsStayUntilTheEnd() {
		path.appendBend(60, 100);
		path.appendBend(100, 100);
		path.appendBend(140, 100);
		// Three old bends against one new one: (100,100) heads for (100,400) and passes (100,250)
		// at 0.5, while the other two stay until the last frame drops them.
		core.bends = new double[] {100, 400};
		EdgeRouteAnimator animator = animator();
		animator.reset();
		animator.adjust(0.5);
		assertEquals(3, path.bendCount());
		assertPoint(100, 250, path.getBend(1));
		animator.adjust(1);
		assertEquals(1, path.bendCount());
		assertPoint(100, 400, path.getBend(0));
	}

	@Test
	public void focusPansTheViewToTheFocusNode() {
		EdgeRouteAnimator animator = animator();
		// The centre moves from the view's start (0,0) to a's final centre (20,315), reaching
		// (10,157.5) at 0.5; the zoom stays 1.
		animator.setFocus(nodeA);
		animator.reset();
		animator.adjust(0.5);
		assertPoint(10, 157.5, view.getCenter());
		animator.adjust(1);
		assertPoint(20, 315, view.getCenter());
		assertEquals(1, view.getZoom(), 0);
	}

	@Test
	public void fitToViewZoomsAlongTheFrames() {
		EdgeRouteAnimator animator = animator();
		animator.setFitToView(true);
		animator.reset();
		// new bounds (0, 300, 260, 40) grown by the store: (-10, 290, 280, 60)
		assertEquals(1, view.getZoom(), 0);
		assertPoint(0, 0, view.getCenter());
		assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, view.getSecondaryMode());
		animator.adjust(0.5);
		// The zoom moves linearly from 1 toward 400/280, the view width over the grown width 280.
		assertEquals((1 + 400 / 280.0) / 2, view.getZoom(), 1e-9);
		animator.adjust(1);
		assertEquals(400 / 280.0, view.getZoom(), 1e-9);
		// (130,320) is the middle of (-10,290,280,60): -10 + 140 and 290 + 30.
		assertPoint(130, 320, view.getCenter());
		animator.finish();
		assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, view.getSecondaryMode());
	}

	/** Runs under a display (xvfb-run): the view is shown so that its frames are painted. */
	@Test
	public void playerRunsTheAnimationOnTheEventThread() throws Exception {
		// Records a's y at every paint, so the frames between start and end leave values other
		// than 0 and 300.
		final java.util.Set painted = new java.util.HashSet();
		view.addDrawable(new Drawable() {
			public void paint(java.awt.Graphics2D g) {
				painted.add(Double.valueOf(a.getY()));
			}

			public java.awt.Rectangle getBounds() {
				return new java.awt.Rectangle();
			}
		});
		javax.swing.JFrame frame = new javax.swing.JFrame();
		view.setPreferredSize(new java.awt.Dimension(400, 300));
		frame.getContentPane().add(view);
		frame.pack();
		frame.setVisible(true);
		try {
			AnimationRunner.animate(view, core.prepareAndCreateContext(graph, graph), store);
			long end = System.currentTimeMillis() + 5000;
			// Polls a's y every 20 ms, for up to five seconds, until it reaches its final 300.
			while (a.getY() != 300 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			// An empty invokeAndWait lets events already posted to the event queue run before the
			// assertions read the view.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		} finally {
			frame.dispose();
		}
		assertEquals(300, a.getY(), 0);
		assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, view.getPrimaryMode());
		// frames between the start and the end were painted, not only the two
		painted.remove(Double.valueOf(0));
		painted.remove(Double.valueOf(300));
		assertTrue(painted.size() >= 3);
	}
}
