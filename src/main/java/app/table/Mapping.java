package app.table;

/**
 * The model of an edge end, kept under its {@link EdgeKey}.
 */
public interface Mapping {
	/**
	 * Returns the factory that makes models of this kind.
	 */
	Solver getFactory();
}
