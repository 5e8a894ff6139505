package app.table;

import app.geom.GraphPoint;

/**
 * The model of an edge end while it moves: it puts the end's port between two
 * offsets.
 */
public class Animator {
	private final GraphPoint from;
	private final GraphPoint to;
	EdgePort port;

	Animator(GraphPoint from, GraphPoint to) {
		this.from = from;
		this.to = to;
	}

	/**
	 * Sets the port offset to the first offset weighted by w1 plus the second
	 * weighted by w.
	 */
	public void blend(double w1, double w) {
		port.setOffset(from.getX() * w1 + to.getX() * w, from.getY() * w1 + to.getY() * w);
	}
}
