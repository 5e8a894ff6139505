package app.table;

import label.geom.Coordinate;
import label.geom.Position;
import label.graph.CandidateList;
import label.layout.EdgeLabelModel;
import label.layout.EdgeLayout;
import label.layout.NodeBounds;
import label.layout.PlacementStrategy;
import label.layout.PlacementCandidate;
import label.layout.PortInfo;

/**
 * The temporary model of a moving node or edge label: its parameter is an
 * {@link Interpolator}, and the label box is the interpolator's box.
 */
public class Scratch implements PlacementStrategy, EdgeLabelModel {
	Scratch(Object tag) {
	}

	/** Returns a parameter that keeps a label at an empty box at the origin. */
	public Object defaultAnchor() {
		return resolveLabel(new Position(0, 0, 0, 0, 0, -1), null);
	}

	/** Returns the box of the interpolator. */
	public Position placeFromObject(Coordinate size, NodeBounds host, Object anchor) {
		return ((Interpolator) anchor).getBox();
	}

	/** Returns the label's present box as the only candidate. */
	public CandidateList candidates(PortInfo port, NodeBounds bounds) {
		CandidateList list = new CandidateList();
		list.add(new PlacementCandidate(port.getBox(), port.getParameter(), port, false));
		return list;
	}

	/** Returns a parameter that keeps the label at the given box. */
	public Object resolveLabel(Position label, NodeBounds bounds) {
		return new Interpolator(label, label);
	}

	/** Returns the box of the interpolator. */
	public app.geom.Position computeShape(app.geom.Coordinate size, EdgeLayout path, NodeBounds source,
			NodeBounds target, Object parameter) {
		return ((Interpolator) parameter).getBox();
	}
}
