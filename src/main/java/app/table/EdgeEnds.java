package app.table;

import app.geom.GraphPoint;

/**
 * The source or the target end of an edge path.
 */
public class EdgeEnds {
	private final EdgeLayoutSource route;
	private final boolean source;

	private EdgeEnds(EdgeLayoutSource route, boolean source) {
		this.route = route;
		this.source = source;
	}

	/**
	 * Returns the source end of the path.
	 */
	public static EdgeEnds source(EdgeLayoutSource route) {
		return new EdgeEnds(route, true);
	}

	/**
	 * Returns the target end of the path.
	 */
	public static EdgeEnds target(EdgeLayoutSource route) {
		return new EdgeEnds(route, false);
	}

	/**
	 * Returns the node at this end.
	 */
	public NodeView getNode() {
		return source ? route.getSourceView() : route.getTargetView();
	}

	/**
	 * Moves the port at this end to the absolute point (x, y).
	 */
	public void moveTo(double x, double y) {
		GraphPoint p = new GraphPoint(x, y);
		if (source) {
			route.getGraph().setSourcePoint(route.getEdge(), p);
		} else {
			route.getGraph().setTargetPoint(route.getEdge(), p);
		}
	}
}
