/*
 * Checks the path-cursor label model, which places a label box on an edge path from a PathPoint.
 * Its first value is a fraction along a segment, and the second picks the segment, or the whole
 * path when it is -1. computeShape returns a box whose centre and up vector are checked here.
 * buildSegments spreads candidate positions over each segment, and the rotation is the segment
 * angle plus the model's own angle.
 */
package app.table;

import static org.junit.Assert.*;

import app.geom.Coordinate;
import app.geom.Position;
import app.graph.LabelPlacements;
import app.layout.LabelPlacement;
import label.geom.GraphPoint;
import label.graph.Edge;
import label.graph.Node;
import label.layout.EdgeLayoutImpl;
import label.layout.LabelInfoImpl;
import label.layout.NodeBoundsImpl;
import org.junit.Test;

public class PathCursorTest {
	/**
	 * The 40 by 10 box size passed to computeShape, matching the label boxes below.
	 */
	private static final Coordinate SIZE = new Coordinate(40, 10);

	/**
	 * Each node is 20 by 20, so its centre is its location plus 10 on both axes.
	 */
	private static NodeBoundsImpl node(double x, double y) {
		NodeBoundsImpl b = new NodeBoundsImpl();
		b.setLocation(x, y);
		b.setSize(20, 20);
		return b;
	}

	private static void assertBox(Position box, double cx, double cy, double upX, double upY) {
		assertEquals(cx, box.getCenter().x, 1e-9);
		assertEquals(cy, box.getCenter().y, 1e-9);
		assertEquals(upX, box.getUpX(), 1e-9);
		assertEquals(upY, box.getUpY(), 1e-9);
	}

	/** Centres (10,10) and (210,110), a bend at (210,10): segments of 200 and 100. */
	private final NodeBoundsImpl source = node(0, 0);
	private final NodeBoundsImpl target = node(200, 100);
	private final EdgeLayoutImpl edge = new EdgeLayoutImpl();

	public PathCursorTest() {
		// The single bend splits the path into segment 0, 200 long and horizontal, and segment 1,
		// 100 long and going down.
		edge.addPoint(210, 10);
	}

	@Test
	public void placesLabelsOnLabelLayoutEdge() {
		LabelInfoImpl label = new LabelInfoImpl();
		label.setModel(new PathCursor());
		label.setBox(new Position(0, 0, 40, 10));
		// Half of segment 0 is x 110. A left-to-right segment gives up vector (0,-1), while the
		// downward segment 1 gives (1,0) at its midpoint (210,60).
		assertBox(label.getModel().computeShape(SIZE, edge, source, target, new PathPoint(0.5, 0)), 110, 10, 0, -1);
		assertBox(label.getModel().computeShape(SIZE, edge, source, target, new PathPoint(0.5, 1)), 210, 60, 1, 0);
		// spacing 40: 200 / 40 gives 5 steps, 6 candidates; 100 / 40 gives 2 steps, 3 candidates
		LabelPlacements list = ((PathCursor) label.getModel()).buildSegments(label, edge, source, target);
		assertEquals(9, list.size());
		// a candidate's box is computeShape of its parameter, the second box above
		LabelPlacement c = (LabelPlacement) list.get(7);
		// Candidates 0 to 5 belong to segment 0 and 6 to 8 to segment 1, so index 7 is segment 1's
		// middle one, at fraction 0.5.
		assertEquals(new PathPoint(0.5, 1), c.getParameter());
		assertBox(c.getBox(), 210, 60, 1, 0);
	}

	@Test
	public void placesLabelOnGraphLayoutEdge() {
		GraphLayout g = new GraphLayout();
		Node a = g.createNode(new GraphNode(0, 0, 20, 20));
		Node b = g.createNode(new GraphNode(0, 200, 20, 20));
		Edge e = g.createEdge(a, b, new PolyPath());
		BendView bend = new BendView("x", 40, 10);
		g.getEdgeSource(e).addLabel(bend);
		PathCursor model = new PathCursor();
		bend.setModel(model, new PathPoint(0.25, -1));
		// The nodes' centres (10,10) and (10,210) give a straight 200-long downward path. A
		// quarter of it is 50, hence (10,60). The downward direction also gives the rotation of
		// pi/2.
		assertBox(bend.getPosition(), 10, 60, 1, 0);
		assertEquals(Math.PI / 2, model.computeRotation(bend), 1e-9);
	}

	@Test
	public void wholePathFractionWalksTheSegments() {
		PathCursor model = new PathCursor();
		// 0.75 of 300 is 225: 25 into the second segment
		assertBox(model.computeShape(SIZE, edge, source, target, new PathPoint(0.75, -1)), 210, 35, 1, 0);
		// past the end: the last point, direction (1, 0)
		assertBox(model.computeShape(SIZE, edge, source, target, new PathPoint(2, -1)), 210, 110, 0, -1);
	}

	@Test
	public void defaultWhenNoSegment() {
		PathCursor model = new PathCursor();
		LabelInfoImpl label = new LabelInfoImpl();
		label.setBox(new Position(0, 0, 40, 10));
		// a segment of 0.05 gets no candidate: the default, the middle of the path
		EdgeLayoutImpl shortEdge = new EdgeLayoutImpl();
		// The expected centre 10.025 lies halfway between the node centre (10,10) and that centre
		// moved by 0.05, a segment too short for the 40 spacing.
		shortEdge.setTargetPoint(new GraphPoint(0.05, 0));
		LabelPlacements list = model.buildSegments(label, shortEdge, source, source);
		assertEquals(1, list.size());
		// The fallback candidate carries the model's default state, compared with equals.
		assertEquals(model.createDefaultState(), ((LabelPlacement) list.get(0)).getParameter());
		assertBox(((LabelPlacement) list.get(0)).getBox(), 10.025, 10, 0, -1);
		// a bendless self-loop has no segment: the straight line between its port positions
		GraphLayout g = new GraphLayout();
		Node a = g.createNode(new GraphNode(100, 100, 20, 20));
		EdgeLayoutSource loop = g.getEdgeSource(g.createEdge(a, a, new PolyPath()));
		// The loop's node centre is (110,110), and a null parameter is accepted, giving a box
		// there with up vector (0,-1).
		assertBox(model.computeShape(SIZE, loop, loop.getSourceNode(), loop.getTargetNode(), null), 110, 110, 0, -1);
	}

	@Test
	public void rotationFollowsSegmentPlusModelAngle() {
		PathCursor model = new PathCursor();
		model.setAngle(0.5);
		// The horizontal segment 0 has angle 0, so only the model angle 0.5 remains. The downward
		// segment adds pi/2.
		assertEquals(0.5, model.computeAngleAt(edge, source, target, new PathPoint(0.5, 0)), 1e-9);
		assertEquals(Math.PI / 2 + 0.5, model.computeAngleAt(edge, source, target, new PathPoint(0.5, 1)), 1e-9);
		// A label not attached to any edge gets rotation 0, even with the model's angle set.
		assertEquals(0, model.computeRotation(new BendView("x", 40, 10)), 0);
	}
}
