package app.table;

import java.awt.font.FontRenderContext;

/**
 * Sizes graph objects to their text and tells whether a point hits them.
 */
interface SizeUpdater {
	/**
	 * Measures the object's text with the given font context and sizes the object to it.
	 */
	void updateLabelSize(GraphObject graphObject, FontRenderContext frc);

	/**
	 * Tells whether the point (x, y) lies in the object's shape.
	 */
	boolean containsPoint(GraphObject graphObject, double x, double y);
}
