/*
 * An empty package-private class holding only a no-argument constructor.
 */
package layout.group.router;

class RouterPlaceholder {
   RouterPlaceholder() {
   }
}
