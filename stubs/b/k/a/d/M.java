// Stand-in for an outside framework (GraphML I/O): the XML writer of a GraphML write.
package b.k.a.d;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes elements and attributes into a DOM document. An opened element becomes the current
 * one until it is closed; attributes go to the current element.
 */
public class M {
  private final Document document;
  private Node current;

  M(Document document) {
    this.document = document;
    this.current = document;
  }

  /**
   * Opens an element with the prefix (null for none), local name and namespace. The namespace
   * is declared on the element when the enclosing elements don't bind the prefix to it.
   */
  public void a(String prefix, String name, String namespace) {
    Element element = document.createElementNS(namespace,
        prefix == null ? name : prefix + ":" + name);
    String bound = current == document ? null : current.lookupNamespaceURI(prefix);
    if (namespace != null && !namespace.equals(bound)) {
      element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
          prefix == null ? "xmlns" : "xmlns:" + prefix, namespace);
    }
    current.appendChild(element);
    current = element;
  }

  /** Opens an element with the local name in the namespace, with no prefix. */
  public void c(String name, String namespace) {
    a(null, name, namespace);
  }

  /** Closes the current element. */
  public void a() {
    current = current.getParentNode();
  }

  /** Writes an attribute of the current element. */
  public void a(String name, String value) {
    ((Element) current).setAttribute(name, value);
  }

  /** Writes a number attribute of the current element. */
  public void a(String name, double value) {
    a(name, Double.toString(value));
  }

  void attribute(String namespace, String name, String value) {
    ((Element) current).setAttributeNS(namespace, name, value);
  }
}
