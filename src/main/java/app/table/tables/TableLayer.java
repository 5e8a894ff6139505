package app.table.tables;

import java.util.ArrayList;
import java.util.List;
import app.table.GraphNode;
import app.table.ItemView;
import app.table.SizedNode;

/**
 * A node laid out as a table of rows ({@link NodeSpec}) and columns ({@link EdgeSpec}); its
 * labels are the segments inserted for them.
 */
public class TableLayer extends GraphNode {
	private final Specs specs = new Specs();

	/**
	 * Creates a table node with its upper left corner at (x, y) and no rows or columns.
	 */
	public TableLayer(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	/**
	 * Returns the rows and columns.
	 */
	public Specs getSpecs() {
		return specs;
	}

	/**
	 * Returns the segment (label) at the given index.
	 */
	public SizedNode get(int index) {
		return getPort(index);
	}

	/**
	 * Creates a segment with empty text, not yet added: as wide as the table and as high as one
	 * of its rows.
	 */
	public SizedNode newNode() {
		return new ItemView("", getWidth(), getHeight() / Math.max(1, specs.getNodeSpecs().size()));
	}

	/**
	 * Adds a segment made by {@link #newNode()} as a label.
	 */
	public void add(SizedNode segment) {
		addPort((ItemView) segment);
	}

	/**
	 * Binds a segment to a row: it then stands for an {@link EdgeItem} of the row, inside the
	 * row or beside it, at the given ratio along it.
	 */
	public void insert(SizedNode segment, NodeSpec spec, boolean inside, double ratio) {
		segment.setItem(new EdgeItem(spec, inside, ratio));
	}

	/**
	 * Binds a segment to a column: it then stands for a {@link NodeItem} of the column, inside
	 * the column or beside it, at the given ratio along it.
	 */
	public void insert(SizedNode segment, EdgeSpec spec, boolean inside, double ratio) {
		segment.setItem(new NodeItem(spec, inside, ratio));
	}

	/**
	 * The rows and columns of a table layer, in their order.
	 */
	public static class Specs {
		private final List nodeSpecs = new ArrayList();
		private final List edgeSpecs = new ArrayList();

		/**
		 * Returns the rows; add to it to add a row.
		 */
		public List getNodeSpecs() {
			return nodeSpecs;
		}

		/**
		 * Returns the columns; add to it to add a column.
		 */
		public List getEdgeSpecs() {
			return edgeSpecs;
		}
	}
}
