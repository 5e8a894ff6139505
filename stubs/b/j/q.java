// Stand-in for an outside framework (GraphML I/O): a data provider, read-only values per graph item.
package b.j;

/**
 * Gives a value for each node or edge of a graph.
 */
public interface q {
  /** Returns the value of the item, or null. */
  Object get(Object item);

  /** Returns whether the value of the item is Boolean.TRUE. */
  boolean getBool(Object item);
}
