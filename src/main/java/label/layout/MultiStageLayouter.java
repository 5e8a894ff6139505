package label.layout;

import app.model.RectUtil;
import app.layout.grouping.LayoutKeys;
import app.layout.grouping.PostStage;
import app.layout.edges.EdgeStage;
import app.graph.DataProvider;
import app.graph.Graph;
import app.graph.RectSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The core layout runs inside a chain of delegating stages ending in a ChainTerminator. The chain
 * is rebuilt from the current flags and stage lists on every layout and canLayout call.
 */
public abstract class MultiStageLayouter implements LayoutStage {

	private static final String NODE_SIZE_CHECKED_KEY = "y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY";
	
	private DelegatingStage sizeStage;
	private DelegatingStage labelStage;
	private DelegatingStage routingStage;
	private DelegatingStage groupStage;
	private DelegatingStage orientationStage;
	private DelegatingStage edgeStage;
	private DelegatingStage postStage;
	/**
	 * Only the group and edge stages start disabled. All other stages are wrapped around the core
	 * by default.
	 */
	boolean labelingEnabled = true;
	boolean sizeStageEnabled = true;
	boolean routingEnabled = true;
	boolean groupStageEnabled = false;
	boolean orientationEnabled = true;
	boolean edgeStageEnabled = false;
	boolean postStageEnabled = true;
	List preStages = new ArrayList(5);
	List postStages = new ArrayList(5);
		
	public MultiStageLayouter() {
		super();
		sizeStage = new NodeSizeStage();
		labelStage = new LabelingStage();
		routingStage = new RoutingLayouter();
		groupStage = new GroupStage();
		orientationStage = new OrientationStage();
		edgeStage = new EdgeStage();
		((EdgeStage)this.edgeStage).setOptions(0L);
		postStage = new PostStage();
	}
	
	protected abstract void layoutCore(LayoutGraph graph);
	
	protected abstract boolean canLayoutCore(LayoutGraph graph);
	
	/**
	 * Checks the sizes of the nodes of the specified graph, using the graph
	 * itself as layout context. Throws an exception for nodes with zero width
	 * or height.
	 */
	private void checkNodeSizes(LayoutGraph graph) {
		checkAllNodeSizes(graph, graph);
	}

    /**
     * Group nodes are those whose GROUP_NODE_KEY value is true. Without that provider every node
     * counts as a normal node. Both kinds fail on a zero width or height.
     */
    private void checkAllNodeSizes(Graph graph, LayoutContext context) {
        boolean flag = LayoutGraph.flag;
        DataProvider group = graph.getDataProvider(LayoutKeys.GROUP_NODE_KEY);
        if (group == null) {
            group = RectUtil.constant(Boolean.FALSE);
        }
        for (Iterator it = graph.nodeIterator(); it.hasNext();) {
            Object n = it.next();
            if (!group.getBool(n)) {
                checkNodeHasSize(context, n);
                if (!flag) {
                    continue;
                }
            }

            checkGroupNodeSize(context, n);

            if (flag) {
                break;
            }
        }
    }

    /**
     * Only a width or height of exactly zero is rejected. Any other value passes.
     */
    protected void checkNodeHasSize(LayoutContext context, Object o) throws IllegalArgumentException {
        final NodeBounds nb = context.getNodeBounds(o);
        if (nb.getWidth() == 0 || nb.getHeight() == 0) {
            throw new IllegalArgumentException("Graph contains nodes with zero width/height: " +
                "Please enlarge those nodes manually or by using MinNodeSizeStage.");
        }
    }

    protected void checkGroupNodeSize(LayoutContext context, Object o) throws IllegalArgumentException {
        final NodeBounds nb = context.getNodeBounds(o);
        if (nb.getWidth() == 0 || nb.getHeight() == 0) {
            throw new IllegalArgumentException("Graph contains group nodes with zero width/height: " +
                "Please enlarge those nodes manually or by using MinNodeSizeStage.");
        }
    }

    /**
	 * Adds a preprocess stage to the layout process.
	 * Stages added later wrap the ones added before.
	 * @param stage The preprocess layout stage.
	 */
	public void addPreStage(DelegatingStage stage) {
		preStages.add(stage);
	}
	/**
	 * Adds a post-proccess layout stage to the layout process.
	 * Stages added later are placed closer to the core layout.
	 * @param stage The post-process layout stage.
	 */
	public void addPostStage(DelegatingStage stage) {
		postStages.add(stage);
	}
	/**
	 * Removes a layout stage that was added by
	 * {@link #addPreStage(DelegatingStage)} or {@link #addPostStage(DelegatingStage)}.
	 * @param stage The layout stage to remove.
	 */
	public void removeStage(DelegatingStage stage) {
		// Removes the first occurrence from each list, so a stage added to both lists leaves both.
		int index;
		index = preStages.indexOf(stage);
		if(index >= 0) {
			preStages.remove(index);
		}
		index = postStages.indexOf(stage);
		if(index >= 0) {
			postStages.remove(index);
		}
	}
	
	public DelegatingStage getEdgeStage() {
		return edgeStage;
	}
	public void setEdgeStage(DelegatingStage edgeStage) {
		this.edgeStage = edgeStage;
	}
	public DelegatingStage getSizeStage() {
		return sizeStage;
	}
	public void setSizeStage(DelegatingStage sizeStage) {
		this.sizeStage = sizeStage;
	}
	public DelegatingStage getLabelStage() {
		return labelStage;
	}
	public void setLabelStage(DelegatingStage labelStage) {
		this.labelStage = labelStage;
	}
	public DelegatingStage getRoutingStage() {
		return routingStage;
	}
	public void setRoutingStage(DelegatingStage routingStage) {
		this.routingStage = routingStage;
	}
	public DelegatingStage getGroupStage() {
		return groupStage;
	}
	public void setGroupStage(DelegatingStage groupStage) {
		this.groupStage = groupStage;
	}
	public DelegatingStage getPostStage() {
		return postStage;
	}
	public void setPostStage(DelegatingStage postStage) {
		this.postStage = postStage;
	}
	public DelegatingStage getOrientationStage() {
		return orientationStage;
	}
	public void setOrientationStage(DelegatingStage orientationStage) {
		this.orientationStage = orientationStage;
	}
    /**
     * Sets whether or not orientation is enabled.
     * By default this is enabled (=true).
     * @param enabled  boolean to enable or disable orientation.
     */
	public void setOrientationEnabled(boolean enabled) {
		orientationEnabled = enabled;
	}
	/**
	 * Sets the orientation used by this layouter, if the orientation stage
	 * is an {@link OrientationStage}.
     * @param mode One of 0, 1, 2 or 3.
	 */
	public void setOrientation(byte mode) {
		// When the orientation stage is not an OrientationStage, the call is ignored entirely,
		// even for an invalid mode.
		if(orientationStage instanceof OrientationStage) {
			switch (mode) {
				case 0:
				case 1:
				case 2:
				case 3:
					((OrientationStage)orientationStage).setOrientation(mode);
					break;
				default:
					throw new IllegalArgumentException("Invalid layout orientation value: "+mode);
			}
		}
	}

	public byte getOrientation() {
		if(orientationStage instanceof OrientationStage) {
			return ((OrientationStage)orientationStage).getOrientation();
		}
		// 0 is also returned whenever the orientation stage is not an OrientationStage.
		return 0;
	}

	public boolean isOrientationEnabled() {
		return orientationEnabled;
	}

    /**
     * Sets whether or not the size stage is enabled.
     * By default this is enabled (=true).
     * @param enabled  boolean to enable or disable the size stage.
     */
	public void setSizeStageEnabled(boolean enabled) {
		sizeStageEnabled = enabled;
	}

	public boolean isSizeStageEnabled() {
		return sizeStageEnabled;
	}
	
	public void setEdgeStageEnabled(boolean b) {
	  edgeStageEnabled = b;	
	}
	public boolean isEdgeStageEnabled() {
		return edgeStageEnabled;
	}
	public boolean isLabelingEnabled() {
		return labelingEnabled;
	}
	public boolean isPostStageEnabled() {
		return postStageEnabled;
	}
	public void setPostStageEnabled(boolean b) {
		postStageEnabled = b;
	}
	public void setRoutingEnabled(boolean enabled) {
		routingEnabled = enabled;
	}
	public boolean isRoutingEnabled() {
		return routingEnabled;
	}
	public void setLabelingEnabled(boolean enabled) {
		labelingEnabled = enabled;
	}
	/**
	 * Sets whether or not the group stage is enabled.
	 * By default this is disabled (=false).
	 * @param enabled true to enable the GroupStage
	 */
	public void setGroupStageEnabled(boolean enabled) {
		groupStageEnabled = enabled;
	}
	public boolean isGroupStageEnabled() {
		return groupStageEnabled;
	}

	/** Disables all stages.
	 */
	public void resetStageFlags () {
		// Only the flags are cleared. Stages added through addPreStage and addPostStage still wrap
		// the chain.
		groupStageEnabled = false;
		labelingEnabled = false;
		edgeStageEnabled = false;
		sizeStageEnabled = false;
		routingEnabled = false;
		orientationEnabled = false;
		postStageEnabled = false;
	}


    /**
     * Builds the chain from the inside out, each stage becoming the delegate of the next. From
     * outermost to innermost: pre stages, last added first; post stage; group; routing; edge;
     * orientation; size; labeling; post stages in the order added; terminator. Disabled stages are
     * skipped. setDelegate rewires the stored stage objects on every build.
     */
    private LayoutStage buildStageChain() {
        boolean flag = LayoutGraph.flag;
        LayoutStage topStage = new ChainTerminator(this);

        // Iterating backwards leaves the first added post stage outermost within the post stages
        // and the last added one next to the terminator.
        for (int i = postStages.size() - 1; i >= 0; --i) {
            final DelegatingStage stage = (DelegatingStage) postStages.get(i);
            stage.setDelegate(topStage);
            topStage = stage;

            if (flag) {
                break;
            }
        }

        if (labelingEnabled) {
            labelStage.setDelegate(topStage);
            topStage = labelStage;
        }
        if (sizeStageEnabled) {
            sizeStage.setDelegate(topStage);
            topStage = sizeStage;
        }
        if (orientationEnabled) {
            orientationStage.setDelegate(topStage);
            topStage = orientationStage;
        }
        if (edgeStageEnabled) {
            edgeStage.setDelegate(topStage);
            topStage = edgeStage;
        }
        if (routingEnabled) {
            routingStage.setDelegate(topStage);
            topStage = routingStage;
        }
        if (groupStageEnabled) {
            groupStage.setDelegate(topStage);
            topStage = groupStage;
        }
        if (postStageEnabled) {
            postStage.setDelegate(topStage);
            topStage = postStage;
        }
        for (int i = 0; i < preStages.size(); ++i) {
            final DelegatingStage stage = (DelegatingStage) preStages.get(i);
            stage.setDelegate(topStage);
            topStage = stage;

            if (flag) {
                break;
            }
        }
        return topStage;
    }
	

	/**
	 * Layout the graph handled by the <code>LayoutGraph</code>
	 * interface.
	 * @param graph The graph to layout.
	 */
	public void doLayout(LayoutGraph graph) {
		boolean removeChecks = false;
        // The check runs only when no marker is present, so nested layouts on the same graph skip
        // it. Only the call that set the marker removes it.
        if(graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
            checkNodeSizes(graph);
            graph.setDataProvider(NODE_SIZE_CHECKED_KEY, RectUtil.constant(Boolean.TRUE));
            removeChecks = true;
        }
        LayoutStage topStage = buildStageChain();
        try {
            topStage.doLayout(graph);
        } finally {
            if(removeChecks) {
                graph.removeDataProvider(NODE_SIZE_CHECKED_KEY);
            }
        }
	}

    /**
     * Layout the given graph using the given layout context.
     * @param graph The graph to layout.
     * @param context The layout context of the graph.
     */
      public void layoutWithContext(Graph graph, LayoutContext context) {
          boolean removeChecks = false;
          if(graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
              checkAllNodeSizes(graph, context);
              // Only a RectSource can carry the marker. For other graphs, nested calls repeat the
              // check.
              if(graph instanceof RectSource) {
                  (( RectSource)graph).setDataProvider(NODE_SIZE_CHECKED_KEY, RectUtil.constant(Boolean.TRUE));
                  removeChecks = true;
              }
          }
          StageRunner runner;
          runner = new StageRunner(buildStageChain());
          try {
              runner.doLayout(graph, context);
          } finally {
              if(removeChecks) {
                  ((RectSource)graph).removeDataProvider(NODE_SIZE_CHECKED_KEY);
              }
          }
      }

    public LayoutContext createContext(LayoutGraph graph) {
        return prepareAndCreateContext(graph, graph);
    }

    public LayoutContext prepareAndCreateContext(Graph graph, LayoutContext context) {
          boolean removeChecks = false;
              if(graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
                  checkAllNodeSizes(graph, context);
                  if(graph instanceof RectSource) {
                      (( RectSource)graph).setDataProvider(NODE_SIZE_CHECKED_KEY, RectUtil.constant(Boolean.TRUE));
                      removeChecks = true;
                  }
              }

          StageRunner runner;
          runner = new StageRunner(buildStageChain());
          try {
              return runner.layout(graph, context);
          } finally {
              if(removeChecks) {
                  ((RectSource)graph).removeDataProvider(NODE_SIZE_CHECKED_KEY);
              }
          }
      }

	/**
	 * Determines if this algorithm can handle the kind of graph passed
	 * to it.
	 */
	public boolean canLayout(LayoutGraph graph) {
        // A zero-sized node is reported as false instead of throwing, and no marker is left
        // behind.
        if(graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
          try {
              checkNodeSizes(graph);
          } catch (IllegalArgumentException e) {
              return false;
          }
        }
		LayoutStage topStage = buildStageChain();
		return topStage.canLayout(graph);
	}

    /**
     * Gives other classes in the package access to the private size check.
     */
    static void checkNodeSizesStatic(MultiStageLayouter msl, LayoutGraph g) {
        msl.checkNodeSizes(g);
    }

}
