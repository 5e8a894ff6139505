package app.table;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Measures the text of node labels.
 */
class LabelUpdater {
	/** The shared updater. */
	static final LabelUpdater instance = new LabelUpdater();

	/** The label font. */
	private final Font font = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * Sets the width and height of the given node label to those of its text in the label
	 * font.
	 */
	void update(GraphObject graphObject, FontRenderContext frc) {
		SizedNode label = (SizedNode) graphObject;
		Rectangle2D bounds = font.getStringBounds(label.getText(), frc);
		label.setSize(bounds.getWidth(), bounds.getHeight());
	}
}
