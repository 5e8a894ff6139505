package label.layout.grouping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import label.graph.DataProvider;
import label.graph.Node;
import label.graph.NodeCursor;
import label.layout.LayoutGraph;

/**
 * The group hierarchy of a graph, read once when the index is made, so that it still answers for
 * nodes hidden later. Each node names its id under app.layout.grouping.LayoutKeys.NODE_KEY and the
 * id of its parent group under app.layout.grouping.LayoutKeys.PARENT_NODE_ID_KEY.
 */
public class GroupIndex {
   private final Map parents = new HashMap();
   private final Map children = new HashMap();

   /** Reads the group hierarchy of the nodes now in the graph. */
   public GroupIndex(LayoutGraph graph) {
      DataProvider ids = graph.nodeMap(app.layout.grouping.LayoutKeys.NODE_KEY);
      DataProvider parentIds = graph.nodeMap(app.layout.grouping.LayoutKeys.PARENT_NODE_ID_KEY);
      if (ids == null || parentIds == null) {
         return;
      }
      Map byId = new HashMap();
      for (NodeCursor nodes = graph.nodeCursor(); nodes.ok(); nodes.next()) {
         Object id = ids.get(nodes.node());
         if (id != null) {
            byId.put(id, nodes.node());
         }
      }
      for (NodeCursor nodes = graph.nodeCursor(); nodes.ok(); nodes.next()) {
         Object parentId = parentIds.get(nodes.node());
         Node parent = parentId == null ? null : (Node)byId.get(parentId);
         if (parent != null && parent != nodes.node()) {
            this.parents.put(nodes.node(), parent);
            List list = (List)this.children.get(parent);
            if (list == null) {
               list = new ArrayList();
               this.children.put(parent, list);
            }
            list.add(nodes.node());
         }
      }
   }

   /** Tells whether any node of the graph is marked as a group node under LayoutKeys.GROUP_NODE. */
   public static boolean hasGroups(LayoutGraph graph) {
      DataProvider groups = graph.nodeMap(LayoutKeys.GROUP_NODE);
      if (groups != null) {
         for (NodeCursor nodes = graph.nodeCursor(); nodes.ok(); nodes.next()) {
            if (groups.getBool(nodes.node())) {
               return true;
            }
         }
      }
      return false;
   }

   /** Returns the group that directly holds the node, or null for a top-level node. */
   public Node parentOf(Node node) {
      return (Node)this.parents.get(node);
   }

   /** Returns the nodes that the group directly holds; empty for a plain node. */
   public Collection childrenOf(Node node) {
      List list = (List)this.children.get(node);
      return list == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(list);
   }

   /** Forgets the hierarchy. */
   public void release() {
      this.parents.clear();
      this.children.clear();
   }
}
