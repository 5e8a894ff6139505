package graphml.yfiles;

import b.b.c.b_2;
import b.j.E;
import b.j.F;
import b.j.m;
import b.j.n;
import b.j.r;
import b.k.a.d.A;
import b.k.a.d.s;

public class GroupNodeDelegate implements s {
  private final b_2 delegate;

  public GroupNodeDelegate(b_2 delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the negation of the delegate's h for the node.
   */
  public boolean b(A context, n node) {
    return !this.delegate.h(node);
  }

  public F d(A context, n node) {
    return new F(this.delegate.a(node));
  }

  /**
   * Always returns null, whatever the context holds.
   */
  public n a(A context) {
    return null;
  }

  public n c(A context, n node) {
    return this.delegate.c(node);
  }


  public n a(A context, n node, n target) {
    return this.delegate.b(node, target);
  }

  /**
   * Builds E from graph.o() only while context.c() has fewer than three entries. With three or
   * more entries, an empty E is returned.
   */
  public E a(A context, r graph) {
    if (context.c().size() < 3) {
      return new E(graph.o());
    }
    return new E();
  }

  public r a(A context, n node) {
    return context.f();
  }

  public n a(A context, m edge) {
    return edge.f();
  }

  public n b(A context, m edge) {
    return edge.g();
  }

  /**
   * Creates a new instance of <code>GroupNodeDelegate</code> if the given parameter
   * supports grouping.
   *
   * @return a new instance of <code>GroupNodeDelegate</code> if the given parameter
   * supports grouping, <code>null</code> otherwise
   */
  public static GroupNodeDelegate create(r graph) {
    // Returns null when b_2.b rejects the graph, so callers must check the result before use.
    if (b_2.b(graph)) {
      return new GroupNodeDelegate(new b_2(graph));
    }
    return null;
  }

}
