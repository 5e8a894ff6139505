/*
 * Event at position x marking a block's begin or end; extent starts as x and getOffset returns it,
 * while place does nothing.
 */
package label.layout;

import label.graph.CandidateList;

class BlockEvent extends AbstractPlacer {
    boolean begin;
    double extent;

    protected BlockEvent(double x, boolean begin) {
        super(x);
        this.begin = begin;
        this.extent = x;
    }

    public double getOffset() {
        return extent;
    }

    public void place(CandidateList orig, CandidateList dir, Anchor path, GridCell[][] used,
            Anchor[] forbidden) {
    }
    
    public String toString() {
        return "BlockEvent{x = " + offset + ", begin=" + begin + ", extent=" + extent + '}';
    }

}
