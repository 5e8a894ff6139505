/*
 * Checks which edges NodeCollector gathers when a traversal is simulated by hand on four nodes
 * with edges a to b, b to c, c to d and c to a. walk first visits a, then offers the edges level
 * by level while acceptDepth allows each depth. It collects an edge only when visitEdge returns
 * true, and it returns the results list the collector fills.
 */
package app.table;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import label.graph.Edge;
import label.graph.Node;
import label.graph.RectSource;
import org.junit.Test;

public class NodeCollectorTest {
	private final RectSource graph = new RectSource();
	private final Node a = graph.createNode();
	private final Node b = graph.createNode();
	private final Node c = graph.createNode();
	private final Node d = graph.createNode();
	private final Edge ab = graph.createEdge(a, b);
	private final Edge bc = graph.createEdge(b, c);
	private final Edge cd = graph.createEdge(c, d);
	private final Edge ca = graph.createEdge(c, a);

	/** Walks the chain from a level by level, as a traversal tells its visitor. */
	private List walk(int depthLimit) {
		Set visited = new HashSet();
		List results = new ArrayList();
		Visitor visitor = new NodeCollector(visited, results, depthLimit);
		visitor.visitNode(a);
		Edge[][] levels = {{ab}, {bc}, {cd, ca}};
		// Levels run from 1 to 3 and stop early once acceptDepth refuses a depth; onLevelChange
		// comes before each level's edges.
		for (int depth = 1; depth <= levels.length && visitor.acceptDepth(depth); depth++) {
			visitor.onLevelChange(depth);
			for (int i = 0; i < levels[depth - 1].length; i++) {
				Edge e = levels[depth - 1][i];
				if (visitor.visitEdge(e.source(), e, e.target(), depth)) {
					visitor.collectMatch(e.source(), e, e.target(), depth);
				}
			}
		}
		return results;
	}

	@Test
	public void collectsEdgesAboveTheDepthAndEdgesBackToVisitedNodes() {
		// With limit 3, cd at depth 3 is left out, while ca, which leads back to the visited a, is
		// kept.
		assertEquals(Arrays.asList(new Edge[] {ab, bc, ca}), walk(3));
	}

	@Test
	public void depthBelowOneCollectsEveryEdge() {
		assertEquals(Arrays.asList(new Edge[] {ab, bc, cd, ca}), walk(0));
	}
}
