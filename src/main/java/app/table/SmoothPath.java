/*
 * Routes an edge as a natural cubic spline through its bends, sampled into straight pieces, with
 * matching bend editing, hit testing and stored state. updateShape builds knots from the source
 * port, each bend and the target port, solves one spline per axis with computeSpline, and hands
 * the sampled path to EdgePaths.finish. hitSegment walks that sampled path to find which span a
 * point is near. Bend edits mark the path dirty, so hitSegment rebuilds it before testing.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import app.io.VersionException;

/**
 * An edge whose path is smoothed by a spline through its bends.
 */
public class SmoothPath extends EdgeLayoutSource {
	/**
	 * Straight pieces per spline span; with one bend the path has two spans, so 24 lineTo calls
	 * follow the moveTo.
	 */
	private static final int SEGMENTS = 12;

	public SmoothPath() {
		super();
	}

	public SmoothPath(EdgeLayoutSource other) {
		super(other);
	}

	public EdgeLayoutSource copy(EdgeLayoutSource other) {
		return new SmoothPath(other);
	}

	public Bend insertPoint(double x, double y,
			Bend npb, int direction) {
		// setup object
		Bend point = new Bend(this, x, y);
		// attach to edge
		attachPoint(point, npb, direction);
		// done
		return point;
	}

	public void attachPoint(Bend point,
			Bend npb, int direction) {
		boolean varCheck = GraphNode.altFlow;
		if (direction == 1) {
			bends.insertBefore(point, bends.cellOf(npb));
			if (varCheck) {
				bends.insertAfter(point, bends.cellOf(npb));
			}
		} else
		// any other direction (after)
		{
			bends.insertAfter(point, bends.cellOf(npb));
		}
		markDirty();
	}

	public Bend addPointAt(double x, double y) {
		int segment = hitSegment(x, y);
		if (segment > 0) {
			// retrieve the bend that ends the span
			return insertPoint(x, y,
					(Bend) bends.get(segment - 1),
					1);
		}
		// Null when no span was hit, so callers must check the result.
		return null;
	}

	public Bend removePoint(Bend point) {
		// remove from model
		bends.remove(point);
		markDirty();
		// done
		return point;
	}

	protected byte updateShape(Point2D start,
			Point2D end) {
		boolean varCheck = GraphNode.altFlow;
		// Without bends there is nothing to smooth, so the straight polyline is used.
		if (bendCount() == 0) {
			return EdgePaths.polyline(this, path, start, end);
		} else {
			// size counts the source, the bends and the target, giving size - 1 spline spans; knot
			// coordinates are truncated to int.
			int size = bendCount() + 2;
			int[] xTab = new int[size];
			int[] yTab = new int[size];
			GraphNode source = getSourceNode();
			GraphNode target = getTargetNode();
			EdgePort sp = getSourcePort();
			EdgePort tp = getTargetPort();
			// - Source
			int i = 0;
			xTab[i] = (int) sp.getX(source);
			yTab[i] = (int) sp.getY(source);
			i++;
			// - Bends
			SegmentCursor cursor = bendCursor();
			while (cursor.ok()) {
				Bend np = cursor.current();
				xTab[i] = (int) np.getX();
				yTab[i] = (int) np.getY();
				cursor.next();
				i++;
				if (varCheck) {
					break;
				}
			}
			// - Target
			xTab[i] = (int) tp.getX(target);
			yTab[i] = (int) tp.getY(target);
			Cubic[] xpoly = computeSpline(
					size - 1, xTab);
			Cubic[] ypoly = computeSpline(
					size - 1, yTab);
			path.reset();
			// - Start
			path.moveTo(xpoly[0].eval(0.0F), ypoly[0]
					.eval(0.0F));
			// - Segments
			int s = 0;
			while (s < xpoly.length) {
				if (varCheck) {
					return 1;
				}
				int t = 1;
				while (t <= SEGMENTS) {
					float u = t / (float) SEGMENTS;
					path.lineTo(xpoly[s].eval(u),
							ypoly[s].eval(u));
					t++;
					if (varCheck) {
						break;
					}
				}
				++s;
				if (varCheck) {
					break;
				}
			}
			// Java evaluates arguments left to right, so finish receives the sampled path first
			// and then a fresh empty path, which is also stored in the path field.
			return EdgePaths.finish(this, path, path = new GeneralPath(
					GeneralPath.WIND_NON_ZERO, bendCount() + 4),
					start, end);
		}
	}

	public int hitSegment(double x, double y) {
		boolean varCheck = GraphNode.altFlow;
		if (bendCount() == 0) {
			return super.hitSegment(x, y);
		} else {
			int hits = 1;
			// rebuild the path if it is outdated
			if (isDirty()) {
				updatePath();
			}
			// iterate path segments
			SegmentCursor cursor = bendCursor();
			// The first bend is the next span boundary; a sample piece passing within 5 units of
			// it advances the span number.
			double cx = cursor.current().getX();
			double cy = cursor.current().getY();
			PathIterator pathIterator = path
					.getPathIterator(null);
			if (pathIterator.isDone()) {
				return 0;
			}
			// Scratch array from CoordBuffer.shared(); for each segment only the point in its
			// first two slots is read.
			float[] coords = CoordBuffer.shared().values;
			pathIterator.currentSegment(coords);
			pathIterator.next();
			float px = coords[0];
			float py = coords[1];
			while (!pathIterator.isDone()) {
				pathIterator.currentSegment(coords);
				double hitDistance = Line2D.ptSegDist(
						px, py, coords[0],
						coords[1], x, y);
				// A point within 5 units, an unsquared distance here, of a sample piece returns
				// the current span number.
				int constraint = (hitDistance < 5.0D) ? -1
						: (hitDistance == 5.0D) ? 0 : 1;
				if (varCheck) {
					return constraint;
				} else if (constraint < 0) {
					return hits;
				}
				if ((Line2D
						.ptSegDist(px, py, coords[0],
								coords[1], cx, cy) < 5.0D)
						&& cursor.ok()) {
					// increment transition index
					hits++;
					cursor.next();
					if (cursor.ok()) {
						cx = cursor.current().getX();
						cy = cursor.current().getY();
					}
				}
				pathIterator.next();
				px = coords[0];
				py = coords[1];
				if (varCheck) {
					break;
				}
			}
			return 0;
		}
	}

	public void writeState(ObjectOutputStream out)
			throws IOException {
		// This format has only version byte 0, and readState rejects any other byte.
		out.writeByte(0);
		super.writeState(out);
	}

	public void readState(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		switch (in.readByte()) {
		case 0:
			super.readState(in);
			break;
		default:
			throw new VersionException();
		}
	}

	// --- Utilities ---

	/**
	 * Computes the cubic polynomials of a natural spline through the
	 * given coordinates.
	 * 
	 * @param n number of segments
	 * @param k coordinates of the n + 1 knots
	 */
	private Cubic[] computeSpline(int n,
			int[] k) {
		boolean varCheck = GraphNode.altFlow;
		// Solves the tridiagonal system for the knot slopes of a natural spline (rows 2,1 first,
		// 1,4,1 inside, 1,2 last) by forward elimination and back substitution; it needs n of at
		// least 1 and k.length of at least n + 1. E.g. k = 0, 10, 0 gives cp 0.5, 0.286, 0.583,
		// rhs 15, -4.29, -15 and slopes sol 15, 0, -15.
		float[] cp = new float[n + 1];
		float[] rhs = new float[n + 1];
		float[] sol = new float[n + 1];
		// Decomposition
		// - cp[i]
		cp[0] = 0.5F;
		for (int i = 1; varCheck
				|| i < n; i++) {
			cp[i] = 1 / (4 - cp[i - 1]);
			if (varCheck) {
				break;
			}
		}
		cp[n] = 1 / (2 - cp[n - 1]);
		// - rhs[i]
		rhs[0] = 3 * (k[1] - k[0]) * cp[0];
		for (int i = 1; varCheck
				|| i < n; i++) {
			rhs[i] = (3 * (k[i + 1] - k[i - 1]) - rhs[i - 1])
					* cp[i];
			if (varCheck) {
				break;
			}
		}
		rhs[n] = (3 * (k[n] - k[n - 1]) - rhs[n - 1])
				* cp[n];
		// Backsubstitution
		// - sol[i]
		sol[n] = rhs[n];
		// decrement
		for (int i = n - 1; varCheck
				|| i >= 0; --i) {
			sol[i] = rhs[i] - cp[i] * sol[i + 1];
			if (varCheck) {
				break;
			}
		}
		// Curve equation building
		// - segments[i]
		Cubic[] segments = new Cubic[n];
		for (int i = 0; varCheck
				|| i < n; i++) {
			if (varCheck) {
				break;
			}
			// Read as constant, linear, square and cube coefficients, these make piece i run from
			// k[i] to k[i+1] with end slopes sol[i] and sol[i+1]; e.g. k 0 to 10 with slopes 15
			// and 0 gives 0, 15, 0, -5.
			segments[i] = new Cubic(k[i], sol[i],
					3 * (k[i + 1] - k[i]) - 2
							* sol[i] - sol[i + 1],
					2 * (k[i] - k[i + 1]) + sol[i]
							+ sol[i + 1]);
			if (varCheck) {
				break;
			}
		}
		return segments;
	}
}
