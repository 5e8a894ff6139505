package app.layout;

import app.geom.Position;
import label.layout.LabelInfo;

/**
 * A candidate placement of an edge label: the box it would take and the
 * model parameter that gives it.
 */
public class LabelPlacement {
	private final Position box;
	private final Object parameter;
	/** The label placed. */
	final LabelInfo owner;
	/** Whether the box overlaps its edge's nodes. */
	final boolean overlap;

	/**
	 * Creates a candidate.
	 *
	 * @param box the label box
	 * @param parameter the model parameter that gives the box
	 * @param owner the label placed
	 * @param overlap whether the box overlaps its edge's nodes
	 */
	public LabelPlacement(Position box, Object parameter, LabelInfo owner, boolean overlap) {
		this.box = box;
		this.parameter = parameter;
		this.owner = owner;
		this.overlap = overlap;
	}

	/** Returns the label box. */
	public Position getBox() {
		return box;
	}

	/** Returns the model parameter that gives the box. */
	public Object getParameter() {
		return parameter;
	}
}
