package label.layout;

/**
 * The parameter of an offset placement: an offset and the up vector of the
 * label placed.
 */
public class OffsetVector {
  /** The x component of the offset. */
  public final double offsetX;

  /** The y component of the offset. */
  public final double offsetY;

  /** The x component of the label's up vector. */
  public final double upX;

  /** The y component of the label's up vector. */
  public final double upY;

  /**
   * Creates an offset for an upright label, up vector (0, -1).
   *
   * @param offsetX the x component of the offset
   * @param offsetY the y component of the offset
   */
  public OffsetVector(double offsetX, double offsetY) {
    this(offsetX, offsetY, 0, -1);
  }

  /**
   * Creates an offset.
   *
   * @param offsetX the x component of the offset
   * @param offsetY the y component of the offset
   * @param upX the x component of the label's up vector
   * @param upY the y component of the label's up vector
   */
  public OffsetVector(double offsetX, double offsetY, double upX, double upY) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.upX = upX;
    this.upY = upY;
  }

  public String toString() {
    return "OffsetVector[(" + offsetX + ", " + offsetY + "), up=(" + upX + ", " + upY + ")]";
  }
}
