package app.table.hierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.graph.NodeLocation;

/**
 * The nesting of the nodes of a graph: each node leads to the group node that
 * encloses it.
 */
public class NodeChain {
	private final Map parents = new HashMap();

	/**
	 * Puts the child into the given group; a null group takes it out.
	 */
	public void setParent(NodeLocation child, NodeLocation group) {
		if (group == null) {
			parents.remove(child);
		} else {
			parents.put(child, group);
		}
	}

	/**
	 * Returns the group that encloses the node, or null at the top.
	 */
	public NodeLocation next(NodeLocation node) {
		return (NodeLocation) parents.get(node);
	}

	/**
	 * Returns the nodes that the group encloses directly.
	 */
	public List children(NodeLocation group) {
		List children = new ArrayList();
		for (Iterator it = parents.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() == group) {
				children.add(entry.getKey());
			}
		}
		return children;
	}
}
