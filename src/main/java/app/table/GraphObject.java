package app.table;

import app.geom.Rect;

/**
 * A drawn item of a graph view that carries text.
 */
public abstract class GraphObject {
	private String text = "";
	private boolean visible = true;

	/**
	 * Returns the text; never null.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text; null counts as empty.
	 */
	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	/**
	 * Tells whether the item is drawn.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Returns the bounding rectangle in graph coordinates.
	 */
	public abstract Rect getBounds();

	/**
	 * Returns the outline in graph coordinates; by default the bounds.
	 */
	public Rect getShape() {
		return getBounds();
	}

	/**
	 * Returns the index of this item among the labels of its owner.
	 */
	public abstract int getIndex();

	/**
	 * Returns the box of the owner's label at the given index.
	 */
	public abstract app.geom.Position labelAt(int index);
}
