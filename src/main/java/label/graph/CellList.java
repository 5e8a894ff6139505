package label.graph;

/**
 * A doubly linked list of {@link ListCell}s.
 */
class CellList {
  private ListCell first;
  private ListCell last;
  private int size;

  void append(Object value) {
    ListCell cell = new ListCell(value);
    cell.prev = last;
    if (last == null) {
      first = cell;
    } else {
      last.next = cell;
    }
    last = cell;
    size++;
  }

  /** Removes all elements. */
  public void clear() {
    first = null;
    last = null;
    size = 0;
  }

  /** Tells whether the list holds no element. */
  public boolean isEmpty() {
    return size == 0;
  }

  /** Returns the first cell, or null. */
  public ListCell firstCell() {
    return first;
  }

  /** Removes the given cell; its next() still leads on through the list. */
  public void removeCell(ListCell cell) {
    if (cell.prev == null) {
      first = cell.next;
    } else {
      cell.prev.next = cell.next;
    }
    if (cell.next == null) {
      last = cell.prev;
    } else {
      cell.next.prev = cell.prev;
    }
    size--;
  }

  Object[] cursor() {
    Object[] items = new Object[size];
    int i = 0;
    for (ListCell cell = first; cell != null; cell = cell.next) {
      items[i++] = cell.value;
    }
    return items;
  }
}
