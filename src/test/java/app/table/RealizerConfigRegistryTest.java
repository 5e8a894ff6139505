/*
 * Checks a registry that stores named parameter maps keyed by realizer interface. The registry
 * returns each entry by name and interface, and applies a named configuration to a node. Applying
 * calls the map's NodeLayoutRealizer with the node and marks the node's port labels and attached
 * edge paths dirty. This happens only when the configuration differs from the one last applied.
 * Unknown names or keys give null on lookup, while applying an unknown name throws.
 */
package app.table;

import static org.junit.Assert.*;

import app.table.hierarchy.NodeOutlineRealizer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;

public class RealizerConfigRegistryTest {
	/**
	 * Each interface gets a proxy whose handler returns null for every call; only
	 * NodeLayoutRealizer is implemented for real.
	 */
	private static final Class[] REALIZERS = {NodeStyleRealizer.class, EdgeRealizer.class,
		LabelRealizer.class, NodePainter.class, NodeDecorator.class, NodeBorderRealizer.class,
		PortRealizer.class, BoundsPainter.class, NodeSelectionRealizer.class,
		NodeTextRealizer.class, NodeGeometryRealizer.class, NodeOutlineRealizer.class,
		NodeRealizer.class, RealizerFactory.class, SubgraphRealizer.class,
		NodeUserDataRealizer.class};

	private final RealizerConfigRegistry registry = new RealizerConfigRegistry();
	private final RealizedNode node = new RealizedNode(0, 0, 30, 20);
	/**
	 * JUnit creates a fresh instance for each test, so this count of apply calls starts at zero in
	 * every test.
	 */
	private int applied;

	/** A parameter map with one implementation per realizer interface. */
	private Map fullMap() {
		Map map = registry.newParameterMap();
		InvocationHandler none = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return null;
			}
		};
		for (int i = 0; i < REALIZERS.length; i++) {
			map.put(REALIZERS[i], Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {REALIZERS[i]}, none));
		}
		// Put after the loop as its own key. It checks that the node passed is the one applied to
		// and counts the call.
		map.put(NodeLayoutRealizer.class, new NodeLayoutRealizer() {
			public void apply(RealizedNode n) {
				assertSame(node, n);
				applied++;
			}
		});
		return map;
	}

	@Test
	public void registerLookUpApplyAndUnregister() {
		Map map = fullMap();
		registry.register("boxes", map);
		for (int i = 0; i < REALIZERS.length; i++) {
			assertSame(map.get(REALIZERS[i]), registry.getConfigFor("boxes", REALIZERS[i]));
		}
		assertSame(map.get(NodeLayoutRealizer.class),
			registry.getConfigFor("boxes", NodeLayoutRealizer.class));
		assertTrue(registry.getConfigNames().contains("boxes"));

		ItemView label = new ItemView("a", 10, 5);
		node.addPort(label);
		// Cleared so that the assertion below can only pass if applyConfig marks the label dirty.
		label.dirty = false;
		GraphLayout graph = new GraphLayout();
		EdgeLayoutSource path
			= graph.getEdgeSource(graph.createEdge(graph.createNode(node), graph.createNode()));
		path.updatePath();
		registry.applyConfig(node, "boxes");
		assertEquals(1, applied);
		assertTrue(label.dirty);
		// The edge is attached to the node, so applying to the node is expected to mark its path
		// dirty too.
		assertTrue(path.isDirty());

		registry.unregister("boxes");
		assertFalse(registry.getConfigNames().contains("boxes"));
		assertNull(registry.getConfigFor("boxes", NodeLayoutRealizer.class));
	}

	@Test
	public void unknownNameOrClassGivesNull() {
		Map map = fullMap();
		registry.register("boxes", map);
		assertNull(registry.getConfigFor("circles", NodeRealizer.class));
		assertNull(registry.getConfigFor("boxes", Object.class));
		// Lookup goes by the interface key registered, so the proxy's own concrete class finds
		// nothing.
		assertNull(registry.getConfigFor("boxes", map.get(NodeRealizer.class).getClass()));
	}

	@Test
	public void applyRunsOnlyOnAChangeOfConfiguration() {
		registry.register("boxes", fullMap());
		registry.applyConfig(node, "boxes");
		registry.applyConfig(node, "boxes");
		assertEquals(1, applied);
		// Registering the name again with a new map counts as a change, so the next apply runs the
		// realizer again.
		registry.register("boxes", fullMap());
		registry.applyConfig(node, "boxes");
		assertEquals(2, applied);
		registry.register("plain", registry.newParameterMap());
		registry.applyConfig(node, "plain");
		// The "plain" map has no NodeLayoutRealizer, so switching to it leaves the count at 2.
		assertEquals(2, applied);
	}

	@Test(expected = IllegalArgumentException.class)
	public void applyingAnUnknownNameThrows() {
		// Unlike getConfigFor, which returns null, applying a name never registered throws
		// IllegalArgumentException.
		registry.applyConfig(node, "circles");
	}
}
