/*
 * Checks GroupNodeRouterStage, which routes edges that end at group nodes by running the delegate
 * layout in batches on a temporarily changed graph. Afterwards it restores the original nodes,
 * edges, data maps and group stage mode. Core records each graph it sees with describe and bends
 * edges that have none. build makes nested groups G > S > c, a plain node n, a group H and four
 * edges, and withMinSize gives a group stage with a fixed minimum size.
 */
package layout.group.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.layout.grouping.LayoutKeys;
import label.graph.DataProvider;
import label.graph.Edge;
import label.graph.EdgeCursor;
import label.graph.Node;
import label.graph.NodeCursor;
import label.graph.NodeMap;
import label.layout.LayoutGraph;
import label.layout.LayoutGraphImpl;
import label.layout.MultiStageLayouter;

import org.junit.Test;

public class GroupNodeRouterStageTest {
   private final LayoutGraphImpl graph = new LayoutGraphImpl();
   private final List runs = new ArrayList();
   private Node g, s, n, h;

   /** Records each run and bends every edge without bends. */
   private class Core extends MultiStageLayouter {
      protected void layoutCore(LayoutGraph graph) {
         runs.add(describe(graph));
         for (EdgeCursor edges = graph.edgeCursor(); edges.ok(); edges.next()) {
            // Only edges without bends get one, at the source node's x and y 1, so routes kept
            // from an earlier batch stay as they are.
            if (graph.edgeLayout(edges.edge()).pointCount() == 0) {
               graph.edgeLayout(edges.edge()).addPoint(graph.nodeBounds(edges.edge().source()).x(), 1);
            }
         }
      }

      protected boolean canLayoutCore(LayoutGraph graph) {
         // Answering false makes canLayout false for stages that ask this core.
         return false;
      }
   }

   /** The nodes by id (B a border node, E a 5 x 5 end node), then the edge count. */
   private static String describe(LayoutGraph graph) {
      StringBuffer text = new StringBuffer();
      for (NodeCursor nodes = graph.nodeCursor(); nodes.ok(); nodes.next()) {
         Object id = graph.nodeMap(LayoutKeys.NODE_KEY).get(nodes.node());
         // Nodes without an id are told apart by width: 5 marks an end node, and anything else a
         // border node.
         text.append(id != null ? id : graph.nodeBounds(nodes.node()).width() == 5 ? "E" : "B");
      }
      return text.append(graph.edgeCount()).toString();
   }

   private Node node(String id, String parent, double x, double y, double size, boolean group) {
      Node node = graph.createNode();
      graph.setSize(node, size, size);
      graph.setLocation(node, x, y);
      ((NodeMap)graph.nodeMap(LayoutKeys.NODE_KEY)).set(node, id);
      ((NodeMap)graph.nodeMap(LayoutKeys.PARENT_NODE_ID_KEY)).set(node, parent);
      ((NodeMap)graph.nodeMap(LayoutKeys.GROUP_NODE_KEY)).setBool(node, group);
      return node;
   }

   /** Groups G > S > c, plain n, group H; edges n-S, G-n, H-n, c-S. */
   private void build() {
      // The three grouping maps are registered before the nodes so that node can fill them.
      graph.put(LayoutKeys.NODE_KEY, graph.createNodeMap());
      graph.put(LayoutKeys.PARENT_NODE_ID_KEY, graph.createNodeMap());
      graph.put(LayoutKeys.GROUP_NODE_KEY, graph.createNodeMap());
      g = node("G", null, 0, 0, 200, true);
      s = node("S", "G", 20, 20, 100, true);
      Node c = node("c", "S", 40, 40, 30, false);
      n = node("n", null, 300, 50, 30, false);
      h = node("H", null, 300, 300, 80, true);
      graph.createEdge(n, s);
      graph.createEdge(g, n);
      graph.createEdge(h, n);
      graph.createEdge(c, s);
   }

   /**
    * Only the minimum size differs, and the tests use 1 and 0 to show border nodes with and
    * without.
    */
   private static GroupStage withMinSize(final double minSize) {
      return new label.layout.GroupStage() {
         public double getMinSize() {
            return minSize;
         }
      };
   }

   @Test
   public void routesGroupEdgesInBatchesAndRestoresTheGraph() {
      build();
      Core core = new Core();
      GroupStage groupStage = withMinSize(1);
      core.setGroupStage(groupStage);
      core.setGroupStageEnabled(true);
      // The router is added as a pre stage, so it wraps the whole chain, including the group
      // stage.
      core.addPreStage(new GroupNodeRouterStage());
      DataProvider parents = graph.nodeMap(LayoutKeys.PARENT_NODE_ID_KEY);
      int keys = graph.getDataKeys().length;
      core.doLayout(graph);
      // groups hidden, a border node each; batches G-n and H-n, then n-S (S's parent G was
      // blocked), then c-S (c, child of S, was blocked); routed group ends are 5 x 5 nodes
      assertEquals("[cnBBB3, cnBBBGH5, cnBBBEES6, cnBBBEEES7]", runs.toString());
      // Afterwards the original five nodes and four edges are back, though the edges come in a new
      // order.
      assertEquals("cnGSH4", describe(graph));
      Edge[] edges = new Edge[4];
      int i = 0;
      for (EdgeCursor cursor = graph.edgeCursor(); cursor.ok(); cursor.next()) {
         edges[i++] = cursor.edge();
      }
      assertSame(g, edges[0].source());
      // G-n now runs from G's centre (100, 100) over the bend at (0, 1) to n's centre (315, 65).
      assertEquals("[(100.0, 100.0), (0.0, 1.0), (315.0, 65.0)]", graph.edgePath(edges[0]).toString());
      assertSame(s, edges[2].target());
      // n-S runs from n's centre over (300, 1) to S's centre (70, 70).
      assertEquals("[(315.0, 65.0), (300.0, 1.0), (70.0, 70.0)]", graph.edgePath(edges[2]).toString());
      // The temporary data keys are removed, the parent map is the same instance, and the group
      // stage mode is back at 0.
      assertEquals(keys, graph.getDataKeys().length);
      assertSame(parents, graph.nodeMap(LayoutKeys.PARENT_NODE_ID_KEY));
      assertEquals(0, groupStage.getMode());
   }

   @Test
   public void borderNodesTraceGroupOutlines() {
      build();
      GroupStage groupStage = withMinSize(1);
      final List seen = new ArrayList();
      groupStage.setDelegate(new Core() {
         protected void layoutCore(LayoutGraph graph) {
            if (seen.isEmpty()) {
               seen.add(graph.edgePath((Edge)graph.edges().next()));
               seen.add(Boolean.valueOf(graph.nodeMap(GroupNodeRouterStage.borderNodeKey).getBool(graph.getNodes()[2])));
            }
         }
      });
      new GroupNodeRouterStage(groupStage).doLayout(graph);
      // The first edge the core sees runs from (5, 5) round the three other corners of G's 200 x
      // 200 box and back to (5, 5), and the third node is flagged as a border node. The flag map
      // is removed afterwards.
      assertEquals("[[(5.0, 5.0), (200.0, 0.0), (200.0, 200.0), (0.0, 200.0), (5.0, 5.0)], true]", seen.toString());
      assertTrue(graph.nodeMap(GroupNodeRouterStage.borderNodeKey) == null);
   }

   @Test
   public void goesStraightToTheDelegateWithoutGroupStageOrGroups() {
      build();
      Core core = new Core();
      new GroupNodeRouterStage(core).doLayout(graph);
      GroupStage groupStage = withMinSize(1);
      groupStage.setDelegate(core);
      graph.put(LayoutKeys.GROUP_NODE_KEY, graph.createNodeMap());
      new GroupNodeRouterStage(groupStage).doLayout(graph);
      // Both runs see the untouched graph, once with no group stage as the delegate and once with
      // a group map in which no node is a group.
      assertEquals("[GScnH4, GScnH4]", runs.toString());
   }

   @Test
   public void canLayoutAsksTheDelegateWithoutLayingOut() {
      build();
      GroupStage groupStage = withMinSize(0);
      groupStage.setDelegate(new Core());
      GroupNodeRouterStage stage = new GroupNodeRouterStage(groupStage);
      // canLayout answers from the delegate, which says false, without running any layout.
      assertFalse(stage.canLayout(graph));
      assertEquals("[]", runs.toString());
      stage.doLayout(graph);
      // minimum size 0: no border nodes
      assertEquals("[cn0, cnGH2, cnEES3, cnEEES4]", runs.toString());
   }
}
