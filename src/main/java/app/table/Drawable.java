package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something drawn on a graph view over the graph, in world coordinates.
 */
public interface Drawable {
	/**
	 * Paints this element; the graphics is set up for world coordinates.
	 */
	void paint(Graphics2D g);

	/**
	 * Returns the area this element covers, in world coordinates.
	 */
	Rectangle getBounds();
}
