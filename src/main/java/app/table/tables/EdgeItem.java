package app.table.tables;

import app.table.SizedNode;

/**
 * What a segment inserted for a {@link NodeSpec} stands for: the spec and where the segment
 * sits in it.
 */
public class EdgeItem {
	private final NodeSpec spec;
	private final boolean inside;
	private final double ratio;

	EdgeItem(NodeSpec spec, boolean inside, double ratio) {
		this.spec = spec;
		this.inside = inside;
		this.ratio = ratio;
	}

	/**
	 * Returns the spec of the segment, whose item is an EdgeItem.
	 */
	public static NodeSpec keyOf(SizedNode segment) {
		return ((EdgeItem) segment.getItem()).spec;
	}
}
