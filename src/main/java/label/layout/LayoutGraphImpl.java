package label.layout;

import label.graph.EdgeMap;
import label.graph.EdgeRef;
import label.graph.NodeLocation;
import label.graph.NodeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link LayoutGraph} that keeps the layouts in maps of its own.
 */
public class LayoutGraphImpl extends LayoutGraph {
  private final NodeMap nodeLayouts = createNodeMap();
  private final EdgeMap edgeLayouts = createEdgeMap();
  /** The label layouts of each node. */
  final NodeMap nodeLabelLayouts = createNodeMap();
  /** The label layouts of each edge. */
  final EdgeMap edgeLabelLayouts = createEdgeMap();
  /** The node that owns each node label layout. */
  final Map nodeLabelOwners = new HashMap();
  /** The edge that owns each edge label layout. */
  final Map edgeLabelOwners = new HashMap();
  private final LabelLayoutHost labelLayoutHost = new LabelLayoutAdder(this);

  /** Returns the host that adds, removes and creates this graph's label layouts. */
  public LabelLayoutHost getLabelLayoutHost() {
    return labelLayoutHost;
  }

  /** {@inheritDoc} */
  public NodeBounds boundsOfNode(NodeLocation node) {
    NodeBounds bounds = (NodeBounds) nodeLayouts.get(node);
    if (bounds == null) {
      bounds = new NodeBoundsImpl();
      nodeLayouts.set(node, bounds);
    }
    return bounds;
  }

  /** {@inheritDoc} */
  public EdgeLayout layoutOfEdge(EdgeRef edge) {
    EdgeLayout layout = (EdgeLayout) edgeLayouts.get(edge);
    if (layout == null) {
      layout = new EdgeLayoutImpl();
      edgeLayouts.set(edge, layout);
    }
    return layout;
  }

  /** {@inheritDoc} */
  public PortInfo[] labelsOfNode(NodeLocation node) {
    PortInfo[] labels = (PortInfo[]) nodeLabelLayouts.get(node);
    return labels == null ? new PortInfo[0] : labels;
  }

  /** {@inheritDoc} */
  public LabelInfo[] labelsOfEdge(EdgeRef edge) {
    LabelInfo[] labels = (LabelInfo[]) edgeLabelLayouts.get(edge);
    return labels == null ? new LabelInfo[0] : labels;
  }

  /** {@inheritDoc} */
  public NodeLocation nodeOfLabel(PortInfo label) {
    return (NodeLocation) nodeLabelOwners.get(label);
  }

  /** {@inheritDoc} */
  public EdgeRef edgeOfLabel(LabelInfo label) {
    return (EdgeRef) edgeLabelOwners.get(label);
  }
}
