package app.table.tables;

/**
 * A column of a table layer, a key that its segments are inserted for.
 */
public class EdgeSpec {
}
