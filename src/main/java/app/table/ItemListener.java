package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Takes the text that a label editor commits: sets it as the text of the edited item through
 * its action and has the graph's views repainted.
 */
class ItemListener implements PropertyChangeListener {
	private final ViewAction action;
	private final GraphLayout graph;
	private final GraphObject item;

	/**
	 * Creates the listener for the item edited in the given graph.
	 */
	ItemListener(ViewAction action, GraphLayout graph, GraphObject item) {
		this.action = action;
		this.graph = graph;
		this.item = item;
	}

	/**
	 * Sets the event's new value as the item's text.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		action.setLabelText(item, (String) event.getNewValue());
		graph.updateViews();
	}
}
