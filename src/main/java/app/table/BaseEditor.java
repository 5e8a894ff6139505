package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import javax.swing.SwingUtilities;
import app.graph.EdgeRef;
import label.graph.EdgeCursor;

/**
 * The base of editors that work on a graph view with the mouse. Installed on a view, it hears
 * the view's mouse events and hands the left button's press, drags and release and the right
 * button's release to the subclass, in world coordinates. Drags are heard from a left press
 * until {@link #removeListeners()}.
 */
public abstract class BaseEditor extends MouseAdapter {
	/** Bends within this distance of a point are hit. */
	private static final double BEND_RADIUS = 10;
	/** The view the editor is installed on. */
	protected GraphView view;
	/** The last left press. */
	protected MouseEvent pointer;
	/** The last left drag. */
	protected MouseEvent dragEvent;
	/** The last release. */
	protected MouseEvent releaseEvent;
	private boolean editing;

	/**
	 * Installs the editor on the view: it hears the view's mouse presses and releases from now on.
	 */
	public void install(GraphView view) {
		this.view = view;
		view.addMouseListener(this);
	}

	/**
	 * Called on a left press at the world point (x, y).
	 */
	public abstract void mousePressedLeft(double x, double y);

	/**
	 * Called on a left drag to the world point (x, y).
	 */
	public abstract void mouseDraggedLeft(double x, double y);

	/**
	 * Called on a left release at the world point (x, y): editing ends.
	 */
	public void mouseReleasedLeft(double x, double y) {
		setEditing(false);
	}

	/**
	 * Called on a right release at the world point (x, y).
	 */
	public abstract void mouseReleasedRight(double x, double y);

	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			pointer = e;
			view.removeMouseMotionListener(this);
			view.addMouseMotionListener(this);
			mousePressedLeft(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			dragEvent = e;
			mouseDraggedLeft(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
		}
	}

	public void mouseReleased(MouseEvent e) {
		releaseEvent = e;
		if (SwingUtilities.isLeftMouseButton(e)) {
			mouseReleasedLeft(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
		} else if (SwingUtilities.isRightMouseButton(e)) {
			mouseReleasedRight(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
		}
	}

	/**
	 * Ends the listeners of the current edit: drags are no longer heard. The editor stays
	 * installed.
	 */
	public void removeListeners() {
		view.removeMouseMotionListener(this);
	}

	/**
	 * Returns the view's graph.
	 */
	public Graph getGraph() {
		return view.getGraph();
	}

	/**
	 * Returns what lies at the world point (x, y): the nearest bend within 10 units, else the
	 * first edge whose path passes within 5 units, else nothing.
	 */
	public HitResult getHitInfo(double x, double y) {
		GraphLayout graph = view.getGraph();
		Bend bend = null;
		EdgeRef edge = null;
		double best = BEND_RADIUS;
		for (EdgeCursor c = graph.edgeCursor(); c.ok(); c.next()) {
			EdgeLayoutSource route = graph.getEdgeSource(c.edge());
			for (SegmentCursor b = route.bendCursor(); b.ok(); b.next()) {
				double d = Point2D.distance(x, y, b.current().x, b.current().y);
				if (d < best) {
					best = d;
					bend = b.current();
					edge = c.edge();
				}
			}
			if (edge == null && route.segmentIndexAt(x, y) > 0) {
				edge = c.edge();
			}
		}
		return new HitResult(bend, edge);
	}

	/**
	 * Tells whether an edit is in progress.
	 */
	public boolean isEditing() {
		return editing;
	}

	/**
	 * Sets whether an edit is in progress.
	 */
	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	/**
	 * Tells whether the event asks for orthogonal editing: Shift is held.
	 */
	public boolean isOrthogonalEvent(MouseEvent e) {
		return e != null && e.isShiftDown();
	}

	/**
	 * Returns the world x coordinate on the view's grid, if it has one.
	 */
	public double toGridX(double x) {
		double grid = view.getGridSpacing();
		return grid > 0 ? Math.round(x / grid) * grid : x;
	}

	/**
	 * Returns the world y coordinate on the view's grid, if it has one.
	 */
	public double toGridY(double y) {
		double grid = view.getGridSpacing();
		return grid > 0 ? Math.round(y / grid) * grid : y;
	}
}
