package app.table;

/**
 * A painter that draws lines through a {@link LineSink}; it owns the sinks it draws through.
 */
interface LinePainter {
}
