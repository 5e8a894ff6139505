package label.layout;

import label.geom.Position;

/**
 * Helpers for label layouts.
 */
public class LayoutUtil {
  private LayoutUtil() {
  }

  /**
   * Tells whether a label box is unusable: a coordinate that is not a finite
   * number, a negative width or height, or an up vector of length zero.
   *
   * @param box the label box
   * @return whether the box is invalid
   */
  public static boolean isInvalidBounds(Position box) {
    double[] values = {box.getAnchorX(), box.getAnchorY(), box.getWidth(),
        box.getHeight(), box.getUpX(), box.getUpY()};
    for (int i = 0; i < values.length; i++) {
      if (Double.isNaN(values[i]) || Double.isInfinite(values[i])) {
        return true;
      }
    }
    return box.getWidth() < 0 || box.getHeight() < 0
        || (box.getUpX() == 0 && box.getUpY() == 0);
  }
}
