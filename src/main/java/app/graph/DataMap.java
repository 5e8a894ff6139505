package app.graph;

/**
 * A {@link DataProvider} whose values can be set.
 */
public interface DataMap extends DataProvider {
  /**
   * Sets the value of the given element.
   */
  void set(Object element, Object value);

  /**
   * Sets the boolean value of the given element.
   */
  void setBool(Object element, boolean value);
}
