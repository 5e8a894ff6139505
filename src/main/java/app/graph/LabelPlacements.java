package app.graph;

import java.util.ArrayList;

/**
 * A list of the candidate placements of an edge label, each an
 * {@link app.layout.LabelPlacement}.
 */
public class LabelPlacements extends ArrayList {
}
