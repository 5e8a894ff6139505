package layout.group.router;

import label.layout.DelegatingStage;
import label.layout.LayoutStage;

/**
 * The distances of group edge routing: the spacing around nodes and the least distances that
 * routes keep to nodes and to other edges.
 */
public class GroupRouterSettings {
   private final double spacing;
   private final double minNodeDistance;
   private final double minEdgeDistance;

   /** Creates settings with the given spacing and least node and edge distances. */
   public GroupRouterSettings(double spacing, double minNodeDistance, double minEdgeDistance) {
      this.spacing = spacing;
      this.minNodeDistance = minNodeDistance;
      this.minEdgeDistance = minEdgeDistance;
   }

   /** Returns the least distance between a route and a node. */
   public double minNodeDistance() {
      return this.minNodeDistance;
   }

   /** Returns the least distance between a route and another edge. */
   public double minEdgeDistance() {
      return this.minEdgeDistance;
   }

   /**
    * Returns a stage that runs the core with every node enlarged to a square around its centre
    * that leaves room for the spacing, and gives each node its own size back afterwards.
    */
   public DelegatingStage createBorderStage(LayoutStage core) {
      GroupBorderStage stage = new GroupBorderStage(this, null);
      stage.setDelegate(core);
      return stage;
   }

   static double spacing(GroupRouterSettings settings) {
      return settings.spacing;
   }
}
