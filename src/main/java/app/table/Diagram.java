package app.table;

import app.table.hierarchy.NodeOutlineRealizer;

/**
 * Holds a name together with the components registered under it.
 */
public final class Diagram {
    /** Name given at construction. */
    final String name;
    EdgeRealizer session;
    NodeGeometryRealizer document;
    BoundsPainter queue;
    NodeStyleRealizer options;
    LabelRealizer model;
    NodePainter binding;
    NodeBorderRealizer theme;
    NodeDecorator renderer;
    PortRealizer handler;
    NodeSelectionRealizer painter;
    NodeTextRealizer grid;
    /**
     * This is the only public component field.
     */
    public NodeOutlineRealizer layout;
    NodeRealizer elements;
    NodeLayoutRealizer frame;
    RealizerFactory axis;
    SubgraphRealizer joints;
    NodeUserDataRealizer layers;

    /**
     * @param el the name
     */
    Diagram(String el) {
        // Only the name is set here. Every component field stays null until assigned, so readers
        // must handle null.
        name = el;
    }
}
