package label.layout;

/**
 * Holds an index, a weight and a fixed flag.
 */
public class LabelSlot {
  private final int index;
  private final double weight;
  private final boolean fixed;

  /**
   * Creates a new label slot.
   *
   * @param index the slot index
   * @param weight the weight
   * @param fixed whether the slot is fixed
   */
  public LabelSlot(int index, double weight, boolean fixed) {
    // All fields are final and set only here, so a slot cannot change after construction.
    this.index = index;
    this.weight = weight;
    this.fixed = fixed;
  }

  /**
   * Returns the slot index.
   *
   * @return the index
   */
  public int getIndex() {
    return index;
  }

  /**
   * Returns the slot weight.
   *
   * @return the weight
   */
  public double getWeight() {
    return weight;
  }

  /**
   * Returns whether the slot is fixed.
   *
   * @return <code>true</code> if fixed, <code>false</code> otherwise
   */
  public boolean isFixed() {
    return fixed;
  }
}
