// Stand-in for an outside framework (GraphML I/O): the data providers of one GraphML write.
package b.k.a.d;

import b.k.a.H;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the data providers of a write, each with the scope of its key.
 */
public class h {
  final List providers = new ArrayList();
  final List scopes = new ArrayList();

  h() {
  }

  /** Adds a data provider for the items of the scope. */
  public void a(w provider, H scope) {
    providers.add(provider);
    scopes.add(scope);
  }
}
