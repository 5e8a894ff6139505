package label.layout;

import java.util.Iterator;

import label.geom.GraphPoint;
import label.graph.Edge;
import label.graph.Node;

/**
 * The orientation stage of a {@link MultiStageLayouter}. Orientation k turns
 * the result of the delegate by k quarter turns clockwise about the origin, so
 * that a layout flowing from top to bottom flows from right to left with 1,
 * from bottom to top with 2 and from left to right with 3. The graph is turned
 * back by as much before the delegate runs, so the delegate sees it in its own
 * frame. Orientation 0, the default, asks for no change: the graph is handed on
 * unchanged.
 */
public class OrientationStage extends StageBase {
	private byte orientation;

	/** Sets the orientation, one of 0, 1, 2 or 3. */
	public void setOrientation(byte orientation) {
		this.orientation = orientation;
	}

	/** Returns the orientation. */
	public byte getOrientation() {
		return orientation;
	}

	/** Runs the delegate in its own frame and turns its result. */
	public void doLayout(LayoutGraph graph) {
		int turns = orientation & 3;
		if (turns != 0) {
			turn(graph, 4 - turns);
		}
		if (getDelegate() != null) {
			getDelegate().doLayout(graph);
		}
		if (turns != 0) {
			turn(graph, turns);
		}
	}

	/** Asks the delegate; true without one. */
	public boolean canLayout(LayoutGraph graph) {
		return getDelegate() == null || getDelegate().canLayout(graph);
	}

	/** Turns nodes, end points and bends by the given quarter turns clockwise. */
	private static void turn(LayoutGraph graph, int turns) {
		for (Iterator it = graph.nodes(); it.hasNext();) {
			NodeBounds bounds = graph.nodeBounds((Node) it.next());
			GraphPoint centre = turn(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2, turns);
			double w = turns == 2 ? bounds.getWidth() : bounds.getHeight();
			double h = turns == 2 ? bounds.getHeight() : bounds.getWidth();
			bounds.setSize(w, h);
			bounds.setLocation(centre.x - w / 2, centre.y - h / 2);
		}
		for (Iterator it = graph.edges(); it.hasNext();) {
			EdgeLayout layout = graph.edgeLayout((Edge) it.next());
			GraphPoint p = layout.getSourcePoint();
			layout.setSourcePoint(turn(p.x, p.y, turns));
			p = layout.getTargetPoint();
			layout.setTargetPoint(turn(p.x, p.y, turns));
			for (int i = 0; i < layout.pointCount(); i++) {
				p = turn(layout.getPoint(i).x, layout.getPoint(i).y, turns);
				layout.setPoint(i, p.x, p.y);
			}
		}
	}

	/** Turns a point about the origin: (x, y) goes to (-y, x) per quarter turn. */
	private static GraphPoint turn(double x, double y, int turns) {
		for (int i = 0; i < turns; i++) {
			double t = x;
			x = -y;
			y = t;
		}
		return new GraphPoint(x, y);
	}
}
