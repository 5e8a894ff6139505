/*
 * Checks MultiStageLayouter's fixed stage chain around a core layout, covering the default stages,
 * the node size check and its marker key, the nesting order of pre, named and post stages with
 * their flags, context runs, orientation and the group stage. Row is the core and places nodes 100
 * apart along x. Logged stages log their name before passing the graph on, so the log shows the
 * chain from outermost to innermost.
 */
package label.layout;

import static org.junit.Assert.*;

import app.graph.DataMap;
import app.layout.grouping.LayoutKeys;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import label.graph.Edge;
import label.graph.Node;
import org.junit.Test;

public class MultiStageLayouterTest {
  /**
   * The key the layouter registers once the size check has passed, and Row logs whether it is
   * present during the core run.
   */
  private static final String CHECKED = "y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY";
  private final List log = new ArrayList();
  private final LayoutGraphImpl g = new LayoutGraphImpl();
  private final Node a = node(0);
  private final Node b = node(50);
  private final Row row = new Row();

  private Node node(double y) {
    Node n = g.createNode();
    g.setSize(n, 30, 20);
    g.setLocation(n, 5, y);
    return n;
  }

  /** Places the nodes in a row, 100 apart, and logs whether the size marker is set. */
  class Row extends MultiStageLayouter {
    protected void layoutCore(LayoutGraph graph) {
      log.add("core " + (graph.getDataProvider(CHECKED) != null));
      int i = 0;
      // i counts nodes in iteration order, so the first node goes to x 0, the second to 100 and
      // the third to 200.
      for (Iterator it = graph.nodes(); it.hasNext(); i++) {
        graph.setLocation((Node) it.next(), i * 100, 0);
      }
    }

    protected boolean canLayoutCore(LayoutGraph graph) {
      return true;
    }
  }

  class Logged extends StageBase {
    final String name;

    Logged(String name) {
      this.name = name;
    }

    public void doLayout(LayoutGraph graph) {
      log.add(name);
      getDelegate().doLayout(graph);
    }

    public boolean canLayout(LayoutGraph graph) {
      return getDelegate().canLayout(graph);
    }
  }

  @Test
  public void doLayoutRunsCoreThroughDefaultStages() {
    g.createEdge(a, b);
    // After the default stages b keeps its 30 width at (100, 0), and the edge port is back at the
    // centre height. The marker key is removed after the run.
    row.doLayout(g);
    assertEquals(100, g.nodeBounds(b).getX(), 0);
    assertEquals(0, g.nodeBounds(b).getY(), 0);
    assertEquals(30, g.nodeBounds(b).getWidth(), 0);
    assertEquals(0, g.edgeLayout((Edge) g.edges().next()).getSourcePoint().y, 0);
    assertEquals("[core true]", log.toString());
    assertNull(g.getDataProvider(CHECKED));
  }

  @Test
  public void zeroSizedNodesFailTheCheck() {
    g.setSize(b, 30, 0);
    // A node of zero height makes canLayout false and makes doLayout throw
    // IllegalArgumentException.
    assertFalse(row.canLayout(g));
    assertMessage("Graph contains nodes with zero");
    DataMap groups = g.createDataMap();
    groups.setBool(b, true);
    g.setDataProvider(LayoutKeys.GROUP_NODE_KEY, groups);
    // Once b is marked as a group, the message names group nodes.
    assertMessage("Graph contains group nodes with zero");
    assertNull(g.getDataProvider(CHECKED));
    // Registering the marker key in advance skips the check, so the zero-height node is laid out.
    g.setDataProvider(CHECKED, groups);
    row.doLayout(g);
    assertEquals(100, g.nodeBounds(b).getX(), 0);
  }

  private void assertMessage(String start) {
    try {
      row.doLayout(g);
      fail();
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith(start));
    }
  }

  @Test
  public void chainFollowsDocumentedOrderAndFlags() {
    row.setLabelStage(new Logged("label"));
    row.setSizeStage(new Logged("size"));
    row.setRoutingStage(new Logged("routing"));
    row.setGroupStage(new Logged("group"));
    row.setOrientationStage(new Logged("orientation"));
    row.setEdgeStage(new Logged("edge"));
    row.setPostStage(new Logged("post"));
    Logged pre1 = new Logged("pre1");
    Logged post2 = new Logged("post2");
    row.addPreStage(pre1);
    row.addPreStage(new Logged("pre2"));
    row.addPostStage(new Logged("post1"));
    row.addPostStage(post2);
    row.setGroupStageEnabled(true);
    row.setEdgeStageEnabled(true);
    row.doLayout(g);
    // Pre stages run in reverse order of adding, then the named stages, then the post stages in
    // order of adding, with the core last. The group and edge stages appear only with their flags
    // on.
    assertEquals("[pre2, pre1, post, group, routing, edge, orientation, size, label, post1, post2, core true]", log.toString());
    log.clear();
    row.setLabelingEnabled(false);
    row.removeStage(pre1);
    row.removeStage(post2);
    row.doLayout(g);
    // Turning labeling off drops the label stage, and removeStage drops pre1 and post2.
    assertEquals("[pre2, post, group, routing, edge, orientation, size, post1, core true]", log.toString());
    log.clear();
    row.resetStageFlags();
    row.doLayout(g);
    // resetStageFlags turns off every named stage, leaving only the added pre and post stages.
    assertEquals("[pre2, post1, core true]", log.toString());
  }

  @Test
  public void contextRunsUseTheSameChain() {
    // The context holds the result with b at x 100, while the graph itself keeps b at y 50.
    // layoutWithContext then also writes the result back.
    LayoutContext result = row.prepareAndCreateContext(g, g);
    assertEquals(100, result.getNodeBounds(b).getX(), 0);
    assertEquals(50, g.nodeBounds(b).getY(), 0);
    row.layoutWithContext(g, g);
    assertEquals(100, g.nodeBounds(b).getX(), 0);
    assertEquals("[core true, core true]", log.toString());
    assertNull(g.getDataProvider(CHECKED));
  }

  @Test
  public void orientationTurnsTheResult() {
    row.setOrientation((byte) 1);
    row.doLayout(g);
    // Orientation 1 turns the row along x into a column along y, so b, placed at x 100 by the
    // core, ends at y 100 with its 30 width unchanged.
    assertEquals(-30, g.nodeBounds(b).getX(), 0);
    assertEquals(100, g.nodeBounds(b).getY(), 0);
    assertEquals(30, g.nodeBounds(b).getWidth(), 0);
    assertEquals(1, row.getOrientation());
    try {
      // The value 4 is rejected with this message.
      row.setOrientation((byte) 4);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("Invalid layout orientation value: 4", e.getMessage());
    }
  }

  @Test
  public void groupStageFitsGroupsAroundTheirNodes() {
    // The group node is created third, so the core puts it at x 200, after a at 0 and b at 100.
    Node group = node(300);
    DataMap groups = g.createDataMap();
    DataMap ids = g.createDataMap();
    DataMap parents = g.createDataMap();
    groups.setBool(group, true);
    ids.set(group, "g");
    parents.set(a, "g");
    parents.set(b, "g");
    g.setDataProvider(LayoutKeys.GROUP_NODE_KEY, groups);
    g.setDataProvider(LayoutKeys.NODE_KEY, ids);
    g.setDataProvider(LayoutKeys.PARENT_NODE_ID_KEY, parents);
    g.createEdge(group, a);
    row.setGroupStageEnabled(true);
    row.doLayout(g);
    NodeBounds bounds = g.nodeBounds(group);
    // The group is fitted around a (0 to 30) and b (100 to 130) with 10 on each side, giving x -10
    // and width 150. The 20 node height plus 20 gives the height of 40, and the edge count stays
    // 1.
    assertEquals(-10, bounds.getX(), 0);
    assertEquals(150, bounds.getWidth(), 0);
    assertEquals(40, bounds.getHeight(), 0);
    assertEquals(1, g.edgeCount());
    ((GroupStage) row.getGroupStage()).setMode((byte) 2);
    row.doLayout(g);
    assertEquals(200, g.nodeBounds(group).getX(), 0);
  }
}
