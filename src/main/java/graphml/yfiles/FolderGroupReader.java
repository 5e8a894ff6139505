package graphml.yfiles;

import b.k.a.a.k;

import org.w3c.dom.Element;

/**
 * Default instance data parser which reads the <code>yfiles.foldertype</code>
 * attribute of a GraphML node and stores the matching creation property:
 * <table>
 * <tr>
 * <th>Attribute value</th><th>Property key</th>
 * </tr>
 * <tr><td><code>folder</code></td><td><code>IS_FOLDER_NODE</code></td></tr>
 * <tr><td><code>group</code></td><td><code>IS_GROUP_NODE</code></td></tr>
 * </table>
 */
class FolderGroupReader extends b.k.a.a.q {

  FolderGroupReader() {
  }

  public void i(b.k.a.a.e context) {
    k keyHandler = (k) context.a().a(
        k.class);
    if (keyHandler != null) {
      Element element = context.b();
      // Matching is case-sensitive. A value other than folder or group sets no key, and without a
      // k in the context the attribute is never read.
      String type = element.getAttribute("yfiles.foldertype");
      if ("folder".equals(type)) {
        keyHandler.put("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE", Boolean.TRUE);
      }
      if ("group".equals(type)) {
        keyHandler.put("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE", Boolean.TRUE);
      }
    }
  }
}
