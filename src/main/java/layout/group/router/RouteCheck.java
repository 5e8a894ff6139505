package layout.group.router;

import label.layout.LayoutGraph;
import label.layout.LayoutStage;

/**
 * Answers canLayout of a GroupNodeRouterStage: a graph can be laid out when the delegate that the
 * stage had when this check was made can lay it out.
 */
final class RouteCheck {
   private final LayoutStage delegate;

   RouteCheck(GroupNodeRouterStage stage) {
      this.delegate = stage.getDelegate();
   }

   boolean canLayout(LayoutGraph graph) {
      return this.delegate.canLayout(graph);
   }
}
