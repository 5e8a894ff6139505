package app.model;

/**
 * Writes messages of the library to the standard error stream.
 */
public final class Logger {
	private Logger() {
	}

	/**
	 * Writes a warning.
	 */
	public static void warning(String message) {
		System.err.println("WARNING: " + message);
	}
}
