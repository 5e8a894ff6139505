package label.layout;

import app.graph.EdgeRef;

/**
 * Creates LayoutElement instances. The first two methods tie the element to an edge, the third
 * does not.
 */
public interface ElementFactory {

	/**
	 * Creates an element for the given edge.
	 */
	public LayoutElement createElement(EdgeRef edge, boolean type, double mPacking, double mOffset, int cross);
	
	/**
	 * Creates an element for the given edge and index.
	 */
	public LayoutElement createElementWithIndex(EdgeRef edge, boolean type, int index);
	
	/**
	 * Creates an element that is not associated with an edge.
	 */
	public LayoutElement createDefaultElement();

}
