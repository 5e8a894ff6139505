package app.io;

import java.io.IOException;

/**
 * Thrown when stored state has a version that the reader does not know.
 */
public class VersionException extends IOException {
	/**
	 * Creates the exception.
	 */
	public VersionException() {
		super("unknown state version");
	}
}
