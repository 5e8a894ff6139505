package layout.group.router;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import label.layout.LayoutGraph;

/**
 * Finds the free space of a graph: the rectangles of a region that no node, group side or
 * axis-parallel edge segment covers, kept apart from them by the distances of its settings.
 */
public class FreeSpaceFinder {
   private final GroupRouterSettings settings;
   private final boolean boxes;

   /**
    * @param settings the distances to keep
    * @param boxes true if group nodes block with all four sides, false if only with the two sides
    *        that cross the sweep
    */
   public FreeSpaceFinder(GroupRouterSettings settings, boolean boxes) {
      this.settings = settings;
      this.boxes = boxes;
   }

   /**
    * Sweeps the region along the x axis (horizontal) or the y axis and returns the free
    * rectangles found, as Rectangle2D objects.
    */
   public List findFreeSpace(LayoutGraph graph, Rectangle2D region, boolean horizontal) {
      final List found = new ArrayList();
      BorderRouterBase router = new BorderRouterBase(this) {
         protected void addFreeRect(double x, double y, double width, double height) {
            found.add(new Rectangle2D.Double(x, y, width, height));
         }
      };
      BorderRouterBase.sweep(router, graph, horizontal, region, graph.nodeCursor(), graph.edgeCursor());
      return found;
   }

   static GroupRouterSettings settingsOf(FreeSpaceFinder finder) {
      return finder.settings;
   }

   static boolean usesBoxes(FreeSpaceFinder finder) {
      return finder.boxes;
   }
}
