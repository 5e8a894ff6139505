/*
 * Checks the border stage from GroupRouterSettings: during the wrapped layout each node is
 * enlarged to a square, and afterwards it gets its own size back around the centre the wrapped
 * layout chose.
 */
package layout.group.router;

import static org.junit.Assert.assertEquals;

import label.graph.Node;
import label.layout.DelegatingStage;
import label.layout.LayoutGraph;
import label.layout.LayoutGraphImpl;
import label.layout.LayoutStage;
import label.layout.NodeBounds;

import org.junit.Test;

public class GroupBorderStageTest {
   /** The core sees a square of side diagonal + 2.5 * spacing; the node gets its size back around the centre the core chose. */
   @Test
   public void enlargesNodesForTheCoreOnly() {
      LayoutGraphImpl graph = new LayoutGraphImpl();
      final Node node = graph.createNode();
      graph.setSize(node, 30, 40);
      final double[] seen = new double[4];
      // With spacing 4, the 30 x 40 node has a diagonal of 50, so the core sees a square of 50 +
      // 2.5 * 4 = 60. The square is centred on the node's centre (15, 20), which puts it at (-15,
      // -10).
      DelegatingStage stage = new GroupRouterSettings(4, 0, 0).createBorderStage(new LayoutStage() {
         public void doLayout(LayoutGraph graph) {
            NodeBounds bounds = graph.nodeBounds(node);
            seen[0] = bounds.x();
            seen[1] = bounds.y();
            seen[2] = bounds.width();
            seen[3] = bounds.height();
            // The core moves the square to (200, 100), whose centre is (230, 130).
            bounds.setLocation(200, 100);
         }

         public boolean canLayout(LayoutGraph graph) {
            return true;
         }
      });
      stage.doLayout(graph);
      assertEquals("[-15.0, -10.0, 60.0, 60.0]", java.util.Arrays.toString(seen));
      NodeBounds bounds = graph.nodeBounds(node);
      // The 30 x 40 node placed around (230, 130) starts at (215, 110).
      assertEquals(215, bounds.x(), 0);
      assertEquals(110, bounds.y(), 0);
      assertEquals(30, bounds.width(), 0);
      assertEquals(40, bounds.height(), 0);
   }
}
