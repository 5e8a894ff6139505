package graphml.yfiles;

/**
 * This class handles writing of the bend and location information of
 * simple Object Edge instances inside graphs.
 */
final class DefaultEdgeSerializer extends AbstractEdgeSerializer {

  DefaultEdgeSerializer() {
  }

  public String getNamespace() {
    return "http://www.yworks.com/xml/graphml";
  }

  public String getName() {
    return "DefaultEdge";
  }

  /**
   * A null prefix is passed unchanged to the writer when the element is opened.
   */
  public String getPrefix() {
    return null;
  }
}
