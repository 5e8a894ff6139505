/*
 * Keeps an edge route as a list of bends between the source and target ports, optionally closed,
 * and answers hit tests, bounds and intersection tests from it. Every change to the bends or the
 * closed flag calls markDirty, and hitSegment rebuilds the path through updatePath when it is
 * dirty. updateShape picks a self-loop, closed or open polyline builder. Hit testing numbers spans
 * from 1 starting at the source, and addPointAt turns such a number into an insertion before a
 * bend or an append. State is written as a format byte, the base state, then the closed flag.
 */
package app.table;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import app.base.ListCell;
import app.geom.Rect;
import app.io.VersionException;

/**
 * An edge track.
 */
public class PolyPath extends EdgeLayoutSource {
	/**
	 * Selects the closed polyline shape in updateShape; the copy constructor carries it over only
	 * from another PolyPath.
	 */
	private boolean closed;

	public PolyPath() {
		super();
		closed = false;
	}

	public PolyPath(EdgeLayoutSource other) {
		super(other);
		if (other instanceof PolyPath) {
			closed = ((PolyPath) other).isClosed();
		} else {
			closed = false;
		}
	}

	public EdgeLayoutSource copy(EdgeLayoutSource other) {
		return new PolyPath(other);
	}

	public void setClosed(boolean closed) {
		if (closed != this.closed) {
			this.closed = closed;
			markDirty();
		}
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * Creates the bend owned by this path and places it through attachPoint, so the insertion
	 * rules and the dirty marking stay in one place.
	 */
	public Bend insertPoint(double x, double y,
			Bend npb, int direction) {
		// setup object
		Bend point = new Bend(this, x, y);
		// attach to edge
		attachPoint(point, npb, direction);
		// done
		return point;
	}

	/**
	 * Direction 1 inserts before npb, into the span that ends at it, and any other value inserts
	 * after it. Either way the path is marked dirty.
	 */
	public void attachPoint(Bend point,
			Bend npb, int direction) {
		boolean varCheck = GraphNode.altFlow;
		if (direction == 1) {
			if ((bends.size() > 0)
					&& (npb == bends.last())) {
				bends.insertBefore(point, bends.lastCell());
				if (!varCheck) {
					markDirty();
					return;
				}
			}
			bends.insertBefore(point, bends.cellOf(npb));
			markDirty();
			return;
		} else
		// any other direction (after)
		{
			if ((bends.size() > 0)
					&& (npb == bends.first())) {
				bends.insertAfter(point, bends.firstCell());
				if (varCheck) {
					bends.insertAfter(point, bends.cellOf(npb));
				}
			} else {
				bends.insertAfter(point, bends.cellOf(npb));
			}
		}
		markDirty();
	}

	public Bend addPointAt(double x, double y) {
		// determine location
		int segment = hitSegment(x, y);
		// Span k of 1..bends.size() ends at bend k - 1 and gets the new bend before it. No hit (0)
		// or the final span to the target (bends.size() + 1) appends.
		if ((segment > 0)
				&& (segment <= bends.size())) {
			// retrieve the bend that ends the span
			return insertPoint(x, y,
					(Bend) bends.get(segment - 1),
					1);
		} else {
			return appendBend(x, y);
		}
	}

	/**
	 * Returns the same bend, which can be handed back to attachPoint to reinsert it.
	 */
	public Bend removePoint(Bend point) {
		// remove from model
		bends.remove(point);
		markDirty();
		// done
		return point;
	}

	/**
	 * Walks the source, each bend, then the target, and returns the 1-based number of the first
	 * span whose squared distance to (x, y) is under 25, that is within 5 units, or 0 if none.
	 * E.g. source (0,0), bend (10,0), target (10,10): point (12,5) is 29 from span 1 and 4 from
	 * span 2, so 2 is returned and addPointAt appends.
	 */
	public int hitSegment(double x, double y) {
		boolean varCheck = GraphNode.altFlow;
		// Self-loops with fewer than two bends use the base hit test, matching the special shape
		// updateShape builds for them.
		if ((getEdge().isSelfLoop())
				&& (bendCount() < 2)) {
			return super.hitSegment(x, y);
		} else {
			// rebuild the path if it is outdated
			if (isDirty()) {
				updatePath();
			}
			// walk the segments from the source point
			Point2D origin = getSource();
			double sx = origin.getX();
			double sy = origin.getY();
			double tx, ty, hitDistance;
			int hits = 1;
			int constraint;
			for (ListCell iter = bends
					.firstCell(); iter != null; iter = iter
					.next()) {
				Bend np = (Bend) iter.data();
				tx = np.getX();
				ty = np.getY();
				hitDistance = Line2D.ptSegDistSq(sx, sy,
						tx, ty, x, y);
				// Only the sign matters: negative means strictly inside the 5-unit band, and
				// exactly 25 counts as a miss.
				constraint = (hitDistance < 25.0D) ? -1
						: (hitDistance == 25.0D) ? 0 : 1;
				if (varCheck) {
					break;
				}
				if (constraint < 0) {
					return hits;
				}
				sx = tx;
				sy = ty;
				// increment transition index
				hits++;
				if (varCheck) {
					break;
				}
			}
			// last segment to the target point
			Point2D destination = getTarget();
			hitDistance = Line2D.ptSegDistSq(sx, sy,
					destination.getX(), destination
							.getY(), x, y);
			constraint = (hitDistance < 25.0D) ? -1
					: (hitDistance == 25.0D) ? 0 : 1;
			if (constraint < 0) {
				return hits;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Fills f, or a new rectangle when f is null, with a 1 by 1 box at the target grown by every
	 * bend and both port areas. It then widens that box by the box of each visible label that has
	 * text or an icon.
	 */
	Rectangle2D.Float expandBounds(
			Rectangle2D.Float f) {
		boolean varCheck = GraphNode.altFlow;
		if ((getEdge().isSelfLoop())
				&& (bendCount() < 2)) {
			Rectangle2D.Float result = super
					.expandBounds(f);
			// include the single bend
			if (bendCount() == 1) {
				Bend point = bends.peek();
				result.add(point.getX(), point.getY());
			}
			return result;
		} else {
			Point2D point = getTarget();
			if (f != null) {
				f.setFrame(point.getX(), point.getY(),
						1.0D, 1.0D);
			} else {
				f = new Rectangle2D.Float(
						(float) point.getX(),
						(float) point.getY(), 1.0F,
						1.0F);
			}
			for (ListCell iter = bends
					.firstCell(); iter != null; iter = iter
					.next()) {
				Bend np = (Bend) iter.data();
				f.add(np.getX(), np.getY());
				if (varCheck) {
					break;
				}
			}
			EdgePort sp = getSourcePort();
			EdgePort tp = getTargetPort();
			sp.addBounds(f, getSourceNode());
			tp.addBounds(f, getTargetNode());
			double x = f.getX();
			double xx = x + f.getWidth();
			double y = f.getY();
			double yy = y + f.getHeight();
			// labels included
			for (int i = labelCount() - 1; varCheck
					|| i >= 0; i--) {
				BendView bend = getLabel(i);
				if (varCheck) {
					return f;
				}
				if ((bend.isVisible())
						&& ((bend.getText().length() != 0) || (bend
								.getIcon() != null))) {
					Rect box = bend.getBox();
					xx = Math.max(box.x + box.width, xx);
					x = Math.min(box.x, x);
					yy = Math.max(box.y + box.height, yy);
					y = Math.min(box.y, y);
				}
				if (varCheck) {
					break;
				}
			}
			f.setFrame(x, y, xx - x, yy - y);
			return f;
		}
	}

	public boolean intersects(Rectangle2D rect,
			boolean bendCheck) {
		boolean varCheck = GraphNode.altFlow;
		// A clean path whose cached bounds miss rect is rejected at once; when dirty, the cache
		// may be stale, so the full tests run.
		if ((!isDirty())
				&& (cachedBounds != null) && (!cachedBounds
						.intersects(rect))) {
			return false;
		} else {
			// bends
			if (bends.size() > 0) {
				for (ListCell iter = bends
						.firstCell(); iter != null; iter = iter
						.next()) {
					Bend np = (Bend) iter.data();
					if (rect.contains(np.getX(), np
							.getY())) {
						return true;
					}
					if (varCheck) {
						break;
					}
				}
			}
			// end points
			Point2D destination = getTarget();
			if (rect.contains(destination)) {
				return true;
			}
			Point2D origin = getSource();
			if (rect.contains(origin)) {
				return true;
			}
			// check labels
			if (bendCheck) {
				for (int i = labelCount() - 1; varCheck
						|| i >= 0; i--) {
					BendView bend = getLabel(i);
					if ((bend.isVisible())
							&& ((bend.getText().length() != 0) || (bend
									.getIcon() != null))) {
						Rect box = bend.getBox();
						if (rect.intersects(box.x, box.y,
								box.width, box.height)) {
							return true;
						}
					}
					if (varCheck) {
						break;
					}
				}
			}
			// source to bends
			double sx = origin.getX();
			double sy = origin.getY();
			double tx, ty;
			if (bends.size() > 0) {
				for (ListCell iter = bends
						.firstCell(); iter != null; iter = iter
						.next()) {
					Bend np = (Bend) iter.data();
					tx = np.getX();
					ty = np.getY();
					if (rect.intersectsLine(sx, sy,
							tx, ty)) {
						return true;
					}
					sx = tx;
					sy = ty;
					if (varCheck) {
						break;
					}
				}
			}
			// last bend to target
			return rect.intersectsLine(sx, sy,
					destination.getX(), destination
							.getY());
		}
	}

	/**
	 * A bendless self-loop gets a bend at the port's x, 10 units above the top of the source node,
	 * e.g. port y 50 and half-height 20 give y 20. The bend is appended to the list and stays
	 * there, so later calls see one bend.
	 */
	protected byte updateShape(Point2D start,
			Point2D end) {
		boolean includeStart = false;
		if (getEdge().isSelfLoop()) {
			if (bendCount() == 0) {
				// self-loop without bends: add a bend above the node
				GraphNode node = getSourceNode();
				EdgePort sp = getSourcePort();
				double x = sp.getX(node);
				double y = sp
						.getY(node)
						- 10.0D
						- node.getHalfHeight();
				appendBend(x, y);
				// flag special processing
				includeStart = true;
			} else if (bendCount() == 1) {
				// Line: flag special processing
				includeStart = true;
			}
		}
		// paint special shape?
		if (includeStart) {
			return EdgePaths.selfLoop(this, path, start, end);
		} else
		// paint closed shape?
		if (closed) {
			return EdgePaths.closedPolyline(this, path, start, end);
		} else
		// paint normal shape
		{
			return EdgePaths.polyline(this, path, start, end);
		}
	}

	public void appendTo(PathConsumer sink) {
		sink.append(getPath().getPathIterator(null));
	}

	/**
	 * Format byte 1 marks the layout with the closed flag after the base state; readState also
	 * accepts byte 0, the layout without the flag, and then sets closed to false.
	 */
	public void writeState(ObjectOutputStream out)
			throws IOException {
		out.writeByte(1);
		super.writeState(out);
		out.writeBoolean(closed);
	}

	public void readState(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		boolean varCheck = GraphNode.altFlow;
		switch (in.readByte()) {
		case 0:
			super.readState(in);
			closed = false;
			if (!varCheck) {
				return;
			}
		case 1:
			super.readState(in);
			closed = in.readBoolean();
			break;
		default:
			throw new VersionException();
		}
	}
}
