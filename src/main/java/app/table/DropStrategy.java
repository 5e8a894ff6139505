package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Shows where a dragged node would be dropped: a cross at the placed point, painted through the
 * indicator that {@link #createIndicator()} gives.
 */
public class DropStrategy implements ShapeRenderer {
	/** Half the length of the cross's arms. */
	private static final double ARM = 8;
	private final boolean active;
	private double x;
	private double y;

	/**
	 * @param active whether the drop indicator is shown
	 */
	public DropStrategy(boolean active) {
		this.active = active;
	}

	/**
	 * Tells whether the drop indicator is shown.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Returns a new indicator that paints this strategy's cross.
	 */
	public DropIndicator createIndicator() {
		return new ShapeDrawable(this);
	}

	/**
	 * Moves the cross to (x, y) in model coordinates and repaints the view.
	 */
	public void place(GraphView view, double x, double y, DropIndicator indicator) {
		this.x = x;
		this.y = y;
		view.repaint();
	}

	public void drawShape(Graphics2D g, double dx, double dy, double scale, double angle) {
		Graphics2D gc = (Graphics2D) g.create();
		gc.translate(x + dx, y + dy);
		gc.rotate(angle);
		gc.scale(scale, scale);
		gc.setColor(Color.BLUE);
		gc.setStroke(new BasicStroke(2));
		gc.draw(new Line2D.Double(-ARM, 0, ARM, 0));
		gc.draw(new Line2D.Double(0, -ARM, 0, ARM));
		gc.dispose();
	}
}
