package label.layout;

/**
 * The model of an edge label: it gives the meaning of the label's parameter.
 */
public interface EdgeLabelModel {
}
