package app.table;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a view up to date with the drawables of a drag: repaints the parts of the view that they
 * covered and cover now.
 */
class DragLayer {
	private final GraphView view;
	private final List drawables = new ArrayList();
	/** The world area the drawables covered at the last refresh, or null. */
	private Rectangle painted;

	DragLayer(GraphView view) {
		this.view = view;
	}

	/**
	 * Adds a drawable whose area {@link #refresh()} repaints.
	 */
	void addDrawable(Drawable drawable) {
		drawables.add(drawable);
	}

	/**
	 * Repaints the view where the drawables were at the last refresh and where they are now.
	 */
	void refresh() {
		Rectangle area = null;
		for (int i = 0; i < drawables.size(); i++) {
			Rectangle r = ((Drawable) drawables.get(i)).getBounds();
			if (!r.isEmpty()) {
				area = area == null ? r : area.union(r);
			}
		}
		Rectangle dirty = painted == null ? area : area == null ? painted : painted.union(area);
		painted = area;
		if (dirty != null) {
			// two pixels more on each side for strokes that reach past the bounds
			int x = view.toViewX(dirty.x) - 2;
			int y = view.toViewY(dirty.y) - 2;
			view.repaint(x, y, view.toViewX(dirty.getMaxX()) - x + 2, view.toViewY(dirty.getMaxY()) - y + 2);
		}
	}
}
