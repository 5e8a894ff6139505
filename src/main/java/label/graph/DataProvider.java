package label.graph;

/**
 * Gives a value for each element of a graph.
 */
public interface DataProvider extends app.graph.DataProvider {
}
