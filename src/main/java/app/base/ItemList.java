package app.base;

/**
 * A doubly linked list of items whose cells can be addressed; it also
 * serves as a stack.
 */
public class ItemList {
	private ListCell first;
	private ListCell last;
	private int size;

	/**
	 * Returns the number of items.
	 */
	public int size() {
		return size;
	}

	/**
	 * Tells whether the list holds no item.
	 */
	public boolean isEmpty() {
		return size == 0;
	}

	/**
	 * Returns the first cell, or null.
	 */
	public ListCell firstCell() {
		return first;
	}

	/**
	 * Returns the last cell, or null.
	 */
	public ListCell lastCell() {
		return last;
	}

	/**
	 * Returns the first item, or null.
	 */
	public Object first() {
		return first == null ? null : first.data;
	}

	/**
	 * Returns the last item, or null.
	 */
	public Object last() {
		return last == null ? null : last.data;
	}

	/**
	 * Returns the cell that holds the given item, or null.
	 */
	public ListCell cellOf(Object item) {
		for (ListCell cell = first; cell != null; cell = cell.next) {
			if (cell.data == item) {
				return cell;
			}
		}
		return null;
	}

	/**
	 * Returns the item at the given index, or null when there is none.
	 */
	public Object get(int index) {
		if (index < 0 || index >= size) {
			return null;
		}
		ListCell cell = first;
		for (int i = 0; i < index; i++) {
			cell = cell.next;
		}
		return cell.data;
	}

	/**
	 * Appends an item and returns its cell.
	 */
	public ListCell add(Object item) {
		return insertAfter(item, last);
	}

	/**
	 * Inserts an item before the given cell; a null cell appends it.
	 */
	public ListCell insertBefore(Object item, ListCell ref) {
		if (ref == null) {
			return add(item);
		}
		ListCell cell = new ListCell(item);
		cell.next = ref;
		cell.prev = ref.prev;
		if (ref.prev == null) {
			first = cell;
		} else {
			ref.prev.next = cell;
		}
		ref.prev = cell;
		size++;
		return cell;
	}

	/**
	 * Inserts an item after the given cell; a null cell puts it first.
	 */
	public ListCell insertAfter(Object item, ListCell ref) {
		ListCell cell = new ListCell(item);
		cell.prev = ref;
		cell.next = ref == null ? first : ref.next;
		if (cell.next == null) {
			last = cell;
		} else {
			cell.next.prev = cell;
		}
		if (ref == null) {
			first = cell;
		} else {
			ref.next = cell;
		}
		size++;
		return cell;
	}

	/**
	 * Removes the given item; returns whether it was held.
	 */
	public boolean remove(Object item) {
		ListCell cell = cellOf(item);
		if (cell == null) {
			return false;
		}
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
		return true;
	}

	/**
	 * Removes all items.
	 */
	public void clear() {
		first = null;
		last = null;
		size = 0;
	}

	/**
	 * Pushes an item on top of the stack (the front of the list).
	 */
	public void push(Object item) {
		insertAfter(item, null);
	}

	/**
	 * Removes and returns the top item of the stack.
	 */
	public Object pop() {
		Object item = first();
		remove(item);
		return item;
	}

	/**
	 * Returns the top item of the stack without removing it.
	 */
	public Object peek() {
		return first();
	}
}
