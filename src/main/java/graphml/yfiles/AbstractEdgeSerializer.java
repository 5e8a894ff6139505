package graphml.yfiles;

import label.layout.aC;
import label.layout.am;
import label.layout.bk;
import b.j.m;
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
 * need to create edges. It is particularly useful for edge types
 * that need to serialize more information than just the source
 * and target of the edge. It takes care of rewriting the default
 * edge element into a complex edge element and reading it back.
 * As <code>AbstractNodeSerializer</code>, it only takes care of
 * reading and writing geometry of edges.
 *
 * @see AbstractNodeSerializer
 */
public abstract class AbstractEdgeSerializer implements w, l {

  public abstract String getNamespace();

  public abstract String getName();

  public abstract String getPrefix();

  // SAX Reading part

  public void a(b.k.a.a.g context) throws x {
    // verify that the element found in GraphML simply contains path information
    // of the edge which relates to Object Edge instances.
    Class clazz = context.d();
    // Acts only when the requested class is exactly am and the DOM node is an element. Subclasses
    // and other node types fall through to the default parser with no change.
    Node node = context.a();
    if (clazz == am.class && node.getNodeType() == Node.ELEMENT_NODE) {
      b.k.a.a.c handler = context.c();

      // create the edge to be modified
      am edge = createEdge(handler);

      // read the values into this edge instance (will modify the content)
      readPath(edge, node, handler);

      // continue the parser with the modified edge instance
      context.a(edge);
    }

    // nothing else to do. default parser completes the step.
  }

  /**
   * Every child element in this serializer's namespace with local name Path is read into the same
   * edge, in document order. getNamespace() must not return null, or equals throws here.
   */
  void readPath(am edge, Node node, b.k.a.a.c handler) {
    // search for the Path element child of the Edge element
    String namespace = getNamespace();
    Node child = node.getFirstChild();
    while (child != null) {
      if (child.getNodeType() == Node.ELEMENT_NODE && namespace.equals(child.getNamespaceURI())) {
        if ("Path".equals(child.getLocalName())) {
          // read path information
          GraphmlGeometryIo.readPath(child, edge);
        }
      }
      child = child.getNextSibling();
    }
  }

  am createEdge(b.k.a.a.c handler) {
    Object edgeElement = handler.a();
    r graph = handler.c();
    am edge;
    // The edge comes from graph.c_7 when the handler's element is an m inside an aC. Otherwise a
    // new bk is created, and the parsed path ends up only in that instance.
    if ((edgeElement instanceof m) && graph instanceof aC) {
      edge = ((aC) graph).c_7((m) edgeElement);
    } else {
      edge = new bk();
    }
    return edge;
  }

  // SAX Writing part

  public void a(b.k.a.d.n context) throws B {
    // Objects that are not am are left alone. The context is then not marked as handled, so the
    // driver writes them itself.
    Object current = context.c();

    if (current instanceof am) {
      // only write out simple edges without any attributes but path
      writeEdgeElement((am) current, context.d(), context.e());
      // we handled the edge ourselves. this indicates it to the driver.
      context.a(true);
    }

    // do nothing for other objects in the context.
  }

  /**
   * The open and close calls must stay paired around writePath so the Path element nests inside
   * this element. Name, prefix and namespace come from the subclass.
   */
  void writeEdgeElement(am edge, M writer, A context) {
    writer.a(getPrefix(), getName(), getNamespace());
    GraphmlGeometryIo.writePath(writer, edge);
    writer.a();
  }
}
