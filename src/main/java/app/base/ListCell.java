package app.base;

/**
 * A cell of an {@link ItemList}.
 */
public class ListCell {
	Object data;
	ListCell prev;
	ListCell next;

	ListCell(Object data) {
		this.data = data;
	}

	/**
	 * Returns the item held by this cell.
	 */
	public Object data() {
		return data;
	}

	/**
	 * Returns the next cell, or null at the end.
	 */
	public ListCell next() {
		return next;
	}
}
