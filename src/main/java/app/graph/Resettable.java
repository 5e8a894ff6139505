package app.graph;

/**
 * An object whose state can be cleared.
 */
public interface Resettable {
  /** Clears the state. */
  void clearState();
}
