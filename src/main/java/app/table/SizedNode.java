package app.table;

import app.geom.Rect;

/**
 * A label of a node. Its size follows its text; its owner node is found
 * through {@link #labelNode()}.
 */
public class SizedNode extends GraphObject {
	/** The label width. */
	public double width;
	/** The label height. */
	public double height;
	/** Where the label sits on its node. */
	public int labelPosition;
	/** Whether the size must be measured again. */
	public boolean dirty = true;
	GraphNode owner;
	private Object item;

	/**
	 * Returns the node that holds this label, or null.
	 */
	public GraphNode labelNode() {
		return owner;
	}

	/**
	 * Returns the node that holds this label.
	 */
	public app.graph.NodeLocation getNodeLocation() {
		return owner.getRef();
	}

	/**
	 * Returns what the label stands for in its node, or null.
	 */
	public Object getItem() {
		return item;
	}

	/**
	 * Sets what the label stands for in its node.
	 */
	public void setItem(Object item) {
		this.item = item;
	}

	/**
	 * Returns the index of this label among its node's labels.
	 */
	public int getIndex() {
		for (int i = 0; i < owner.portCount(); i++) {
			if (owner.getPort(i) == this) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the box of the node's label at the given index.
	 */
	public app.geom.Position labelAt(int index) {
		return owner.getPort(index).getPosition();
	}

	/**
	 * Sets the label size.
	 */
	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Sets the text; the size must then be measured again.
	 */
	public void setText(String text) {
		super.setText(text);
		dirty = true;
	}

	/**
	 * Returns the label box, centred on its node.
	 */
	public Rect getBounds() {
		double cx = owner == null ? 0 : owner.getCenterX();
		double cy = owner == null ? 0 : owner.getCenterY();
		return new Rect(cx - width / 2, cy - height / 2, width, height);
	}
}
