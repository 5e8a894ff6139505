package label.graph;

import java.util.ArrayList;

/**
 * A list of the candidate placements of labels.
 */
public class CandidateList extends ArrayList {
}
