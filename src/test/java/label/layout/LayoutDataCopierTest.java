/*
 * Checks LayoutDataCopier, which copies a source graph's nodes and edges into a target. When all
 * three grouping keys are registered, it rebuilds the grouping data so that ids point at the
 * copied nodes. The fixture is a group node and a child joined by one edge, and register puts one
 * node map under a key.
 */
package label.layout;

import static org.junit.Assert.*;

import app.layout.grouping.LayoutKeys;
import label.graph.Node;
import label.graph.NodeMap;
import org.junit.Test;

public class LayoutDataCopierTest {
  private final LayoutGraphImpl source = new LayoutGraphImpl();
  private final LayoutGraphImpl target = new LayoutGraphImpl();
  private final Node group = source.createNode();
  private final Node child = source.createNode();

  public LayoutDataCopierTest() {
    source.createEdge(group, child);
  }

  private void register(Object key, Object groupValue, Object childValue) {
    NodeMap map = source.createNodeMap();
    map.set(group, groupValue);
    map.set(child, childValue);
    source.setDataProvider(key, map);
  }

  @Test
  public void copyRelinksGroupingData() {
    register(LayoutKeys.GROUP_NODE_KEY, Boolean.TRUE, Boolean.FALSE);
    register(LayoutKeys.NODE_KEY, "g", "c");
    register(LayoutKeys.PARENT_NODE_ID_KEY, null, "g");
    new LayoutDataCopier().copy(source, target);
    assertEquals(2, target.nodeCount());
    assertEquals(1, target.edgeCount());
    Node[] copies = target.getNodes();
    // Each NODE_KEY value becomes the copied node itself.
    assertSame(copies[0], target.getDataProvider(LayoutKeys.NODE_KEY).get(copies[0]));
    assertTrue(target.getDataProvider(LayoutKeys.GROUP_NODE_KEY).getBool(copies[0]));
    assertFalse(target.getDataProvider(LayoutKeys.GROUP_NODE_KEY).getBool(copies[1]));
    // The child's parent id "g" resolves to the copy carrying id "g", which is the group, and a
    // null parent stays null.
    assertSame(copies[0], target.getDataProvider(LayoutKeys.PARENT_NODE_ID_KEY).get(copies[1]));
    assertNull(target.getDataProvider(LayoutKeys.PARENT_NODE_ID_KEY).get(copies[0]));
    // Overriding mapElementValue replaces the id-to-copy mapping, here by appending an apostrophe
    // to each value.
    LayoutDataCopier named = new LayoutDataCopier() {
      protected Object mapElementValue(Object value, app.graph.NodeLocation copy) {
        return value + "'";
      }
    };
    LayoutGraphImpl other = new LayoutGraphImpl();
    named.copy(source, other);
    assertEquals("g'", other.getDataProvider(LayoutKeys.PARENT_NODE_ID_KEY).get(other.getNodes()[1]));
  }

  @Test
  public void copyWithoutAllProvidersMakesBaseCopyOnly() {
    register(LayoutKeys.NODE_KEY, "g", "c");
    register(LayoutKeys.PARENT_NODE_ID_KEY, null, "g");
    // Without GROUP_NODE_KEY only the structure is copied: both nodes and the edge in order, but
    // none of the registered maps.
    new LayoutDataCopier().copy(source, target);
    assertEquals(2, target.nodeCount());
    assertSame(target.getNodes()[1], target.edgeCursor().edge().target());
    assertNull(target.getDataProvider(LayoutKeys.NODE_KEY));
    assertNull(target.getDataProvider(LayoutKeys.PARENT_NODE_ID_KEY));
  }
}
