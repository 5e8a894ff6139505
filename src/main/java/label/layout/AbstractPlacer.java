package label.layout;

import label.graph.CandidateList;

/**
 * Base class for label placers that work with an offset.
 */
abstract class AbstractPlacer {

  /**
   * The constructor stores the offset in the field, but getOffset is abstract, so subclasses
   * decide what it returns.
   */
  protected AbstractPlacer(double offs) {
    this.offset = offs;
  }

  /** Returns the offset. */
  public abstract double getOffset();

  double offset;

  /**
   * Places labels using the given candidate lists, anchors and cell grid.
   */
  public abstract void place(CandidateList firstList,
      CandidateList secondList, Anchor center,
      GridCell[][] cells, Anchor useAnchors[]);

  Anchor anchorPoint;
}
