package graphml.yfiles;

import b.j.n;
import b.k.a.d.A;
import b.k.a.d.s;

/**
 * Basic instance data provider which writes the folder and group information related
 * to groups and folders to GraphML nodes.
 */
class GroupFolderWriter extends b.k.a.d.a_2 {
  GroupFolderWriter() {
  }

  /**
   * Writes yfiles.foldertype=group only when the node is an n and the delegate's b returns false
   * for it. Without a registered s, nothing is written.
   */
  public void d(b.k.a.d.e util) {
    A context = util.a();
    s nodeStateDelegate =
        (s) context.a(s.class);
    if (nodeStateDelegate != null) {
      Object current = context.e();
      if (current instanceof n
          && !nodeStateDelegate.b(context, (n) current)) {
        context.d().a("yfiles.foldertype", "group");
      }
    }
  }
}
// GroupFolderWriter
