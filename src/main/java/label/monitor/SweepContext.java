package label.monitor;

import label.graph.Graph;

/**
 * Watches a sweep over a graph so that a long run can be stopped: interrupting the thread that
 * runs the sweep makes the next {@link #check()} end it.
 */
public class SweepContext {
   private final Graph graph;
   private final Thread thread;

   private SweepContext(Graph graph, Thread thread) {
      this.graph = graph;
      this.thread = thread;
   }

   /** Returns a context for a sweep over the given graph run by the calling thread. */
   public static SweepContext forGraph(Graph graph) {
      return new SweepContext(graph, Thread.currentThread());
   }

   /**
    * Ends the sweep with an IllegalStateException when its thread has been interrupted. The
    * interrupt stays set for the caller.
    */
   public void check() {
      if (this.thread.isInterrupted()) {
         throw new IllegalStateException("Sweep over " + this.graph + " interrupted");
      }
   }
}
