package app.table;

/**
 * A coordinate buffer for walking path segments, shared on the event thread.
 */
final class CoordBuffer {
	private static final CoordBuffer SHARED = new CoordBuffer();

	/** Room for the coordinates of one path segment. */
	final float[] values = new float[6];

	/**
	 * Returns the shared buffer.
	 */
	static CoordBuffer shared() {
		return SHARED;
	}
}
