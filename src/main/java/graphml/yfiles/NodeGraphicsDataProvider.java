package graphml.yfiles;

import label.layout.aC;
import label.layout.ab;
import b.j.n;
import b.k.a.d.A;
import b.k.a.d.B;
import b.k.a.d.F;
import b.k.a.d.w;

import java.util.Collection;

/**
 * This class is responsible for providing the node layouts of a graph
 * as GraphML node graphics data.
 */
public class NodeGraphicsDataProvider extends w {

  public Collection c() {
    Collection dataDescriptors = super.c();
    // Adds yfiles.type=nodegraphics to the inherited descriptors so that readers can recognise
    // node graphics data.
    dataDescriptors.add(new F("yfiles.type", null, "nodegraphics"));
    return dataDescriptors;
  }

  /**
   * Only ab instances are passed to the context. Other objects produce no output.
   */
  protected void b(A context, Object instance) throws B {
    if (instance instanceof ab) {
      context.a(instance);
    }
  }

  protected Object a(A context, Object nodeElement) {
    // Unchecked casts: the element must be an n and context.f() an aC, or a ClassCastException is
    // thrown.
    n node = (n) nodeElement;
    return ((aC) context.f()).c_3(node);
  }
}
// NodeGraphicsDataProvider
