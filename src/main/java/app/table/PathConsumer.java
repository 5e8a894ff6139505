package app.table;

import java.awt.geom.PathIterator;

/**
 * Receives the segments of a path.
 */
public interface PathConsumer {
	/**
	 * Appends the segments of the given iterator.
	 */
	void append(PathIterator segments);
}
