package app.table;

import javax.swing.Icon;
import label.layout.EdgeLabelModel;
import app.geom.Coordinate;
import app.geom.Position;
import app.geom.Rect;

/**
 * A label of an edge, placed along its path by an {@link EdgeLabelModel}.
 */
public class BendView extends GraphObject {
	private EdgeLabelModel model = new PathCursor();
	private Object parameter;
	private Icon icon;
	private double width;
	private double height;
	private Position position;
	EdgeLayoutSource edge;

	/**
	 * Creates a label with the given text and size.
	 */
	public BendView(String text, double width, double height) {
		setText(text);
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns the path that holds the label, or null.
	 */
	public EdgeLayoutSource getEdge() {
		return edge;
	}

	/**
	 * Returns the edge that holds the label.
	 */
	public app.graph.EdgeRef getLocation() {
		return edge.getEdge();
	}

	/**
	 * Returns the index of this label among its edge's labels.
	 */
	public int getIndex() {
		for (int i = 0; i < edge.labelCount(); i++) {
			if (edge.getLabel(i) == this) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the box of the edge's label at the given index.
	 */
	public Position labelAt(int index) {
		return edge.getLabel(index).getPosition();
	}

	/**
	 * Returns the placement model.
	 */
	public EdgeLabelModel getModel() {
		return model;
	}

	/**
	 * Sets the placement model and its parameter.
	 */
	public void setModel(EdgeLabelModel model, Object parameter) {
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
	 * Returns the model parameter.
	 */
	public Object getParam() {
		return getParameter();
	}

	/**
	 * Sets the model parameter.
	 */
	public void setParameter(Object parameter) {
		this.parameter = parameter;
		refresh();
	}

	/**
	 * Returns the icon, or null.
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Returns the oriented label box that the model gives on the edge's path.
	 */
	public Position getPosition() {
		if (position == null) {
			position = model.computeShape(new Coordinate(width, height), edge,
					edge.getSourceNode(), edge.getTargetNode(), parameter);
		}
		return position;
	}

	/**
	 * Forgets the computed box, so that it follows the model and path again.
	 */
	public void refresh() {
		position = null;
	}

	/**
	 * Returns the bounding rectangle of the label box.
	 */
	public Rect getBox() {
		return getPosition().getFrame();
	}

	/**
	 * Returns the bounding rectangle of the label box.
	 */
	public Rect getBounds() {
		return getBox();
	}
}
