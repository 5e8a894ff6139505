package app.table;

import java.awt.geom.Line2D;

/**
 * Receives lines to draw.
 */
interface LineSink {
	/**
	 * Draws the given line.
	 */
	void drawLine(Line2D line);
}
