package app.table;

import label.geom.Coordinate;
import label.layout.PlacementStrategy;
import label.layout.PositionModel;
import app.geom.Position;
import app.geom.Rect;

/**
 * A node label placed by a {@link PlacementStrategy} and its parameter; unless
 * set, a {@link PositionModel} with its default anchor, which centres the label
 * on its node.
 */
public class ItemView extends SizedNode {
	private PlacementStrategy model = new PositionModel();
	private Object parameter = model.defaultAnchor();
	private Position position;

	/**
	 * Creates a label with the given text and size.
	 */
	public ItemView(String text, double width, double height) {
		setText(text);
		setSize(width, height);
	}

	/**
	 * Sets the label size; the box follows it.
	 */
	public void setSize(double width, double height) {
		super.setSize(width, height);
		refresh();
	}

	/**
	 * Returns the placement model.
	 */
	public PlacementStrategy getModel() {
		return model;
	}

	/**
	 * Sets the placement model and its parameter.
	 */
	public void setModel(PlacementStrategy model, Object parameter) {
		this.model = model;
		this.parameter = parameter;
		refresh();
	}

	/**
	 * Returns the model parameter.
	 */
	public Object getParameter() {
		return parameter;
	}

	/**
	 * Sets the model parameter.
	 */
	public void setParameter(Object parameter) {
		this.parameter = parameter;
		refresh();
	}

	/**
	 * Returns the oriented label box that the model gives for the parameter on
	 * the node; a label on no node is centred on the origin.
	 */
	public Position getPosition() {
		if (position == null) {
			if (owner == null) {
				position = new Position(-width / 2, height / 2, width, height, 0, -1);
			} else {
				label.geom.Position p = model.placeFromObject(new Coordinate(width, height), owner, parameter);
				position = new Position(p.getAnchorX(), p.getAnchorY(), p.getWidth(), p.getHeight(), p.getUpX(), p.getUpY());
			}
		}
		return position;
	}

	/**
	 * Forgets the computed box, so that it follows the model and node again.
	 */
	public void refresh() {
		position = null;
	}

	/**
	 * Returns the bounding rectangle of the label box.
	 */
	public Rect getBounds() {
		return getPosition().getFrame();
	}
}
