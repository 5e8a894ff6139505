// Stand-in for an outside framework (GraphML I/O): the reader of GraphML documents.
package b.k.a.a;

import b.j.m;
import b.j.n;
import b.k.a.H;
import b.k.a.a0;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads a GraphML document into a graph. For each key the handler providers add input
 * handlers; each node element goes to the node parsers, then the builder builds the node,
 * and the input handlers of its data elements read them. Nodes of a graph nested in a node
 * are read with that node on the path. Edges are built once all nodes exist.
 */
public class GraphmlReader {
  private final List handlerProviders = new ArrayList();
  private final List deserializers = new ArrayList();
  private final List nodeParsers = new ArrayList();
  private r builder = new DefaultBuilder();

  /** Adds a provider of input handlers for keys. */
  public void addInputHandlerProvider(h provider) {
    handlerProviders.add(provider);
  }

  /** Adds a deserializer; deserializers are asked in the order added. */
  public void addDeserializer(w deserializer) {
    deserializers.add(deserializer);
  }

  /** Adds a parser of node elements. */
  public void addNodeParser(q parser) {
    nodeParsers.add(parser);
  }

  /** Returns the builder of nodes and edges. */
  public r getBuilder() {
    return builder;
  }

  /** Sets the builder of nodes and edges. */
  public void setBuilder(r builder) {
    this.builder = builder;
  }

  /** Reads the GraphML document from the stream into the graph. */
  public void read(b.j.r graph, InputStream in) throws x, IOException {
    Element root;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      root = factory.newDocumentBuilder().parse(in).getDocumentElement();
    } catch (ParserConfigurationException e) {
      throw new x(e.getMessage());
    } catch (SAXException e) {
      throw new x(e.getMessage());
    }
    Element graphElement = child(root, "graph");
    if (!"graphml".equals(root.getLocalName()) || graphElement == null) {
      throw new x("Not a GraphML document with a graph");
    }
    Map keys = new HashMap();
    for (Iterator it = children(root, "key").iterator(); it.hasNext(); ) {
      Element key = (Element) it.next();
      l query = new l(key);
      for (Iterator p = handlerProviders.iterator(); p.hasNext(); ) {
        ((h) p.next()).a(query);
      }
      keys.put(key.getAttribute("id"), new Key(key, query.getHandlers()));
    }
    c handler = new c(graph, deserializers);
    Map nodes = new HashMap();
    List edges = new ArrayList();
    readGraph(handler, graphElement, keys, nodes, edges);
    for (Iterator it = edges.iterator(); it.hasNext(); ) {
      Element element = (Element) it.next();
      n source = (n) nodes.get(element.getAttribute("source"));
      n target = (n) nodes.get(element.getAttribute("target"));
      if (source == null || target == null) {
        throw new x("Edge with an unknown end node: " + element.getAttribute("id"));
      }
      handler.setCurrent(null);
      m edge = builder.a(handler, source, null, target, null);
      handler.setCurrent(edge);
      readData(handler, element, H.a, keys);
    }
    for (Iterator it = keys.values().iterator(); it.hasNext(); ) {
      for (Iterator i = ((Key) it.next()).handlers.iterator(); i.hasNext(); ) {
        ((G) i.next()).a(handler);
      }
    }
  }

  private void readGraph(c handler, Element graphElement, Map keys, Map nodes, List edges)
      throws x {
    handler.getPath().addFirst(handler.c());
    for (Node child = graphElement.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (!(child instanceof Element)) {
        continue;
      }
      Element element = (Element) child;
      if ("node".equals(element.getLocalName())) {
        handler.setCurrent(null);
        handler.register(k.class, new k());
        e event = new e(handler, element);
        for (Iterator it = nodeParsers.iterator(); it.hasNext(); ) {
          ((q) it.next()).i(event);
        }
        n node = builder.a(handler);
        handler.register(k.class, null);
        nodes.put(element.getAttribute("id"), node);
        handler.setCurrent(node);
        readData(handler, element, H.b_3, keys);
        Element nested = child(element, "graph");
        if (nested != null) {
          handler.getPath().addFirst(node);
          readGraph(handler, nested, keys, nodes, edges);
          handler.getPath().removeFirst();
        }
      } else if ("edge".equals(element.getLocalName())) {
        edges.add(element);
      }
    }
    handler.getPath().removeFirst();
  }

  /** Hands each data element of the item, or else the key's default, to the key's handlers. */
  private void readData(c handler, Element element, H scope, Map keys) throws x {
    Set read = new HashSet();
    for (Iterator it = children(element, "data").iterator(); it.hasNext(); ) {
      Element data = (Element) it.next();
      Key key = (Key) keys.get(data.getAttribute("key"));
      if (key != null) {
        read.add(key);
        handle(handler, key.handlers, scope, data, false);
      }
    }
    for (Iterator it = keys.values().iterator(); it.hasNext(); ) {
      Key key = (Key) it.next();
      Element defaultValue = child(key.element, "default");
      if (!read.contains(key) && defaultValue != null) {
        handle(handler, key.handlers, scope, defaultValue, true);
      }
    }
  }

  private static void handle(c handler, List handlers, H scope, Element data, boolean isDefault)
      throws x {
    for (Iterator it = handlers.iterator(); it.hasNext(); ) {
      G input = (G) it.next();
      if (input.getScope() == scope && (!isDefault || input.isParseDefault())) {
        input.a(handler, handler.a(), input.a_6(handler, data));
      }
    }
  }

  private static List children(Element parent, String localName) {
    List result = new ArrayList();
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element && localName.equals(child.getLocalName())) {
        result.add(child);
      }
    }
    return result;
  }

  private static Element child(Element parent, String localName) {
    List found = children(parent, localName);
    return found.isEmpty() ? null : (Element) found.get(0);
  }

  /** A key element with the input handlers added for it. */
  private static class Key {
    final Element element;
    final List handlers;

    Key(Element element, List handlers) {
      this.element = element;
      this.handlers = handlers;
    }
  }

  /** Builds nodes and edges in the graph of the handler. */
  private static class DefaultBuilder implements r {
    public n a(c handler) {
      return handler.c().createNode();
    }

    public m a(c handler, n source, a0 sourcePort, n target, a0 targetPort) {
      return handler.c().createEdge(source, target);
    }

    public a0 a(c handler, n node) {
      return new a0(node);
    }
  }
}
