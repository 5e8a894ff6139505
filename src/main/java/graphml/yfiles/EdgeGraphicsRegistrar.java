package graphml.yfiles;

import b.k.a.H;
import b.k.a.d.v;

/**
 * This class is responsible for registering the data provider that writes
 * the graphics data of edges.
 */
class EdgeGraphicsRegistrar implements v {
  private final GraphmlRegistry registry;

  EdgeGraphicsRegistrar(GraphmlRegistry registry) {
    this.registry = registry;
  }

  /**
   * A new provider is registered under H.a on every call, into the registry passed as the
   * argument.
   */
  public void a(b.k.a.d.h registry) {
    // register the data provider for creating additional graphics entries in the GraphML output.
    // (doesn't care about where the edge is created, so just register for edge instances)
    registry.a(new EdgeGraphicsDataProvider(), H.a);
  }
}
