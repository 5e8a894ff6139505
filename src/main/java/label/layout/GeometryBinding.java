package label.layout;

/**
 * A copy of a {@link Geometry}'s source and flags, exposing the same
 * {@link Geometry} interface.
 */
final class GeometryBinding implements Geometry {
  private final Source source;
  private final int flags;
  /** Starts out with the flags value of the copied geometry. */
  int cursor;

  /**
   * Copies the source and flags of the given geometry.
   *
   * @param geometry the geometry to copy
   */
  private GeometryBinding(Geometry geometry) {
    source = geometry.getSource();
    // cursor starts equal to the copied flags. Unlike flags, it is not final and may be changed
    // from within the package.
    this.cursor = geometry.getFlags();
    flags = geometry.getFlags();
  }

  /**
   * {@inheritDoc}
   */
  public int getFlags() {
    return flags;
  }

  /**
   * {@inheritDoc}
   */
  public Source getSource() {
    return source;
  }

  GeometryBinding(Geometry geometry, BindingAccess access) {
    this(geometry);
  }

  static Source sourceOf(GeometryBinding binding) {
    return binding.source;
  }

}
