package app.table;

/**
 * Holds two numbers and makes keys from them.
 */
final class KeyFactory {
	private final long first;
	private final long second;

	private KeyFactory(long first, long second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Returns a factory holding the given numbers; the tag is ignored.
	 */
	static KeyFactory create(long first, long second, Object tag) {
		return new KeyFactory(first, second);
	}

	/**
	 * Returns a key made from the held numbers and the given one.
	 */
	long derive(long value) {
		return first ^ second ^ value;
	}
}
