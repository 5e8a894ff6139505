package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A property change listener that hands each event on to its listeners, in the order they were
 * added.
 */
class ListenerList implements PropertyChangeListener {
	private final List listeners = new ArrayList();

	/**
	 * Adds a listener after the ones already held.
	 */
	void add(PropertyChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Hands the event on to every listener in order.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((PropertyChangeListener) it.next()).propertyChange(event);
		}
	}
}
