package app.table;

/**
 * One end of an edge: the key under which the end's model is kept.
 */
public class EdgeKey {
	private final EdgeLayoutSource owner;
	private final boolean source;

	private EdgeKey(EdgeLayoutSource owner, boolean source) {
		this.owner = owner;
		this.source = source;
	}

	/** Returns the source end of the edge. */
	public static EdgeKey forSource(EdgeLayoutSource owner) {
		return new EdgeKey(owner, true);
	}

	/** Returns the target end of the edge. */
	public static EdgeKey forTarget(EdgeLayoutSource owner) {
		return new EdgeKey(owner, false);
	}

	/** Returns the edge. */
	public EdgeLayoutSource getOwner() {
		return owner;
	}

	/** Returns true for the source end, false for the target end. */
	public boolean getEnd() {
		return source;
	}

	private EdgePort getPort() {
		return source ? owner.getSourcePort() : owner.getTargetPort();
	}

	/** Returns the model of this end. */
	public Object getModel() {
		return getPort().model;
	}

	/** Sets the model of this end; an {@link Animator} moves this end's port. */
	public void setModel(Object model) {
		getPort().model = model;
		if (model instanceof Animator) {
			((Animator) model).port = getPort();
		}
	}

	public boolean equals(Object other) {
		return other instanceof EdgeKey && ((EdgeKey) other).owner == owner && ((EdgeKey) other).source == source;
	}

	public int hashCode() {
		return owner.hashCode() * 2 + (source ? 1 : 0);
	}
}
