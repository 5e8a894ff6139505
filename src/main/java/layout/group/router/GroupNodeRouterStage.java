/*
 * Runs a delegate layout on a grouped graph with the group nodes hidden, then lets the delegate
 * route the edges that touch group nodes in further runs. doLayout finds a GroupStage in the
 * delegate chain, collects each group node's edges, optionally adds a border node whose self-loop
 * traces the group outline, and hides the group. It puts a BeforeLayout and then an AfterLayout
 * wrapper under the group data key around the delegate calls. Group edges are routed in batches
 * whose group hierarchies do not clash, with their group ends moved to small temporary nodes
 * between batches. A last pass restores nodes, edge ends, mode and data.
 */
package layout.group.router;

import java.util.HashSet;
import java.util.Set;

import label.geom.GraphPoint;
import label.graph.DataProvider;
import label.graph.Edge;
import label.graph.EdgeCursor;
import label.graph.EdgeList;
import label.graph.EdgeMap;
import label.graph.ListCell;
import label.graph.Node;
import label.graph.NodeCursor;
import label.graph.NodeList;
import label.graph.NodeMap;
import label.graph.PointList;
import label.layout.DelegatingStage;
import label.layout.LayoutGraph;
import label.layout.LayoutStage;
import label.layout.NodeBounds;
import label.layout.StageBase;
import label.layout.grouping.GroupIndex;
import label.layout.grouping.LayoutKeys;

public class GroupNodeRouterStage extends StageBase {
   boolean needsReroute = false;
   /**
    * Data key for the border-node flags, published only when borders are added and disposed in
    * cleanup.
    */
   static final Object borderNodeKey;
   /**
    * Border nodes are added only while this is true and the group stage's minimum size is above
    * zero.
    */
   boolean enabled = true;

   public GroupNodeRouterStage() {
   }

   public GroupNodeRouterStage(LayoutStage delegate) {
      super(delegate);
   }

   /**
    * Asks RouteCheck, which asks the delegate; the graph is not changed by this call.
    */
   public boolean canLayout(LayoutGraph graph) {
      if (this.getDelegate() == null) {
         return true;
      } else {
         RouteCheck check = new RouteCheck(this);
         return check.canLayout(graph);
      }
   }

   /**
    * The group handling runs only when GroupIndex.hasGroups is true and a GroupStage sits in the
    * delegate chain. Otherwise the graph goes straight to the delegate at the end. The group
    * branch returns on its own and never reaches that final call.
    */
   public void doLayout(LayoutGraph graph) {
      int guard = GroupStage.guard;
      GroupStage groupStage = this.findGroupStage();
      DataProvider groupNodes = graph.nodeMap(LayoutKeys.GROUP_NODE);
      if (GroupIndex.hasGroups(graph) && groupStage != null) {
         boolean addBorders = this.enabled;
         if (groupStage.getMinSize() <= 0.0D) {
            addBorders = false;
         }

         // Original group ends of edges whose ends were swapped for temporary nodes, filled per
         // batch and read back in cleanup.
         EdgeMap sourceEnds = graph.createEdgeMap();
         EdgeMap targetEnds = graph.createEdgeMap();
         // Every edge touching a group node, in first-seen order; both batching and cleanup walk
         // it.
         EdgeList groupEdges = new EdgeList();
         // Group nodes in traversal order, used to hide them again after each batch and to put
         // back the hidden ones at the end.
         NodeList groupNodeList = new NodeList();
         // Flags the border nodes made below; cleanup deletes every flagged node still in the
         // graph.
         NodeMap borderNodes = graph.createNodeFlags();
         if (addBorders) {
            graph.put(borderNodeKey, borderNodes);
         }

         // Built while every group node is still in the graph, before the hiding loop.
         GroupIndex groupIndex = new GroupIndex(graph);
         // An edge between two group nodes is seen from both ends; the set keeps it in groupEdges
         // once.
         HashSet seenEdges = new HashSet();
         // first the node cursor, later the key of the group data
         Object nodesOrKey = graph.nodeCursor();

         outer:
         while(true) {
            DataProvider groupProvider;
            // hide the group nodes and collect their edges
            if (((NodeCursor)nodesOrKey).ok()) {
               Node node = ((NodeCursor)nodesOrKey).node();
               groupProvider = groupNodes;
               if (guard == 0) {
                  if (groupProvider.getBool(node)) {
                     EdgeCursor edges = node.edges();

                     boolean add;
                     while(true) {
                        if (edges.ok()) {
                           Edge edge = edges.edge();
                           add = seenEdges.add(edge);
                           if (guard != 0) {
                              break;
                           }

                           if (add) {
                              groupEdges.add(edge);
                           }

                           edges.next();
                           if (guard == 0) {
                              continue;
                           }
                        }

                        groupNodeList.add(node);
                        add = addBorders;
                        break;
                     }

                     if (add) {
                        // The border node is margin by margin at the group's top-left corner, and
                        // its self-loop bends at the other three corners, so the loop traces the
                        // group outline. A group at 0,0 sized 100 by 60 gets bends at 100,0, then
                        // 100,60, then 0,60.
                        Node border = graph.createNode();
                        NodeBounds bounds = graph.nodeBoundsOf(node);
                        graph.setSize(border, groupStage.getMargin(), groupStage.getMargin());
                        graph.setLocation(border, bounds.x(), bounds.y());
                        PointList points = new PointList();
                        points.add(new GraphPoint(bounds.x() + bounds.width(), bounds.y()));
                        points.add(new GraphPoint(bounds.x() + bounds.width(), bounds.y() + bounds.height()));
                        points.add(new GraphPoint(bounds.x(), bounds.y() + bounds.height()));
                        graph.setPath(graph.createEdge(border, border), points);
                        borderNodes.setBool(border, true);
                     }

                     // The group node leaves the graph for the delegate run. The restore step
                     // below puts back the ones that are still hidden.
                     graph.removeNode(node);
                  }

                  ((NodeCursor)nodesOrKey).next();
                  if (guard == 0) {
                     continue;
                  }

                  nodesOrKey = groupStage.getGroupKey();
                  groupProvider = graph.nodeMap(nodesOrKey);
               }
            } else {
               nodesOrKey = groupStage.getGroupKey();
               groupProvider = graph.nodeMap(nodesOrKey);
            }

            DataProvider oldGroups = groupProvider;
            DataProvider children = graph.nodeMap(groupStage.getChildKey());
            // The mode read here is forced to 2 for all delegate runs and set back in cleanup;
            // oldGroups, the data previously under the group key, is put back there too.
            byte mode = groupStage.getMode();
            BeforeLayout before = new BeforeLayout(this, mode, oldGroups, children, borderNodes);
            groupStage.setMode((byte)2);
            // The first delegate run sees BeforeLayout under the group key, and every later run,
            // batches included, sees AfterLayout.
            graph.put(nodesOrKey, before);
            this.getDelegate().doLayout(graph);
            graph.put(nodesOrKey, new AfterLayout(this, mode, oldGroups, children, borderNodes, groupNodes));
            int pass = 1;
            // A copy, so taking edges out of pending leaves groupEdges whole for cleanup.
            EdgeList pending = new EdgeList(groupEdges.edges());
            Set blocked = new HashSet();
            EdgeList batch = new EdgeList();

            // route the group edges in batches whose groups don't overlap
            sweep:
            while(true) {
               // Each sweep starts with an empty batch and no blocked nodes.
               batch.clear();
               blocked.clear();
               ListCell cell = pending.firstCell();

               boolean contains;
               while(true) {
                  if (cell != null) {
                     Edge edge = (Edge)cell.value();
                     // An edge with an end already blocked waits in pending for a later sweep.
                     // With group B inside group A, batching an edge to B blocks A and B's
                     // children, so an edge to A in the same sweep waits.
                     contains = blocked.contains(edge.source());
                     if (guard != 0) {
                        break;
                     }

                     if (!contains && !blocked.contains(edge.target())) {
                        // For a hidden end, all its ancestors and its own children become
                        // blocked. Later edges in this batch then cannot involve the same group
                        // hierarchy.
                        if (!graph.contains(edge.source())) {
                           Node parent = groupIndex.parentOf(edge.source());

                           while(true) {
                              if (parent != null) {
                                 blocked.add(parent);
                                 parent = groupIndex.parentOf(parent);
                                 if (guard != 0) {
                                    break;
                                 }

                                 if (guard == 0) {
                                    continue;
                                 }
                              }

                              blocked.addAll(groupIndex.childrenOf(edge.source()));
                              break;
                           }
                        }

                        targetSide: {
                           if (!graph.contains(edge.target())) {
                              Node parent = groupIndex.parentOf(edge.target());

                              while(parent != null) {
                                 blocked.add(parent);
                                 parent = groupIndex.parentOf(parent);
                                 if (guard != 0) {
                                    break targetSide;
                                 }

                                 if (guard != 0) {
                                    break;
                                 }
                              }

                              blocked.addAll(groupIndex.childrenOf(edge.target()));
                           }

                           batch.add(edge);
                        }

                        // Taken edges leave pending at once, so no edge is routed in two batches.
                        pending.removeCell(cell);
                     }

                     cell = cell.next();
                     if (guard == 0) {
                        continue;
                     }
                  }

                  // blocked starts empty on each sweep, so the first pending edge is always taken;
                  // an empty batch therefore means every group edge has been routed.
                  contains = batch.isEmpty();
                  break;
               }

               if (contains) {
                  // restore the group nodes, the original edge ends and clean up
                  NodeCursor groups = groupNodeList.nodes();
                  boolean hasNode = false;

                  int phase;
                  while(true) {
                     if (groups.ok()) {
                        hasNode = graph.contains(groups.node());
                        if (guard != 0) {
                           phase = 1;
                           break;
                        }

                        // Only group nodes that are still hidden are put back at this point. The
                        // others are handled by the border and cleanup pass below.
                        if (!hasNode) {
                           graph.reInsertNode(groups.node());
                        }

                        groups.next();
                        if (guard == 0) {
                           continue;
                        }
                     }

                     // Edges whose ends were swapped get their recorded group ends back. The path
                     // is read before setEdgeEnds and set again after it, so the routed bends are
                     // kept, and then the temporary nodes are deleted.
                     EdgeCursor edges = groupEdges.edges();

                     while(edges.ok()) {
                        Edge edge = edges.edge();
                        Node source = (Node)sourceEnds.get(edge);
                        Node tempSource = null;
                        Node tempTarget = null;
                        if (guard != 0) {
                           return;
                        }

                        if (source == null) {
                           source = edge.source();
                           if (guard != 0) {
                              tempSource = edge.source();
                           }
                        } else {
                           tempSource = edge.source();
                        }

                        Node target = (Node)targetEnds.get(edge);
                        if (target == null) {
                           target = edge.target();
                           if (guard != 0) {
                              tempTarget = edge.target();
                           }
                        } else {
                           tempTarget = edge.target();
                        }

                        PointList path = graph.edgePath(edge);
                        graph.setEdgeEnds(edge, source, target);
                        graph.setBends(edge, path);
                        if (tempSource != null) {
                           graph.deleteNode(tempSource);
                        }

                        // A second delete is skipped when both ends are the same node.
                        if (tempTarget != null && tempTarget != tempSource) {
                           graph.deleteNode(tempTarget);
                        }

                        edges.next();
                        if (guard != 0) {
                           break;
                        }
                     }

                     groups = graph.nodeCursor();
                     phase = 0;
                     break;
                  }

                  // Deletes every flagged border node still in the graph, then restores the mode
                  // and the data maps.
                  while(true) {
                     if (phase != 0) {
                        boolean border;
                        if (hasNode) {
                           border = borderNodes.getBool(groups.node());
                           if (guard == 0) {
                              if (border) {
                                 graph.deleteNode(groups.node());
                              }

                              groups.next();
                              if (guard == 0) {
                                 phase = 0;
                                 continue;
                              }

                              groupStage.setMode(mode);
                              graph.disposeMap(nodesOrKey);
                              border = addBorders;
                           }
                        } else {
                           groupStage.setMode(mode);
                           graph.disposeMap(nodesOrKey);
                           border = addBorders;
                        }

                        if (border) {
                           // The border flags key is withdrawn only when borders were published
                           // under it.
                           graph.disposeMap(borderNodeKey);
                        }

                        // Putting oldGroups back after disposal leaves the group key as it was
                        // before the run; with no earlier data, the key stays disposed.
                        if (oldGroups != null) {
                           graph.put(nodesOrKey, oldGroups);
                        }

                        graph.clearEdgeMap(sourceEnds);
                        graph.clearEdgeMap(targetEnds);
                        graph.clearNodeMap(borderNodes);
                        groupIndex.release();
                        if (guard != 0) {
                           break outer;
                        }

                        return;
                     }

                     hasNode = groups.ok();
                     phase = 1;
                  }
               }

               EdgeCursor edges = batch.edges();

               while(true) {
                  boolean ok = edges.ok();

                  while(true) {
                     boolean present = false;
                     int phase;
                     if (ok) {
                        Edge edge = edges.edge();
                        present = graph.contains(edge.source());
                        if (guard != 0) {
                           phase = 1;
                        } else {
                           // Hidden ends are put back in the graph so the batch edges have
                           // their real end nodes during routing.
                           if (!present) {
                              graph.reInsertNode(edge.source());
                           }

                           if (!graph.contains(edge.target())) {
                              graph.reInsertNode(edge.target());
                           }

                           // Edges already in the graph are left alone. The delegate then runs once per
                           // batch, not once per edge.
                           if (!graph.contains(edge)) {
                              graph.reInsertEdge(edge);
                           }

                           edges.next();
                           if (guard == 0) {
                              break;
                           }

                           this.getDelegate().doLayout(graph);
                           edges = batch.edges();
                           phase = 0;
                        }
                     } else {
                        // Runs once the cursor is exhausted, with the batch's ends and edges back
                        // in the graph and earlier batches' edges still attached to their
                        // temporary ends.
                        this.getDelegate().doLayout(graph);
                        // The batch cursor restarts so the same edges can have their group ends
                        // replaced.
                        edges = batch.edges();
                        phase = 0;
                     }

                     while(true) {
                        if (phase != 0) {
                           if (present) {
                              // replace group ends by small temporary nodes
                              Edge edge = edges.edge();
                              ok = groupNodes.getBool(edge.source());
                              if (guard != 0) {
                                 break;
                              }

                              if (ok) {
                                 // A 5 by 5 node on the first path point takes over the source
                                 // end, so the routed edge no longer ends at a group node that is
                                 // hidden again before the next sweep; sourceEnds keeps the real
                                 // end for cleanup.
                                 Node end = graph.createNode();
                                 graph.setSize(end, 5.0D, 5.0D);
                                 PointList path = graph.edgePath(edge);
                                 graph.setPosition(end, (GraphPoint)path.first());
                                 Node oldSource = edge.source();
                                 graph.setEdgeEnds(edge, end, edge.target());
                                 graph.setBends(edge, path);
                                 sourceEnds.set(edge, oldSource);
                              }

                              if (groupNodes.getBool(edge.target())) {
                                 // The same for the target end, placed on the last path point and
                                 // recorded in targetEnds.
                                 Node end = graph.createNode();
                                 graph.setSize(end, 5.0D, 5.0D);
                                 PointList path = graph.edgePath(edge);
                                 graph.setPosition(end, (GraphPoint)path.last());
                                 Node oldTarget = edge.target();
                                 graph.setEdgeEnds(edge, edge.source(), end);
                                 graph.setBends(edge, path);
                                 targetEnds.set(edge, oldTarget);
                              }

                              edges.next();
                              if (guard == 0) {
                                 phase = 0;
                                 continue;
                              }
                           }

                           NodeCursor groups = groupNodeList.nodes();

                           hideGroups:
                           while(true) {
                              boolean more = groups.ok();

                              while(more) {
                                 // Group nodes back in the graph are hidden again before the next
                                 // sweep. The next delegate run then does not see them.
                                 more = graph.contains(groups.node());
                                 if (guard == 0 && guard == 0) {
                                    if (more) {
                                       graph.removeNode(groups.node());
                                    }

                                    groups.next();
                                    continue hideGroups;
                                 }
                              }

                              // The next sweep forms the following batch from what is left in
                              // pending.
                              continue sweep;
                           }
                        }

                        present = edges.ok();
                        phase = 1;
                     }
                  }
               }
            }
         }
      }

      this.getDelegate().doLayout(graph);
   }

   /**
    * Follows getDelegate links from this stage's delegate and returns the first GroupStage met.
    * The walk ends with null at the first stage that is not a DelegatingStage, including a null
    * delegate, so a GroupStage is only found if it also implements DelegatingStage.
    */
   GroupStage findGroupStage() {
      int guard = GroupStage.guard;
      LayoutStage stage = this.getDelegate();

      while(stage instanceof DelegatingStage) {
         if (stage instanceof GroupStage) {
            return (GroupStage)stage;
         }

         stage = ((DelegatingStage)stage).getDelegate();
         if (guard != 0) {
            break;
         }
      }

      return null;
   }

   static {
      borderNodeKey = "GroupNodeRouterStage#GROUP_BORDER_NODE_DBKEY";
   }
}
