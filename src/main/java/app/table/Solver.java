package app.table;

import app.geom.GraphPoint;

/**
 * The plain model of an edge end, which leaves the end at its port offset, and
 * the factory of edge end models.
 */
public class Solver implements Mapping {
	Solver(Object tag) {
	}

	/** Returns this solver. */
	public Solver getFactory() {
		return this;
	}

	/**
	 * Returns a plain model for the given end of the given edge.
	 */
	public Mapping create(EdgeLayoutSource owner, boolean source) {
		return new Solver(null);
	}

	/**
	 * Returns a model that moves an end from one port offset to another.
	 */
	public Animator createAnimator(GraphPoint from, GraphPoint to) {
		return new Animator(from, to);
	}
}
