package app.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.JComponent;
import app.geom.GraphPoint;
import label.graph.EdgeCursor;
import label.graph.NodeCursor;

/**
 * Paints a graph and drawables at a zoom around a centre point into a component of a given size.
 * It can paint on its own, for example into an image.
 */
public class Renderer extends JComponent {
	private GraphLayout graph;
	private double zoom = 1;
	private double centerX;
	private double centerY;
	private final List drawables = new ArrayList();

	/**
	 * Creates a renderer without a graph, at zoom 1 around the origin.
	 */
	public Renderer() {
		setBackground(Color.WHITE);
	}

	/**
	 * Returns the graph painted, or null.
	 */
	public GraphLayout getGraph() {
		return graph;
	}

	/**
	 * Paints the given graph from now on and registers as one of its views; fires the property
	 * "Graph2D".
	 */
	public void setGraph(GraphLayout graph) {
		GraphLayout old = this.graph;
		if (old != null) {
			old.removeView(this);
		}
		this.graph = graph;
		if (graph != null) {
			graph.addView(this);
		}
		firePropertyChange("Graph2D", old, graph);
		repaint();
	}

	/**
	 * Returns the zoom: device pixels per world unit.
	 */
	public double getZoom() {
		return zoom;
	}

	/**
	 * Sets the zoom: device pixels per world unit.
	 */
	public void setZoom(double zoom) {
		this.zoom = zoom;
		repaint();
	}

	/**
	 * Returns the world point shown in the middle of the component.
	 */
	public GraphPoint getCenter() {
		return new GraphPoint(centerX, centerY);
	}

	/**
	 * Sets the world point shown in the middle of the component.
	 */
	public void setCenter(double x, double y) {
		centerX = x;
		centerY = y;
		repaint();
	}

	/**
	 * Returns the world x coordinate of a component x coordinate.
	 */
	public double toWorldX(int x) {
		return centerX + (x - getWidth() / 2.0) / zoom;
	}

	/**
	 * Returns the world y coordinate of a component y coordinate.
	 */
	public double toWorldY(int y) {
		return centerY + (y - getHeight() / 2.0) / zoom;
	}

	/**
	 * Returns the component x coordinate of a world x coordinate.
	 */
	public int toViewX(double x) {
		return (int) Math.round((x - centerX) * zoom + getWidth() / 2.0);
	}

	/**
	 * Returns the component y coordinate of a world y coordinate.
	 */
	public int toViewY(double y) {
		return (int) Math.round((y - centerY) * zoom + getHeight() / 2.0);
	}

	/**
	 * Adds a drawable, painted over the graph after those added before.
	 */
	public void addDrawable(Drawable drawable) {
		drawables.add(drawable);
		repaint();
	}

	/**
	 * Removes a drawable.
	 */
	public void removeDrawable(Drawable drawable) {
		drawables.remove(drawable);
		repaint();
	}

	/**
	 * Returns the drawables in painting order.
	 */
	public Collection getDrawables() {
		return drawables;
	}

	/**
	 * Paints the background, the graph's edges, nodes and labels, then the drawables, into the
	 * component's area of the graphics.
	 */
	public void paintContents(Graphics2D g) {
		Graphics2D gc = (Graphics2D) g.create();
		gc.setColor(getBackground());
		gc.fillRect(0, 0, getWidth(), getHeight());
		gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		gc.translate(getWidth() / 2.0, getHeight() / 2.0);
		gc.scale(zoom, zoom);
		gc.translate(-centerX, -centerY);
		if (graph != null) {
			for (EdgeCursor c = graph.edgeCursor(); c.ok(); c.next()) {
				graph.getEdgeSource(c.edge()).paint(gc);
			}
			for (NodeCursor c = graph.nodeCursor(); c.ok(); c.next()) {
				graph.getGraphNode(c.node()).paint(gc);
			}
		}
		// a copy, as a drawable may add or remove drawables while it paints
		Object[] elements = drawables.toArray();
		for (int i = 0; i < elements.length; i++) {
			((Drawable) elements[i]).paint(gc);
		}
		gc.dispose();
	}

	/**
	 * Paints the contents.
	 */
	protected void paintComponent(Graphics g) {
		paintContents((Graphics2D) g);
	}
}
