package graphml.yfiles;

import b.k.a.a.G;
import b.k.a.a.b_2;
import b.k.a.a.x;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Default instance data parser which reads path information
 * Points, Sx, Tx and Ty values of a GraphML Path node, and
 * associates this information to an Edge instance.
 */
public class EdgeGraphicsParser extends G {

  public EdgeGraphicsParser() {
    super(b_2.f);
    a(false);
  }

  /**
   * Tests whether <code>edge</code> contains edge graphics data.
   * <p>
   * Tests whether the <code>yfiles.type</code> attribute exists and is set to <code>edgegraphics</code>.
   *
   * @param edge the DOM element to test
   * @return <code>true</code> if <code>edge</code> contains edge graphics data
   */
  public boolean isEdgeGraphics(Element edge) {
    NamedNodeMap attrs = edge.getAttributes();
    String type = null;

    for (int i = 0; i < attrs.getLength(); i++) {
      Node attr = attrs.item(i);
      // The attribute name is compared in lower case, so YFILES.TYPE also matches. The value must
      // be exactly edgegraphics, case included.
      String nodeName = attr.getNodeName().toLowerCase();
      if ("yfiles.type".equals(nodeName)) {
        type = attr.getNodeValue();
        break;
      }
    }

    if (type != null && "edgegraphics".equals(type)) {
      return true;
    } else {
      return false;
    }
  }

  protected Object a_6(b.k.a.a.c context, Node edge) throws x {
    // parse the first child which is an element.
    Node child = edge.getFirstChild();
    // Only the first element child is parsed and later ones are ignored. null is returned when
    // there is no element child.
    while (child != null) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        // The class is looked up by name on every call. A missing class surfaces as
        // NoClassDefFoundError, not as the checked x.
        Class clazz = loadClass("label.layout.am");
        return context.a(context, child, clazz);
      }
      child = child.getNextSibling();
    }
    return null;
  }

  protected void a(b.k.a.a.c c, Object graphElement, Object instance) {
  }

  public void a(b.k.a.a.c context) {
    // nothing to do.
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
