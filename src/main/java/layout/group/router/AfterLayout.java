package layout.group.router;

import label.graph.DataProvider;
import label.graph.NodeMap;

/**
 * The group data that GroupNodeRouterStage registers under its group stage's group key while the
 * core routes the edges of group nodes in batches: as {@link BeforeLayout}, the group nodes in the
 * graph keeping their own values and the temporary end nodes, which have none, belonging to no
 * group.
 */
final class AfterLayout extends BeforeLayout {
   AfterLayout(GroupNodeRouterStage stage, byte mode, DataProvider groups, DataProvider children, NodeMap borderNodes, DataProvider groupNodes) {
      super(stage, mode, groups, children, borderNodes);
   }
}
