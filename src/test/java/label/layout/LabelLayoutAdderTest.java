/*
 * Checks LabelLayoutAdder, the label host of LayoutGraphImpl, which keeps per-node and per-edge
 * label arrays and records each label's owner, together with the graph's bounds, edge paths and
 * data maps. The add and remove tests pin down append order, duplicate refusal and first-match
 * removal. The create tests show how a free Position becomes an offset parameter under a placement
 * model without attaching the label.
 */
package label.layout;

import static org.junit.Assert.*;

import label.geom.GraphPoint;
import label.geom.Position;
import label.graph.Edge;
import label.graph.Node;
import label.graph.PointList;
import org.junit.Test;

public class LabelLayoutAdderTest {
  private final LayoutGraphImpl g = new LayoutGraphImpl();
  private final Node a = g.createNode();
  private final Node b = g.createNode();
  private final Edge e = g.createEdge(a, b);
  /**
   * The host object is cast to LabelLayoutAdder, so these tests depend on LayoutGraphImpl
   * returning that class.
   */
  private final LabelLayoutAdder adder = (LabelLayoutAdder) g.getLabelLayoutHost();

  @Test
  public void layoutGraphHoldsBoundsPathsLabelsAndData() {
    g.setSize(a, 20, 10);
    g.setLocation(a, 0, 0);
    g.setSize(b, 20, 10);
    g.setLocation(b, 100, 0);
    PointList path = new PointList();
    path.add(new GraphPoint(20, 5));
    path.add(new GraphPoint(50, 40));
    path.add(new GraphPoint(100, 5));
    // setBends takes an absolute path. Because a's centre is (10, 5), the first point (20, 5)
    // becomes the source port (10, 0), and b's centre (110, 5) turns (100, 5) into the target port
    // (-10, 0), so only (50, 40) stays as a bend. edgePath gives the full path back.
    g.setBends(e, path);
    assertEquals(new GraphPoint(10, 0), g.getEdgeLayout(e).getSourcePoint());
    assertEquals(new GraphPoint(-10, 0), g.getEdgeLayout(e).getTargetPoint());
    assertEquals(1, g.getEdgeLayout(e).pointCount());
    assertEquals(path, g.edgePath(e));
    PortInfo p = new PortInfoImpl();
    LabelInfo l = new LabelInfoImpl();
    adder.addNodeLabelLayout(a, p);
    adder.addEdgeLabelLayout(e, l);
    // Each label comes back in a one-element array, and a node without labels gives an empty
    // array, not null.
    assertArrayEquals(new Object[] {p}, g.getNodeLabels(a));
    assertArrayEquals(new Object[] {l}, g.getEdgeLabels(e));
    assertEquals(0, g.getNodeLabels(b).length);
    g.setDataProvider("k", g.createNodeMap());
    ((label.graph.NodeMap) g.getDataProvider("k")).set(a, "v");
    assertEquals("v", g.getData("k").get(a));
  }

  @Test
  public void addAppendsRecordsOwnerAndRefusesDuplicates() {
    PortInfo p1 = new PortInfoImpl();
    PortInfo p2 = new PortInfoImpl();
    adder.addNodeLabelLayout(a, p1);
    adder.addNodeLabelLayout(a, p2);
    assertArrayEquals(new Object[] {p1, p2}, g.getNodeLabels(a));
    assertSame(a, g.nodeOfLabel(p2));
    // A label already owned, here by a, is refused for another node with IllegalArgumentException,
    // and adding the same edge label twice is refused too.
    try {
      adder.addNodeLabelLayout(b, p1);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    LabelInfo l = new LabelInfoImpl();
    adder.addEdgeLabelLayout(e, l);
    assertSame(e, g.edgeOfLabel(l));
    try {
      adder.addEdgeLabelLayout(e, l);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void removeDropsFirstMatchOnlyAndIgnoresAbsent() {
    PortInfo p1 = new PortInfoImpl();
    PortInfo p2 = new PortInfoImpl();
    PortInfo[] labels = {p1, p2, p1};
    // setNodeLabelLayouts installs the given array itself, which is why the next assertion can
    // compare by identity.
    adder.setNodeLabelLayouts(g, a, labels);
    // Removing a label that is not present leaves the very same array in place.
    adder.removeNodeLabelLayout(a, new PortInfoImpl());
    assertSame(labels, g.getNodeLabels(a));
    // Only the first of the two p1 entries is dropped, and the rest keep their order.
    adder.removeNodeLabelLayout(a, p1);
    assertArrayEquals(new Object[] {p2, p1}, g.getNodeLabels(a));
    LabelInfo l1 = new LabelInfoImpl();
    LabelInfo l2 = new LabelInfoImpl();
    adder.addEdgeLabelLayout(e, l1);
    adder.addEdgeLabelLayout(e, l2);
    adder.removeEdgeLabelLayout(e, l1);
    assertArrayEquals(new Object[] {l2}, g.getEdgeLabels(e));
    // Removal also clears the owner record.
    assertNull(g.edgeOfLabel(l1));
  }

  @Test
  public void createNodeLabelLayoutPlacesAtPositionAndOpposite() {
    g.setLocation(a, 10, 10);
    g.setSize(a, 50, 50);
    final Position[] seen = new Position[2];
    final Object[] first = new Object[1];
    // The placer records the last position it is asked to place and the previous value passed with
    // it, then places normally.
    OffsetStrategy placer = new OffsetStrategy() {
      public Object place(Position where, NodeBounds bounds, Object previous) {
        seen[1] = where;
        first[0] = previous;
        return super.place(where, bounds, previous);
      }
    };
    // A 40 x 20 label anchored at (30, 50) with up vector (0, -1), so its top-left corner is (30,
    // 30).
    app.geom.Position where = new app.geom.Position(30, 50, 40, 20, 0, -1);
    PortInfo p = adder.createNodeLabelLayoutWith(a, where, placer);
    OffsetVector v = (OffsetVector) p.getParameter();
    // The offset (20, 20) is that top-left corner minus the node's location (10, 10).
    assertEquals(20, v.offsetX, 0);
    assertEquals(20, v.offsetY, 0);
    // The last place call receives the vector already found as its previous value. It gets the
    // opposite anchor (30 + 40, 50 - 20) = (70, 30), with the up vector flipped to (0, 1).
    assertSame(v, first[0]);
    assertEquals(70, seen[1].getAnchorX(), 0);
    assertEquals(30, seen[1].getAnchorY(), 0);
    assertEquals(1, seen[1].getUpY(), 0);
    assertSame(placer, p.getModel());
    // Creating a label layout does not attach it to the node.
    assertEquals(0, g.getNodeLabels(a).length);
    assertTrue(adder.createNodeLabelLayout(a, where).getModel() instanceof OffsetStrategy);
  }

  @Test
  public void createEdgeLabelLayoutKeepsOrReplacesModel() {
    g.setLocation(a, 0, 0);
    g.setSize(a, 20, 10);
    g.getEdgeLayout(e).setSourcePoint(new GraphPoint(10, 0));
    app.geom.Position where = new app.geom.Position(30, 20, 10, 10, 0, -1);
    // The source port (10, 0) lies at (20, 5) in absolute terms, taken from a's centre, and the
    // anchor (30, 20) minus that gives the offset (10, 15).
    LabelInfo l = adder.createEdgeLabelLayout(e, where);
    OffsetVector v = (OffsetVector) l.getParameter();
    assertEquals(10, v.offsetX, 0);
    assertEquals(15, v.offsetY, 0);
    assertTrue(l.getModel() instanceof DefaultEdgeLabelPlacer);
    EdgeLabelModel model = new DefaultEdgeLabelPlacer();
    // With an explicit model argument the label keeps that instance instead of a default
    // DefaultEdgeLabelPlacer.
    l = adder.createEdgeLabelLayoutWith(e, where, new DefaultEdgeLabelPlacer(), model);
    assertSame(model, l.getModel());
  }
}
