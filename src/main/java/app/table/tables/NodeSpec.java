package app.table.tables;

/**
 * A row of a table layer, a key that its segments are inserted for.
 */
public class NodeSpec {
}
