/*
 * Callback that paints a graph node using a given bounding rectangle.
 */
package app.table;

import java.awt.geom.Rectangle2D;

public interface BoundsPainter {
	void paintBounds(GraphNode graphNode, Rectangle2D bounds);
}
