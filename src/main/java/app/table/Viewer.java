package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import app.geom.GraphPoint;

/**
 * A view mode that shows a magnifying lens on a graph view; the lens follows the pointer.
 */
public class Viewer extends MouseMotionAdapter {
	final GraphView view;
	private final Magnifier magnifier;

	/**
	 * Creates the mode for the given view; {@link #activate()} shows the lens.
	 */
	public Viewer(GraphView view) {
		this.view = view;
		magnifier = new Magnifier(this, new Renderer());
	}

	/**
	 * Shows the lens on the view and lets it follow the pointer.
	 */
	public void activate() {
		view.addDrawable(magnifier);
		view.addMouseMotionListener(this);
	}

	/**
	 * Moves the lens to the pointer.
	 */
	public void mouseMoved(MouseEvent event) {
		magnifier.setStyle(new GraphPoint(view.toWorldX(event.getX()), view.toWorldY(event.getY())));
		view.repaint();
	}

	/**
	 * Moves the lens to the pointer.
	 */
	public void mouseDragged(MouseEvent event) {
		mouseMoved(event);
	}

	/**
	 * Returns the graph of the view.
	 */
	GraphLayout getGraphLayout() {
		return view.getGraph();
	}

	/**
	 * Returns the lens of the given mode.
	 */
	static Magnifier magnifierDrawable(Viewer viewer) {
		return viewer.magnifier;
	}
}
