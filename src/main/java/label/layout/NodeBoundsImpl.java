package label.layout;

/**
 * A plain {@link NodeBounds}.
 */
public class NodeBoundsImpl implements NodeBounds {
  private double x;
  private double y;
  private double width;
  private double height;

  /** Creates bounds at the origin with zero size. */
  public NodeBoundsImpl() {
  }

  /** Creates a copy of the given bounds. */
  public NodeBoundsImpl(NodeBounds bounds) {
    setLocation(bounds.getX(), bounds.getY());
    setSize(bounds.getWidth(), bounds.getHeight());
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }

  public double width() {
    return width;
  }

  public double height() {
    return height;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
