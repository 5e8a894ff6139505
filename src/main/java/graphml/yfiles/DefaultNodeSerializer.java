package graphml.yfiles;

/**
 * This class handles writing of the coordinate location and size
 * information related to simple Object Node instances inside graphs.
 * Simple nodes are Object instances that need to store this
 * information only. This implementation pretends this is the default
 * GraphML node type.
 */
final class DefaultNodeSerializer extends AbstractNodeSerializer {

  DefaultNodeSerializer() {
  }

  /**
   * This is the same namespace that GraphmlGeometryIo writes Geometry into. readGeometry accepts
   * only Geometry children in this namespace, so the two must match.
   */
  public String getNamespace() {
    return "http://www.yworks.com/xml/graphml";
  }

  public String getName() {
    return "DefaultNode";
  }

  public String getPrefix() {
    return null;
  }
}
// DefaultNodeSerializer
