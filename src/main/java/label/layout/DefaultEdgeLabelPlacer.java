package label.layout;

import label.geom.Position;

/**
 * Places edge labels freely: the parameter is an {@link OffsetVector} from the
 * source end point of the edge to the label's anchor, with the label's up
 * vector.
 */
public class DefaultEdgeLabelPlacer implements EdgeLabelPlacer {
  /** {@inheritDoc} */
  public Object place(Position where, EdgeLayout path, NodeBounds source,
      NodeBounds target) {
    double x = source.getX() + source.getWidth() / 2 + path.getSourcePoint().x;
    double y = source.getY() + source.getHeight() / 2 + path.getSourcePoint().y;
    return new OffsetVector(where.getAnchorX() - x, where.getAnchorY() - y,
        where.getUpX(), where.getUpY());
  }

  /**
   * {@inheritDoc} The anchor is the source end point plus the offset.
   */
  public app.geom.Position computeShape(app.geom.Coordinate size, EdgeLayout path,
      NodeBounds source, NodeBounds target, Object parameter) {
    OffsetVector v = (OffsetVector) parameter;
    return new app.geom.Position(
        source.getX() + source.getWidth() / 2 + path.getSourcePoint().x + v.offsetX,
        source.getY() + source.getHeight() / 2 + path.getSourcePoint().y + v.offsetY,
        size.getWidth(), size.getHeight(), v.upX, v.upY);
  }

  /**
   * {@inheritDoc} A free placement does not depend on the previous one.
   */
  public Object place(Position where, EdgeLayout path, NodeBounds source,
      NodeBounds target, Object previous) {
    return place(where, path, source, target);
  }
}
