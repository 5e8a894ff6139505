package label.model;

/**
 * The model of a layout graph.
 */
public interface GraphModel {
}
