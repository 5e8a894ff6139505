package label.layout;

import app.model.AbstractDataCopier;
import app.model.ModelContext;
import app.layout.grouping.LayoutKeys;
import app.graph.DataMap;
import app.graph.DataProvider;
import app.graph.NodeCursor;
import app.graph.NodeLocation;
import app.graph.RectSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies the data registered under GROUP_NODE_KEY, NODE_KEY and PARENT_NODE_ID_KEY
 * from a source graph to its copy. The NODE_KEY values of the copied nodes
 * are obtained from {@link #mapElementValue(Object, NodeLocation)}, and the
 * PARENT_NODE_ID_KEY values of the copied nodes are re-linked to these values.
 */
public class LayoutDataCopier extends AbstractDataCopier {

    /**
     * These fields carry state from copyGraphData to copyElementData and copyGraphDataWithMaps for
     * one copy run. All of them are set back to null at the end of copyGraphDataWithMaps.
     */
    private DataProvider booleanProvider;
    private DataProvider nodeKeyProvider;
    private DataProvider parentIdProvider;

    private DataMap groupNodeMap;
    private DataMap nodeIdMap;
    private DataMap parentIdMap;
    
  /**
   * <p>
   * Creates a new instance of this class, initialized with a default
   * {@link DefaultModelContext}.
   * </p>
   * @see #LayoutDataCopier(app.model.ModelContext)
   */
    public LayoutDataCopier() {
	this(new DefaultModelContext());
    }

    /**
     * Creates a new instance of this class, initialized with a given
     * {@link ModelContext}.
     * @param context the context passed to the base copier.
     */
    public LayoutDataCopier(ModelContext context) {
	super(context);
    }

    protected void copyGraphData(RectSource source, RectSource target) {
	super.copyGraphData(source, target);
    
	booleanProvider = source.getDataProvider(LayoutKeys.GROUP_NODE_KEY);
	nodeKeyProvider = source.getDataProvider(LayoutKeys.NODE_KEY);
	parentIdProvider = source.getDataProvider(LayoutKeys.PARENT_NODE_ID_KEY);
    
	// Without all three source providers, the target maps are not looked up or created here.
	if (booleanProvider == null || nodeKeyProvider == null || parentIdProvider == null) {
	    return;
	}
    
	// Existing target maps are reused, and missing ones are created and registered under the same
	// key. groupNodeMap holds GROUP_NODE_KEY values, nodeIdMap NODE_KEY values and
	// parentIdMap PARENT_NODE_ID_KEY values.
	groupNodeMap = (DataMap) target.getDataProvider(LayoutKeys.GROUP_NODE_KEY);
	nodeIdMap = (DataMap) target.getDataProvider(LayoutKeys.NODE_KEY);
	parentIdMap = (DataMap) target.getDataProvider(LayoutKeys.PARENT_NODE_ID_KEY);

	if(groupNodeMap == null) {
	    groupNodeMap = target.createDataMap();
	    target.setDataProvider(LayoutKeys.GROUP_NODE_KEY, groupNodeMap);
	}
  
	if(nodeIdMap == null) {
	    nodeIdMap = target.createDataMap();
	    target.setDataProvider(LayoutKeys.NODE_KEY, nodeIdMap);
	}

	if(parentIdMap == null) {
	    parentIdMap = target.createDataMap();
	    target.setDataProvider(LayoutKeys.PARENT_NODE_ID_KEY, parentIdMap);
	}
    }
  
  /**
   * <p>
   * Sets the PARENT_NODE_ID_KEY value of each copied node to the NODE_KEY value of the
   * copy of the node that its source PARENT_NODE_ID_KEY value refers to, then releases
   * the providers and maps used for copying.
   * </p>
   * @param source The source model.
   * @param target The target model.
   * @param nodeMap A node map mapping source nodes to duplicated target nodes.
   * @param edgeMap An edge map mapping source edges to duplicated target edges.
   */ 
    protected void copyGraphDataWithMaps(RectSource source, RectSource target, 
                                         Map nodeMap, Map edgeMap) {
        boolean flag = LayoutGraph.flag;
    
	super.copyGraphDataWithMaps(source, target, nodeMap, edgeMap);
    
	// nodeIdMap is set only when copyGraphData found all three source providers. Otherwise
	// there is nothing to re-link, and only the state is cleared.
	if(nodeIdMap == null) {
	    parentIdProvider = null;
	    groupNodeMap = null;
	    nodeIdMap = null;
	    parentIdMap = null;
	    nodeKeyProvider = null;
	    booleanProvider = null;
	    return;
	}
	
	// Indexes source nodes by their NODE_KEY value. If two nodes share a value, the later one in
	// cursor order wins.
	Map nodeById = new HashMap();
	for (NodeCursor nodes = source.nodeCursor(); nodes.valid(); nodes.next()) {
	    NodeLocation element = nodes.node();
	    nodeById.put(nodeKeyProvider.get(element), element);
            if (flag) {
                break;
            }
	}
    
	for (NodeCursor nodes = source.nodeCursor(); nodes.valid(); nodes.next()) {
	    NodeLocation node = nodes.node();

	    NodeLocation targetNode = (NodeLocation) nodeMap.get(node);     
	    // Resolves the node's PARENT_NODE_ID_KEY value to the source node carrying that NODE_KEY value, then
	    // to that node's copy. Example: node A has PARENT_NODE_ID_KEY k and node B has NODE_KEY k, so A's
	    // copy receives the new NODE_KEY value of B's copy.
	    NodeLocation targetParent = (NodeLocation) nodeMap.get(nodeById.get(parentIdProvider.get(node)));
    
	    if (flag) {
                return;
            }
            
            // Nothing is set when either node was not copied or when no source node carries the
            // referenced value.
            if (targetNode != null && targetParent != null) {
                // just copy the (potentially) new value into the target
                parentIdMap.set(targetNode, nodeIdMap.get(targetParent));
            }

            if (flag) {
                break;
            }            
	}
	parentIdProvider = null;
	groupNodeMap = null;
	nodeIdMap = null;
	parentIdMap = null;
	nodeKeyProvider = null;
	booleanProvider = null;
    }
  

  /**
   * <p>
   * Stores the mapped NODE_KEY value and the group node flag of the source
   * node for the copied node.
   * </p>
   * @param sourceNode The source node.
   * @param targetNode The target node.
   */  
    protected void copyElementData(NodeLocation sourceNode, NodeLocation targetNode) {
	super.copyElementData(sourceNode, targetNode);
    
	// Both maps are present only when copyGraphData found all source providers. The stored
	// NODE_KEY value comes from mapElementValue, not from the source.
	if (nodeKeyProvider != null && nodeIdMap != null) {
	    Object object = nodeKeyProvider.get(sourceNode);
	    object = mapElementValue(object, targetNode);
      
	    nodeIdMap.set(targetNode, object);
      
	    groupNodeMap.set(targetNode, booleanProvider.getBool(sourceNode));
	}
    }
  
  /**
   * <p>
   * Maps the NODE_KEY value of a source node to the value stored for its copy.
   * </p>
   * <p>
   * The default implementation returns the target node, so nodes in the new
   * model are keyed by themselves.
   * </p>
   *
   * @param value        the value of the source node, <b>unused</b>
   *                     in the default implementation
   * @param targetObject the copied node that the value will correspond to
   * @return the value to store for the copied node, by default the target node
   */
    protected Object mapElementValue(Object value, NodeLocation targetObject) {
	return targetObject;
    }
}
