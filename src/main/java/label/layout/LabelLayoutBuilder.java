package label.layout;

import label.geom.GraphPoint;
import label.geom.Position;
import label.graph.BendEdge;
import label.graph.EdgeCursor;
import label.graph.EdgeMap;
import label.graph.EdgeRef;
import label.graph.Graph;
import label.graph.GraphItem;
import label.graph.NodeCursor;
import label.graph.NodeLocation;
import label.graph.NodeMap;
import label.graph.RectSource;
import label.model.GraphModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A {@link LayoutGraph} that mirrors a graph and its layout context, and can
 * write the computed layout back to them.
 */
public class LabelLayoutBuilder extends LayoutGraph {

  private NodeMap nodeSlots;

  private EdgeMap edgeSlots;

  private NodeMap nodeLabels;

  private EdgeMap edgeLabels;

  private NodeMap nodeKeys;

  private EdgeMap edgeKeys;

  /**
   * Both maps are keyed by the local label copies made in createNodeLayout and createEdgeLayout.
   * Each value is the local node or edge that the copy belongs to.
   */
  private Map nodeByLabel = new HashMap();

  private Map edgeByLabel = new HashMap();

  /**
   * Maps a local label copy to the label obtained from the context. applyLayout writes results
   * back through these entries, so a label with no entry is never written back.
   */
  private Map originalNodeLabels;

  private Map originalEdgeLabels;

  /**
   * Maps original graph objects to local nodes and also to local edges. edgeOfKey reads this same
   * map, so node keys and edge keys share one namespace.
   */
  private Map nodeByKey;

  private Graph graph;

  private LayoutContext adapter;

  /**
   * Runtime classes of the default node and edge maps, used to pick matching
   * wrappers for the graph's data.
   */
  private final static Object classNodeMarker;

  private final static Object classEdgeMarker;

  static {
    RectSource src = new RectSource();
    NodeMap m = src.createNodeMap();
    classNodeMarker = m.getClass();
    src.disposeNodeMap(m);
    EdgeMap em = src.createEdgeMap();
    classEdgeMarker = em.getClass();
    src.disposeEdgeMap(em);
  }

  /**
   * Creates a builder that mirrors the given layout graph and uses it as
   * context.
   *
   * @param c the layout graph and context
   */
  public LabelLayoutBuilder(LayoutGraph c) {
    this(c, c);
  }

  /**
   * Creates a builder for the given graph and context.
   *
   * @param g the graph model
   * @param context the layout context
   */
  public LabelLayoutBuilder(Graph g, LayoutContext context) {
    this(g, context, true);
  }

  /**
   * Creates a builder for the given graph and context.
   *
   * @param g the graph model
   * @param context the layout context
   * @param wrapData whether to register wrappers for the graph's data
   */
  LabelLayoutBuilder(Graph g, LayoutContext context,
      boolean wrapData) {
    this.graph = g;
    this.adapter = context;
    nodeSlots = createNodeMap();
    nodeLabels = createNodeMap();
    edgeSlots = createEdgeMap();
    edgeLabels = createEdgeMap();
    this.nodeKeys = createNodeMap();
    this.edgeKeys = createEdgeMap();
    originalEdgeLabels = new HashMap();
    originalNodeLabels = new HashMap();
    nodeByKey = new HashMap();
    // create the local mirror of the graph
    createNodes(g);
    createEdges(g);

    // register wrappers for the graph's data under the same keys
    if (wrapData) {
      installHandlers();
    }

  }

  /** Registers wrappers for all of the graph's data, then for the stage data. */
  private void installHandlers() {
    registerNodes(graph);
    GraphItem nodeItem = graph.getData(LayoutStage.NODES);
    addData(LayoutStage.NODES,
        new NodeStageHandler(this, nodeItem));
    GraphItem edgeItem = graph.getData(LayoutStage.EDGES);
    addData(LayoutStage.EDGES,
        new EdgeStageHandler(this, edgeItem));
  }

  /** Registers a wrapper of the matching kind for every data entry of the graph. */
  private void registerNodes(Graph g) {
    Object items[] = g.getDataKeys();
    for (int i = 0; i < items.length; i++) {
      GraphItem h = g.getData(items[i]);
      // This is an exact class match, so a subclass of the default map types falls through to the
      // later branches.
      if (h.getClass() == classNodeMarker) {
        addData(items[i],
            new NodeMapListener(this,
                (NodeMap) h));
      } else if (h.getClass() == classEdgeMarker) {
        addData(items[i],
            new EdgeMapListener(this,
                (EdgeMap) h));
      } else if (h instanceof BendEdge) {
        addData(items[i],
            new BendEdgeListener(this, h));
      } else {
        addData(items[i],
            new GraphItemListener(this, h));
      }
    }
  }

  /** Mirrors the graph's edges into local edges. */
  private void createEdges(Graph g) {
    for (Iterator ei = g.edges(); ei
        .hasNext();) {
      Object e = ei.next();
      createEdgeLayout(e);
    }
  }

  /**
   * Builds the local layout model of an edge.
   *
   * @param e the graph edge
   * @return the local edge reference
   */
  public EdgeRef createEdgeLayout(Object e) {
    // An endpoint without a local node is passed as null.
    EdgeRef edge = createEdgeRef(
        (NodeLocation) nodeByKey.get(graph
            .getSource(e)),
        (NodeLocation) nodeByKey.get(graph
            .getTarget(e)));
    edgeKeys.set(edge, e);
    nodeByKey.put(e, edge);
    edgeSlots.set(edge, new EdgeLayoutImpl(adapter.getEdgeLayout(e)));
    // copy the edge labels for the mirror
    LabelInfo labels[] = adapter.getEdgeLabels(e);
    LabelInfo dest[] = new LabelInfo[labels.length];
    for (int j = 0; j < dest.length; j++) {
      LabelInfoImpl lj = new LabelInfoImpl();
      lj.setBox(new Position(labels[j]
          .getBox()));
      lj.setParameter(labels[j].getParameter());
      lj.setPreferredPlacement(labels[j].getPreferredPlacement());
      lj.setModel(labels[j].getModel());
      dest[j] = lj;
      // These record local copy to local edge, and local copy to original label. applyLayout uses
      // the second to write the parameter and box back.
      edgeByLabel.put(dest[j], edge);
      originalEdgeLabels.put(dest[j],
          labels[j]);
    }
    edgeLabels.set(edge, dest);
    return edge;
  }

  /** {@inheritDoc} */
  protected GraphModel createModel() {
    return new GraphModelImpl(this);
  }

  /** Mirrors the graph's nodes into local nodes. */
  private void createNodes(Graph g) {
    for (Iterator ni = g.nodes(); ni
        .hasNext();) {
      Object n = ni.next();
      createNodeLayout(n);
    }
  }

  /**
   * Builds the local layout model of a node.
   *
   * @param n the graph node
   * @return the local node reference
   */
  public NodeLocation createNodeLayout(Object n) {
    NodeLocation node = createNode();
    nodeByKey.put(n, node);
    nodeKeys.set(node, n);
    nodeSlots.set(node,
        new NodeBoundsImpl(adapter.getNodeBounds(n)));
    PortInfo l[] = adapter.getNodeLabels(n);
    PortInfo dest[] = new PortInfo[l.length];
    for (int j = 0; j < dest.length; j++) {
      PortInfoImpl wj = new PortInfoImpl();
      wj.setBox(new Position(l[j].getBox()));
      wj.setParameter(l[j].getParameter());
      wj.setModel(l[j].getModel());
      dest[j] = wj;
      nodeByLabel.put(dest[j], node);
      originalNodeLabels.put(dest[j], l[j]);
    }
    nodeLabels.set(node, dest);
    return node;
  }

  /** {@inheritDoc} */
  public void refresh() {
    // Nodes are handled before edges so that edges mirrored anew find their endpoints.
    pruneNodes();
    pruneEdges();
  }

  /**
   * Removes local edges whose original is gone and mirrors edges that have
   * no live local copy.
   */
  private void pruneEdges() {
    Set gs = new HashSet(edgeSet());
    for (Iterator it = graph.edges(); it
        .hasNext();) {
      gs.add(it.next());
    }
    for (EdgeCursor cursor = edgeCursor(); cursor
        .ok();) {
      EdgeRef edge = cursor.edge();
      Object key = keyOfEdge(edge);
      if (!gs.contains(key)) {
        removeEdge(edge);
      }
      cursor.next();
    }
    for (Iterator eit = gs.iterator(); eit
        .hasNext();) {
      EdgeRef existing;
      Object n = eit.next();
      // An edge is mirrored again if its local copy exists but no longer belongs to a graph.
      if ((existing = edgeOfKey(n)) == null
          || existing.getGraph() == null) {
        createEdgeLayout(n);
      }
    }
  }

  /**
   * Removes local nodes whose original is gone and mirrors nodes that have
   * no live local copy.
   */
  private void pruneNodes() {
    Set gs = new HashSet(nodeSet());
    for (Iterator it = graph.nodes(); it
        .hasNext();) {
      gs.add(it.next());
    }
    for (NodeCursor cursor = nodeCursor(); cursor
        .ok();) {
      NodeLocation node = cursor.node();
      Object key = keyOfNode(node);
      if (!gs.contains(key)) {
        removeNode(node);
      }
      cursor.next();
    }
    for (Iterator eit = gs.iterator(); eit
        .hasNext();) {
      NodeLocation existing;
      Object n = eit.next();
      // A node is mirrored again if its local copy exists but no longer belongs to a graph.
      if ((existing = nodeOfKey(n)) == null
          || existing.getGraph() == null) {
        createNodeLayout(n);
      }
    }
  }

  /** {@inheritDoc} */
  public NodeBounds boundsOfNode(NodeLocation key) {
    NodeBounds d = (NodeBounds) nodeSlots
        .get(key);
    // install a model unless it exists
    if (d == null) {
      d = new NodeBoundsImpl();
      nodeSlots.set(key, d);
    }
    return d;
  }

  /** {@inheritDoc} */
  public EdgeLayout layoutOfEdge(EdgeRef key) {
    EdgeLayout d = (EdgeLayout) edgeSlots.get(key);
    // install a model unless it exists
    if (d == null) {
      d = new EdgeLayoutImpl();
      edgeSlots.set(key, d);
    }
    return d;
  }

  /** {@inheritDoc} */
  public PortInfo[] labelsOfNode(NodeLocation node) {
    PortInfo l[] = (PortInfo[]) nodeLabels
        .get(node);
    if (l == null) {
      // The empty array is stored so that later calls return the same instance.
      l = new PortInfo[] {};
      nodeLabels.set(node, l);
    }
    return l;
  }

  /** {@inheritDoc} */
  public LabelInfo[] labelsOfEdge(EdgeRef edge) {
    LabelInfo l[] = (LabelInfo[]) edgeLabels
        .get(edge);
    if (l == null) {
      l = new LabelInfo[] {};
      edgeLabels.set(edge, l);
    }
    return l;
  }

  /** {@inheritDoc} */
  public NodeLocation nodeOfLabel(PortInfo l) {
    return (NodeLocation) nodeByLabel.get(l);
  }

  /** {@inheritDoc} */
  public EdgeRef edgeOfLabel(LabelInfo l) {
    return (EdgeRef) edgeByLabel.get(l);
  }

  /** {@inheritDoc} */
  public LayoutContext createAdapter() {
    return new LayoutContextImpl(this);
  }

  /** Applies the computed layout back to the graph. */
  public void applyLayout() {
    for (NodeCursor cursor = nodeCursor(); cursor
        .ok();) {
      NodeLocation node = cursor.node();
      // Only nodes mirrored from the original graph have a key. Nodes without one are not written
      // back.
      Object key = nodeKeys.get(node);
      if (key != null) {
        NodeBounds c = boundsOfNode(node);
        if (c != null) {
          NodeBounds dc = adapter
              .getNodeBounds(key);
          dc.setSize(c.getWidth(), c.getHeight());
          dc.setLocation(c.getX(), c.getY());
        }
        PortInfo l[] = labelsOfNode(node);
        if (l != null) {
          for (int i = 0; i < l.length; i++) {
            PortInfo li = (PortInfo) originalNodeLabels
                .get(l[i]);
            // Labels that were not copied from the context have no original here and are skipped.
            if (li != null) {
              li.setParameter(l[i].getParameter());
              li.getBox().setFrom(
                  l[i].getBox());
            }
          }
        }
      }
      cursor.next();
    }
    // finally transfer edge layout and label adjustments
    for (EdgeCursor ec = edgeCursor(); ec
        .ok();) {
      EdgeRef ref = ec.edge();
      Object m = edgeKeys.get(ref);
      if (m != null) {
        EdgeLayout layout = layoutOfEdge(ref);
        if (layout != null) {
          EdgeLayout target = adapter
              .getEdgeLayout(m);
          target.setSourcePoint(layout.getSourcePoint());
          target.setTargetPoint(layout.getTargetPoint());
          // With equal point counts, the points are updated in place by index. Otherwise the
          // target's points are cleared and rebuilt; for example, 3 local points over 5 target
          // points leave exactly 3.
          if (target.pointCount() == layout
              .pointCount()) {
            // overwrite the values at the same index
            for (int i = 0; i < layout
                .pointCount(); i++) {
              GraphPoint pi = layout
                  .getPoint(i);
              target.setPoint(i, pi.getX(),
                  pi.getY());
            }
          } else {
            // full overwrite
            target.clearPoints();
            for (int i = 0; i < layout
                .pointCount(); i++) {
              GraphPoint pi = layout
                  .getPoint(i);
              target.addPoint(pi.getX(), pi.getY());
            }
          }
        }
        // finally transfer label values
        LabelInfo lab[] = labelsOfEdge(ref);
        if (lab != null) {
          for (int i = 0; i < lab.length; i++) {
            LabelInfo li = (LabelInfo) originalEdgeLabels
                .get(lab[i]);
            if (li != null) {
              li.setParameter(lab[i].getParameter());
              li.getBox().setFrom(
                  lab[i].getBox());
            }
          }
        }
      }
      ec.next();
    }
  }

  /** {@inheritDoc} */
  public Object keyOfNode(NodeLocation node) {
    return nodeKeys.get(node);
  }

  /** {@inheritDoc} */
  public Object keyOfEdge(EdgeRef ref) {
    return edgeKeys.get(ref);
  }

  /** {@inheritDoc} */
  public NodeLocation nodeOfKey(Object key) {
    return (NodeLocation) nodeByKey.get(key);
  }

  /** {@inheritDoc} */
  public EdgeRef edgeOfKey(Object key) {
    // Edges are stored in nodeByKey as well; see createEdgeLayout.
    return (EdgeRef) nodeByKey.get(key);
  }

  /** {@inheritDoc} */
  public Graph getOriginalGraph() {
    return graph;
  }

  /** {@inheritDoc} */
  public LayoutContext getOriginalContext() {
    return adapter;
  }

  /** {@inheritDoc} */
  protected NodeDescriptor createNodeDescriptor() {
    return new NodeDescriptorImpl(this, null);
  }

  /**
   * These accessors return the live fields, so package classes that modify the results modify this
   * builder's state.
   */
  static NodeMap nodeKeysOf(LabelLayoutBuilder builder) {
    return builder.nodeKeys;
  }

  static EdgeMap edgeKeysOf(LabelLayoutBuilder builder) {
    return builder.edgeKeys;
  }

  static Map originalNodeLabelsOf(LabelLayoutBuilder builder) {
    return builder.originalNodeLabels;
  }

  static Map originalEdgeLabelsOf(LabelLayoutBuilder builder) {
    return builder.originalEdgeLabels;
  }

  static Map nodeByKeyOf(LabelLayoutBuilder builder) {
    return builder.nodeByKey;
  }

  static LayoutContext adapterOf(LabelLayoutBuilder builder) {
    return builder.adapter;
  }

  static Map nodeByLabelOf(LabelLayoutBuilder builder) {
    return builder.nodeByLabel;
  }

  static Map edgeByLabelOf(LabelLayoutBuilder builder) {
    return builder.edgeByLabel;
  }

  static NodeMap nodeLabelsOf(LabelLayoutBuilder builder) {
    return builder.nodeLabels;
  }

  static EdgeMap edgeLabelsOf(LabelLayoutBuilder builder) {
    return builder.edgeLabels;
  }

}
