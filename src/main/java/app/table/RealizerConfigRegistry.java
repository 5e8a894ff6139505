/*
 * Keeps named node configurations. Each configuration is a Diagram whose slots hold realizer and
 * painter objects taken from a parameter map keyed by their interface classes. register builds a
 * Diagram from such a map, and getConfigFor reads one slot back by class. applyConfig and
 * assignConfig attach a configuration to a RealizedNode and then refresh the node through
 * refreshNode.
 */
package app.table;

import app.table.hierarchy.NodeOutlineRealizer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigRegistry {
	/**
	 * Diagram named DEFAULT with no slots filled; it is never put in configs, so lookups by name
	 * do not find it.
	 */
	private final Diagram defaultConfig;
	/**
	 * Maps each name to its Diagram; registering an existing name replaces the earlier Diagram.
	 */
	Map configs;
	/**
	 * Read-only view over the key set of configs, so it follows later register and unregister
	 * calls.
	 */
	Set configNames;

	private static final long configKey
		= Decoder.create(7647624979619500105L,6677556565565632049L,null).mix(95600224061631L);

	public RealizerConfigRegistry() {
		long salt = configKey^0x436691d2583aL;
		this.defaultConfig = new Diagram("DEFAULT");
		this.configs = new HashMap();
		this.configNames = Collections.unmodifiableSet(this.configs.keySet());
	}

	/** Factory method to create a new parameter Map for
	 *  the <code>register</code> method. */
	public Map newParameterMap() {
		// Keys are the interface Class objects that createConfig reads, such as NodePainter.class.
		return new HashMap();
	}

	/** Register a new configuration under the given name. */
	public void register(String configurationName, Map parameters) {
		// A new Diagram is built on each call, so nodes holding an earlier Diagram under the same
		// name keep it until applyConfig is called again.
		Diagram config = createConfig(configurationName,parameters);
		configs.put(configurationName,config);
	}

	public Object getConfigFor(String configurationName, Class forSpecificClass) {
		long salt = configKey^0x62ed6c1112abL;
		Diagram config = (Diagram) configs.get(configurationName);
		// An unknown name gives null here, unlike getConfig, which throws.
		if(config == null) {
			return null;
		}
		// Classes are matched by identity, so a subclass or any unlisted class yields null, as
		// does a slot that was missing from the parameter map.
		if(forSpecificClass == NodeStyleRealizer.class) {
			return config.styleRealizer;
		} else if(forSpecificClass == EdgeRealizer.class) {
			return config.edgeRealizer;
		} else if(forSpecificClass == LabelRealizer.class) {
			return config.labelRealizer;
		} else if(forSpecificClass == NodePainter.class) {
			return config.nodePainter;
		} else if(forSpecificClass == NodeDecorator.class) {
			return config.decorator;
		} else if(forSpecificClass == NodeBorderRealizer.class) {
			return config.borderRealizer;
		} else if(forSpecificClass == PortRealizer.class) {
			return config.portRealizer;
		} else if(forSpecificClass == BoundsPainter.class) {
			return config.boundsPainter;
		} else if(forSpecificClass == NodeSelectionRealizer.class) {
			return config.selectionRealizer;
		} else if(forSpecificClass == NodeTextRealizer.class) {
			return config.textRealizer;
		} else if(forSpecificClass == NodeGeometryRealizer.class) {
			return config.geometryRealizer;
		} else if(forSpecificClass == NodeOutlineRealizer.class) {
			return config.outlineRealizer;
		} else if(forSpecificClass == NodeRealizer.class) {
			return config.nodeRealizer;
		} else if(forSpecificClass == NodeLayoutRealizer.class) {
			return config.layoutRealizer;
		} else if(forSpecificClass == RealizerFactory.class) {
			return config.realizerFactory;
		} else if(forSpecificClass == SubgraphRealizer.class) {
			return config.subgraphRealizer;
		} else if(forSpecificClass == NodeUserDataRealizer.class) {
			return config.userDataRealizer;
		} else {
			return null;
		}
	}

	/** Returns the configuration holding the default values. */
	Diagram getDefaultConfig() {
		return defaultConfig;
	}
	/** Returns the named configuration; throws if it is not registered. */
	Diagram getConfig(String name) {
		long salt = configKey^0x57f5debfcdadL;
		Diagram config = (Diagram) configs.get(name);
		if(config == null) {
			throw new IllegalArgumentException(
				"Given configuration for GenericNodeRealizer does not exist: \""+name+'\"');
		}
		return config;
	}

	/** Changes the node's configuration to the named
	 *  configuration. */
	public void applyConfig(RealizedNode node, String configurationName) {
		Diagram config = getConfig(configurationName);
		// An unknown name throws in getConfig before the node is touched; the refresh is skipped
		// when the node already holds this same Diagram.
		if(node.config != config) {
			node.config = config;
			RealizerConfigRegistry.refreshNode(node);
		}
	}


	/** Get the names of the configurations currently in this registry;
	 *  the returned set is unmodifiable but reflects changes to the
	 *  underlying set. */	
	public Set getConfigNames() {
		return configNames;
	}

	/** Unregisters the named configuration. */
	public void unregister(String configurationName) {
		// Nodes already using the removed Diagram keep it; only later lookups by this name fail.
		configs.remove(configurationName);
	}


	/**
	 * Lets the layout realizer, when present, adjust the node first, so the cache clearing and
	 * notifyChanged follow that change.
	 */
	static void refreshNode(RealizedNode node) {
		NodeLayoutRealizer layoutRealizer = node.config.layoutRealizer;
		if(layoutRealizer != null) {
			layoutRealizer.apply(node);
		}
		node.clearCache();
		node.notifyChanged();
	}

	static void assignConfig(RealizedNode node,
						String configurationName, Map parameters) {
		// The node gets its own Diagram that is not added to configs, so getConfigNames does not
		// list it and applyConfig by this name finds a different Diagram or throws.
		node.config = createConfig(configurationName,parameters);
		refreshNode(node);
	}

	private static Diagram createConfig(
			String configurationName, Map parameters) {
		long salt = configKey^0x4c48a5436c63L;
		// Each slot is read using its interface's Class as the key; a missing key leaves the slot
		// null, and a value of the wrong type throws ClassCastException here.
		Diagram config = new Diagram(configurationName);

		config.styleRealizer = (NodeStyleRealizer)
						parameters.get(NodeStyleRealizer.class);
		config.edgeRealizer = (EdgeRealizer)
						parameters.get(EdgeRealizer.class);
		config.labelRealizer = (LabelRealizer)
						parameters.get(LabelRealizer.class);
		config.nodePainter = (NodePainter)
						parameters.get(NodePainter.class);
		config.decorator = (NodeDecorator)
						parameters.get(NodeDecorator.class);
		config.borderRealizer = (NodeBorderRealizer)
						parameters.get(NodeBorderRealizer.class);
		config.portRealizer = (PortRealizer)
						parameters.get(PortRealizer.class);
		config.boundsPainter = (BoundsPainter)
						parameters.get(BoundsPainter.class);
		config.selectionRealizer = (NodeSelectionRealizer)
						parameters.get(NodeSelectionRealizer.class);
		config.textRealizer = (NodeTextRealizer)
						parameters.get(NodeTextRealizer.class);
		config.geometryRealizer = (NodeGeometryRealizer)
						parameters.get(NodeGeometryRealizer.class);
		config.outlineRealizer = (NodeOutlineRealizer)
						parameters.get(NodeOutlineRealizer.class);
		config.nodeRealizer = (NodeRealizer)
						parameters.get(NodeRealizer.class);
		config.layoutRealizer = (NodeLayoutRealizer)
						parameters.get(NodeLayoutRealizer.class);
		config.realizerFactory = (RealizerFactory)
						parameters.get(RealizerFactory.class);
		config.subgraphRealizer = (SubgraphRealizer)
						parameters.get(SubgraphRealizer.class);
		config.userDataRealizer = (NodeUserDataRealizer)
						parameters.get(NodeUserDataRealizer.class);
		return config;
	}
}
