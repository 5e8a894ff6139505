package layout.group.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import label.graph.Edge;
import label.graph.Node;
import label.graph.NodeMap;
import label.layout.LayoutGraphImpl;
import label.layout.grouping.LayoutKeys;

import org.junit.Test;

public class FreeSpaceFinderTest {
   private static final Rectangle2D REGION = new Rectangle2D.Double(0, 0, 100, 100);

   private static Node node(LayoutGraphImpl graph, double x, double y, double w, double h) {
      Node node = graph.createNode();
      graph.setSize(node, w, h);
      graph.setLocation(node, x, y);
      return node;
   }

   private static List free(LayoutGraphImpl graph, boolean boxes, boolean horizontal) {
      return new FreeSpaceFinder(new GroupRouterSettings(4, 5, 2), boxes).findFreeSpace(graph, REGION, horizontal);
   }

   private static boolean has(List rects, double x, double y, double w, double h) {
      return rects.contains(new Rectangle2D.Double(x, y, w, h));
   }

   /** Free space around a node padded by the larger distance, and past a padded edge segment parallel to the sweep. */
   @Test
   public void reportsFreeRectanglesBetweenObstacles() {
      LayoutGraphImpl graph = new LayoutGraphImpl();
      Node a = node(graph, 40, 40, 20, 20);
      Node b = node(graph, 80, 80, 10, 10);
      Edge edge = graph.createEdge(a, b);
      graph.edgeLayout(edge).addPoint(10, 20);
      graph.edgeLayout(edge).addPoint(30, 20);
      List rects = free(graph, false, true);
      // the frame reaches one unit past the region on the sweep axis
      assertTrue(has(rects, -1, 0, 102, 18));
      assertTrue(has(rects, -1, 18, 9, 4));
      assertTrue(has(rects, 32, 18, 69, 4));
      assertTrue(has(rects, -1, 35, 36, 30));
      assertTrue(has(rects, 65, 35, 36, 30));
      // the vertical sweep ignores the horizontal segment
      assertTrue(has(free(graph, false, false), 0, -1, 35, 102));
   }

   /** A group blocks with the sides crossing the sweep; in box mode with all four, its inside staying free. */
   @Test
   public void groupNodesBlockWithTheirSides() {
      LayoutGraphImpl graph = new LayoutGraphImpl();
      Node group = node(graph, 20, 20, 60, 60);
      NodeMap groups = graph.createNodeMap();
      groups.setBool(group, true);
      graph.put(LayoutKeys.GROUP_NODE, groups);
      List open = free(graph, false, true);
      assertTrue(has(open, 22, 18, 56, 64));
      List boxed = free(graph, true, true);
      assertTrue(has(boxed, 22, 22, 56, 56));
      assertFalse(has(boxed, 22, 18, 56, 64));
   }

   /** Gaps no wider than EPS give no rectangle. */
   @Test
   public void dropsSliversBelowEps() {
      LayoutGraphImpl graph = new LayoutGraphImpl();
      node(graph, 10, 10, 20, 80);
      node(graph, 40 + RouteGeometry.EPS / 2, 10, 20, 80);
      for (Iterator it = free(graph, false, true).iterator(); it.hasNext();) {
         Rectangle2D rect = (Rectangle2D)it.next();
         assertTrue(rect.getWidth() >= RouteGeometry.EPS && rect.getHeight() >= RouteGeometry.EPS);
      }
      graph.setLocation(graph.getNodes()[1], 40 + RouteGeometry.EPS * 2, 10);
      Rectangle2D gap = (Rectangle2D)free(graph, false, true).get(1);
      assertEquals(35, gap.getX(), 0);
      assertEquals(RouteGeometry.EPS * 2, gap.getWidth(), 1e-9);
   }
}
