package graphml.yfiles;

import label.layout.aC;
import label.layout.ab;
import label.layout.bp;
import b.j.r;
import b.k.a.a.w;
import b.k.a.a.x;
import b.k.a.d.A;
import b.k.a.d.B;
import b.k.a.d.M;
import b.k.a.d.l;

import org.w3c.dom.Node;

/**
 * This class serves as a common base for serializer classes that
 * need to create instances. It is particularly useful for node
 * types that need to serialize more information
 * than just the position, size and label information.
 * It takes care of rewriting the default node element into a
 * complex node element and reading it back.
 */
public abstract class AbstractNodeSerializer implements w, l {

  public abstract String getNamespace();

  public abstract String getName();

  public abstract String getPrefix();

  // SAX Reading part

  public void a(b.k.a.a.g context) throws x {
    // verify that the element found in GraphML simply contains geometry information
    // of the node which relates to the Object Node instances.
    Class clazz = context.d();
    // Acts only when the requested class is exactly ab and the DOM node is an element. Anything
    // else is left to the default parser with no change.
    Node node = context.a();
    if (clazz == ab.class && node.getNodeType() == Node.ELEMENT_NODE) {
      b.k.a.a.c handler = context.c();

      // create the node to be modified
      ab nodeBounds = createNode(handler);

      // read the values into this node instance (will modify the content)
      readGeometry(nodeBounds, node, handler);

      // continue the parser with the modified node instance
      context.a(nodeBounds);
    }

    // nothing else to do. default parser completes the step.
  }

  /**
   * Every Geometry child in this namespace is applied in document order, so a later one overrides
   * values set by an earlier one. getNamespace() must not return null.
   */
  void readGeometry(ab nodeBounds, Node node, b.k.a.a.c handler) {
    // search for the Geometry element child of the Default node element
    String namespace = getNamespace();
    Node child = node.getFirstChild();
    while (child != null) {
      if (child.getNodeType() == Node.ELEMENT_NODE && namespace.equals(child.getNamespaceURI())) {
        if ("Geometry".equals(child.getLocalName())) {
          // read geometry information
          GraphmlGeometryIo.readGeometry(child, nodeBounds);
        }
      }
      child = child.getNextSibling();
    }
  }

  ab createNode(b.k.a.a.c handler) {
    Object nodeElement = handler.a();
    r graph = handler.c();

    ab nodeBounds;
    // Targets layoutGraph.b_7(nodeRef) only when the handler's element is an n inside an aC.
    // Otherwise a new bp receives the geometry.
    if ((nodeElement instanceof b.j.n) && graph instanceof aC) {
      // use the layout of the node in the layout graph
      aC layoutGraph = (aC) graph;
      b.j.n nodeRef = (b.j.n) nodeElement;
      nodeBounds = layoutGraph.b_7(nodeRef);
    } else {
      nodeBounds = new bp();
    }

    return nodeBounds;
  }

  // SAX Writing part

  public void a(b.k.a.d.n context) throws B {
    Object current = context.c();

    if (current instanceof ab) {
      // only write out simple nodes without any attributes but geometry
      writeNodeElement((ab) current, context.d(), context.e());
      // we handled the node ourselves. this indicates it to the driver.
      context.a(true);
    }

    // do nothing for other objects in the context.
  }

  /**
   * The open and close calls must stay paired around writeGeometry so Geometry nests inside the
   * node element.
   */
  void writeNodeElement(ab bounds, M writer, A context) {
    writer.a(getPrefix(), getName(), getNamespace());
    GraphmlGeometryIo.writeGeometry(writer, bounds);
    writer.a();
  }

}
