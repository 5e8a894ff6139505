package app.table;

import app.graph.EdgeRef;

/**
 * What lies under a point of the view: a bend, an edge, or nothing.
 */
public class HitResult {
	private final Point2 bend;
	private final EdgeRef edge;

	HitResult(Point2 bend, EdgeRef edge) {
		this.bend = bend;
		this.edge = edge;
	}

	/**
	 * Returns the bend hit, or null.
	 */
	public Point2 getBend() {
		return bend;
	}

	/**
	 * Returns the edge hit (the bend's edge for a bend), or null.
	 */
	public EdgeRef getEdge() {
		return edge;
	}
}
