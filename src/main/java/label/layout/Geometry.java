package label.layout;

/**
 * A source together with flags.
 */
interface Geometry {
  /** Returns the flags. */
  int getFlags();

  /** Returns the source. */
  Source getSource();
}
