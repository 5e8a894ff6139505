package label.graph;

/**
 * Data registered with a graph under a key.
 */
public interface GraphItem extends DataProvider {
}
