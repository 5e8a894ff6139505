package app.table;

import java.awt.Graphics2D;

/**
 * A poly path that paints no overlay.
 */
final class PlainPath extends PolyPath {
	PlainPath() {
		super();
	}

	PlainPath(EdgeLayoutSource other) {
		super(other);
	}

	public EdgeLayoutSource copy(EdgeLayoutSource other) {
		return new PlainPath(other);
	}

	/**
	 * Paints nothing, so this path shows no overlay.
	 */
	protected void paintOverlay(Graphics2D g) {
	}
}
