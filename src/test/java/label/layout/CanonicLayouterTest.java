/*
 * Checks that CanonicLayouter passes extra node data to its stages only for the length of a run
 * and routes edges afterwards, and how RoutingLayouter's orientation picks the port sides. JUnit
 * builds fresh fields for each test: a 30 x 20 node a at the origin, a node b at y 100 and an edge
 * e between them.
 */
package label.layout;

import static org.junit.Assert.*;

import app.graph.DataMap;
import app.model.LayoutSession;
import label.graph.Edge;
import label.graph.Node;
import org.junit.Test;

public class CanonicLayouterTest {
  private final LayoutGraphImpl g = new LayoutGraphImpl();
  private final Node a = node(0, 0);
  private final Node b = node(0, 100);
  private final Edge e = g.createEdge(a, b);

  private Node node(double x, double y) {
    Node n = g.createNode();
    g.setSize(n, 30, 20);
    g.setLocation(n, x, y);
    return n;
  }

  @Test
  public void layoutWithProvidersRunsRouterInSession() {
    DataMap weights = g.createDataMap();
    weights.set(a, Double.valueOf(2.5));
    final Object[] seen = new Object[2];
    CanonicLayouter layouter = new CanonicLayouter();
    // The replacement stage reads the session data for both nodes while the layout runs and lays
    // nothing out itself.
    layouter.getLayouter().setDelegate(new LayoutStage() {
      public void doLayout(LayoutGraph graph) {
        seen[0] = graph.getDataProvider(LayoutSession.DATA_KEY).get(a);
        seen[1] = graph.getDataProvider(LayoutSession.DATA_KEY).get(b);
      }

      public boolean canLayout(LayoutGraph graph) {
        return true;
      }
    });
    // The weights map is visible under LayoutSession.DATA_KEY only during the call: a gets 2.5, b
    // has no entry, and the key is gone afterwards.
    layouter.layoutWithProviders(g, null, weights);
    assertEquals(Double.valueOf(2.5), seen[0]);
    assertNull(seen[1]);
    assertNull(g.getDataProvider(LayoutSession.DATA_KEY));
    // The ports end on a's lower side and b's upper side, since 10 is half the 20 node height
    // measured from each node centre.
    assertEquals(10, g.edgeLayout(e).getSourcePoint().y, 0);
    assertEquals(-10, g.edgeLayout(e).getTargetPoint().y, 0);
  }

  @Test
  public void routerPicksANamedSideFacingTheOtherNode() {
    Node c = node(200, 130);
    Edge f = g.createEdge(b, c);
    RoutingLayouter router = new RoutingLayouter();
    router.doLayout(g);
    assertEquals(0, g.edgeLayout(e).getSourcePoint().y, 0);
    // Under orientation 5 the port of f leaves b from its lower side, 10 below the centre.
    router.setOrientation((byte) 5);
    router.doLayout(g);
    assertEquals(10, g.edgeLayout(f).getSourcePoint().y, 0);
    // Under orientation 15 the ports of f sit on the sides facing each other, b's right and c's
    // left, at half the 30 width and level with the centres.
    router.setOrientation((byte) 15);
    router.doLayout(g);
    assertEquals(15, g.edgeLayout(f).getSourcePoint().x, 0);
    assertEquals(-15, g.edgeLayout(f).getTargetPoint().x, 0);
    assertEquals(0, g.edgeLayout(f).getTargetPoint().y, 0);
  }
}
