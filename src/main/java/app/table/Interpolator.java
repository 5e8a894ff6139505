package app.table;

import label.geom.Position;

/**
 * The parameter of a label on the {@link Scratch} model while it moves: a box
 * between the label's old and new box.
 */
public class Interpolator {
	private final Position from;
	private final Position to;
	private app.geom.Position box;

	/**
	 * Creates an interpolator that starts at the old box.
	 */
	public Interpolator(Position from, Position to) {
		this.from = from;
		this.to = to;
		interpolate(1, 0);
	}

	/**
	 * Sets the box to the old box weighted by w1 plus the new box weighted by w.
	 */
	public void interpolate(double w1, double w) {
		box = new app.geom.Position(from.getAnchorX() * w1 + to.getAnchorX() * w,
				from.getAnchorY() * w1 + to.getAnchorY() * w, from.getWidth() * w1 + to.getWidth() * w,
				from.getHeight() * w1 + to.getHeight() * w, from.getUpX() * w1 + to.getUpX() * w,
				from.getUpY() * w1 + to.getUpY() * w);
	}

	/**
	 * Returns the present box.
	 */
	public app.geom.Position getBox() {
		return box;
	}
}
