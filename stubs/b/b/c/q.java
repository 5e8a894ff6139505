// Stand-in for an outside framework (GraphML I/O): keys of the graph's grouping data providers.
package b.b.c;

/**
 * Keys under which a graph holds its node hierarchy: the key of each node, the key
 * of its parent group node, and the group flag.
 */
public final class q {
  /** Key of the provider mapping each node to its key. */
  public static final Object e = "NodeKey";
  /** Key of the provider mapping each node to the key of its parent group node. */
  public static final Object c = "ParentNodeKey";
  /** Key of the provider telling whether a node is a group node. */
  public static final Object b_3 = "GroupNode";

  private q() {
  }
}
