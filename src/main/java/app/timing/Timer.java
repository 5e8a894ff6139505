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
	 * @param amount time to change the timer by
	 */
	void adjust(double amount);
	
	/**
	 * Finish this timer after its last adjustment
	 */
	void finish();
	
	/**
	 * @return the duration of this timer in milliseconds
	 */
	long getDuration();
	
}
