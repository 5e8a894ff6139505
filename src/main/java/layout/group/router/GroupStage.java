package layout.group.router;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import label.graph.DataProvider;
import label.graph.Edge;
import label.graph.EdgeCursor;
import label.graph.Node;
import label.graph.NodeCursor;
import label.layout.LayoutGraph;
import label.layout.NodeBounds;
import label.layout.StageBase;
import label.layout.grouping.LayoutKeys;

/**
 * Lays out a graph with group nodes, those whose LayoutKeys.GROUP_NODE data is true. In mode 0,
 * the default, the group nodes and their edges leave the graph while the delegate lays out the
 * other nodes. Then they come back, and each group node, inner groups first, is set to the box
 * around the nodes it holds, widened by the margin on every side and at least the minimum size
 * wide and high; a group that holds nothing keeps its bounds. A group holds the nodes whose data
 * under the group key equals the group's data under the child key. In any other mode, such as
 * the 2 that GroupNodeRouterStage sets while it runs its core, and in a graph without group
 * nodes, the graph is handed on to the delegate unchanged. Margin and minimum size are those that
 * getMargin and getMinSize give; a subclass gives others.
 */
public class GroupStage extends StageBase {
   /** Set by nothing; it stays 0. */
   static int guard;
   private byte mode;

   public GroupStage() {
   }

   /** Returns the least width and height of a group node; 0, no least size. */
   public double getMinSize() {
      return 0.0D;
   }

   /** Returns the space between a group node's side and the nodes it holds; 10. */
   public double getMargin() {
      return 10.0D;
   }

   /** Returns the key of the node data that gives each node the id of the group holding it. */
   public Object getGroupKey() {
      return app.layout.grouping.LayoutKeys.PARENT_NODE_ID_KEY;
   }

   /** Returns the key of the node data that gives each node its id, which the nodes it holds name. */
   public Object getChildKey() {
      return app.layout.grouping.LayoutKeys.NODE_KEY;
   }

   /** Returns the mode: 0 lays out the groups, any other leaves them as they are. */
   public byte getMode() {
      return this.mode;
   }

   /** Sets the mode: 0 lays out the groups, any other leaves them as they are. */
   public void setMode(byte mode) {
      this.mode = mode;
   }

   public boolean canLayout(LayoutGraph graph) {
      return this.getDelegate() == null || this.getDelegate().canLayout(graph);
   }

   public void doLayout(LayoutGraph graph) {
      DataProvider groupNodes = graph.nodeMap(LayoutKeys.GROUP_NODE);
      List groups = new ArrayList();
      List edges = new ArrayList();
      if (this.mode == 0 && groupNodes != null) {
         for (NodeCursor nodes = graph.nodeCursor(); nodes.ok(); nodes.next()) {
            if (groupNodes.getBool(nodes.node())) {
               groups.add(nodes.node());
               for (EdgeCursor at = nodes.node().edges(); at.ok(); at.next()) {
                  if (!edges.contains(at.edge())) {
                     edges.add(at.edge());
                  }
               }
            }
         }
      }
      for (int i = 0; i < groups.size(); i++) {
         graph.removeNode((Node)groups.get(i));
      }
      if (this.getDelegate() != null) {
         this.getDelegate().doLayout(graph);
      }
      if (groups.isEmpty()) {
         return;
      }
      for (int i = 0; i < groups.size(); i++) {
         graph.reInsertNode((Node)groups.get(i));
      }
      for (int i = 0; i < edges.size(); i++) {
         graph.reInsertEdge((Edge)edges.get(i));
      }
      DataProvider parents = graph.nodeMap(this.getGroupKey());
      DataProvider ids = graph.nodeMap(this.getChildKey());
      if (parents != null && ids != null) {
         Set done = new HashSet();
         for (int i = 0; i < groups.size(); i++) {
            this.fit(graph, (Node)groups.get(i), groupNodes, parents, ids, done);
         }
      }
   }

   /** Sets the bounds of the group around the nodes it holds, fitting inner groups first. */
   private void fit(LayoutGraph graph, Node group, DataProvider groupNodes, DataProvider parents, DataProvider ids, Set done) {
      Object id = ids.get(group);
      if (!done.add(group) || id == null) {
         return;
      }
      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE;
      double maxY = -Double.MAX_VALUE;
      for (NodeCursor nodes = graph.nodeCursor(); nodes.ok(); nodes.next()) {
         Node child = nodes.node();
         if (child != group && id.equals(parents.get(child))) {
            if (groupNodes.getBool(child)) {
               this.fit(graph, child, groupNodes, parents, ids, done);
            }
            NodeBounds bounds = graph.nodeBounds(child);
            minX = Math.min(minX, bounds.x());
            minY = Math.min(minY, bounds.y());
            maxX = Math.max(maxX, bounds.x() + bounds.width());
            maxY = Math.max(maxY, bounds.y() + bounds.height());
         }
      }
      if (minX > maxX) {
         return;
      }
      double margin = this.getMargin();
      NodeBounds bounds = graph.nodeBounds(group);
      bounds.setSize(Math.max(maxX - minX + 2.0D * margin, this.getMinSize()), Math.max(maxY - minY + 2.0D * margin, this.getMinSize()));
      bounds.setLocation(minX - margin, minY - margin);
   }
}
