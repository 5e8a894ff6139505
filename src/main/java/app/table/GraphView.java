package app.table;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

/**
 * A Swing component that shows a graph at a zoom around a centre point, with drawables over it,
 * and edits the text of its items in place.
 */
public class GraphView extends Renderer {
	private final ViewRefresher updater = new ViewRefresher(this);
	private JTextComponent editor;
	private GraphObject editItem;
	private PropertyChangeListener editListener;
	private double gridSpacing;
	private int verticalMode = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
	private int horizontalMode = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;

	/**
	 * Creates a view of the given graph.
	 */
	public GraphView(GraphLayout graph) {
		setGraph(graph);
	}

	/**
	 * Returns the world x coordinate of a component x coordinate.
	 */
	public double toModelX(int x) {
		return toWorldX(x);
	}

	/**
	 * Returns the world y coordinate of a component y coordinate.
	 */
	public double toModelY(int y) {
		return toWorldY(y);
	}

	/**
	 * Returns the shown part of the world: the rectangle enclosing it in world coordinates.
	 */
	public Rectangle getVisibleRect() {
		return new Rectangle2D.Double(toWorldX(0), toWorldY(0), getWidth() / getZoom(),
				getHeight() / getZoom()).getBounds();
	}

	/**
	 * Returns the vertical scroll bar policy, a {@link ScrollPaneConstants} value.
	 */
	public int getPrimaryMode() {
		return verticalMode;
	}

	/**
	 * Returns the horizontal scroll bar policy, a {@link ScrollPaneConstants} value.
	 */
	public int getSecondaryMode() {
		return horizontalMode;
	}

	/**
	 * Sets the vertical and horizontal scroll bar policies.
	 */
	public void setModes(int vertical, int horizontal) {
		verticalMode = vertical;
		horizontalMode = horizontal;
	}

	/**
	 * Zooms the view so that the world rectangle fills it, and centres it there.
	 */
	public void zoomToRect(Rectangle rect) {
		setZoom(Math.min(getWidth() / rect.getWidth(), getHeight() / rect.getHeight()));
		setCenter(rect.getCenterX(), rect.getCenterY());
	}

	/**
	 * Repaints the view.
	 */
	public void updateView() {
		repaint();
	}

	/**
	 * Refreshes the graph and repaints the view now.
	 */
	public void refreshLayout() {
		updater.flush();
	}

	/**
	 * Tells the property change listeners that an animation of the view ended: the property
	 * "animation" goes from true to false.
	 */
	public void finishAnimation() {
		firePropertyChange("animation", true, false);
	}

	/**
	 * Closes an open text editor, whose place no longer fits the items moved by an animation.
	 */
	public void clearAnimationState() {
		if (editor != null) {
			endEdit();
		}
	}

	/**
	 * Marks parts of the view out of date: with bit 1 the graph is refreshed and the view
	 * repainted through the updater on the event thread; with bit 2 alone the view is repainted.
	 */
	public void invalidate(int parts) {
		if ((parts & 1) != 0) {
			updater.post();
		} else if ((parts & 2) != 0) {
			repaint();
		}
	}

	/**
	 * Returns the spacing of the grid that editors snap to; 0 when there is no grid.
	 */
	public double getGridSpacing() {
		return gridSpacing;
	}

	/**
	 * Sets the spacing of the grid that editors snap to; 0 for no grid.
	 */
	public void setGridSpacing(double gridSpacing) {
		this.gridSpacing = gridSpacing;
	}

	/**
	 * Returns the updater that refreshes the graph and repaints the view.
	 */
	public ViewRefresher getUpdater() {
		return updater;
	}

	/**
	 * Opens a text editor on the item's text with its upper left corner at the world point
	 * (x, y), closing one that is open. Enter (Ctrl+Enter when not single-line) commits: the editor
	 * closes and the listener gets a "text" property change from the old to the new text, with the
	 * item as source. Escape closes the editor and changes nothing.
	 */
	public void beginEdit(GraphObject item, double x, double y, PropertyChangeListener listener,
			boolean singleLine, boolean selectAll) {
		if (editor != null) {
			endEdit();
		}
		editor = singleLine ? new JTextField(item.getText())
				: new JTextArea(item.getText());
		editItem = item;
		editListener = listener;
		editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
				singleLine ? 0 : InputEvent.CTRL_DOWN_MASK), "commitEdit");
		editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelEdit");
		editor.getActionMap().put("commitEdit", new AbstractAction() {
			public void actionPerformed(ActionEvent event) {
				commitEdit();
			}
		});
		editor.getActionMap().put("cancelEdit", new AbstractAction() {
			public void actionPerformed(ActionEvent event) {
				endEdit();
			}
		});
		Dimension size = editor.getPreferredSize();
		editor.setBounds(toViewX(x), toViewY(y), Math.max(size.width, 80), size.height);
		if (selectAll) {
			editor.selectAll();
		}
		add(editor);
		editor.requestFocusInWindow();
		repaint();
	}

	private void commitEdit() {
		GraphObject item = editItem;
		PropertyChangeListener listener = editListener;
		String text = editor.getText();
		endEdit();
		listener.propertyChange(new PropertyChangeEvent(item, "text", item.getText(), text));
	}

	private void endEdit() {
		remove(editor);
		editor = null;
		editItem = null;
		editListener = null;
		repaint();
	}
}
