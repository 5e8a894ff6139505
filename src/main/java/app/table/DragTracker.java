package app.table;

import app.geom.GraphPoint;

/**
 * Works out the pointer position of a drag step from the offsets that the dragged ends can
 * reach: an axis that an end constrains takes that offset, and ends that ask for different
 * offsets on one axis make the step invalid.
 */
class DragTracker {
	/** The x coordinate of the step. */
	final Coordinate xValue;
	/** The y coordinate of the step. */
	final Coordinate yValue;
	private boolean valid = true;

	/**
	 * Starts a step from the drag start towards the pointer at (px, py).
	 */
	DragTracker(GraphPoint start, double px, double py) {
		xValue = new Coordinate(start.x, px);
		yValue = new Coordinate(start.y, py);
	}

	/**
	 * Marks the step as one that cannot be made.
	 */
	void invalidate() {
		valid = false;
	}

	/**
	 * Tells whether the step can be made.
	 */
	boolean isValid() {
		return valid;
	}

	/**
	 * Constrains the step by an end's reachable offset: a horizontal segment (orientation 0)
	 * takes the y offset, a vertical one (1) the x offset, any other both.
	 */
	void constrain(double dx, double dy, byte orientation) {
		if (orientation != 1) {
			yValue.constrain(dy);
		}
		if (orientation != 0) {
			xValue.constrain(dx);
		}
	}

	/**
	 * One coordinate of the step.
	 */
	class Coordinate {
		private final double start;
		private double value;
		private boolean fixed;

		Coordinate(double start, double value) {
			this.start = start;
			this.value = value;
		}

		/**
		 * Fixes the coordinate at the given offset from the drag start; an offset that differs
		 * from one fixed before invalidates the step.
		 */
		void constrain(double offset) {
			double v = start + offset;
			if (fixed && Math.abs(v - value) > 1e-9) {
				valid = false;
			}
			value = v;
			fixed = true;
		}

		/**
		 * Returns the coordinate.
		 */
		double value() {
			return value;
		}
	}
}
