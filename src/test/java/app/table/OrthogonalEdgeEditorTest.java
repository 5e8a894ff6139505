package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import label.graph.Edge;
import label.graph.Node;
import org.junit.Before;
import org.junit.Test;

public class OrthogonalEdgeEditorTest {
	private static final int CTRL = InputEvent.CTRL_DOWN_MASK;
	private GraphLayout graph;
	private GraphView view;
	private OrthogonalEdgeEditor editor;
	private Node a;
	private Node b;
	private EdgeLayoutSource route;
	private final ArrayList moved = new ArrayList();

	/** A centred at (0,0) and B at (100,100), 20 by 20; an edge A to B with bends (50,0), (50,100). */
	@Before
	public void setUp() {
		graph = new GraphLayout();
		a = graph.createNode(new GraphNode(-10, -10, 20, 20));
		b = graph.createNode(new GraphNode(90, 90, 20, 20));
		route = edge(a, b, new int[] {50, 0, 50, 100});
		// the view is 0 by 0 around the origin at zoom 1: pixels are world coordinates
		view = new GraphView(graph);
		editor = new OrthogonalEdgeEditor() {
			protected void onPointMoved(Bend point, double x, double y) {
				moved.add(point);
			}
		};
		editor.install(view);
	}

	private EdgeLayoutSource edge(Node s, Node t, int[] bends) {
		EdgeLayoutSource path = new PolyPath();
		for (int i = 0; i < bends.length; i += 2) {
			path.addPoint(bends[i], bends[i + 1]);
		}
		graph.createEdge(s, t, path);
		return path;
	}

	private void mouse(int id, int x, int y, int mods) {
		view.dispatchEvent(new MouseEvent(view, id, 0, mods | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	private void drag(int x0, int y0, int x1, int y1, int mods) {
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0, mods);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, mods);
		mouse(MouseEvent.MOUSE_RELEASED, x1, y1, mods);
	}

	private static String bends(EdgeLayoutSource r) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < r.pointCount(); i++) {
			s.append("(" + Math.round(r.getPoint(i).x) + "," + Math.round(r.getPoint(i).y) + ")");
		}
		return s.toString();
	}

	// an inner segment moves sideways; the first segment opens a step
	@Test
	public void dragsSegments() {
		drag(50, 50, 70, 50, CTRL);
		assertEquals("(70,0)(70,100)", bends(route));
		drag(25, 0, 30, 20, 0);
		assertEquals("(30,0)(30,20)(70,20)(70,100)", bends(route));
		assertEquals(new app.geom.GraphPoint(0, 0), route.getSource());
		assertFalse(editor.isEditing());
	}

	// without orthogonal mode, the end segment moves its bend and its port, kept in the node
	@Test
	public void endSegmentMovesPortInsideNode() {
		editor.setOrthogonal(false);
		drag(25, 0, 30, 30, CTRL);
		assertEquals("(50,10)(50,100)", bends(route));
		assertEquals(new app.geom.GraphPoint(0, 10), route.getSource());
	}

	// a bend within 10 units is grabbed; its neighbours follow, the port stays in A
	@Test
	public void movesBend() {
		drag(52, 3, 62, 40, CTRL);
		assertEquals("(60,10)(60,100)", bends(route));
		assertEquals(new app.geom.GraphPoint(0, 10), route.getSource());
		assertEquals(2, moved.size());
	}

	// a straight edge gets a detour of four bends; outside orthogonal mode both ports slide
	@Test
	public void dragsStraightEdge() {
		Node c = graph.createNode(new GraphNode(190, -10, 20, 20));
		EdgeLayoutSource straight = edge(a, c, new int[0]);
		drag(100, 0, 100, 20, CTRL);
		assertEquals("(50,0)(50,20)(150,20)(150,0)", bends(straight));
		straight.clearPoints();
		editor.setOrthogonal(false);
		drag(100, 0, 100, 30, CTRL);
		assertEquals("", bends(straight));
		assertEquals(new app.geom.GraphPoint(0, 10), straight.getSource());
		assertEquals(new app.geom.GraphPoint(200, 10), straight.getTarget());
	}

	// a diagonal edge without bends gets two; the first segment is horizontal
	@Test
	public void normalizesDiagonalEdge() {
		Node d = graph.createNode(new GraphNode(90, 30, 20, 20));
		EdgeLayoutSource diagonal = edge(a, d, new int[0]);
		assertTrue(OrthogonalEdgeEditor.normalizeRoute(diagonal));
		assertEquals("(50,0)(50,40)", bends(diagonal));
	}

	// undefined, coincident and crooked bends go or are aligned, corners are added
	@Test
	public void normalizeRemovesAndAlignsBends() {
		route.clearPoints();
		route.addPoint(Double.NaN, 5);
		route.addPoint(50, 2);
		route.addPoint(50, 2);
		route.addPoint(48, 100);
		assertTrue(OrthogonalEdgeEditor.normalizeRoute(route));
		assertEquals("(50,0)(50,100)", bends(route));
		route.clearPoints();
		route.addPoint(50, 0);
		route.addPoint(50, 0);
		route.addPoint(50, 100);
		assertEquals(4, OrthogonalEdgeEditor.simplifyRoute(route, 5));
		assertEquals("(50,0)(50,100)", bends(route));
	}

	// a curve's control points are fixed, so it stays as it is
	@Test
	public void curveIsLeftAlone() {
		EdgeLayoutSource curve = new SmoothPath();
		curve.addPoint(30, 7);
		graph.createEdge(a, b, curve);
		assertFalse(OrthogonalEdgeEditor.normalizeRoute(curve));
		assertEquals("(30,7)", bends(curve));
	}

	// the segment snaps to another edge's bend and to a vertical segment; the modifier stops it
	@Test
	public void snapsToBendsAndSegments() {
		edge(graph.createNode(new GraphNode(-10, 190, 20, 20)), b, new int[] {73, 200});
		edge(graph.createNode(new GraphNode(120, -110, 20, 20)), graph.createNode(new GraphNode(120, 290, 20, 20)),
				new int[0]);
		mouse(MouseEvent.MOUSE_PRESSED, 50, 50, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 70, 50, 0);
		assertTrue(view.getDrawables().contains(editor.getPathState().getSnapLines()));
		mouse(MouseEvent.MOUSE_RELEASED, 70, 50, 0);
		assertFalse(view.getDrawables().contains(editor.getPathState().getSnapLines()));
		assertEquals("(73,0)(73,100)", bends(route));
		drag(73, 50, 127, 50, 0);
		assertEquals("(130,0)(130,100)", bends(route));
		drag(130, 50, 70, 50, CTRL);
		assertEquals("(70,0)(70,100)", bends(route));
		editor.setModifierMask(InputEvent.ALT_MASK);
		drag(70, 50, 71, 50, CTRL);
		assertEquals("(73,0)(73,100)", bends(route));
	}

	// without snapping, DragTracker keeps both ports of a straight edge on one line
	@Test
	public void trackerKeepsEndsConsistent() {
		Node c = graph.createNode(new GraphNode(190, -5, 20, 10));
		EdgeLayoutSource straight = edge(a, c, new int[0]);
		editor.setSnappingEnabled(false);
		editor.setOrthogonal(false);
		drag(100, 0, 100, 8, 0);
		assertEquals(5, straight.getSource().y, 0);
		assertEquals(5, straight.getTarget().y, 0);
	}

	// a press released without moving leaves the route; every selected bend is reported
	@Test
	public void releaseWithoutMoveKeepsRoute() {
		drag(25, 0, 25, 0, 0);
		assertEquals("(50,0)(50,100)", bends(route));
		assertEquals(3, moved.size());
		assertEquals(0, view.getMouseMotionListeners().length);
	}

	// with trimBendsInNodes set, a bend released inside the end node is trimmed; the port takes its place
	@Test
	public void releaseTrimsBendInNode() {
		editor.setTrimBendsInNodes(true);
		drag(50, 0, 5, 5, CTRL);
		assertEquals("(5,100)", bends(route));
		assertEquals(new app.geom.GraphPoint(5, 5), route.getSource());
	}

	// a replaced path or a replaced graph cancels the edit; later drags change nothing
	@Test
	public void changesCancelEdit() {
		mouse(MouseEvent.MOUSE_PRESSED, 50, 50, 0);
		assertTrue(editor.isEditing());
		route.clearPoints();
		route.addPoint(50, 0);
		assertFalse(editor.isEditing());
		mouse(MouseEvent.MOUSE_DRAGGED, 70, 50, 0);
		assertEquals("(50,0)", bends(route));

		mouse(MouseEvent.MOUSE_PRESSED, 50, 0, 0);
		assertTrue(editor.isEditing());
		view.setGraph(new GraphLayout());
		assertFalse(editor.isEditing());
		assertEquals(0, view.getPropertyChangeListeners("Graph2D").length);
	}

	// the bends of many edges that lie in their end nodes are trimmed
	@Test
	public void trimBendsOfManyEdges() {
		route.clearPoints();
		route.addPoint(5, 5);
		route.addPoint(5, 100);
		route.addPoint(95, 100);
		OrthogonalEdgeEditor.trimBends(graph, Collections.singletonList(route.getEdge()));
		assertEquals("(5,100)", bends(route));
		assertEquals(new app.geom.GraphPoint(5, 5), route.getSource());
		assertEquals(new app.geom.GraphPoint(95, 100), route.getTarget());
	}

	// a press that hits nothing starts no edit and leaves no drag listener
	@Test
	public void missedPressStartsNoEdit() {
		drag(200, 200, 220, 220, 0);
		assertFalse(editor.isEditing());
		assertEquals(0, view.getMouseMotionListeners().length);
		assertEquals("(50,0)(50,100)", bends(route));
	}

	// Shift on an inner segment outside orthogonal mode inserts a step before the segment's end bend
	@Test
	public void orthogonalEventInsertsStep() {
		editor.setOrthogonal(false);
		drag(50, 50, 70, 60, InputEvent.SHIFT_DOWN_MASK | CTRL);
		assertEquals("(70,0)(70,60)(50,60)(50,100)", bends(route));
	}

	// a press on the last span, when no bend is near, appends two bends at the last bend
	@Test
	public void lastSpanAppendsAtLastBend() {
		editor.pointer = new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 75, 100, 1, false, MouseEvent.BUTTON1);
		editor.routeAndCollect(new Bounds(), route, route.lastPoint(), new ArrayList());
		assertEquals("(50,0)(50,100)(50,100)(50,100)", bends(route));
	}
}
