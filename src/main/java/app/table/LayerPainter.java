package app.table;

import java.awt.Graphics2D;

/**
 * Paints for a given key onto a graphics context.
 */
public interface LayerPainter {
    /**
     * @param key the key to paint for
     * @param g   the graphics context used to draw
     */
    public void paintLayer(EdgeKey key, Graphics2D g);
}
