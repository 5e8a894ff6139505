/*
 * Holds two numbers set at creation and combines them with a given number by exclusive or.
 */
package app.table;

/**
 * A key packed from two numbers.
 */
final class PackedBitKey {
	private final long high;
	private final long low;

	private PackedBitKey(long high, long low) {
		this.high = high;
		this.low = low;
	}

	/**
	 * The tag is not stored; only high and low are kept.
	 */
	static PackedBitKey create(long high, long low, Object tag) {
		return new PackedBitKey(high, low);
	}

	/**
	 * Example: high 6, low 3 and salt 1 give 6^3 = 5, then 5^1 = 4.
	 */
	long mix(long salt) {
		return high ^ low ^ salt;
	}
}
