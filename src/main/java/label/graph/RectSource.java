package label.graph;

import app.graph.DataMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph of {@link Node}s and {@link Edge}s, with data registered
 * under keys. Nodes and edges can be hidden and put back.
 */
public class RectSource implements app.graph.RectSource {
  private final List nodeList = new ArrayList();
  private final List edgeList = new ArrayList();
  private final Map data = new LinkedHashMap();

  /** Creates a new node. */
  public Node createNode() {
    Node node = new Node(this);
    node.index = nodeList.size();
    nodeList.add(node);
    return node;
  }

  /** Creates a new edge between the given nodes. */
  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(this, source, target);
    edgeList.add(edge);
    return edge;
  }

  /** Creates a new edge between the given nodes. */
  public EdgeRef createEdgeRef(NodeLocation source, NodeLocation target) {
    return createEdge((Node) source, (Node) target);
  }

  /** Hides the node and its edges; {@link #reInsertNode(Node)} puts the node back. */
  public void removeNode(Node node) {
    Object[] edges = edgesAt(node).items();
    for (int i = 0; i < edges.length; i++) {
      removeEdge((Edge) edges[i]);
    }
    nodeList.remove(node);
    node.graph = null;
    reindex();
  }

  /** Hides the node and its edges, as {@link #removeNode(Node)} does. */
  public void removeNode(NodeLocation node) {
    removeNode((Node) node);
  }

  /** Puts a hidden node back; its edges stay hidden. */
  public void reInsertNode(Node node) {
    if (node.graph == null) {
      node.graph = this;
      nodeList.add(node);
      reindex();
    }
  }

  /** Tells whether the node is in this graph, that is, not hidden or deleted. */
  public boolean contains(Node node) {
    return node.graph == this;
  }

  /** Removes the node and its edges for good. */
  public void deleteNode(Node node) {
    removeNode(node);
  }

  /** Hides the edge; {@link #reInsertEdge(Edge)} puts it back. */
  public void removeEdge(EdgeRef edge) {
    edgeList.remove(edge);
    ((Edge) edge).graph = null;
  }

  /** Puts a hidden edge back. */
  public void reInsertEdge(Edge edge) {
    if (edge.graph == null) {
      edge.graph = this;
      edgeList.add(edge);
    }
  }

  /** Tells whether the edge is in this graph. */
  public boolean contains(Edge edge) {
    return edge.graph == this;
  }

  /** Connects the edge to new end nodes. */
  public void setEdgeEnds(Edge edge, Node source, Node target) {
    edge.source = source;
    edge.target = target;
  }

  private void reindex() {
    for (int i = 0; i < nodeList.size(); i++) {
      ((Node) nodeList.get(i)).index = i;
    }
  }

  ArrayCursor.Edges edgesAt(Node node) {
    List at = new ArrayList();
    for (Iterator it = edgeList.iterator(); it.hasNext();) {
      Edge edge = (Edge) it.next();
      if (edge.source == node || edge.target == node) {
        at.add(edge);
      }
    }
    return new ArrayCursor.Edges(at.toArray());
  }

  /** Returns the number of nodes. */
  public int nodeCount() {
    return nodeList.size();
  }

  /** Returns the number of edges. */
  public int edgeCount() {
    return edgeList.size();
  }

  /** Returns the number of nodes, to size a set over them. */
  public int nodeSet() {
    return nodeCount();
  }

  /** Returns the number of edges, to size a set over them. */
  public int edgeSet() {
    return edgeCount();
  }

  /** {@inheritDoc} */
  public NodeCursor nodeCursor() {
    return new ArrayCursor.Nodes(nodeList.toArray());
  }

  /** Returns a cursor over the edges. */
  public EdgeCursor edgeCursor() {
    return new ArrayCursor.Edges(edgeList.toArray());
  }

  /** Returns the nodes in their order. */
  public Node[] getNodes() {
    return (Node[]) nodeList.toArray(new Node[nodeList.size()]);
  }

  /** {@inheritDoc} */
  public NodeCursor nodes() {
    return nodeCursor();
  }

  /** {@inheritDoc} */
  public Iterator nodeIterator() {
    return nodes();
  }

  /** {@inheritDoc} */
  public EdgeCursor edges() {
    return edgeCursor();
  }

  /** {@inheritDoc} */
  public Object getSource(Object edge) {
    return ((Edge) edge).source;
  }

  /** {@inheritDoc} */
  public Object getTarget(Object edge) {
    return ((Edge) edge).target;
  }

  /** {@inheritDoc} */
  public app.graph.DataProvider getDataProvider(Object key) {
    return (app.graph.DataProvider) data.get(key);
  }

  /** {@inheritDoc} */
  public void setDataProvider(Object key, app.graph.DataProvider provider) {
    data.put(key, provider instanceof ItemMap.View ? ((ItemMap.View) provider).data : provider);
  }

  /** Registers the given data under the key. */
  public void put(Object key, app.graph.DataProvider provider) {
    setDataProvider(key, provider);
  }

  /** Registers the given data under the key. */
  public void addData(Object key, app.graph.DataProvider provider) {
    setDataProvider(key, provider);
  }

  /** {@inheritDoc} */
  public void removeDataProvider(Object key) {
    data.remove(key);
  }

  /** Removes the data registered under the key. */
  public void disposeMap(Object key) {
    removeDataProvider(key);
  }

  /** {@inheritDoc} */
  public GraphItem getData(Object key) {
    Object item = data.get(key);
    return item == null || item instanceof GraphItem ? (GraphItem) item
        : new ItemMap.View((app.graph.DataProvider) item);
  }

  /** Returns the node data registered under the key, or null. */
  public DataProvider nodeMap(Object key) {
    return getData(key);
  }

  /** {@inheritDoc} */
  public Object[] getDataKeys() {
    return data.keySet().toArray();
  }

  /** Creates a map over the nodes. */
  public NodeMap createNodeMap() {
    return new ItemMap.Nodes();
  }

  /** Creates a map of boolean flags over the nodes. */
  public NodeMap createNodeFlags() {
    return createNodeMap();
  }

  /** Creates a map over the edges. */
  public EdgeMap createEdgeMap() {
    return new ItemMap.Edges();
  }

  /** {@inheritDoc} */
  public DataMap createDataMap() {
    return new ItemMap();
  }

  /** Releases a map made by {@link #createNodeMap()}. */
  public void disposeNodeMap(NodeMap map) {
    clearNodeMap(map);
  }

  /** Releases a map made by {@link #createEdgeMap()}. */
  public void disposeEdgeMap(EdgeMap map) {
    clearEdgeMap(map);
  }

  /** Removes all values of a node map. */
  public void clearNodeMap(NodeMap map) {
    ((ItemMap) map).clear();
  }

  /** Removes all values of an edge map. */
  public void clearEdgeMap(EdgeMap map) {
    ((ItemMap) map).clear();
  }
}
