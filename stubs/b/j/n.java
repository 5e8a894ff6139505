// Stand-in for an outside framework (GraphML I/O): a node of a graph.
package b.j;

/**
 * A node, created by {@link r#createNode()}.
 */
public class n {
  n() {
  }
}
