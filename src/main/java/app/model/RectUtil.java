package app.model;

import app.graph.DataProvider;

/**
 * Helpers that make graph data.
 */
public final class RectUtil {
    private RectUtil() {
    }

    /**
     * Returns data that gives the same value for every element; its boolean
     * value is true only for {@link Boolean#TRUE}.
     * @param value the value of every element
     */
    public static DataProvider constant(final Object value) {
        return new DataProvider() {
            public Object get(Object element) {
                return value;
            }

            public boolean getBool(Object element) {
                return Boolean.TRUE.equals(value);
            }
        };
    }
}
