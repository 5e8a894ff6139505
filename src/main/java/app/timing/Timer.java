package app.timing;

/**
 * A timer that is reset, adjusted over its duration and then finished
 */
public interface Timer {
	/**
	 * Prepare this timer for its first adjustment.
	 */
	void reset();
	
	/**
	 * Change the elapsed time of this timer
	 * @param fraction the elapsed part of the duration, from 0 to 1
	 */
	void adjust(double fraction);
	
	/**
	 * Finish this timer after its last adjustment
	 */
	void finish();
	
	/**
	 * @return the duration of this timer in milliseconds
	 */
	long getDuration();
	
}
