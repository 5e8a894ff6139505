package app.table;

import java.util.Collection;
import app.graph.EdgeRef;
import app.graph.NodeLocation;

class NodeCollector implements Visitor {
    private final Collection visited;
    private final Collection results;
    private final int depthLimit;

    NodeCollector(Collection visited, Collection results, int depthLimit) {
        this.visited = visited;
        this.results = results;
        this.depthLimit = depthLimit;
    }

    public void onLevelChange(int level) {
    }

    public boolean acceptDepth(int depth) {
        return true;
    }

    public void collectMatch(NodeLocation source, EdgeRef edge, NodeLocation target, int depth) {
        // A limit below 1 collects every edge. Otherwise an edge counts only if it is shallower
        // than depthLimit or its target was already visited.
        if (depthLimit < 1 || depth < depthLimit || visited.contains(target)) {
            results.add(edge);
        }

    }

    public boolean visitEdge(NodeLocation source, EdgeRef edge, NodeLocation target, int depth) {
        // Targets are marked visited only within the depth limit. Returning true always continues
        // the traversal.
        if (depthLimit < 1 || depth < depthLimit) {
            visited.add(target);
        }

        return true;
    }

    public void visitNode(NodeLocation node) {
        visited.add(node);
    }
}
