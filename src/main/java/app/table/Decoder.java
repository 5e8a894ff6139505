package app.table;

/**
 * Holds two numbers and mixes a third one into them.
 */
final class Decoder {
	private final long first;
	private final long second;

	private Decoder(long first, long second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Returns a decoder holding the given numbers; the tag is ignored.
	 */
	static Decoder create(long first, long second, Object tag) {
		return new Decoder(first, second);
	}

	/**
	 * Returns a value made from the held numbers and the given one.
	 */
	long mix(long value) {
		return first ^ second ^ value;
	}
}
