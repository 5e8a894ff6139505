/*
 * Round-trips graphs through GraphmlWriter and GraphmlReader after GraphmlRegistry has registered
 * on each. It checks both the XML written and the graph read back. The written bytes are parsed
 * with a namespace-aware DOM to inspect the keys, the Geometry and Path elements in the
 * serializer's namespace, and the nested graph elements of groups. On read-back it checks node
 * geometry, edge ends and bends, and group membership. Reading goes into either a plain graph or
 * one carrying three data providers; without them the grouping is dropped. Some tests read
 * hand-written GraphML wrapped in HEAD.
 */
package graphml.yfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import b.b.c.b_2;
import b.b.c.q;
import b.e.G;
import b.j.m;
import b.j.n;
import b.j.o;
import b.k.a.a.GraphmlReader;
import b.k.a.d.GraphmlWriter;
import label.layout.aC;
import label.layout.ab;
import label.layout.am;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GraphmlRegistryTest {
  /**
   * Taken from DefaultNodeSerializer, so the tests look for elements in whatever namespace it
   * writes.
   */
  private static final String G_NS = new DefaultNodeSerializer().getNamespace();
  /**
   * d0 is declared with yfiles.type nodegraphics, so data under it is read as node geometry; d1
   * has no type, and the folder test expects geometry under it to be ignored.
   */
  private static final String HEAD = "<graphml xmlns='http://graphml.graphdrawing.org/xmlns'>"
      + "<key id='d0' for='node' yfiles.type='nodegraphics'/><key id='d1' for='node'/><graph>";

  /**
   * A new registry registers on the writer together with the graph before writing, and the output
   * is kept in memory as bytes.
   */
  private static byte[] write(aC graph) throws Exception {
    GraphmlWriter writer = new GraphmlWriter();
    new GraphmlRegistry().register(writer, graph);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writer.write(graph, out);
    return out.toByteArray();
  }

  /**
   * The grouping flag picks a graph with the three data providers or a bare one; each reader gets
   * its own newly registered registry.
   */
  private static aC read(byte[] graphml, boolean grouping) throws Exception {
    aC graph = grouping ? groupedGraph() : new aC();
    GraphmlReader reader = new GraphmlReader();
    new GraphmlRegistry().register(reader);
    reader.read(graph, new ByteArrayInputStream(graphml));
    return graph;
  }

  /**
   * Wraps a body in HEAD and the closing tags, encodes it as UTF-8 and always reads it into the
   * grouped graph.
   */
  private static aC read(String body) throws Exception {
    return read((HEAD + body + "</graph></graphml>").getBytes("UTF-8"), true);
  }

  private static Document parse(byte[] graphml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // getElementsByTagNameNS below relies on namespace-aware parsing to match namespaces and local
    // names.
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(graphml));
  }

  private static Element first(Document doc, String ns, String name) {
    // A namespace of "*" matches any namespace; only the first match in document order is
    // returned.
    return (Element) doc.getElementsByTagNameNS(ns, name).item(0);
  }

  private static aC groupedGraph() {
    aC graph = new aC();
    graph.addDataProvider(q.e, new o());
    graph.addDataProvider(q.c, new o());
    graph.addDataProvider(q.b_3, new o());
    return graph;
  }

  private static n node(aC graph, double x, double y, double w, double h) {
    n node = graph.createNode();
    graph.b_7(node).b(x, y);
    graph.b_7(node).c(w, h);
    return node;
  }

  /**
   * Exact comparison with a delta of 0: the values used are expected to come back unchanged
   * through decimal text.
   */
  private static void assertGeometry(ab layout, double x, double y, double w, double h) {
    assertEquals(x, layout.d(), 0);
    assertEquals(y, layout.b(), 0);
    assertEquals(w, layout.a(), 0);
    assertEquals(h, layout.c(), 0);
  }

  /** A graph of one edge with two bends, whose ends are nodes in a group when grouped. */
  private static aC sample(boolean grouped) {
    aC graph = grouped ? groupedGraph() : new aC();
    // The group node is created first, so in the grouped sample the nodes come in the order group,
    // source, target at indices 0, 1 and 2. Without grouping, source and target are 0 and 1; the
    // tests' indices rely on this.
    n group = grouped ? node(graph, 0, 0, 200, 100) : null;
    n source = node(graph, 1.5, -2, 30, 40);
    m edge = graph.createEdge(source, node(graph, 100, 20, 30, 40));
    am path = graph.c_7(edge);
    // writesEdgePath shows these two values as the Path's sx, sy and tx, ty attributes, and the
    // two pairs after them as its two Point elements.
    path.b(new G(1, 2));
    path.a(new G(3, 4));
    path.a(50, 60);
    path.a(70, 80);
    // The strings "g" written here come back after reading as node references, so the group maps
    // to itself and the children to the group.
    if (grouped) {
      ((o) graph.b(q.e)).a(group, "g");
      ((o) graph.b(q.b_3)).a(group, true);
      ((o) graph.b(q.c)).a(source, "g");
      ((o) graph.b(q.c)).a(graph.o().get(2), "g");
    }
    return graph;
  }

  @Test
  public void writesNodeGeometry() throws Exception {
    Document doc = parse(write(sample(false)));
    // The first key in the document is the node key, and the first data element refers to it by
    // its id.
    Element key = first(doc, "*", "key");
    assertEquals("node", key.getAttribute("for"));
    assertEquals("nodegraphics", key.getAttribute("yfiles.type"));
    assertEquals(key.getAttribute("id"), first(doc, "*", "data").getAttribute("key"));
    Element geometry = first(doc, G_NS, "Geometry");
    // Geometry sits directly inside DefaultNode, with the source node's 1.5, -2, 30 and 40 as its
    // attributes.
    assertEquals("DefaultNode", geometry.getParentNode().getLocalName());
    assertEquals(1.5, Double.parseDouble(geometry.getAttribute("x")), 0);
    assertEquals(-2, Double.parseDouble(geometry.getAttribute("y")), 0);
    assertEquals(30, Double.parseDouble(geometry.getAttribute("width")), 0);
    assertEquals(40, Double.parseDouble(geometry.getAttribute("height")), 0);
  }

  @Test
  public void writesEdgePath() throws Exception {
    Document doc = parse(write(sample(false)));
    // The second key is the edge key.
    assertEquals("edgegraphics", ((Element) doc.getElementsByTagNameNS("*", "key").item(1))
        .getAttribute("yfiles.type"));
    Element path = first(doc, G_NS, "Path");
    // Three parents up from Path is the edge element.
    assertEquals("edge", path.getParentNode().getParentNode().getParentNode().getLocalName());
    // The coordinates are written in Java's double text form, so 1 appears as "1.0".
    assertEquals("1.0 2.0 3.0 4.0", path.getAttribute("sx") + " " + path.getAttribute("sy") + " "
        + path.getAttribute("tx") + " " + path.getAttribute("ty"));
    NodeList points = path.getElementsByTagNameNS(G_NS, "Point");
    assertEquals(2, points.getLength());
    assertEquals("50.0", ((Element) points.item(0)).getAttribute("x"));
    assertEquals("80.0", ((Element) points.item(1)).getAttribute("y"));
  }

  @Test
  public void readsNodeGeometryBack() throws Exception {
    aC graph = read(write(sample(false)), false);
    // In the ungrouped sample, indices 0 and 1 are the source and the target.
    assertGeometry(graph.b_7((n) graph.o().get(0)), 1.5, -2, 30, 40);
    assertGeometry(graph.b_7((n) graph.o().get(1)), 100, 20, 30, 40);
    // absent attributes keep the value that the first Geometry set
    graph = read("<node id='a'><data key='d0'><DefaultNode xmlns='" + G_NS + "'>"
        + "<Geometry x='1' y='2' width='3' height='4'/><Geometry x='5'/></DefaultNode></data></node>");
    // The second Geometry sets only x, to 5, so y, width and height keep 2, 3 and 4 from the
    // first.
    assertGeometry(graph.b_7((n) graph.o().get(0)), 5, 2, 3, 4);
  }

  @Test
  public void readsEdgePathBack() throws Exception {
    aC graph = read(write(sample(false)), false);
    m edge = (m) graph.edges().get(0);
    // The edge's f() is the node read first, the one sample created as source.
    assertSame(graph.o().get(0), edge.f());
    am path = graph.c_7(edge);
    assertEquals(1, path.b().b(), 0);
    assertEquals(2, path.b().a(), 0);
    assertEquals(3, path.a().b(), 0);
    assertEquals(4, path.a().a(), 0);
    // Two bends are read back, the points (50,60) and (70,80), checked by their x 50 and y 80.
    assertEquals(2, path.d());
    assertEquals(50, path.a(0).b(), 0);
    assertEquals(80, path.a(1).a(), 0);
  }

  @Test
  public void writesAndReadsGroups() throws Exception {
    byte[] graphml = write(sample(true));
    Element groupNode = first(parse(graphml), "*", "node");
    // The group is written with yfiles.foldertype group, and its two children and the edge go into
    // a nested graph element.
    assertEquals("group", groupNode.getAttribute("yfiles.foldertype"));
    Element nested = (Element) groupNode.getElementsByTagNameNS("*", "graph").item(0);
    assertEquals(2, nested.getElementsByTagNameNS("*", "node").getLength());
    assertEquals(1, nested.getElementsByTagNameNS("*", "edge").getLength());

    aC graph = read(graphml, true);
    List nodes = graph.o();
    n group = (n) nodes.get(0);
    // After reading, only the group has true under q.b_3. q.e maps the group to itself, and q.c
    // maps a child to the group and gives nothing for the group itself.
    assertTrue(graph.b(q.b_3).getBool(group));
    assertFalse(graph.b(q.b_3).getBool(nodes.get(1)));
    assertSame(group, graph.b(q.e).get(group));
    assertSame(group, graph.b(q.c).get(nodes.get(2)));
    assertNull(graph.b(q.c).get(group));
    assertSame(group, new b_2(graph).c((n) nodes.get(1)));
    // The nested target keeps the geometry 100, 20, 30, 40 it was written with.
    assertGeometry(graph.b_7((n) nodes.get(2)), 100, 20, 30, 40);
    assertEquals(2, graph.c_7((m) graph.edges().get(0)).d());
  }

  @Test(expected = NumberFormatException.class)
  public void geometryThatIsNoNumberFailsTheRead() throws Exception {
    // A Geometry attribute that is no number stops the whole read with NumberFormatException
    // instead of being skipped.
    read("<node id='a'><data key='d0'><DefaultNode xmlns='" + G_NS + "'>"
        + "<Geometry x='one'/></DefaultNode></data></node>");
  }

  @Test
  public void withoutGroupDataTheGraphIsFlat() throws Exception {
    // read into a graph without the group maps, then written flat with no folder type
    Document flat = parse(write(read(write(sample(true)), false)));
    // All three nodes remain, but under a single graph element, so nothing is nested any more.
    assertEquals(3, flat.getElementsByTagNameNS("*", "node").getLength());
    assertEquals(1, flat.getElementsByTagNameNS("*", "graph").getLength());
    // DOM's getAttribute gives "" for an absent attribute, so the flat node carries no folder
    // type.
    assertEquals("", first(flat, "*", "node").getAttribute("yfiles.foldertype"));
  }

  @Test
  public void folderIsNoGroupAndForeignDataIsIgnored() throws Exception {
    // The folder's data sits under d1 and the child's under d0 but in another namespace, so
    // neither Geometry is expected to apply.
    aC graph = read("<node id='f' yfiles.foldertype='folder'><data key='d1'><DefaultNode xmlns='"
        + G_NS + "'><Geometry x='7'/></DefaultNode></data><graph><node id='c'><data key='d0'>"
        + "<DefaultNode xmlns='urn:other'><Geometry x='8'/></DefaultNode></data></node></graph></node>");
    n folder = (n) graph.o().get(0);
    // A folder is not marked as a group, but nesting in its graph element still makes it the
    // child's entry under q.c.
    assertFalse(graph.b(q.b_3).getBool(folder));
    assertSame(folder, graph.b(q.c).get(graph.o().get(1)));
    // Both x values stay 0, because both Geometry elements were ignored.
    assertEquals(0, graph.b_7(folder).d(), 0);
    assertEquals(0, graph.b_7((n) graph.o().get(1)).d(), 0);
  }
}
