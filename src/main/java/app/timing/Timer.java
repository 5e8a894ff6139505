package app.timing;

/**
 * A timer that can be reset and started to keep time like a stopwatch
 */
public interface Timer {
	/**
	 * Prepare this timer to be started. 
	 */
	void reset();
	
	/**
	 * Change the elapsed time of this timer
	 * @param amount time to change the timer by
	 */
	void adjust(double amount);
	
	/**
	 * Begin counting time on this timer
	 */
	void start();
	
	/**
	 * @return the duration of this timer in milliseconds
	 */
	long getDuration();
	
}
