// Stand-in for an outside framework (GraphML I/O): the creation properties of a node being read.
package b.k.a.a;

import java.util.HashMap;

/**
 * Properties that node parsers record for the node about to be built.
 */
public class k extends HashMap {
  /** Tells whether the property is set to Boolean.TRUE. */
  public boolean a(String key) {
    return Boolean.TRUE.equals(get(key));
  }
}
