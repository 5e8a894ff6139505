package label.layout.grouping;

/**
 * Keys of the grouping data of a layout graph.
 */
public final class LayoutKeys {
   /**
    * Key of the node data that is true for group nodes; the same key as
    * app.layout.grouping.LayoutKeys.GROUP_NODE_KEY.
    */
   public static final Object GROUP_NODE = app.layout.grouping.LayoutKeys.GROUP_NODE_KEY;

   private LayoutKeys() {
   }
}
