package app.table;

import app.table.hierarchy.NodeOutlineRealizer;

/**
 * Holds a name together with the components registered under it.
 */
public final class Diagram {
    /** Name given at construction. */
    final String name;
    EdgeRealizer edgeRealizer;
    NodeGeometryRealizer geometryRealizer;
    BoundsPainter boundsPainter;
    NodeStyleRealizer styleRealizer;
    LabelRealizer labelRealizer;
    NodePainter nodePainter;
    NodeBorderRealizer borderRealizer;
    NodeDecorator decorator;
    PortRealizer portRealizer;
    NodeSelectionRealizer selectionRealizer;
    NodeTextRealizer textRealizer;
    /**
     * This is the only public component field.
     */
    public NodeOutlineRealizer outlineRealizer;
    NodeRealizer nodeRealizer;
    NodeLayoutRealizer layoutRealizer;
    RealizerFactory realizerFactory;
    SubgraphRealizer subgraphRealizer;
    NodeUserDataRealizer userDataRealizer;

    /**
     * @param name the name
     */
    Diagram(String name) {
        // Only the name is set here. Every component field stays null until assigned, so readers
        // must handle null.
        this.name = name;
    }
}
