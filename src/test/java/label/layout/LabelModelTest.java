/*
 * Checks the two node label models. PositionModel offers labels at named slots chosen by a bit
 * mask, with a gap. OffsetStrategy places a label by a free offset vector from the node corner.
 * The shared box is 100 x 50 at the origin, and each model's place and resolve methods are checked
 * to agree.
 */
package label.layout;

import static org.junit.Assert.*;

import label.geom.Position;
import label.geom.Size;
import label.graph.CandidateList;
import org.junit.Test;

public class LabelModelTest {
  private final NodeBoundsImpl box = new NodeBoundsImpl();

  public LabelModelTest() {
    box.setSize(100, 50);
  }

  /**
   * Casts the candidate at index i, since the lists hold PlacementCandidate objects.
   */
  private static PlacementCandidate at(CandidateList list, int i) {
    return (PlacementCandidate) list.get(i);
  }

  @Test
  public void positionModelCandidatesFollowMaskAndSlots() {
    PortInfoImpl port = new PortInfoImpl();
    port.setBox(new Position(0, 0, 30, 10, 0, -1));
    // A mask with two slots and a gap of 4, where the candidates come NORTH_EAST first and CENTER
    // second.
    PositionModel model = new PositionModel(PositionModel.CENTER | PositionModel.NORTH_EAST, 4);
    CandidateList list = model.candidates(port, box);
    assertEquals(2, list.size());
    assertEquals(new Integer(PositionModel.NORTH_EAST), at(list, 0).getParameter());
    // The anchor is the label's lower-left corner. 100 + 4 puts it right of the box, and y 0 makes
    // the 10-high label sit above it, so it does not overlap.
    assertEquals(104, at(list, 0).getBox().getAnchorX(), 0);
    assertEquals(0, at(list, 0).getBox().getAnchorY(), 0);
    assertFalse(at(list, 0).overlap);
    // The centred 30 x 10 label starts at (100 - 30) / 2 = 35 and has its lower edge at (50 - 10)
    // / 2 + 10 = 30, inside the box.
    assertEquals(35, at(list, 1).getBox().getAnchorX(), 0);
    assertEquals(30, at(list, 1).getBox().getAnchorY(), 0);
    assertTrue(at(list, 1).overlap);
    assertSame(port, at(list, 1).owner);
  }

  @Test
  public void positionModelResolvesNearestSlot() {
    PositionModel model = new PositionModel(PositionModel.OUTSIDE_MASK);
    Position nearWest = new Position(-34, 32, 30, 10, 0, -1);
    // The label's right edge is 4 left of the box at mid height, so WEST is the nearest slot, and
    // placing at WEST gives back x = -30 - 4 = -34.
    assertEquals(new Integer(PositionModel.WEST), model.resolveLabel(nearWest, box));
    Position p = model.placeFromObject(new Size(30, 10), box, model.resolveLabel(nearWest, box));
    assertEquals(-34, p.getAnchorX(), 0);
    // A mask with none of the known slots falls back to CENTER.
    assertEquals(new Integer(PositionModel.CENTER),
        new PositionModel(1 << 20).resolveLabel(nearWest, box));
    try {
      // A negative width is rejected with IllegalArgumentException.
      model.resolveLabel(new Position(0, 0, -1, 10, 0, -1), box);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void positionModelDefaultAnchorOrder() {
    // With the default mask CENTER is chosen. Among the outside slots NORTH_EAST wins over NORTH
    // and NORTH over EAST, while NORTH_WEST alone still gives CENTER.
    assertEquals(new Integer(PositionModel.CENTER), new PositionModel().defaultAnchor());
    assertEquals(new Integer(PositionModel.NORTH_EAST),
        new PositionModel(PositionModel.NORTH_EAST | PositionModel.NORTH | PositionModel.EAST).defaultAnchor());
    assertEquals(new Integer(PositionModel.NORTH),
        new PositionModel(PositionModel.NORTH | PositionModel.EAST).defaultAnchor());
    assertEquals(new Integer(PositionModel.EAST), new PositionModel(PositionModel.EAST).defaultAnchor());
    assertEquals(new Integer(PositionModel.CENTER), new PositionModel(PositionModel.NORTH_WEST).defaultAnchor());
  }

  @Test
  public void offsetStrategyPlaceAndResolveUndoEachOther() {
    box.setLocation(10, 10);
    OffsetStrategy model = new OffsetStrategy();
    OffsetVector v = new OffsetVector(20, 20, 0.6, -0.8);
    // Place and resolve undo each other, so the offset and up vector come back within rounding.
    Position p = model.placeFromObject(new Size(40, 20), box, v);
    OffsetVector back = (OffsetVector) model.resolveLabel(p, box);
    assertEquals(20, back.offsetX, 1e-9);
    assertEquals(20, back.offsetY, 1e-9);
    assertEquals(0.6, back.upX, 0);
    p = model.placeFromObject(new Size(40, 20), box, new OffsetVector(20, 20));
    // With the default up vector the offset (20, 20) from the box corner (10, 10) gives the
    // top-left (30, 30), and the lower-left anchor lies 20 further down at y 50.
    assertEquals(30, p.getAnchorX(), 0);
    assertEquals(50, p.getAnchorY(), 0);
    PortInfoImpl port = new PortInfoImpl();
    port.setParameter(v);
    // The strategy offers a single candidate that reuses the port's own box and parameter.
    CandidateList list = model.candidates(port, box);
    assertEquals(1, list.size());
    assertSame(port.getBox(), at(list, 0).getBox());
    assertSame(v, at(list, 0).getParameter());
    try {
      // A NaN anchor is rejected.
      model.resolveLabel(new Position(Double.NaN, 0, 1, 1, 0, -1), box);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
