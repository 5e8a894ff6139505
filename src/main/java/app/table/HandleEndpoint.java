package app.table;

import app.geom.GraphPoint;

/**
 * A segment end at an edge's port: the drag slides the port, kept inside its node.
 */
public class HandleEndpoint extends Endpoint implements FixedEndpoint {
	private final EdgeEnds end;
	private final NodeBounds port;

	/**
	 * Creates the end at the port of the given edge end.
	 * @param port the port, whose coordinates are taken on the end's node
	 * @param location the port's location when the drag begins
	 * @param type the axes the port moves on: 1 horizontally, 2 vertically
	 */
	public HandleEndpoint(EdgeEnds end, NodeBounds port, GraphPoint location, byte type) {
		super(location, type);
		this.end = end;
		this.port = port;
	}

	/**
	 * Tells whether the port may slide: only a port that lies inside its node does.
	 */
	public boolean isMovable() {
		NodeView node = end.getNode();
		return node.contains(port.getX(node), port.getY(node));
	}

	/**
	 * Returns the location of the port for a drag by (dx, dy), kept inside its node.
	 */
	public GraphPoint getMovedLocation(double dx, double dy) {
		GraphPoint p = movedBy(dx, dy);
		NodeView node = end.getNode();
		return new GraphPoint(Math.max(node.getX(), Math.min(node.getX() + node.getWidth(), p.x)),
				Math.max(node.getY(), Math.min(node.getY() + node.getHeight(), p.y)));
	}

	void moveBy(double dx, double dy) {
		GraphPoint p = getMovedLocation(dx, dy);
		end.moveTo(p.x, p.y);
	}
}
