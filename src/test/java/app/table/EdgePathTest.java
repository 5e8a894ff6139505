/*
 * Exercises the edge path kinds PolyPath, SmoothPath and PlainPath on one shared GraphLayout. Each
 * test builds two nodes and an edge through edge(), edits bends, and then checks the listed bends,
 * hit tests, bounds, drawn shapes, copies and the state round trip through writeState and
 * readState. The bends helper turns a path into a string of its bend points in order, so most
 * checks compare whole bend sequences. Each restored path is first put on a fresh edge of the same
 * graph before readState runs.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;
import app.io.VersionException;
import label.graph.Node;

public class EdgePathTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts from an empty graph; each
	 * call to edge() adds two more nodes to it.
	 */
	private final GraphLayout graph = new GraphLayout();

	/** Nodes centred at (0,0) and (100,100), 20 by 20, and an edge between them. */
	private EdgeLayoutSource edge(EdgeLayoutSource path) {
		// GraphNode takes the top-left corner, then width and height, so (-10,-10,20,20) is
		// centred at the origin.
		Node a = graph.createNode(new GraphNode(-10, -10, 20, 20));
		Node b = graph.createNode(new GraphNode(90, 90, 20, 20));
		graph.createEdge(a, b, path);
		// Returns the path it was given, so callers can cast it back to its concrete type.
		return path;
	}

	private static String bends(EdgeLayoutSource path) {
		StringBuffer s = new StringBuffer();
		// Walks the bend cursor from first to last; each bend prints as "(x, y)", the form the
		// assertions compare.
		for (SegmentCursor c = path.bendCursor(); c.ok(); c.next()) {
			s.append(c.current());
		}
		return s.toString();
	}

	private static byte[] write(EdgeLayoutSource path) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		path.writeState(out);
		// Closing flushes the object stream's header and buffered data into the byte array before
		// the bytes are taken.
		out.close();
		return bytes.toByteArray();
	}

	private static ObjectInputStream read(byte[] data) throws Exception {
		// The ObjectInputStream constructor reads the stream header, so the bytes must come from
		// an ObjectOutputStream such as the one in write.
		return new ObjectInputStream(new ByteArrayInputStream(data));
	}

	@Test
	public void editsHitTestsAndStoresAPolyPath() throws Exception {
		PolyPath path = (PolyPath) edge(new PolyPath());
		path.appendBend(50, 0);
		Bend last = path.appendBend(50, 100);
		// span 1 runs from the source to the first bend: the new bend goes before that bend
		path.addPointAt(25, 0);
		assertEquals("(25.0, 0.0)(50.0, 0.0)(50.0, 100.0)", bends(path));
		// The result shows (50,60) placed just before the given bend last.
		path.insertPoint(50, 60, last, 1);
		assertEquals("(25.0, 0.0)(50.0, 0.0)(50.0, 60.0)(50.0, 100.0)", bends(path));
		// removePoint returns the bend it took out, leaving (25,0)(50,0)(50,60).
		assertSame(last, path.removePoint(last));
		// Spans count from 1 at the source (0,0): up to (25,0) is 1, then 2, then (50,0) to
		// (50,60) is 3, and (50,60) to the target (100,100) is 4. (50,30) lies on span 3, (80,80)
		// lies near span 4, which passes (80,84), and a miss gives 0.
		assertEquals(3, path.hitSegment(50, 30));
		assertEquals(4, path.hitSegment(80, 80));
		assertEquals(0, path.hitSegment(0, 50));
		// The vertical span 3 at x 50 crosses the box from x 45 to 55 but misses the one from 60
		// to 70.
		assertTrue(path.intersects(new Rectangle2D.Double(45, 20, 10, 10), false));
		assertFalse(path.intersects(new Rectangle2D.Double(60, 20, 10, 10), false));
		// A null argument yields a new rectangle; it grows from the target box until it reaches
		// the source at (0,0).
		Rectangle2D.Float bounds = path.expandBounds(null);
		// the box starts 1 by 1 at the target
		assertEquals(new Rectangle2D.Float(0, 0, 101, 101), bounds);

		EdgeLayoutSource copy = path.copy(path);
		assertTrue(copy instanceof PolyPath);
		assertEquals(bends(path), bends(copy));
		GeneralPath sink = new GeneralPath();
		// appendTo hands the path's segments to a PathConsumer; collected in sink, they must cover
		// the same bounds as getPath().
		path.appendTo(new PathConsumer() {
			public void append(PathIterator segments) {
				sink.append(segments, false);
			}
		});
		assertEquals(path.getPath().getBounds2D(), sink.getBounds2D());

		// The closed flag is set before writing, so the round trip is shown to keep it along with
		// the bends.
		path.setClosed(true);
		byte[] state = write(path);
		PolyPath restored = (PolyPath) edge(new PolyPath());
		restored.readState(read(state));
		assertTrue(restored.isClosed());
		assertEquals(bends(path), bends(restored));
	}

	@Test
	public void shapesFollowTheKindOfPath() {
		PolyPath path = (PolyPath) edge(new PolyPath());
		path.appendBend(50, 0);
		path.getPath();
		assertFalse(path.getPath().getBounds2D().isEmpty());
		// Once the path is closed, the built shape must hold exactly one SEG_CLOSE segment.
		path.setClosed(true);
		float[] c = new float[6];
		int closes = 0;
		for (PathIterator it = path.getPath().getPathIterator(null); !it.isDone(); it.next()) {
			closes += it.currentSegment(c) == PathIterator.SEG_CLOSE ? 1 : 0;
		}
		assertEquals(1, closes);

		// a bendless self-loop gets a bend the half height plus 10 above its port
		Node n = graph.createNode(new GraphNode(0, 80, 40, 40));
		PolyPath loop = new PolyPath();
		graph.createEdge(n, n, loop);
		loop.getPath();
		assertEquals("(20.0, 70.0)", bends(loop));
		// A hit on the added bend itself counts as span 1.
		assertEquals(1, loop.hitSegment(20, 70));
	}

	@Test
	public void rejectsStateOfAnotherVersion() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// A single byte 7 is the whole state; both path kinds must refuse it with
		// VersionException, and fail() runs if readState returns instead.
		out.writeByte(7);
		out.close();
		byte[] state = bytes.toByteArray();
		for (EdgeLayoutSource path : new EdgeLayoutSource[] {new PolyPath(), new SmoothPath()}) {
			try {
				path.readState(read(state));
				fail();
			} catch (VersionException expected) {
			}
		}
	}

	@Test
	public void smoothPathRunsASplineThroughItsBends() throws Exception {
		SmoothPath path = (SmoothPath) edge(new SmoothPath());
		path.appendBend(50, 0);
		path.appendBend(50, 100);
		GeneralPath shape = path.getPath();
		float[] c = new float[6];
		int lines = 0;
		boolean passesBend = false;
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
			if (it.currentSegment(c) == PathIterator.SEG_LINETO) {
				lines++;
				// The floats are compared exactly: a line must end on the knot (50,0) itself, not
				// merely near it.
				passesBend |= c[0] == 50 && c[1] == 0;
			}
		}
		// three spans of twelve lines each, ending on the knots
		assertEquals(36, lines);
		assertTrue(passesBend);
		// (25,-9) is 9 off the chord from (0,0) to (50,0), yet it still counts as span 1.
		assertEquals(1, path.hitSegment(25, -9));
		assertEquals(0, path.hitSegment(-50, 50));
		// The point hits no span, as hitSegment just reported 0 for it, so addPointAt adds nothing
		// and returns null.
		assertNull(path.addPointAt(-50, 50));
		// (50,50) lies on span 2, so the new bend goes between (50,0) and (50,100).
		path.addPointAt(50, 50);
		assertEquals("(50.0, 0.0)(50.0, 50.0)(50.0, 100.0)", bends(path));
		// the last span, to the target, appends
		path.addPointAt(70, 105);
		assertEquals("(50.0, 0.0)(50.0, 50.0)(50.0, 100.0)(70.0, 105.0)", bends(path));
		SmoothPath restored = (SmoothPath) edge(new SmoothPath());
		restored.readState(read(write(path)));
		assertEquals(bends(path), bends(restored));
	}

	@Test
	public void plainPathPaintsNoOverlay() {
		EdgeLayoutSource plain = edge(new PlainPath());
		EdgeLayoutSource poly = edge(new PolyPath());
		// Both paths get the same selected bend; only their painted pixels are compared.
		plain.appendBend(50, 0).setSelected(true);
		poly.appendBend(50, 0).setSelected(true);
		assertTrue(plain.copy(plain) instanceof PlainPath);
		// The image uses the identity transform, so (48,1) lies next to the bend at (50,0).
		// PlainPath leaves that pixel 0, while PolyPath paints something there.
		assertEquals(0, paintedAt(plain, 48, 1));
		assertTrue(paintedAt(poly, 48, 1) != 0);
	}

	private static int paintedAt(EdgeLayoutSource path, int x, int y) {
		// A TYPE_INT_ARGB image starts with all pixels at 0, so a 0 pixel means nothing was drawn
		// there.
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		path.paint(g);
		g.dispose();
		return image.getRGB(x, y);
	}
}
