package label.layout;

import b.j.m;
import b.j.n;
import b.j.r;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph whose nodes and edges each have a layout. A layout is made on first request.
 */
public class aC extends r {
  private final Map nodeLayouts = new HashMap();
  private final Map edgeLayouts = new HashMap();

  /** Returns the layout of the node. */
  public ab b_7(n node) {
    ab layout = (ab) nodeLayouts.get(node);
    if (layout == null) {
      layout = new bp();
      nodeLayouts.put(node, layout);
    }
    return layout;
  }

  /** Returns the layout of the node; the same as {@link #b_7(n)}. */
  public ab c_3(n node) {
    return b_7(node);
  }

  /** Returns the layout of the edge. */
  public am c_7(m edge) {
    am layout = (am) edgeLayouts.get(edge);
    if (layout == null) {
      layout = new bk();
      edgeLayouts.put(edge, layout);
    }
    return layout;
  }

  /** Returns the layout of the edge; the same as {@link #c_7(m)}. */
  public am b_4(m edge) {
    return c_7(edge);
  }
}
