package app.table;

import app.graph.Resettable;

/**
 * Subclasses override clearState only when they hold state to reset.
 */
abstract class ResettableNodeBase implements Resettable {
	public void clearState() {
		// nothing to clear by default
	}
}
