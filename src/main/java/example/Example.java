/*
 * Builds a four-node chain graph and shows it in a window with an orthogonal edge editor, a
 * magnifying lens and a label that drags out new node templates. A one-shot timer then runs a
 * circle layout and animates the view to it, with the fitted bounds padded. Swing work runs on the
 * event thread.
 */
package example;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import app.graph.RectSource;
import app.table.AnimationRunner;
import app.table.BendView;
import app.table.DropStrategy;
import app.table.GraphEditor;
import app.table.GraphLayout;
import app.table.GraphNode;
import app.table.GraphView;
import app.table.ItemView;
import app.table.OrthogonalEdgeEditor;
import app.table.PolyPath;
import app.table.Store;
import app.table.Viewer;
import label.graph.Node;
import label.layout.LayoutContext;
import label.layout.LayoutGraph;
import label.layout.MultiStageLayouter;

/**
 * Shows a small graph in a window with the orthogonal edge editor, the
 * magnifier and node drops, then lays it out on a circle with the staged
 * layout and animates the view to the result.
 */
public class Example {
	/**
	 * Swing components must be built on the event thread, so the window is built in a task queued
	 * there.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				show();
			}
		});
	}

	static void show() {
		final GraphLayout graph = new GraphLayout();
		Node[] nodes = new Node[4];
		for (int i = 0; i < nodes.length; i++) {
			// Nodes step 120 apart in x, and odd indices sit 40 lower: i=0 is at (40,60), i=1 at
			// (160,100), i=2 at (280,60) and i=3 at (400,100).
			GraphNode view = new GraphNode(40 + 120 * i, 60 + 40 * (i % 2), 60, 40);
			view.addPort(new ItemView("node " + i, 40, 14));
			nodes[i] = graph.createNode(view);
		}
		for (int i = 1; i < nodes.length; i++) {
			PolyPath path = new PolyPath();
			graph.createEdge(nodes[i - 1], nodes[i], path);
			// Each edge gets one bend at (120*i, 40). For example, the edge from node 0 to node 1
			// bends at (120,40).
			path.appendBend(120 * i, 40);
		}
		// The label goes on whichever edge a fresh edge cursor starts at.
		graph.getEdgeSource(graph.edgeCursor().edge()).addLabel(new BendView("edge", 30, 14));

		final GraphView view = new GraphView(graph);
		view.setCenter(240, 80);
		new OrthogonalEdgeEditor().install(view);
		new Viewer(view).activate();
		new GraphEditor(view, new DropStrategy(true));

		JLabel palette = new JLabel("drag a new node from here");
		palette.setTransferHandler(new TransferHandler() {
			public int getSourceActions(JComponent c) {
				return COPY;
			}

			protected Transferable createTransferable(JComponent c) {
				// Each drag builds a new 60x40 template with a "new" label. getTransferData hands
				// it back without checking the flavor asked for.
				final GraphNode template = new GraphNode(0, 0, 60, 40);
				template.addPort(new ItemView("new", 30, 14));
				return new Transferable() {
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] {GraphEditor.NODE_FLAVOR};
					}

					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return GraphEditor.NODE_FLAVOR.equals(flavor);
					}

					public Object getTransferData(DataFlavor flavor) {
						return template;
					}
				};
			}
		});
		palette.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent e) {
				JComponent c = (JComponent) e.getSource();
				// A JLabel starts no drag of its own, so a press begins a copy drag through the
				// handler set above.
				c.getTransferHandler().exportAsDrag(c, e, TransferHandler.COPY);
			}
		});

		JFrame frame = new JFrame("Graph");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(palette, BorderLayout.NORTH);
		frame.getContentPane().add(view, BorderLayout.CENTER);
		frame.setSize(640, 480);
		frame.setVisible(true);

		// Swing timers fire on the event thread. setRepeats(false) below makes this layout run
		// once, 1500 ms after start.
		Timer later = new Timer(1500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LayoutContext result = new Circle().prepareAndCreateContext(graph, graph);
				AnimationRunner.animate(view, result, new Store() {
					public Rectangle2D adjustBounds(RectSource g, LayoutContext context, Rectangle2D bounds) {
						// Grows the bounds by 20 on every side: (0,0,100,50) becomes
						// (-20,-20,140,90).
						bounds.setRect(bounds.getX() - 20, bounds.getY() - 20,
								bounds.getWidth() + 40, bounds.getHeight() + 40);
						return bounds;
					}
				});
			}
		});
		later.setRepeats(false);
		later.start();
	}

	/** The core of the staged layout: the nodes on a circle, edges straight. */
	static class Circle extends MultiStageLayouter {
		protected void layoutCore(LayoutGraph g) {
			int i = 0;
			for (Iterator it = g.nodes(); it.hasNext(); i++) {
				Node node = (Node) it.next();
				// Spreads the nodes evenly over a full turn. With 4 nodes the angles are 0, π/2, π
				// and 3π/2, giving (450,200), (300,350), (150,200) and (300,50).
				double angle = 2 * Math.PI * i / g.nodeCount();
				g.setPosition(node, new label.geom.GraphPoint(300 + 150 * Math.cos(angle), 200 + 150 * Math.sin(angle)));
				for (Iterator edges = node.edges(); edges.hasNext();) {
					// Clears every bend so edges run straight. Each edge is reached from both of
					// its end nodes.
					g.edgeLayout((label.graph.Edge) edges.next()).clearPoints();
				}
			}
		}

		protected boolean canLayoutCore(LayoutGraph g) {
			// Lets the core run on any graph.
			return true;
		}
	}
}
