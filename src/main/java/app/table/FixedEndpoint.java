package app.table;

/**
 * A segment end that is tied to a node: the path state treats it as a locked end.
 */
public interface FixedEndpoint {
}
