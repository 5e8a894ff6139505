// Stand-in for an outside framework (GraphML I/O): a list of nodes.
package b.j;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of nodes.
 */
public class E extends ArrayList {
  /** Creates an empty list. */
  public E() {
  }

  /** Creates a list holding the given nodes in order. */
  public E(Collection nodes) {
    super(nodes);
  }
}
