package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * internal line sink that translates line requests into drawing
 * calls on an underlying graphics object.
 */
class LineDrawer implements LineSink {
    /** Graphics context used for actual line rendering. */
    private final Graphics2D graphics;
    /** Enclosing painter. */
    private final LinePainter owner;

    /**
     * Creates a line sink bound to a specific owner and graphics context.
     *
     * @param owner    the enclosing line painter
     * @param graphics the graphics context that should receive the line geometry
     */
    LineDrawer(LinePainter owner, Graphics2D graphics) {
        // The owner is kept alongside the graphics context.
        this.owner = owner;
        this.graphics = graphics;
    }

    /**
     * draws a single line to the underlying graphics context.
     *
     * @param line the line to render
     */
    public void drawLine(Line2D line) {
        // Each line is stroked with the graphics context's current stroke and paint.
        graphics.draw(line);
    }
}
