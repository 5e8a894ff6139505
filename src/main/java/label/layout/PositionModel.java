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
  public static final int FLAG_CENTER = 1;
  /** Slot flag: above the box, left of it. */
  public static final int FLAG_WEST = 1 << 1;
  /** Slot flag: above the box, right of it. */
  public static final int FLAG_EAST = 1 << 2;
  /** Slot flag: right of the box, centred vertically. */
  public static final int FLAG_NORTH = 1 << 3;
  /** Slot flag: left of the box, centred vertically. */
  public static final int FLAG_SOUTH = 1 << 4;
  /** Slot flag: below the box, centred horizontally. */
  public static final int FLAG_NORTH_WEST = 1 << 5;
  /** Slot flag: below the box, left of it. */
  public static final int FLAG_NORTH_EAST = 1 << 6;
  /** Slot flag: below the box, right of it. */
  public static final int FLAG_SOUTH_WEST = 1 << 7;
  /** Slot flag: centred inside the box. */
  public static final int FLAG_SOUTH_EAST = 1 << 8;
  /** Slot flag: inside, at the bottom border, centred horizontally. */
  public static final int FLAG_DIAGONAL_OUTER = 1 << 9;
  /** Slot flag: inside, at the top border, centred horizontally. */
  public static final int FLAG_DIAGONAL_INNER = 1 << 10;
  /** Slot flag: inside, at the left border, centred vertically. */
  public static final int FLAG_ALONG_NORTH = 1 << 11;
  /** Slot flag: inside, at the right border, centred vertically. */
  public static final int FLAG_ALONG_SOUTH = 1 << 12;
  /** Slot flag: inside the top-left corner. */
  public static final int FLAG_ALONG_WEST = 1 << 13;
  /** Slot flag: inside the top-right corner. */
  public static final int FLAG_ALONG_EAST = 1 << 14;
  /** Slot flag: inside the bottom-left corner. */
  public static final int FLAG_OVERLAP = 1 << 15;
  /** Slot flag: inside the bottom-right corner. */
  public static final int FLAG_EXTRA = 1 << 16;
  /** Mask of the slots above and below the box, centred horizontally. */
  public static final int FLAG_AXIS_MASK = FLAG_CENTER | FLAG_NORTH_WEST;
  /** Mask of the centre slot and all slots inside the box. */
  public static final int FLAG_ALL_MASK = FLAG_SOUTH_EAST | FLAG_DIAGONAL_OUTER
      | FLAG_DIAGONAL_INNER | FLAG_ALONG_NORTH | FLAG_ALONG_SOUTH
      | FLAG_ALONG_WEST | FLAG_ALONG_EAST | FLAG_OVERLAP | FLAG_EXTRA;
  /** Mask of the four side slots outside the box. */
  public static final int FLAG_PREFERRED = FLAG_CENTER | FLAG_NORTH
      | FLAG_SOUTH | FLAG_NORTH_WEST;
  /** Mask of the four corner slots outside the box. */
  public static final int FLAG_DEFAULT = FLAG_WEST | FLAG_EAST
      | FLAG_NORTH_EAST | FLAG_SOUTH_WEST;
  /** Mask of all slots outside the box. */
  public static final int FLAG_LOW_BYTE = 0xFF;
  /** The individual slot flags, in iteration order. */
  static final Integer FLAGS[] = {
      new Integer(FLAG_CENTER), new Integer(FLAG_WEST), new Integer(FLAG_EAST),
      new Integer(FLAG_NORTH), new Integer(FLAG_SOUTH),
      new Integer(FLAG_NORTH_WEST), new Integer(FLAG_NORTH_EAST),
      new Integer(FLAG_SOUTH_WEST), new Integer(FLAG_SOUTH_EAST),
      new Integer(FLAG_DIAGONAL_OUTER), new Integer(FLAG_DIAGONAL_INNER),
      new Integer(FLAG_ALONG_NORTH), new Integer(FLAG_ALONG_SOUTH),
      new Integer(FLAG_ALONG_WEST), new Integer(FLAG_ALONG_EAST),
      new Integer(FLAG_OVERLAP), new Integer(FLAG_EXTRA) };
  /**
   * Boxed values of FLAG_SOUTH_EAST (256), FLAG_EAST (4), FLAG_CENTER (1) and FLAG_NORTH (8).
   * defaultAnchor returns these shared instances instead of boxing anew on each call.
   */
  private final static Object CACHED_256 = new Integer(256);
  private final static Object CACHED_4 = new Integer(4);
  private final static Object CACHED_1 = new Integer(1);
  private final static Object CACHED_8 = new Integer(8);

  private double offset;
  private final int mask;

  /**
   * Creates a model allowing the centre and inside slots, with an offset of 4.
   */
  public PositionModel() {
    this(FLAG_ALL_MASK, 4.0);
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
    // Checked in priority order: FLAG_SOUTH_EAST, FLAG_EAST, FLAG_CENTER, FLAG_NORTH. If none of
    // them is allowed, FLAG_SOUTH_EAST is returned even when the mask excludes it.
    if ((mask & FLAG_SOUTH_EAST) != 0) {
      return CACHED_256;
    }
    if ((mask & FLAG_EAST) != 0) {
      return CACHED_4;
    }
    if ((mask & FLAG_CENTER) != 0) {
      return CACHED_1;
    }
    if ((mask & FLAG_NORTH) != 0) {
      return CACHED_8;
    }
    return CACHED_256;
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
          case FLAG_ALONG_EAST:
          case FLAG_ALONG_WEST:
          case FLAG_ALONG_NORTH:
          case FLAG_ALONG_SOUTH:
          case FLAG_DIAGONAL_OUTER:
          case FLAG_DIAGONAL_INNER:
          case FLAG_OVERLAP:
          case FLAG_EXTRA:
          case FLAG_SOUTH_EAST:
            // No break here. These slots fall through to the default branch and get the same
            // candidate, only marked as overlapping. They are exactly the flags in FLAG_ALL_MASK.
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
      case FLAG_EAST:
        px = bounds.getX() + bounds.getWidth() + getOffset();
        py = bounds.getY() - size.getHeight();
        break;
      case FLAG_WEST:
        px = bounds.getX() - size.getWidth() - getOffset();
        py = bounds.getY() - size.getHeight();
        break;
      case FLAG_NORTH:
        px = bounds.getX() + bounds.getWidth() + getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case FLAG_SOUTH:
        px = bounds.getX() - size.getWidth() - getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case FLAG_NORTH_WEST:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY() + bounds.getHeight() + getOffset();
        break;
      case FLAG_NORTH_EAST:
        px = bounds.getX() - size.getWidth() - getOffset();
        py = bounds.getY() + bounds.getHeight();
        break;
      // No offset is applied here. If the label is wider or taller than the box, the difference is
      // negative and the label overhangs both sides equally.
      case FLAG_SOUTH_EAST:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case FLAG_SOUTH_WEST:
        px = bounds.getX() + bounds.getWidth() + getOffset();
        py = bounds.getY() + bounds.getHeight();
        break;
      // The slots inside the box add or subtract the offset so the label keeps that distance from
      // the border it sits against.
      case FLAG_DIAGONAL_OUTER:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) - getOffset();
        break;
      case FLAG_DIAGONAL_INNER:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY() + getOffset();
        break;
      case FLAG_ALONG_EAST:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) - getOffset();
        py = bounds.getY() + getOffset();
        break;
      case FLAG_ALONG_WEST:
        px = bounds.getX() + getOffset();
        py = bounds.getY() + getOffset();
        break;
      case FLAG_ALONG_NORTH:
        px = bounds.getX() + getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case FLAG_ALONG_SOUTH:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) - getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) / 2;
        break;
      case FLAG_OVERLAP:
        px = bounds.getX() + getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) - getOffset();
        break;
      case FLAG_CENTER:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) / 2;
        py = bounds.getY() - size.getHeight() - getOffset();
        break;
      case FLAG_EXTRA:
        px = bounds.getX()
            + (bounds.getWidth() - size.getWidth()) - getOffset();
        py = bounds.getY()
            + (bounds.getHeight() - size.getHeight()) - getOffset();
        break;
    }
    // The point handed to Position is (px, py + label height). Example: a box at (0, 0) sized 100
    // x 50, a label 30 x 10 and offset 4. FLAG_SOUTH_EAST gives px = 35, py = 20, point (35, 30).
    // FLAG_EAST gives px = 104, py = -10, point (104, 0).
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
