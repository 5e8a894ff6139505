package label.layout;

import label.geom.GraphPoint;
import label.graph.Edge;
import label.graph.EdgeRef;
import label.graph.Node;
import label.graph.NodeLocation;
import label.graph.PointList;
import label.graph.RectSource;

/**
 * A graph whose nodes have bounds, whose edges have paths, and whose nodes and
 * edges have label layouts. Subclasses decide where these are kept.
 */
public abstract class LayoutGraph extends RectSource implements LayoutContext {
  /** Set by nothing; when true, loops over the graph stop after one step. */
  public static boolean flag;

  /** Returns the bounds of the given node. */
  public abstract NodeBounds boundsOfNode(NodeLocation node);

  /** Returns the path of the given edge. */
  public abstract EdgeLayout layoutOfEdge(EdgeRef edge);

  /** Returns the label layouts of the given node. */
  public abstract PortInfo[] labelsOfNode(NodeLocation node);

  /** Returns the label layouts of the given edge. */
  public abstract LabelInfo[] labelsOfEdge(EdgeRef edge);

  /** Returns the node that owns the given label layout. */
  public abstract NodeLocation nodeOfLabel(PortInfo label);

  /** Returns the edge that owns the given label layout. */
  public abstract EdgeRef edgeOfLabel(LabelInfo label);

  /** {@inheritDoc} */
  public NodeBounds getNodeBounds(Object node) {
    return boundsOfNode((NodeLocation) node);
  }

  /** {@inheritDoc} */
  public EdgeLayout getEdgeLayout(Object edge) {
    return layoutOfEdge((EdgeRef) edge);
  }

  /** {@inheritDoc} */
  public PortInfo[] getNodeLabels(Object node) {
    return labelsOfNode((NodeLocation) node);
  }

  /** {@inheritDoc} */
  public LabelInfo[] getEdgeLabels(Object edge) {
    return labelsOfEdge((EdgeRef) edge);
  }

  /** Returns the bounds of the given node. */
  public NodeBounds nodeBounds(Node node) {
    return boundsOfNode(node);
  }

  /** Returns the bounds of the given node. */
  public NodeBounds nodeBoundsOf(Node node) {
    return boundsOfNode(node);
  }

  /** Returns the path of the given edge. */
  public EdgeLayout edgeLayout(Edge edge) {
    return layoutOfEdge(edge);
  }

  /** Sets the size of the given node, keeping its upper left corner. */
  public void setSize(Node node, double width, double height) {
    boundsOfNode(node).setSize(width, height);
  }

  /** Moves the upper left corner of the given node to (x, y). */
  public void setLocation(Node node, double x, double y) {
    boundsOfNode(node).setLocation(x, y);
  }

  /** Moves the centre of the given node to the point. */
  public void setPosition(Node node, GraphPoint center) {
    NodeBounds bounds = boundsOfNode(node);
    bounds.setLocation(center.x - bounds.getWidth() / 2, center.y - bounds.getHeight() / 2);
  }

  /**
   * Returns the whole path of the edge in graph coordinates: the source end
   * point, the bends and the target end point.
   */
  public PointList edgePath(Edge edge) {
    EdgeLayout layout = layoutOfEdge(edge);
    PointList path = layout.points();
    path.add(0, absolute(layout.getSourcePoint(), edge.source()));
    path.add(absolute(layout.getTargetPoint(), edge.target()));
    return path;
  }

  /**
   * Sets the whole path of the edge from points in graph coordinates: the
   * first and last are its end points, the others its bends.
   */
  public void setBends(Edge edge, PointList path) {
    EdgeLayout layout = layoutOfEdge(edge);
    PointList bends = new PointList();
    bends.addAll(path.subList(1, path.size() - 1));
    setPath(edge, bends);
    layout.setSourcePoint(relative((GraphPoint) path.first(), edge.source()));
    layout.setTargetPoint(relative((GraphPoint) path.last(), edge.target()));
  }

  /** Sets the bends of the edge. */
  public void setPath(Edge edge, PointList bends) {
    EdgeLayout layout = layoutOfEdge(edge);
    layout.clearPoints();
    for (int i = 0; i < bends.size(); i++) {
      GraphPoint p = (GraphPoint) bends.get(i);
      layout.addPoint(p.x, p.y);
    }
  }

  private GraphPoint absolute(GraphPoint offset, Node node) {
    NodeBounds b = boundsOfNode(node);
    return new GraphPoint(b.getX() + b.getWidth() / 2 + offset.x, b.getY() + b.getHeight() / 2 + offset.y);
  }

  private GraphPoint relative(GraphPoint point, Node node) {
    NodeBounds b = boundsOfNode(node);
    return new GraphPoint(point.x - b.getX() - b.getWidth() / 2, point.y - b.getY() - b.getHeight() / 2);
  }
}
