package app.table;

import java.awt.Graphics2D;

/**
 * Paints a shape into a graphics context.
 */
interface ShapeRenderer {
	/**
	 * Paints the shape moved by (dx, dy), scaled by scale and turned by angle (radians).
	 */
	void drawShape(Graphics2D g, double dx, double dy, double scale, double angle);
}
