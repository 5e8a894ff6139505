package app.model;

import app.graph.DataProvider;
import app.graph.RectSource;

/**
 * Registers data with a graph for the time of a layout. {@link #finish()}
 * undoes the registration: the data that was under the key before comes back,
 * or the key is removed.
 */
public class LayoutSession {
    /** Key under which the registered data is found while the session lasts. */
    public static final Object DATA_KEY = "LayoutSession.DATA_KEY";

    private final RectSource graph;
    private DataProvider previous;
    private boolean registered;

    /**
     * Creates a session on the given graph.
     * @param graph the graph to register data with
     */
    public LayoutSession(RectSource graph) {
        this.graph = graph;
    }

    /**
     * Registers the data under {@link #DATA_KEY}.
     * @param data the data to register
     */
    public void register(DataProvider data) {
        if (!registered) {
            previous = graph.getDataProvider(DATA_KEY);
            registered = true;
        }
        graph.setDataProvider(DATA_KEY, data);
    }

    /**
     * Undoes the registration.
     */
    public void finish() {
        if (!registered) {
            return;
        }
        if (previous != null) {
            graph.setDataProvider(DATA_KEY, previous);
        } else {
            graph.removeDataProvider(DATA_KEY);
        }
        previous = null;
        registered = false;
    }
}
