package app.geom;

/**
 * A width and a height, the same thing as {@link label.geom.Coordinate}, under
 * the name the app packages use.
 */
public class Coordinate extends label.geom.Coordinate {
	/**
	 * Creates a size.
	 */
	public Coordinate(double width, double height) {
		super(width, height);
	}
}
