// Stand-in for an outside framework (GraphML I/O): the writer of GraphML documents.
package b.k.a.d;

import b.j.m;
import b.j.n;
import b.j.r;
import b.k.a.H;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a graph as a GraphML document. The registrars add the data providers, one key each;
 * every node and edge gets a data element per provider of its scope, whose value the
 * serializers write. With a {@link s} registered, group nodes hold their children in a
 * nested graph and each edge goes into the graph of the nearest group holding both ends.
 */
public class GraphmlWriter {
  /** The GraphML namespace. */
  public static final String NAMESPACE = "http://graphml.graphdrawing.org/xmlns";

  private final List registrars = new ArrayList();
  private final List serializers = new ArrayList();
  private final List nodeWriters = new ArrayList();
  private final Map lookup = new HashMap();

  /** Adds a registrar of data providers. */
  public void addRegistrar(v registrar) {
    registrars.add(registrar);
  }

  /** Adds a serializer; serializers are asked in the order added. */
  public void addSerializer(l serializer) {
    serializers.add(serializer);
  }

  /** Adds a writer of node element attributes. */
  public void addNodeWriter(a_2 nodeWriter) {
    nodeWriters.add(nodeWriter);
  }

  /** Registers an object that the write context returns for the class. */
  public void register(Class type, Object value) {
    lookup.put(type, value);
  }

  /** Writes the graph as a UTF-8 GraphML document to the stream. */
  public void write(r graph, OutputStream out) throws B {
    Document document;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      document = factory.newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException e) {
      throw new B(e.getMessage());
    }
    h registry = new h();
    for (Iterator it = registrars.iterator(); it.hasNext(); ) {
      ((v) it.next()).a(registry);
    }
    M writer = new M(document);
    writer.c("graphml", NAMESPACE);
    for (int i = 0; i < registry.providers.size(); i++) {
      writer.c("key", NAMESPACE);
      writer.a("id", "d" + i);
      writer.a("for", ((H) registry.scopes.get(i)).getName());
      for (Iterator it = ((w) registry.providers.get(i)).c().iterator(); it.hasNext(); ) {
        F attribute = (F) it.next();
        writer.attribute(attribute.namespace, attribute.name, attribute.value);
      }
      writer.a();
    }
    A context = new A(graph, writer, lookup, serializers);
    new GraphWrite(context, registry).writeGraph(null);
    writer.a();
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      transformer.transform(new DOMSource(document), new StreamResult(out));
    } catch (TransformerException e) {
      throw new B(e.getMessage());
    }
  }

  /** The graph, node and edge elements of one write. */
  private class GraphWrite {
    private final A context;
    private final h registry;
    private final s hierarchy;
    private final Map ids = new HashMap();

    GraphWrite(A context, h registry) {
      this.context = context;
      this.registry = registry;
      this.hierarchy = (s) context.a(s.class);
      List nodes = context.f().o();
      for (int i = 0; i < nodes.size(); i++) {
        ids.put(nodes.get(i), "n" + i);
      }
    }

    /** Writes the graph element of the group node, or of the graph itself for null. */
    void writeGraph(n group) throws B {
      M writer = context.d();
      r graph = context.f();
      context.getPath().addFirst(graph);
      writer.c("graph", NAMESPACE);
      writer.a("id", group == null ? "G" : ids.get(group) + ":");
      writer.a("edgedefault", "directed");
      for (Iterator it = nodes(group).iterator(); it.hasNext(); ) {
        writeNode((n) it.next());
      }
      List edges = graph.edges();
      for (int i = 0; i < edges.size(); i++) {
        m edge = (m) edges.get(i);
        n source = hierarchy == null ? edge.f() : hierarchy.a(context, edge);
        n target = hierarchy == null ? edge.g() : hierarchy.b(context, edge);
        if ((hierarchy == null ? null : hierarchy.a(context, source, target)) == group) {
          writer.c("edge", NAMESPACE);
          writer.a("id", "e" + i);
          writer.a("source", (String) ids.get(source));
          writer.a("target", (String) ids.get(target));
          writeData(edge, H.a);
          writer.a();
        }
      }
      writer.a();
      context.getPath().removeFirst();
    }

    /** Returns the nodes whose parent is the group, or the top-level nodes for null. */
    private Set nodes(n group) {
      Set result = new LinkedHashSet();
      if (hierarchy == null) {
        if (group == null) {
          result.addAll(context.f().o());
        }
        return result;
      }
      result.addAll(hierarchy.a(context, context.f()));
      if (group != null) {
        for (Iterator it = hierarchy.d(context, group); it.hasNext(); ) {
          result.add(it.next());
        }
      }
      for (Iterator it = result.iterator(); it.hasNext(); ) {
        if (hierarchy.c(context, (n) it.next()) != group) {
          it.remove();
        }
      }
      return result;
    }

    private void writeNode(n node) throws B {
      M writer = context.d();
      writer.c("node", NAMESPACE);
      writer.a("id", (String) ids.get(node));
      context.setCurrent(node);
      e event = new e(context);
      for (Iterator it = nodeWriters.iterator(); it.hasNext(); ) {
        ((a_2) it.next()).d(event);
      }
      writeData(node, H.b_3);
      if (hierarchy != null) {
        context.getPath().addFirst(node);
        if (!hierarchy.b(context, node) || !nodes(node).isEmpty()) {
          writeGraph(node);
        }
        context.getPath().removeFirst();
      }
      writer.a();
    }

    private void writeData(Object item, H scope) throws B {
      for (int i = 0; i < registry.providers.size(); i++) {
        w provider = (w) registry.providers.get(i);
        context.setCurrent(item);
        Object value = registry.scopes.get(i) == scope ? provider.a(context, item) : null;
        if (value != null) {
          context.d().c("data", NAMESPACE);
          context.d().a("key", "d" + i);
          provider.b(context, value);
          context.d().a();
        }
      }
    }
  }
}
