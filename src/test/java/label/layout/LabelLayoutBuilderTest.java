/*
 * Checks LabelLayoutBuilder, which mirrors a LayoutGraphImpl into a separate graph of copied
 * nodes, edges, bounds, edge paths and labels and maps between copies and originals. It follows
 * later changes to the original through refresh and writes the copies' state back with
 * applyLayout. The constructor gives the original one bend on e, a labelled node a with a box and
 * a parameter, an edge label and a node map registered under "weights".
 */
package label.layout;

import static org.junit.Assert.*;

import label.geom.GraphPoint;
import label.geom.Position;
import label.graph.Edge;
import label.graph.Node;
import label.graph.NodeMap;
import org.junit.Test;

public class LabelLayoutBuilderTest {
  private final LayoutGraphImpl g = new LayoutGraphImpl();
  private final Node a = g.createNode();
  private final Node b = g.createNode();
  private final Edge e = g.createEdge(a, b);
  private final PortInfoImpl port = new PortInfoImpl();
  private final LabelInfoImpl label = new LabelInfoImpl();

  public LabelLayoutBuilderTest() {
    g.setSize(a, 20, 10);
    g.getEdgeLayout(e).addPoint(50, 50);
    port.setBox(new Position(1, 2, 3, 4, 0, -1));
    port.setParameter("p");
    LabelLayoutAdder adder = (LabelLayoutAdder) g.getLabelLayoutHost();
    adder.addNodeLabelLayout(a, port);
    adder.addEdgeLabelLayout(e, label);
    NodeMap weights = g.createNodeMap();
    weights.set(a, "heavy");
    g.setDataProvider("weights", weights);
  }

  @Test
  public void mirrorsGraphLayoutAndData() {
    LabelLayoutBuilder m = new LabelLayoutBuilder(g);
    assertEquals(2, m.nodeCount());
    assertEquals(1, m.edgeCount());
    // nodeOfKey and keyOfNode translate between an original node and its copy in both directions.
    Node la = (Node) m.nodeOfKey(a);
    assertSame(a, m.keyOfNode(la));
    NodeBounds bounds = m.getNodeBounds(la);
    // Bounds are copied, not shared, so changes on the mirror reach the original only through
    // applyLayout.
    assertNotSame(g.getNodeBounds(a), bounds);
    assertEquals(20, bounds.getWidth(), 0);
    assertEquals(new GraphPoint(50, 50), m.getEdgeLayout(m.edgeOfKey(e)).getPoint(0));
    PortInfo copy = m.getNodeLabels(la)[0];
    // Labels are copies too, carrying the parameter and box, and each copy is registered as owned
    // by the copied node.
    assertNotSame(port, copy);
    assertEquals("p", copy.getParameter());
    assertEquals(3, copy.getBox().getWidth(), 0);
    assertSame(la, m.nodeOfLabel(copy));
    assertEquals(1, m.getEdgeLabels(m.edgeOfKey(e)).length);
    // Data lookups pass through to the original maps, so reading with the copy finds a's value and
    // writing with it changes a's entry.
    assertEquals("heavy", m.getData("weights").get(la));
    ((NodeMap) m.getData("weights")).set(la, "light");
    assertEquals("light", g.getData("weights").get(a));
    // The mirror answers LayoutStage.NODES with a provider that has no value for the copy.
    assertNull(m.getData(LayoutStage.NODES).get(la));
  }

  @Test
  public void refreshFollowsAddedAndRemovedElements() {
    LabelLayoutBuilder m = new LabelLayoutBuilder(g);
    Node c = g.createNode();
    Edge ac = g.createEdge(a, c);
    g.removeEdge(e);
    // refresh adds copies for the new node and edge, drops the removed edge and wires the edge
    // copy to the copy of c.
    m.refresh();
    assertEquals(3, m.nodeCount());
    assertEquals(1, m.edgeCount());
    assertSame(ac, m.keyOfEdge(m.edgeCursor().edge()));
    assertSame(m.nodeOfKey(c), m.edgeCursor().edge().target());
    g.removeNode(b);
    m.refresh();
    assertEquals(2, m.nodeCount());
    // A node removed from the original leaves its copy detached, with no graph.
    assertNull(((Node) m.nodeOfKey(b)).getGraph());
  }

  @Test
  public void applyLayoutWritesBack() {
    LabelLayoutBuilder m = new LabelLayoutBuilder(g);
    Node la = (Node) m.nodeOfKey(a);
    m.setLocation(la, 7, 8);
    m.setSize(la, 30, 40);
    EdgeLayout path = m.getEdgeLayout(m.edgeOfKey(e));
    path.setPoint(0, 60, 60);
    path.setSourcePoint(new GraphPoint(1, 1));
    PortInfo copy = m.getNodeLabels(la)[0];
    copy.setParameter("q");
    copy.getBox().setFrom(new Position(9, 9, 5, 5, 0, -1));
    m.getEdgeLabels(m.edgeOfKey(e))[0].setParameter("r");
    // applyLayout writes location, size, bends, ports, label parameters and label boxes back into
    // the original objects.
    m.applyLayout();
    NodeBounds bounds = g.getNodeBounds(a);
    assertEquals(7, bounds.getX(), 0);
    assertEquals(40, bounds.getHeight(), 0);
    assertEquals(new GraphPoint(60, 60), g.getEdgeLayout(e).getPoint(0));
    assertEquals(new GraphPoint(1, 1), g.getEdgeLayout(e).getSourcePoint());
    assertEquals("q", port.getParameter());
    assertEquals(9, port.getBox().getAnchorX(), 0);
    assertEquals("r", label.getParameter());
    path.addPoint(70, 70);
    path.addPoint(80, 80);
    g.getEdgeLayout(e).addPoint(1, 1);
    // The mirror's path now has three points and the original's two, and the write-back replaces
    // the whole list, so they end up equal.
    m.applyLayout();
    assertEquals(g.getEdgeLayout(e).points(), path.points());
  }
}
