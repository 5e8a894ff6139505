package app.graph;

/**
 * Gives a value for each element of a graph.
 */
public interface DataProvider {
  /**
   * Returns the value of the given element, or null if it has none.
   */
  Object get(Object element);

  /**
   * Returns the boolean value of the given element; false if it has none.
   */
  boolean getBool(Object element);
}
