package label.layout;

import app.graph.Coordinate;

class BlockEvent extends AbstractPlacer {
    boolean begin;
    double extent;

    /**
     * A block boundary at position x, with begin telling a start from an end. extent starts at x,
     * the value also passed to the superclass.
     */
    protected BlockEvent(double x, boolean begin) {
        super(x);
        this.begin = begin;
        this.extent = x;
    }

    public double getOffset() {
        return extent;
    }

    public void place(Coordinate orig, Coordinate dir, PlacementSpace path, PlacementCell[][] used,
            PlacementSpace[] forbidden) {
    }
    
    public String toString() {
        return "BlockEvent{x = " + offset + ", begin=" + begin + ", extent=" + extent + '}';
    }

}
