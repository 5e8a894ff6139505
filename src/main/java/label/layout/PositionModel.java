package label.layout;

import label.geom.Coordinate;
import label.geom.GraphPoint;
import label.geom.Position;
import label.geom.Size;
import label.graph.CandidateList;

/**
 * A {@link PlacementStrategy} that places labels at one of a fixed set of
 * slots: eight around the outside of the bounding box, its centre, and eight
 * along the inside of its border. A bit mask limits which of these slots are
 * available.
 */
public class PositionModel implements PlacementStrategy {
  /** Slot flag: above the box, centred horizontally. */
  public static final int NORTH = 1;
  /** Slot flag: above the box, left of it. */
  public static final int NORTH_WEST = 1 << 1;
  /** Slot flag: above the box, right of it. */
  public static final int NORTH_EAST = 1 << 2;
  /** Slot flag: right of the box, centred vertically. */
  public static final int EAST = 1 << 3;
  /** Slot flag: left of the box, centred vertically. */
  public static final int WEST = 1 << 4;
  /** Slot flag: below the box, centred horizontally. */
  public static final int SOUTH = 1 << 5;
  /** Slot flag: below the box, left of it. */
  public static final int SOUTH_WEST = 1 << 6;
  /** Slot flag: below the box, right of it. */
  public static final int SOUTH_EAST = 1 << 7;
  /** Slot flag: centred inside the box. */
  public static final int CENTER = 1 << 8;
  /** Slot flag: inside, at the bottom border, centred horizontally. */
  public static final int BOTTOM = 1 << 9;
  /** Slot flag: inside, at the top border, centred horizontally. */
  public static final int TOP = 1 << 10;
  /** Slot flag: inside, at the left border, centred vertically. */
  public static final int LEFT = 1 << 11;
  /** Slot flag: inside, at the right border, centred vertically. */
  public static final int RIGHT = 1 << 12;
  /** Slot flag: inside the top-left corner. */
  public static final int TOP_LEFT = 1 << 13;
  /** Slot flag: inside the top-right corner. */
  public static final int TOP_RIGHT = 1 << 14;
  /** Slot flag: inside the bottom-left corner. */
  public static final int BOTTOM_LEFT = 1 << 15;
  /** Slot flag: inside the bottom-right corner. */
  public static final int BOTTOM_RIGHT = 1 << 16;
  /** Mask of the slots above and below the box, centred horizontally. */
  public static final int NORTH_SOUTH_MASK = NORTH | SOUTH;
  /** Mask of the centre slot and all slots inside the box. */
  public static final int INSIDE_MASK = CENTER | BOTTOM
      | TOP | LEFT | RIGHT
      | TOP_LEFT | TOP_RIGHT | BOTTOM_LEFT | BOTTOM_RIGHT;
  /** Mask of the four side slots outside the box. */
  public static final int SIDES_MASK = NORTH | EAST
      | WEST | SOUTH;
  /** Mask of the four corner slots outside the box. */
  public static final int CORNERS_MASK = NORTH_WEST | NORTH_EAST
      | SOUTH_WEST | SOUTH_EAST;
  /** Mask of all slots outside the box. */
  public static final int OUTSIDE_MASK = 0xFF;
  /** The individual slot flags, in iteration order. */
  static final Integer FLAGS[] = {
      new Integer(NORTH), new Integer(NORTH_WEST), new Integer(NORTH_EAST),
      new Integer(EAST), new Integer(WEST),
      new Integer(SOUTH), new Integer(SOUTH_WEST),
      new Integer(SOUTH_EAST), new Integer(CENTER),
      new Integer(BOTTOM), new Integer(TOP),
      new Integer(LEFT), new Integer(RIGHT),
      new Integer(TOP_LEFT), new Integer(TOP_RIGHT),
      new Integer(BOTTOM_LEFT), new Integer(BOTTOM_RIGHT) };
  /**
   * Boxed values of CENTER (256), NORTH_EAST (4), NORTH (1) and EAST (8).
   * defaultAnchor returns these shared instances instead of boxing anew on each call.
   */
  private final static Object BOXED_CENTER = new Integer(CENTER);
  private final static Object BOXED_NORTH_EAST = new Integer(NORTH_EAST);
  private final static Object BOXED_NORTH = new Integer(NORTH);
  private final static Object BOXED_EAST = new Integer(EAST);

  private double offset;
  private final int mask;

  /**
   * Creates a model allowing the centre and inside slots, with an offset of 4.
   */
  public PositionModel() {
    this(INSIDE_MASK, 4.0);
  }

  /**
   * Creates a model restricted to the given flags and a default offset.
   *
   * @param flags the allowed slot flags
   */
  public PositionModel(int flags) {
    this(flags, 4.0);
  }

  /**
   * Creates a model restricted to the given flags with a given offset.
   *
   * @param flags the allowed slot flags
   * @param offset the margin between the bounding box and the label
   */
  public PositionModel(int flags, double offset) {
    this.offset = offset;
    // The mask is stored unchecked. Only bits that match an entry of FLAGS ever produce a
    // candidate.
    this.mask = flags;
  }

  /**
   * Returns the bit mask of allowed slots.
   *
   * @return the allowed slot flags
   */
  public int getMask() {
    return mask;
  }

  /**
   * Returns the configured offset.
   *
   * @return the offset
   */
  public double getOffset() {
    return offset;
  }

  /**
   * Sets the offset.
   *
   * @param offset the new offset
   */
  public void setOffset(double offset) {
    this.offset = offset;
  }

  /**
   * Chooses a default slot among the allowed ones, falling back to the
   * centre slot.
   *
   * @return the default anchor as a boxed slot flag
   */
  public Object defaultAnchor() {
    // Checked in priority order: CENTER, NORTH_EAST, NORTH, EAST. If none of
    // them is allowed, CENTER is returned even when the mask excludes it.
    if ((mask & CENTER) != 0) {
      return BOXED_CENTER;
    }
    if ((mask & NORTH_EAST) != 0) {
      return BOXED_NORTH_EAST;
    }
    if ((mask & NORTH) != 0) {
      return BOXED_NORTH;
    }
    if ((mask & EAST) != 0) {
      return BOXED_EAST;
    }
    return BOXED_CENTER;
  }

  /**
   * Returns whether the given boxed slot flag is allowed by the mask.
   *
   * @param value the boxed slot flag
   * @return <code>true</code> if the flag is allowed
   */
  public boolean supportsFlag(Object value) {
    // Anything but an Integer, including null, is rejected. A value with several bits passes if
    // any one of them is in the mask.
    if (value instanceof Integer) {
      int flag = ((Integer) value).intValue();
      return (mask & flag) != 0;
    }
    return false;
  }

  /** {@inheritDoc} */
  public Position placeFromObject(Coordinate size,
      NodeBounds innerBounds, Object anchor) {
    // The anchor must be a boxed Integer. A flag with no case in placeForFlag yields NaN
    // coordinates.
    return placeForFlag(size, innerBounds, ((Integer) anchor).intValue());
  }

  /**
   * Enumerates a candidate placement for every allowed slot flag.
   *
   * @param port the port being placed
   * @param bounds the host node bounds
   * @return the candidate list
   */
  public CandidateList candidates(PortInfo port,
      NodeBounds bounds) {
    CandidateList res = new CandidateList();
    final Size size = port.getSize();
    // Candidates are added in FLAGS order, at most one per allowed flag.
    for (int i = 0; i < FLAGS.length; i++) {
      int f = FLAGS[i].intValue();
      if ((mask & f) != 0) {
        boolean overlap = false;
        switch (f) {
          case TOP_RIGHT:
          case TOP_LEFT:
          case LEFT:
          case RIGHT:
          case BOTTOM:
          case TOP:
          case BOTTOM_LEFT:
          case BOTTOM_RIGHT:
          case CENTER:
            // No break here. These slots fall through to the default branch and get the same
            // candidate, only marked as overlapping. They are exactly the flags in INSIDE_MASK.
            overlap = true;
          default:
            Position candidate = placeForFlag(size, bounds, f);
            PlacementCandidate pc = new PlacementCandidate(candidate,
                FLAGS[i],
                port,
                overlap);
            res.add(pc);
            break;
        }
      }
    }
    return res;
  }

  /**
   * Computes a position for a specific slot flag.
   *
   * @param size the size of the label
   * @param bounds the host node bounds
   * @param anchor the slot flag
   * @return the computed position
   */
  protected Position placeForFlag(
      final Coordinate size,
      NodeBounds bounds, int anchor) {
    // Both stay NaN when the anchor matches no case below.
    double px = Double.NaN, py = Double.NaN;
    switch (anchor) {
      // The four corner slots outside the box take the offset only on the x axis. Their py puts
      // the label's edge flush against the box's top or bottom edge, with no gap.
      case NORTH_EAST:
        px = bounds.getX() + bounds.getWidth() + getOffset();
        py = bounds.getY() - size.getHeight();
        break;
      case NORTH_WEST:
        px = bounds.getX() - size.getWidth() - getOffset();
        py = bounds.getY() - size.getHeight();
        break;
      case EAST:
        px = bounds.getX() + bounds.getWidth() + getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case WEST:
        px = bounds.getX() - size.getWidth() - getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case SOUTH:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY() + bounds.getHeight() + getOffset();
        break;
      case SOUTH_WEST:
        px = bounds.getX() - size.getWidth() - getOffset();
        py = bounds.getY() + bounds.getHeight();
        break;
      // No offset is applied here. If the label is wider or taller than the box, the difference is
      // negative and the label overhangs both sides equally.
      case CENTER:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case SOUTH_EAST:
        px = bounds.getX() + bounds.getWidth() + getOffset();
        py = bounds.getY() + bounds.getHeight();
        break;
      // The slots inside the box add or subtract the offset so the label keeps that distance from
      // the border it sits against.
      case BOTTOM:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) - getOffset();
        break;
      case TOP:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY() + getOffset();
        break;
      case TOP_RIGHT:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) - getOffset();
        py = bounds.getY() + getOffset();
        break;
      case TOP_LEFT:
        px = bounds.getX() + getOffset();
        py = bounds.getY() + getOffset();
        break;
      case LEFT:
        px = bounds.getX() + getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case RIGHT:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) - getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case BOTTOM_LEFT:
        px = bounds.getX() + getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) - getOffset();
        break;
      case NORTH:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY() - size.getHeight() - getOffset();
        break;
      case BOTTOM_RIGHT:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) - getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) - getOffset();
        break;
    }
    // The point handed to Position is (px, py + label height). Example: a box at (0, 0) sized 100
    // x 50, a label 30 x 10 and offset 4. CENTER gives px = 35, py = 20, point (35, 30).
    // NORTH_EAST gives px = 104, py = -10, point (104, 0).
    return new Position(new GraphPoint(px,
        py + size.getHeight()), size);
  }

  /**
   * Determines the parameter of the candidate that best matches the given
   * box, or the default anchor if there are no candidates.
   *
   * @param box the label box being placed
   * @param host the host node bounds
   * @return the computed anchor
   */
  public Object resolveLabel(Position box, NodeBounds host) {
    // Invalid bounds are rejected before any candidate is built.
    if (LayoutUtil.isInvalidBounds(box)) {
      throw new IllegalArgumentException(
          "Invalid label bounds: " + box);
    }
    // A temporary port holding only the box lets candidates be computed for a label that has no
    // port of its own.
    PortInfoImpl port = new PortInfoImpl();
    port.setBox(box);
    CandidateList c = candidates(port, host);
    // The list is empty when the mask contains no bit of FLAGS.
    if (c.isEmpty()) {
      return defaultAnchor();
    }
    // The flag of the candidate nearest the box centre is returned.
    return LayoutLookup.findNearest(c, box.getCenter()).getParameter();
  }

}
