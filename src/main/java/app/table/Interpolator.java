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
	 * Sets the box to the old box weighted by w1 plus the new box weighted by w;
	 * the blended up vector is scaled to unit length.
	 */
	public void interpolate(double w1, double w) {
		double upX = from.getUpX() * w1 + to.getUpX() * w;
		double upY = from.getUpY() * w1 + to.getUpY() * w;
		double length = Math.sqrt(upX * upX + upY * upY);
		if (length > 0) {
			upX /= length;
			upY /= length;
		}
		box = new app.geom.Position(from.getAnchorX() * w1 + to.getAnchorX() * w,
				from.getAnchorY() * w1 + to.getAnchorY() * w, from.getWidth() * w1 + to.getWidth() * w,
				from.getHeight() * w1 + to.getHeight() * w, upX, upY);
	}

	/**
	 * Returns the present box.
	 */
	public app.geom.Position getBox() {
		return box;
	}
}
