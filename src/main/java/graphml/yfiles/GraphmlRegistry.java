package graphml.yfiles;

import b.j.r;
import b.k.a.a.GraphmlReader;
import b.k.a.d.GraphmlWriter;
import b.k.a.d.s;

/**
 * Creates the GraphML handlers, parsers, builders, data providers and serializers
 * of this package and registers them with a reader and a writer, so that node
 * geometry, edge paths and groups are read and written.
 */
public class GraphmlRegistry {
  private final DefaultNodeSerializer nodeSerializer = new DefaultNodeSerializer();
  private final DefaultEdgeSerializer edgeSerializer = new DefaultEdgeSerializer();

  /**
   * Registers the graphics handlers, the serializers, the folder reader and a
   * group aware builder around the reader's builder.
   */
  public void register(GraphmlReader reader) {
    reader.addInputHandlerProvider(new NodeGraphicsHandler(this));
    reader.addInputHandlerProvider(new EdgeGraphicsHandler(this));
    reader.addDeserializer(nodeSerializer);
    reader.addDeserializer(edgeSerializer);
    reader.addNodeParser(new FolderGroupReader());
    reader.setBuilder(new GroupAwareNodeBuilder(reader.getBuilder()));
  }

  /**
   * Registers the graphics registrars, the serializers and the group folder writer,
   * and, when <code>graph</code> holds group data, a group node delegate for it.
   */
  public void register(GraphmlWriter writer, r graph) {
    writer.addRegistrar(new NodeGraphicsRegistrar(this));
    writer.addRegistrar(new EdgeGraphicsRegistrar(this));
    writer.addSerializer(nodeSerializer);
    writer.addSerializer(edgeSerializer);
    writer.addNodeWriter(new GroupFolderWriter());
    GroupNodeDelegate delegate = GroupNodeDelegate.create(graph);
    if (delegate != null) {
      writer.register(s.class, delegate);
    }
  }
}
