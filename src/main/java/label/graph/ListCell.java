package label.graph;

/**
 * A cell of a {@link NodeList} or {@link EdgeList}.
 */
public class ListCell {
  final Object value;
  ListCell prev;
  ListCell next;

  ListCell(Object value) {
    this.value = value;
  }

  /** Returns the element held by this cell. */
  public Object value() {
    return value;
  }

  /** Returns the following cell, or null. */
  public ListCell next() {
    return next;
  }
}
