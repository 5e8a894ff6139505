package layout.group.router;

import label.graph.DataProvider;
import label.graph.NodeMap;

/**
 * The group data that GroupNodeRouterStage registers under its group stage's group key while the
 * core lays out the graph without its group nodes: each node keeps the value the original data
 * gives it, while the border nodes, which only trace group outlines for the core, belong to no
 * group.
 */
class BeforeLayout implements DataProvider {
   private final DataProvider groups;
   private final NodeMap borderNodes;

   /**
    * @param groups the original group data, or null
    * @param borderNodes true for the border nodes
    */
   BeforeLayout(GroupNodeRouterStage stage, byte mode, DataProvider groups, DataProvider children, NodeMap borderNodes) {
      this.groups = groups;
      this.borderNodes = borderNodes;
   }

   public Object get(Object node) {
      return this.groups == null || this.borderNodes.getBool(node) ? null : this.groups.get(node);
   }

   public boolean getBool(Object node) {
      return Boolean.TRUE.equals(this.get(node));
   }
}
