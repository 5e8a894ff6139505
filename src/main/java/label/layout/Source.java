package label.layout;

/**
 * The source of a {@link Geometry}.
 */
interface Source {
}
