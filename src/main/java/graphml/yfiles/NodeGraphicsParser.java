package graphml.yfiles;

import label.layout.ab;
import b.k.a.a.G;
import b.k.a.a.b_2;
import b.k.a.a.x;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Default instance data parser which reads the geometry of a GraphML node
 * graphics element into the layout of the node. It is the node counterpart
 * of <code>EdgeGraphicsParser</code>.
 */
public class NodeGraphicsParser extends G {

  public NodeGraphicsParser() {
    super(b_2.e);
    a(false);
  }

  /**
   * Tests whether the <code>yfiles.type</code> attribute of <code>node</code> exists
   * and is set to <code>nodegraphics</code>.
   *
   * @param node the DOM element to test
   * @return <code>true</code> if <code>node</code> contains node graphics data
   */
  public boolean isNodeGraphics(Element node) {
    NamedNodeMap attrs = node.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Node attr = attrs.item(i);
      if ("yfiles.type".equals(attr.getNodeName().toLowerCase())) {
        return "nodegraphics".equals(attr.getNodeValue());
      }
    }
    return false;
  }

  protected Object a_6(b.k.a.a.c context, Node node) throws x {
    // parse the first child which is an element into the layout of the node.
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        return context.a(context, child, ab.class);
      }
    }
    return null;
  }

  protected void a(b.k.a.a.c c, Object graphElement, Object instance) {
    // nothing to store: the serializer has changed the layout of the node itself.
  }

  public void a(b.k.a.a.c context) {
    // nothing to do.
  }
}
