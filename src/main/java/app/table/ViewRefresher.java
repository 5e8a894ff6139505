package app.table;

import javax.swing.SwingUtilities;

/**
 * The updater of a graph view: refreshes the view's graph and repaints the view, later on the
 * event thread or at once.
 */
public class ViewRefresher {
	private final GraphView view;

	/**
	 * Creates the updater of the given view.
	 */
	ViewRefresher(GraphView view) {
		this.view = view;
	}

	/**
	 * Has the graph refreshed and the view repainted on the event thread, after the events
	 * queued before.
	 */
	public void post() {
		SwingUtilities.invokeLater(new RepaintTask(this));
	}

	/**
	 * Refreshes the graph and repaints the view now.
	 */
	public void flush() {
		new RepaintTask(this).run();
	}

	/**
	 * Returns the graph that the updater refreshes.
	 */
	static GraphLayout modelOf(ViewRefresher refresher) {
		return refresher.view.getGraph();
	}

	/**
	 * Returns the view that the updater repaints.
	 */
	static GraphView componentOf(ViewRefresher refresher) {
		return refresher.view;
	}
}
