/*
 * Finds empty rectangles inside a bounding box by sweeping one axis across node and edge
 * obstacles, and hands each one to a subclass through addFreeRect. The static sweep method calls
 * findFreeSpace, which stores the axis and bounds in fields, lets the obstacle helpers emit paired
 * opening and closing events through addObstacle, adds two frame events and walks the sorted list.
 * A SweepTree keeps a staircase of steps giving, for each stretch across the sweep, the coordinate
 * where it last became free. Opening events report gaps through addGapSegments and addSegment, and
 * closing events rewrite the staircase.
 */
package layout.group.router;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import label.geom.GraphPoint;
import label.graph.DataProvider;
import label.graph.EdgeCursor;
import label.graph.Node;
import label.graph.NodeCursor;
import label.layout.LayoutGraph;
import label.layout.NodeBounds;
import label.layout.grouping.LayoutKeys;
import label.monitor.SweepContext;
import label.util.SweepNode;
import label.util.SweepTree;

abstract class BorderRouterBase {
   private Rectangle2D bounds;
   private ArrayList events;
   /**
    * True sweeps along x with events spanning y ranges, and false swaps the roles; addObstacle,
    * addEdgeObstacles, addNodeObstacles and addSegment all read it.
    */
   private boolean horizontal;
   private final FreeSpaceFinder finder;

   protected BorderRouterBase(FreeSpaceFinder finder) {
      this.finder = finder;
   }

   /**
    * Sweeps one axis of the bounds to find free rectangles between obstacles and reports them
    * through addFreeRect. With no nodes and no edges, no rectangles are found.
    */
   private void findFreeSpace(LayoutGraph graph, boolean horizontal, Rectangle2D bounds, NodeCursor nodes, EdgeCursor edges) {
      int guard = GroupStage.guard;
      nodes.toFirst();
      edges.toFirst();
      if (nodes.size() == 0 && edges.size() == 0) {
         return;
      }

      this.horizontal = horizontal;
      this.bounds = bounds;
      this.events = new ArrayList((2 * nodes.size() + edges.size() + 2) * 2);
      this.addNodeObstacles(graph, nodes);
      this.addEdgeObstacles(graph, edges);

      // frame events just outside the bounds
      frame: {
         if (horizontal) {
            // The closing frame event, one unit before the near edge, marks the whole cross range
            // free from min - 1. The opening one, one unit past the far edge, measures every gap
            // against max + 1, so with x bounds 0..100 a strip that is never blocked gets depth
            // 101 - (-1) = 102.
            SweepEvent event = new SweepEvent(bounds.getMaxX() + 1.0D, bounds.getMinY(), bounds.getMaxY(), null);
            this.events.add(event);
            this.events.add(new SweepEvent(bounds.getMinX() - 1.0D, event, null));
            if (guard == 0) {
               break frame;
            }
         }

         SweepEvent event = new SweepEvent(bounds.getMaxY() + 1.0D, bounds.getMinX(), bounds.getMaxX(), null);
         this.events.add(event);
         this.events.add(new SweepEvent(bounds.getMinY() - 1.0D, event, null));
      }

      Collections.sort(this.events);
      SweepTree tree = new SweepTree();
      // Sentinel steps at the extreme coordinates, free from -Double.MAX_VALUE, so every real
      // range lies between two steps.
      tree.add(new SweepStep(-Double.MAX_VALUE, -Double.MAX_VALUE, null));
      tree.add(new SweepStep(Double.MAX_VALUE, -Double.MAX_VALUE, null));
      HashSet open = new HashSet();
      SweepContext context = SweepContext.forGraph(graph);
      int index = 0;
      int count = this.events.size();

      while(index < count) {
         context.check();
         SweepEvent event = (SweepEvent)this.events.get(index);
         SweepStep key = new SweepStep(SweepEvent.lowOf(event), SweepEvent.positionOf(event), null);
         SweepNode start = tree.locate(key);
         SweepNode current = start;

         handled: {
            // An opening event walks the steps from the located one while they start below its
            // high bound, and for each it reports the stretch up to the next step or to high.
            // Starting at a step at 0 with more steps at 25 and 60, an event over 10..40 reports
            // 10..25 and 25..40.
            if (SweepEvent.isOpening(event)) {
               while(true) {
                  if (current != null) {
                     double low = ((SweepStep)current.value()).x;
                     double high = SweepEvent.highOf(event);
                     int compare = low < high ? -1 : (low == high ? 0 : 1);
                     if (guard == 0) {
                        if (compare < 0) {
                           this.addGapSegments(open, event, (SweepStep)current.value(), Math.min(SweepEvent.highOf(event), ((SweepStep)current.next().value()).x));
                           current = current.next();
                           if (guard == 0) {
                              continue;
                           }
                        }

                        open.add(event);
                     }
                  } else {
                     open.add(event);
                  }

                  if (guard != 0) {
                     break;
                  }

                  break handled;
               }
            }

            // A closing event leaves open and makes its range free from its own position: it adds
            // a step at low with that position and a step at high keeping the value that held
            // there before, and it removes the old steps in between. With steps 0 (free from 5)
            // and 30 (free from 8), located for 10 and 40, a closing event at 20 over 10..40
            // leaves 0 (5), 10 (20), 40 (8).
            open.remove(SweepEvent.openingOf(event));
            SweepNode end = tree.locate(new SweepStep(SweepEvent.highOf(event), Double.NaN, null));
            double endY = ((SweepStep)end.value()).y;
            SweepNode inserted = tree.insertAfter(start, key);
            // When low and high fall under the same old step, the high step must follow the newly
            // inserted low step, or the two would land in reverse order.
            if (start.equals(end)) {
               end = inserted;
            }

            SweepNode after = tree.insertAfter(end, new SweepStep(SweepEvent.highOf(event), endY, null));
            if (!inserted.next().equals(after)) {
               tree.removeRange(inserted.next(), after.prev());
            }
         }

         ++index;
         if (guard != 0) {
            break;
         }
      }
   }

   /**
    * Reports the free area between the step below and the opening event over start..end, minus the
    * stretches still covered by open obstacles. The gap and each open obstacle become opening and
    * closing endpoints, which are sorted and scanned with a coverage counter. With the endpoints
    * in position order, a gap 0..50 and one open obstacle over 20..30 report 0..20 and 30..50.
    */
   private void addGapSegments(HashSet open, SweepEvent event, SweepStep below, double end) {
      int guard = GroupStage.guard;
      double start = Math.max(SweepEvent.lowOf(event), below.x);
      // Distance along the sweep from where this stretch became free to the event; a depth or
      // width of EPS or less reports nothing.
      double depth = SweepEvent.positionOf(event) - below.y;
      if (depth > RouteGeometry.EPS && end - start > RouteGeometry.EPS) {
         ArrayList points = new ArrayList();
         Endpoint first = new Endpoint(start, true, null);
         points.add(first);
         Endpoint last = new Endpoint(end, false, null);
         points.add(last);
         Iterator iterator = open.iterator();

         while(true) {
            if (iterator.hasNext()) {
               SweepEvent other = (SweepEvent)iterator.next();
               points.add(new Endpoint(SweepEvent.lowOf(other), true, null));
               points.add(new Endpoint(SweepEvent.highOf(other), false, null));
               if (guard != 0) {
                  break;
               }

               if (guard == 0) {
                  continue;
               }
            }

            Collections.sort(points);
            break;
         }

         boolean started = false;
         double gapStart = Double.NaN;
         int openCount = 0;
         int position = 0;
         int size = points.size();

         do {
            if (position >= size) {
               return;
            }

            Endpoint point = (Endpoint)points.get(position);
            step: {
               if (point.equals(first)) {
                  started = true;
                  gapStart = start;
                  if (guard == 0) {
                     break step;
                  }
               }

               if (point.equals(last)) {
                  // An obstacle still open at the gap end covers the tail, so nothing more is
                  // reported.
                  if (openCount != 0) {
                     return;
                  }

                  this.addSegment(below.y, gapStart, depth, end - gapStart);
                  if (guard == 0) {
                     return;
                  }
               }

               if (point.opening) {
                  if (openCount == 0 && started) {
                     this.addSegment(below.y, gapStart, depth, point.position - gapStart);
                  }

                  ++openCount;
                  if (guard == 0) {
                     break step;
                  }
               }

               if (--openCount == 0) {
                  gapStart = point.position;
               }
            }

            ++position;
         } while(guard == 0);

      }
   }

   /**
    * Turns each piece between consecutive path points of every edge into an obstacle grown by
    * minEdgeDistance, keeping only the pieces that run along the sweep: horizontal ones when
    * sweeping along x, vertical ones otherwise. An edge with fewer than two points adds nothing.
    */
   private void addEdgeObstacles(LayoutGraph graph, EdgeCursor edges) {
      int guard = GroupStage.guard;
      edges.toFirst();

      outer:
      while(true) {
         boolean ok = edges.ok();

         while(ok) {
            GraphPoint[] points = RouteGeometry.toPoints(graph.edgeLayout(edges.edge()).points());
            int index = 1;

            while(true) {
               if (index < points.length) {
                  LineSegment segment = new LineSegment(points[index - 1].x, points[index - 1].y, points[index].x, points[index].y);
                  Rectangle2D area = RouteGeometry.segmentBounds(segment, FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance());
                  ok = this.horizontal;
                  if (guard != 0) {
                     break;
                  }

                  if (ok && RouteGeometry.isAligned(segment.startY(), segment.endY()) || !this.horizontal && RouteGeometry.isAligned(segment.endX(), segment.startX())) {
                     this.addObstacle(area);
                  }

                  ++index;
                  if (guard == 0) {
                     continue;
                  }
               }

               edges.next();
               if (guard != 0) {
                  return;
               }

               continue outer;
            }
         }

         return;
      }
   }

   /**
    * Ordinary nodes block with their whole box grown by a margin. Group nodes block only with side
    * strips grown by minEdgeDistance, so the inside of a group is not blocked as a whole. With
    * usesBoxes every side is used, otherwise the two picked by the axis. A graph without a
    * group-node map treats every node as ordinary.
    */
   private void addNodeObstacles(LayoutGraph graph, NodeCursor nodes) {
      int guard = GroupStage.guard;
      // The larger of the two distances, so a node distance of 10 and an edge distance of 4 give a
      // margin of 10.
      double margin = Math.max(FreeSpaceFinder.settingsOf(this.finder).minNodeDistance(), FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance());
      DataProvider groupNodes = graph.nodeMap(LayoutKeys.GROUP_NODE);
      nodes.toFirst();

      while(nodes.ok()) {
         Node node = nodes.node();
         NodeBounds nodeBounds = graph.nodeBounds(node);
         Rectangle2D area = RouteGeometry.boundsRect(nodeBounds.x(), nodeBounds.y(), nodeBounds.width(), nodeBounds.height(), margin);
         next: {
            added: {
               if (groupNodes == null || !groupNodes.getBool(node)) {
                  this.addObstacle(area);
                  if (guard == 0) {
                     break added;
                  }
               }

               if (FreeSpaceFinder.usesBoxes(this.finder)) {
                  LineSegment[] boxSides = RouteGeometry.sides(nodeBounds);
                  int index = 0;

                  do {
                     if (index >= boxSides.length) {
                        break added;
                     }

                     this.addObstacle(RouteGeometry.segmentBounds(boxSides[index], FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance()));
                     ++index;
                     if (guard != 0) {
                        break next;
                     }
                  } while(guard == 0);
               }

               // group nodes only block with the sides crossing the sweep direction
               LineSegment[] sides = RouteGeometry.sides(nodeBounds);
               if (this.horizontal) {
                  this.addObstacle(RouteGeometry.segmentBounds(sides[0], FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance()));
                  this.addObstacle(RouteGeometry.segmentBounds(sides[2], FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance()));
                  if (guard != 0) {
                     this.addObstacle(RouteGeometry.segmentBounds(sides[1], FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance()));
                     this.addObstacle(RouteGeometry.segmentBounds(sides[3], FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance()));
                  }
               } else {
                  this.addObstacle(RouteGeometry.segmentBounds(sides[1], FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance()));
                  this.addObstacle(RouteGeometry.segmentBounds(sides[3], FreeSpaceFinder.settingsOf(this.finder).minEdgeDistance()));
               }
            }

            nodes.next();
         }

         if (guard != 0) {
            break;
         }
      }
   }

   /**
    * Only the part inside the bounds becomes events, and an area that misses them adds none.
    * Sweeping along x with bounds 0..100 by 0..50, an area x 90..120, y 40..70 gives an opening
    * event at x 90 over y 40..50 and its closing event at x 100.
    */
   private void addObstacle(Rectangle2D area) {
      if (this.bounds.intersects(area)) {
         Rectangle2D overlap = this.bounds.createIntersection(area);
         SweepEvent event;
         if (this.horizontal) {
            event = new SweepEvent(overlap.getMinX(), overlap.getMinY(), overlap.getMaxY(), null);
         } else {
            event = new SweepEvent(overlap.getMinY(), overlap.getMinX(), overlap.getMaxX(), null);
         }

         this.events.add(event);
         this.events.add(new SweepEvent(this.horizontal ? overlap.getMaxX() : overlap.getMaxY(), event, null));
      }

   }

   /**
    * Turns a gap given as position and depth along the sweep, and start and length across it, into
    * x, y, width and height, swapping the pairs for a vertical sweep and dropping pieces under
    * EPS. Position 5, start 10, depth 20 and length 30 give 5, 10, 20, 30 along x and 10, 5, 30,
    * 20 along y.
    */
   private void addSegment(double position, double start, double depth, double length) {
      if (depth >= RouteGeometry.EPS && length >= RouteGeometry.EPS) {
         if (this.horizontal) {
            this.addFreeRect(position, start, depth, length);
            if (GroupStage.guard == 0) {
               return;
            }
         }

         this.addFreeRect(start, position, length, depth);
      }

   }

   /**
    * Called from inside a running sweep for every free piece; starting another sweep on the same
    * instance from here would overwrite the fields the running one uses.
    */
   protected abstract void addFreeRect(double x, double y, double width, double height);

   static void sweep(BorderRouterBase router, LayoutGraph graph, boolean horizontal, Rectangle2D bounds, NodeCursor nodes, EdgeCursor edges) {
      router.findFreeSpace(graph, horizontal, bounds, nodes, edges);
   }
}
