package app.table;

import java.awt.Graphics2D;

/**
 * Paints for a given key onto a graphics context.
 */
public interface LayerPainter {
    /**
     * @param el  the key to paint for
     * @param el1 the graphics context used to draw
     */
    public void paintLayer(EdgeKey el, Graphics2D el1);
}
