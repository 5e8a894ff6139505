package app.table;

/**
 * Drawn on a view while a node is dragged over it, where the node would be dropped.
 */
interface DropIndicator extends Drawable {
}
