package app.table;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import label.graph.Edge;
import label.graph.EdgeMap;
import label.graph.EdgeRef;
import label.graph.Node;
import label.graph.NodeLocation;
import label.graph.NodeMap;
import label.layout.LabelInfo;
import label.layout.LabelInfoImpl;
import label.layout.LayoutGraph;
import label.layout.PortInfo;
import label.layout.PortInfoImpl;

/**
 * The graph of a view: each node has a {@link GraphNode} and each edge an
 * {@link EdgeLayoutSource}. As a layout graph it is its own layout context,
 * so the staged layout can take it as both.
 */
public class GraphLayout extends LayoutGraph implements Graph {
	private final NodeMap nodeViews = createNodeMap();
	private final EdgeMap edgePaths = createEdgeMap();
	/** The owners of the label layouts handed out; an info nobody holds any more drops out. */
	private final Map labelOwners = new WeakHashMap();
	private final java.util.List views = new java.util.ArrayList();
	private final java.util.Set selection = new java.util.LinkedHashSet();
	private app.table.hierarchy.NodeChain order;
	private byte mode;
	private final java.util.List edgeListeners = new java.util.ArrayList();
	private final Map backups = new IdentityHashMap();

	/**
	 * Adds a node shown by the given view.
	 */
	public Node createNode(GraphNode view) {
		Node node = super.createNode();
		view.graph = this;
		view.node = node;
		nodeViews.set(node, view);
		return node;
	}

	/**
	 * Adds a node with a 30 by 30 view at the origin.
	 */
	public Node createNode() {
		return createNode(new GraphNode(0, 0, 30, 30));
	}

	/**
	 * Adds an edge drawn by the given path.
	 */
	public Edge createEdge(Node source, Node target, EdgeLayoutSource path) {
		Edge edge = super.createEdge(source, target);
		path.graph = this;
		path.edge = edge;
		path.markDirty();
		edgePaths.set(edge, path);
		return edge;
	}

	/**
	 * Adds an edge drawn by a new {@link PolyPath}.
	 */
	public Edge createEdge(Node source, Node target) {
		return createEdge(source, target, new PolyPath());
	}

	/**
	 * Tells whether the graph has no node.
	 */
	public boolean isEmpty() {
		return nodeCount() == 0;
	}

	/**
	 * Removes all nodes and their edges.
	 */
	public void reset() {
		Node[] nodes = getNodes();
		for (int i = 0; i < nodes.length; i++) {
			removeNode(nodes[i]);
		}
	}

	/**
	 * Adds a node shown by the given view, as {@link #createNode(GraphNode)} does.
	 */
	public Node locate(GraphNode view) {
		return createNode(view);
	}

	/**
	 * Registers a view that paints this graph; {@link #updateViews()} repaints it.
	 */
	public void addView(Renderer view) {
		views.add(view);
	}

	/**
	 * Removes a registered view.
	 */
	public void removeView(Renderer view) {
		views.remove(view);
	}

	/**
	 * Repaints the registered views.
	 */
	public void updateViews() {
		for (int i = 0; i < views.size(); i++) {
			((Renderer) views.get(i)).repaint();
		}
	}

	/**
	 * Adds a listener that hears of replaced paths and removed edges.
	 */
	public void addEdgeListener(app.graph.EdgeListener listener) {
		edgeListeners.add(listener);
	}

	/**
	 * Removes an edge listener.
	 */
	public void removeEdgeListener(app.graph.EdgeListener listener) {
		edgeListeners.remove(listener);
	}

	/**
	 * Tells the edge listeners that the edge's path was replaced or the edge removed.
	 */
	void fireEdgeChanged(app.graph.EdgeRef edge) {
		Object[] listeners = edgeListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			((app.graph.EdgeListener) listeners[i]).edgeChanged(edge);
		}
	}

	/**
	 * Removes the edge and tells the edge listeners.
	 */
	public void removeEdge(EdgeRef edge) {
		super.removeEdge(edge);
		fireEdgeChanged((Edge) edge);
	}

	/**
	 * Keeps a copy of each edge's path as it is now, in place of an older one.
	 */
	public void backupEdges(app.graph.EdgeCursor edges) {
		for (; edges.ok(); edges.next()) {
			EdgeLayoutSource path = getEdgeSource(edges.edge());
			backups.put(edges.edge(), path.copy(path));
		}
	}

	/**
	 * Returns the absolute location of the edge's source port.
	 */
	public app.geom.GraphPoint getSourceLocation(app.graph.EdgeRef edge) {
		return getEdgeSource(edge).getSource();
	}

	/**
	 * Returns the absolute location of the edge's target port.
	 */
	public app.geom.GraphPoint getTargetLocation(app.graph.EdgeRef edge) {
		return getEdgeSource(edge).getTarget();
	}

	/**
	 * Moves the edge's source port to the absolute location.
	 */
	public void setSourcePoint(app.graph.EdgeRef edge, app.geom.GraphPoint location) {
		GraphNode node = getGraphNode(edge.source());
		getEdgeSource(edge).getSourcePort().setOffset(location.x - node.getCenterX(), location.y - node.getCenterY());
	}

	/**
	 * Moves the edge's target port to the absolute location.
	 */
	public void setTargetPoint(app.graph.EdgeRef edge, app.geom.GraphPoint location) {
		GraphNode node = getGraphNode(edge.target());
		getEdgeSource(edge).getTargetPort().setOffset(location.x - node.getCenterX(), location.y - node.getCenterY());
	}

	/**
	 * Returns a cursor over the selected bends, as they are now.
	 */
	public SegmentCursor selectedBends() {
		EdgeLayoutSource.Bends bends = new EdgeLayoutSource.Bends();
		for (label.graph.EdgeCursor c = edgeCursor(); c.ok(); c.next()) {
			for (SegmentCursor b = getEdgeSource(c.edge()).bendCursor(); b.ok(); b.next()) {
				if (b.current().isSelected()) {
					bends.add(b.current());
				}
			}
		}
		return bends;
	}

	/**
	 * Adds the node to the selection or removes it.
	 */
	public void setSelected(app.graph.NodeLocation node, boolean selected) {
		if (selected) {
			selection.add(node);
		} else {
			selection.remove(node);
		}
	}

	/**
	 * Makes the items of the cursor (nodes, edges or labels) the selection.
	 */
	public void select(java.util.Iterator items) {
		selection.clear();
		while (items.hasNext()) {
			selection.add(items.next());
		}
	}

	/**
	 * Returns a cursor over the selected nodes, as they are now.
	 */
	public app.graph.NodeCursor selectedNodes() {
		app.graph.NodeSelection nodes = new app.graph.NodeSelection();
		for (java.util.Iterator it = selection.iterator(); it.hasNext();) {
			Object item = it.next();
			if (item instanceof app.graph.NodeLocation) {
				nodes.add((app.graph.NodeLocation) item);
			}
		}
		return nodes.cursor();
	}

	/**
	 * Returns a cursor over the selected labels, as they are now.
	 */
	public app.graph.ItemCursor selectedItems() {
		java.util.List items = new java.util.ArrayList();
		for (java.util.Iterator it = selection.iterator(); it.hasNext();) {
			Object item = it.next();
			if (item instanceof GraphObject) {
				items.add(item);
			}
		}
		return new app.graph.ListCursor(items);
	}

	/**
	 * Returns the nesting of the nodes in groups, or null when the graph has none.
	 */
	public app.table.hierarchy.NodeChain getOrder() {
		return order;
	}

	/**
	 * Sets the nesting of the nodes in groups; null for none.
	 */
	public void setOrder(app.table.hierarchy.NodeChain order) {
		this.order = order;
	}

	/**
	 * Sets the update mode: 1 when nodes or edges were flagged out of date (flag 0) for
	 * {@link #refresh()}.
	 */
	public void setMode(byte mode) {
		this.mode = mode;
	}

	/**
	 * In update mode 1, brings the nodes and edges flagged out of date (flag 0) up to date: their
	 * labels are placed again and the edges' paths rebuilt; their flags go to 1 and the mode to 0.
	 */
	public void refresh() {
		if (mode != 1) {
			return;
		}
		for (label.graph.NodeCursor c = nodeCursor(); c.ok(); c.next()) {
			GraphNode view = getGraphNode(c.node());
			if (view.getFlag() == 0) {
				for (int i = 0; i < view.portCount(); i++) {
					view.getPort(i).refresh();
				}
				view.setFlag((byte) 1);
			}
		}
		for (label.graph.EdgeCursor c = edgeCursor(); c.ok(); c.next()) {
			EdgeLayoutSource path = getEdgeSource(c.edge());
			if (path.getFlag() == 0) {
				path.markDirty();
				path.setFlag((byte) 1);
			}
		}
		mode = 0;
	}

	/**
	 * Returns the view of the node.
	 */
	public GraphNode getGraphNode(app.graph.NodeLocation node) {
		return (GraphNode) nodeViews.get(node);
	}

	/**
	 * Returns the view of the node; see {@link #getGraphNode}.
	 */
	public GraphNode nodeAt(app.graph.NodeLocation node) {
		return getGraphNode(node);
	}

	/**
	 * Returns the view of the node; see {@link #getGraphNode}.
	 */
	public GraphNode resolveNode(app.graph.NodeLocation node) {
		return getGraphNode(node);
	}

	/**
	 * Returns the path of the edge.
	 */
	public EdgeLayoutSource getEdgeSource(app.graph.EdgeRef edge) {
		return (EdgeLayoutSource) edgePaths.get(edge);
	}

	/**
	 * Returns the path of the edge; see {@link #getEdgeSource}.
	 */
	public EdgeLayoutSource edgeAt(app.graph.EdgeRef edge) {
		return getEdgeSource(edge);
	}

	/**
	 * Returns the path of the edge; see {@link #getEdgeSource}.
	 */
	public EdgeLayoutSource getEdgeLayout(Object edge) {
		return getEdgeSource((app.graph.EdgeRef) edge);
	}

	/**
	 * Returns the x coordinate of the node's upper left corner.
	 */
	public double getX(app.graph.NodeLocation node) {
		return getGraphNode(node).getX();
	}

	/**
	 * Returns the y coordinate of the node's upper left corner.
	 */
	public double getY(app.graph.NodeLocation node) {
		return getGraphNode(node).getY();
	}

	/**
	 * Returns the node's width.
	 */
	public double getWidth(app.graph.NodeLocation node) {
		return getGraphNode(node).getWidth();
	}

	/**
	 * Returns the node's height.
	 */
	public double getHeight(app.graph.NodeLocation node) {
		return getGraphNode(node).getHeight();
	}

	/** {@inheritDoc} */
	public GraphNode boundsOfNode(NodeLocation node) {
		return getGraphNode((Node) node);
	}

	/** {@inheritDoc} */
	public EdgeLayoutSource layoutOfEdge(EdgeRef edge) {
		return getEdgeSource((Edge) edge);
	}

	/**
	 * Returns the layouts of the node's labels, as they are now.
	 */
	public PortInfo[] labelsOfNode(NodeLocation node) {
		GraphNode view = getGraphNode((Node) node);
		PortInfo[] infos = new PortInfo[view.portCount()];
		for (int i = 0; i < infos.length; i++) {
			ItemView label = view.getPort(i);
			PortInfoImpl info = new PortInfoImpl();
			info.setBox(label.getPosition());
			info.setModel(label.getModel());
			info.setParameter(label.getParameter());
			labelOwners.put(info, node);
			infos[i] = info;
		}
		return infos;
	}

	/**
	 * Returns the layouts of the edge's labels, as they are now.
	 */
	public LabelInfo[] labelsOfEdge(EdgeRef edge) {
		EdgeLayoutSource path = getEdgeSource((Edge) edge);
		LabelInfo[] infos = new LabelInfo[path.labelCount()];
		for (int i = 0; i < infos.length; i++) {
			BendView label = path.getLabel(i);
			LabelInfoImpl info = new LabelInfoImpl();
			info.setBox(label.getPosition());
			info.setParameter(label.getParameter());
			info.setModel(label.getModel());
			labelOwners.put(info, edge);
			infos[i] = info;
		}
		return infos;
	}

	/** {@inheritDoc} */
	public NodeLocation nodeOfLabel(PortInfo label) {
		return (NodeLocation) labelOwners.get(label);
	}

	/** {@inheritDoc} */
	public EdgeRef edgeOfLabel(LabelInfo label) {
		return (EdgeRef) labelOwners.get(label);
	}

	/**
	 * Called when a node view moved or changed size: the paths at the node
	 * are rebuilt.
	 */
	void nodeChanged(GraphNode view) {
		if (view.node == null) {
			return;
		}
		for (label.graph.EdgeCursor c = view.node.edges(); c.ok(); c.next()) {
			EdgeLayoutSource path = getEdgeSource(c.edge());
			if (path != null) {
				path.markDirty();
			}
		}
	}
}
