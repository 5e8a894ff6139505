package graphml.yfiles;

import label.layout.aC;
import label.layout.am;
import b.j.m;
import b.k.a.d.A;
import b.k.a.d.B;
import b.k.a.d.F;
import b.k.a.d.w;

import java.util.Collection;

/**
 * This class is responsible for providing the edge layouts of a graph
 * as GraphML edge graphics data.
 */
public class EdgeGraphicsDataProvider extends w {

  public Collection c() {
    Collection dataDescriptors = super.c();
    // Adds yfiles.type=edgegraphics to the inherited descriptors.
    // EdgeGraphicsParser.isEdgeGraphics checks for this same value when reading.
    dataDescriptors.add(new F("yfiles.type", null, "edgegraphics"));
    return dataDescriptors;
  }

  /**
   * Only am instances are passed to the context. Other objects produce no output.
   */
  protected void b(A context, Object instance) throws B {
    if (instance instanceof am) {
      context.a(instance);
    }
  }

  protected Object a(A context, Object nodeElement) {
    // Unchecked casts: the element must be an m and context.f() an aC, or a ClassCastException is
    // thrown.
    m edge = (m) nodeElement;
    return ((aC) context.f()).b_4(edge);
  }
}
