package app.table;

import java.awt.geom.Rectangle2D;
import app.graph.RectSource;
import label.layout.LayoutContext;

/**
 * Adjusts the bounds that a view is fitted to after a layout.
 */
public interface Store {
	/**
	 * Changes the given bounds of the layout that the context holds for the
	 * graph, and returns them.
	 */
	Rectangle2D adjustBounds(RectSource graph, LayoutContext context, Rectangle2D bounds);
}
