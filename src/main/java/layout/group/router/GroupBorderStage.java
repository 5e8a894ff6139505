/*
 * Lets a delegate lay out every node as a square large enough to hold its whole box plus spacing,
 * then shrinks each node back to its saved size around the centre the delegate gave it. Without a
 * delegate, doLayout leaves the graph untouched and canLayout returns true.
 */
package layout.group.router;

import label.graph.NodeCursor;
import label.layout.DelegatingStage;
import label.layout.LayoutGraph;
import label.layout.LayoutStage;
import label.layout.NodeBounds;

final class GroupBorderStage implements DelegatingStage {
   private LayoutStage delegate;
   private final GroupRouterSettings owner;

   private GroupBorderStage(final GroupRouterSettings settings) {
      this.owner = settings;
   }

   public boolean canLayout(LayoutGraph graph) {
      return this.delegate == null || this.delegate.canLayout(graph);
   }

   public void doLayout(LayoutGraph graph) {
      int guard = GroupStage.guard;
      LayoutStage core = this.getDelegate();
      if (core != null) {
         // enlarge every node to its circumcircle, then restore the original sizes
         double[] sizes = new double[graph.nodeCount() * 2];
         NodeCursor nodes = graph.nodeCursor();

         while(true) {
            if (!nodes.ok()) {
               core.doLayout(graph);
               break;
            }

            int index = nodes.node().index() << 1;
            NodeBounds bounds = graph.nodeBounds(nodes.node());
            sizes[index++] = bounds.width();
            sizes[index] = bounds.height();
            // The side is the box diagonal plus 2.5 times the spacing, kept on the old centre: a
            // 30 by 40 node with spacing 10 becomes a 75 square, as 50 + 25 = 75.
            double size = Math.sqrt(bounds.width() * bounds.width() + bounds.height() * bounds.height()) + GroupRouterSettings.spacing(this.owner) * 2.5D;
            double centerX = bounds.x() + bounds.width() * 0.5D;
            double centerY = bounds.y() + bounds.height() * 0.5D;
            bounds.setSize(size, size);
            bounds.setLocation(centerX - size * 0.5D, centerY - size * 0.5D);
            nodes.next();
            if (guard != 0) {
               break;
            }

            if (guard == 0) {
               continue;
            }
         }

         nodes = graph.nodeCursor();

         do {
            if (!nodes.ok()) {
               return;
            }

            int index = nodes.node().index() << 1;
            NodeBounds bounds = graph.nodeBounds(nodes.node());
            // The centre comes from the laid-out square, so the delegate's placement is kept while
            // the size goes back.
            double centerX = bounds.x() + bounds.width() * 0.5D;
            double centerY = bounds.y() + bounds.height() * 0.5D;
            bounds.setSize(sizes[index], sizes[index + 1]);
            bounds.setLocation(centerX - sizes[index] * 0.5D, centerY - sizes[index + 1] * 0.5D);
            nodes.next();
         } while(guard == 0);

      }
   }

   public LayoutStage getDelegate() {
      return this.delegate;
   }

   public void setDelegate(LayoutStage delegate) {
      this.delegate = delegate;
   }

   GroupBorderStage(GroupRouterSettings settings, AccessTag tag) {
      this(settings);
   }
}
