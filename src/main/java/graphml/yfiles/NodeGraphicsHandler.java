package graphml.yfiles;

import org.w3c.dom.Element;

/**
 * This class is responsible for discovering and parsing the expected GraphML
 * data associated with nodes of yFiles instance data.
 */
class NodeGraphicsHandler implements b.k.a.a.h {
  private final GraphmlRegistry registry;

  NodeGraphicsHandler(GraphmlRegistry registry) {
    this.registry = registry;
  }

  public void a(b.k.a.a.l context) {
    Element graphElement = context.b();

    // if this graph element contains information for registering a node placement data handler
    NodeGraphicsParser parser = new NodeGraphicsParser();

    // The parser is attached only when context.c() is false and isNodeGraphics accepts the
    // element. Otherwise nothing is registered for this element.
    if (!context.c() && parser.isNodeGraphics(graphElement)) {
      context.a(parser);
    }
  }
}
// NodeGraphicsHandler
