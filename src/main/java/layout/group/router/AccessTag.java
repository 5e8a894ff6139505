package layout.group.router;

/**
 * Tag type of the package-private constructors of this package; callers pass null and the
 * constructors ignore it.
 */
final class AccessTag extends RouterPlaceholder {
   private AccessTag() {
   }
}
