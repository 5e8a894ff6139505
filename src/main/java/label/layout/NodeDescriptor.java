package label.layout;

/**
 * Describes the nodes of a layout graph.
 */
interface NodeDescriptor {
}
