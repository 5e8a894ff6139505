package label.layout;

/**
 * A cell of the grid an {@link AbstractPlacer} places labels in.
 */
interface GridCell {
}
