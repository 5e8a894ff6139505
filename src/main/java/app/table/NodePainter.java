/*
 * Callback that paints a graph node onto a Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

public interface NodePainter {
	void paintNode(GraphNode graphNode, Graphics2D g);
}
