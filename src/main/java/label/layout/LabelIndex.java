package label.layout;

/**
 * Wraps an integer index.
 */
public class LabelIndex {
  private final int value;

  /**
   * Creates a new label index.
   *
   * @param value the index value
   */
  public LabelIndex(int value) {
    this.value = value;
  }

  /**
   * Returns the wrapped index.
   *
   * @return the index value
   */
  public int getValue() {
    return value;
  }

  /**
   * A static, package-level read of the value, equivalent to getValue().
   */
  static int valueOf(LabelIndex index) {
    return index.value;
  }
}
