package graphml.yfiles;

import org.w3c.dom.Element;

/**
 * This class is responsible for discovering and parsing the expected GraphML
 * data associated with edges of yFiles instance data.
 */
class EdgeGraphicsHandler implements b.k.a.a.h {
  private final GraphmlRegistry registry;

  EdgeGraphicsHandler(GraphmlRegistry registry) {
    this.registry = registry;
  }

  public void a(b.k.a.a.l context) {
    Element graphElement = context.b();

    // if this graph element contains edge graphics data, register the edge graphics parser
    EdgeGraphicsParser parser = new EdgeGraphicsParser();

    // The parser is attached only when context.c() is false and the element carries
    // yfiles.type=edgegraphics. A parser is built even when it is then discarded.
    if (!context.c() && parser.isEdgeGraphics(graphElement)) {
      context.a(parser);
    }
  }
}
// EdgeGraphicsHandler
