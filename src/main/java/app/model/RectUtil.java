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

    /**
     * Returns a graph rectangle with the given rectangle's bounds.
     */
    public static app.geom.Rect toBounds(java.awt.geom.Rectangle2D r) {
        return new app.geom.Rect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * Returns a graph rectangle with the bounds of the given shape; an empty one at the origin
     * for anything else, such as null.
     */
    public static app.geom.Rect create(Object shape) {
        return shape instanceof java.awt.Shape ? toBounds(((java.awt.Shape) shape).getBounds2D())
                : new app.geom.Rect(0, 0, 0, 0);
    }
}
