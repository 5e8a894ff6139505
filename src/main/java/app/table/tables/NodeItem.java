package app.table.tables;

import app.table.SizedNode;

/**
 * What a segment inserted for an {@link EdgeSpec} stands for: the spec and where the segment
 * sits in it.
 */
public class NodeItem {
	private final EdgeSpec spec;
	private final boolean inside;
	private final double ratio;

	NodeItem(EdgeSpec spec, boolean inside, double ratio) {
		this.spec = spec;
		this.inside = inside;
		this.ratio = ratio;
	}

	/**
	 * Returns the spec of the segment, whose item is a NodeItem.
	 */
	public static EdgeSpec keyOf(SizedNode segment) {
		return ((NodeItem) segment.getItem()).spec;
	}
}
