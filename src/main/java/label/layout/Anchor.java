package label.layout;

/**
 * An anchor that an {@link AbstractPlacer} places labels around.
 */
interface Anchor {
}
