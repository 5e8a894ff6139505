/*
 * Keeps a node's corner and size in four fields that start at 0; c(width, height) and b(x, y) each
 * set one pair, which the getters return.
 */
package label.layout;

/**
 * A plain node layout holding its values.
 */
public class bp implements ab {
  private double x;
  private double y;
  private double width;
  private double height;

  public double d() {
    return x;
  }

  public double b() {
    return y;
  }

  public double a() {
    return width;
  }

  public double c() {
    return height;
  }

  public void c(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void b(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
