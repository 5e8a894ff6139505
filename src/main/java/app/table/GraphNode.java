package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import label.graph.Node;
import label.layout.NodeBoundsImpl;

/**
 * The view of a node: its bounds and its labels.
 */
public class GraphNode extends NodeBoundsImpl implements NodeView {
	/** Switches read by the painting and editing code; nothing sets them, so they stay false. */
	public static boolean flag, trace, altFlow, bypass;

	private final List ports = new ArrayList();
	private byte state = 1;
	private app.table.hierarchy.BoundsHolder holder;
	GraphLayout graph;
	Node node;

	/**
	 * Creates a node view with its upper left corner at (x, y).
	 */
	public GraphNode(double x, double y, double width, double height) {
		super.setLocation(x, y);
		super.setSize(width, height);
	}

	/**
	 * Returns the x coordinate of the centre.
	 */
	public double getCenterX() {
		return getX() + getWidth() / 2;
	}

	/**
	 * Returns the y coordinate of the centre.
	 */
	public double getCenterY() {
		return getY() + getHeight() / 2;
	}

	/**
	 * Returns the x coordinate of the centre.
	 */
	public double centerX() {
		return getCenterX();
	}

	/**
	 * Returns the y coordinate of the centre.
	 */
	public double centerY() {
		return getCenterY();
	}

	/**
	 * Returns half the height.
	 */
	public double getHalfHeight() {
		return getHeight() / 2;
	}

	/**
	 * Sets the size, keeping the upper left corner.
	 */
	public void setSize(double width, double height) {
		super.setSize(width, height);
		changed();
	}

	/**
	 * Moves the upper left corner to (x, y).
	 */
	public void setLocation(double x, double y) {
		super.setLocation(x, y);
		changed();
	}

	/**
	 * Moves the centre to (x, y).
	 */
	public void setCenter(double x, double y) {
		setLocation(x - getWidth() / 2, y - getHeight() / 2);
	}

	/**
	 * Tells whether the point lies in the node's bounds.
	 */
	public boolean contains(double px, double py) {
		return px >= getX() && py >= getY() && px <= getX() + getWidth() && py <= getY() + getHeight();
	}

	/**
	 * Returns the graph that holds the node, or null.
	 */
	public GraphLayout getGraph() {
		return graph;
	}

	/**
	 * Returns the graph node this view belongs to, or null.
	 */
	public Node getRef() {
		return node;
	}

	/**
	 * Returns a copy of this view with copies of its labels, in no graph.
	 */
	public GraphNode copy() {
		GraphNode copy = new GraphNode(getX(), getY(), getWidth(), getHeight());
		for (int i = 0; i < portCount(); i++) {
			ItemView port = getPort(i);
			ItemView label = new ItemView(port.getText(), port.width, port.height);
			label.setModel(port.getModel(), port.getParameter());
			copy.addPort(label);
		}
		return copy;
	}

	/**
	 * Returns the number of labels.
	 */
	public int portCount() {
		return ports.size();
	}

	/**
	 * Returns the label at the given index.
	 */
	public ItemView getPort(int i) {
		return (ItemView) ports.get(i);
	}

	/**
	 * Adds a label.
	 */
	public void addPort(ItemView label) {
		label.owner = this;
		ports.add(label);
	}

	/**
	 * Returns the first label, or null.
	 */
	public SizedNode getSizedNode() {
		return ports.isEmpty() ? null : getPort(0);
	}

	/**
	 * Returns the number of labels.
	 */
	public int getChildCount() {
		return portCount();
	}

	/**
	 * Returns a copy of the node's bounds.
	 */
	public Rectangle2D getBounds() {
		return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * Returns the update flag: 0 when the node waits for {@link GraphLayout#refresh()}.
	 */
	public byte getFlag() {
		return state;
	}

	/**
	 * Sets the update flag; 0 marks the node out of date.
	 */
	public void setFlag(byte flag) {
		state = flag;
	}

	/**
	 * Returns what keeps this group node's bounds around its content, or null.
	 */
	public app.table.hierarchy.BoundsHolder getHolder() {
		return holder;
	}

	/**
	 * Sets what keeps this group node's bounds around its content.
	 */
	public void setHolder(app.table.hierarchy.BoundsHolder holder) {
		this.holder = holder;
	}

	/**
	 * Paints the node and its labels.
	 */
	public void paint(Graphics2D g) {
		Rectangle2D.Double r = new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
		g.setColor(Color.ORANGE);
		g.fill(r);
		g.setColor(Color.BLACK);
		g.draw(r);
		for (int i = 0; i < portCount(); i++) {
			ItemView label = getPort(i);
			if (label.isVisible()) {
				app.geom.Position p = label.getPosition();
				g.drawString(label.getText(), (float) p.getAnchorX(), (float) p.getAnchorY());
			}
		}
	}

	private void changed() {
		for (int i = 0; i < portCount(); i++) {
			getPort(i).refresh();
		}
		if (graph != null) {
			graph.nodeChanged(this);
		}
	}
}
