package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * adapter that converts a {@link ShapeRenderer renderer} into a drop indicator.
 * the renderer is always painted with the fixed arguments 0, 0, 1 and 0;
 * the bounds are a constant one hundred by one hundred pixel square anchored
 * at the origin.
 */
final class ShapeDrawable implements DropIndicator {
    /** Underlying renderer used for actual painting. */
    private final ShapeRenderer delegate;

    /**
     * @param renderer the renderer to adapt
     */
    ShapeDrawable(ShapeRenderer renderer) {
        delegate = renderer;
    }

    /**
     * delegates the paint call to the wrapped shape renderer.
     *
     * @param g the graphics context to paint into
     */
    public void paint(Graphics2D g) {
        // Every paint uses the same fixed arguments, whatever the indicator's position.
        delegate.drawShape(g, 0.0, 0.0, 1.0, 0.0);
    }

    /**
     * @return the one hundred by one hundred pixel bounds
     */
    public Rectangle getBounds() {
        // A new Rectangle is returned on each call, so a caller that changes it does not affect
        // later calls.
        return new Rectangle(0, 0, 100, 100);
    }
}
