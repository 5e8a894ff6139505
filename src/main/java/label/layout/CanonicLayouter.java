package label.layout;

import app.model.LayoutSession;
import app.graph.DataProvider;
import app.graph.NodeKeyAdapter;

public class CanonicLayouter implements SizedNode {
    
	RoutingLayouter layouter = new RoutingLayouter();
	
	public CanonicLayouter() {
		layouter.setOrientation((byte) 5);
	}
    
	/**
     * <p>
     * Runs the layouter on the specified <code>LayoutGraph</code> within a
     * session that registers the given weights for the graph's nodes.
     * </p>
     * @param graph  the graph to layout
     */
    public void layoutWithProviders(LayoutGraph graph, DataProvider mapping, DataProvider weights) {
    	// The weights adapter is registered before the layout runs. finish() is called only after
    	// doLayout returns normally.
    	LayoutSession session = new LayoutSession(graph);
        session.register(new NodeKeyAdapter(graph.getNodes(), weights));
		layouter.doLayout(graph);
		session.finish();
    }
	
	public RoutingLayouter getLayouter() {
		return layouter;
	}
	public void setLayouter(RoutingLayouter layouter) {
		this.layouter = layouter;
	}
    
}
