package app.table;

import app.graph.EdgeRef;

/**
 * What lies under a point of the view: a bend, an edge, or nothing.
 */
public class HitResult {
	private final Bend bend;
	private final EdgeRef edge;

	HitResult(Bend bend, EdgeRef edge) {
		this.bend = bend;
		this.edge = edge;
	}

	/**
	 * Returns the bend hit, or null.
	 */
	public Bend getBend() {
		return bend;
	}

	/**
	 * Returns the edge hit (the bend's edge for a bend), or null.
	 */
	public EdgeRef getEdge() {
		return edge;
	}
}
