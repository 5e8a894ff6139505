package graphml.yfiles;

import label.layout.ab;
import label.layout.am;
import b.e.C;
import b.e.G;
import b.k.a.d.M;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class that helps reading and writing geometry of
 * edge layouts and node layouts within GraphML.
 */
public class GraphmlGeometryIo {

  private GraphmlGeometryIo() {
    // static use only.
  }

  /**
   * Read X, Y, and size information from <code>node</code> using the default Geometry element
   * scheme such as
   * <code>&lt;g:Geometry x="0" y="0" width="50" height="50"/&gt;</code>.
   * <p>
   * Attributes that are absent will simply not be changed in the <code>layout</code> instance.
   *
   * @param node   the DOM node containing the particular GraphML Geometry element
   * @param layout the layout instance to be changed
   */
  public static void readGeometry(Node node, ab layout) {

    // store initial values, so that we can compare afterwards.
    double _x = layout.d();
    double _y = layout.b();
    double _w = layout.a();
    double _h = layout.c();

    // read from node
    NamedNodeMap attrs = node.getAttributes();

    Node attr;

    // A non-numeric value makes Double.parseDouble throw NumberFormatException. The layout then
    // stays unchanged, because nothing is applied until all four values are read.
    attr = attrs.getNamedItem("x");
    if (attr != null) {
      _x = Double.parseDouble(attr.getNodeValue());
    }

    attr = attrs.getNamedItem("y");
    if (attr != null) {
      _y = Double.parseDouble(attr.getNodeValue());
    }

    attr = attrs.getNamedItem("width");
    if (attr != null) {
      _w = Double.parseDouble(attr.getNodeValue());
    }
    attr = attrs.getNamedItem("height");
    if (attr != null) {
      _h = Double.parseDouble(attr.getNodeValue());
    }

    // copy over only when changed.
    if (_w != layout.a() || _h != layout.c()) {
      layout.c(_w, _h);
    }

    // Location is applied after size. Each setter runs only if one of its pair differs, and a
    // parsed NaN always counts as different.
    if (_x != layout.d() || _y != layout.b()) {
      layout.b(_x, _y);
    }
  }

  /**
   * Read start, and end point positions from <code>node</code>. <code>node</code> is expected
   * to be
   * a DOM representation of a GraphML Path element such as <code>&lt;g:Path sx="274" sy="-20"
   * tx="160" ty="123"&gt;&lt;g:Point x="203" y="61"/&gt;&lt;/g:Path&gt;</code>.
   * <p>
   * The attributes sx, sy, tx and ty state the locations of the end points.
   * Child elements can contain Point elements, which specify all bend points
   * sorted from source to target port.
   *
   * @param node   the DOM node containing the GraphML Path element
   * @param layout the layout instance to be changed
   */
  public static void readPath(Node node, am layout) {
    // Missing end point attributes default to 0, not to the edge's current values as in
    // readGeometry.
    double sx = 0;
    double sy = 0;
    double tx = 0;
    double ty = 0;

    // read from node
    NamedNodeMap attrs = node.getAttributes();

    Node attr;

    attr = attrs.getNamedItem("sx");
    if (attr != null) {
      sx = Double.parseDouble(attr.getNodeValue());
    }
    attr = attrs.getNamedItem("sy");
    if (attr != null) {
      sy = Double.parseDouble(attr.getNodeValue());
    }
    attr = attrs.getNamedItem("tx");
    if (attr != null) {
      tx = Double.parseDouble(attr.getNodeValue());
    }
    attr = attrs.getNamedItem("ty");
    if (attr != null) {
      ty = Double.parseDouble(attr.getNodeValue());
    }

    // set the port positions

    layout.b(new G(sx, sy));
    layout.a(new G(tx, ty));

    // read all bendpoints
    NodeList children = node.getChildNodes();
    // Bends are passed to layout.a in document order. None are cleared beforehand.
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);
        if (child.getNodeType() == Node.ELEMENT_NODE) {
          String localName = child.getLocalName();

          // Matched by local name only, in any namespace. With a DOM built without namespace
          // awareness getLocalName is null and no bends are read.
          if ("Point".equals(localName)) {
            G point = readPoint(child);
            layout.a(point.b(), point.a());
          }
        }
      }
    }
  }

  /**
   * A missing coordinate becomes 0. For example, <Point x="5"/> yields (5, 0).
   */
  static G readPoint(Node node) {
    double x = 0;
    double y = 0;

    NamedNodeMap attrs = node.getAttributes();

    Node attr;

    attr = attrs.getNamedItem("x");
    if (attr != null) {
      x = Double.parseDouble(attr.getNodeValue());
    }

    attr = attrs.getNamedItem("y");
    if (attr != null) {
      y = Double.parseDouble(attr.getNodeValue());
    }

    return new G(x, y);
  }

  // Writing

  /**
   * Writes geometry information from <code>nodeLayout</code> using the
   * following syntax: <code>&lt;g:Geometry x="0.00" y="0.00" width="50.00" height="50.00"/&gt;</code>
   *
   * @param writer     the XML writer
   * @param nodeLayout the layout information for the node
   */
  public static void writeGeometry(M writer, ab nodeLayout) {
    // Always written in the fixed graphml namespace, whatever namespace the enclosing element
    // uses.
    writer.c("Geometry", "http://www.yworks.com/xml/graphml");
    writePointAttributes(new G(nodeLayout.d(), nodeLayout.b()), writer);
    writeSizeAttributes(new C(nodeLayout.a(), nodeLayout.c()), writer);
    writer.a();
  }

  /**
   * Writes path information from <code>edgeLayout</code>.
   * <p>
   * Point elements are only written out if there are any breakpoints in the layout information
   *
   * @param writer     the XML writer
   * @param edgeLayout the layout information for the edge
   */
  public static void writePath(M writer, am edgeLayout) {
    // A null layout writes no Path element at all.
    if (edgeLayout == null) {
      return;
    }

    G source = edgeLayout.b();
    G target = edgeLayout.a();

    writer.c("Path", "http://www.yworks.com/xml/graphml");
    // b() is x and a() is y, matching the G(x, y) order that readPath and readPoint use.
    writer.a("sx", source.b());
    writer.a("sy", source.a());
    writer.a("tx", target.b());
    writer.a("ty", target.a());

    // delegate to g:Point
    for (int i = 0; i < edgeLayout.d(); i++) {
      // Written in index order, so readPath restores the bends in the same sequence.
      writePoint(writer, "Point", edgeLayout.a(i));
    }
    writer.a();
  }

  private static void writePoint(M writer, String elementName, G point) {
    // A null bend is skipped, so fewer Point elements than edgeLayout.d() may be written.
    if (point == null) {
      return;
    }

    writer.c(elementName, "http://www.yworks.com/xml/graphml");
    writePointAttributes(point, writer);
    writer.a();
  }

  private static void writePointAttributes(G point, M writer) {
    if (point != null) {
      writer.a("x", point.b());
      writer.a("y", point.a());
    }
  }

  private static void writeSizeAttributes(C size, M writer) {
    if (size != null) {
      writer.a("width", size.a_4());
      writer.a("height", size.b());
    }
  }

}
