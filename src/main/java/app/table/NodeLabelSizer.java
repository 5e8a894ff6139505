/*
 * Resizes a SizedNode label after refreshing it through LabelUpdater and clearing its dirty flag.
 * The label keeps its own size but grows to its owner node's width, height or both, depending on
 * labelPosition. Other graph objects are left unchanged, and hit tests use the object's shape.
 */
package app.table;

import java.awt.font.FontRenderContext;

final class NodeLabelSizer implements SizeUpdater {
	public void updateLabelSize(GraphObject graphObject, FontRenderContext frc) {
		boolean trace = GraphNode.trace;
		if(graphObject instanceof SizedNode) {
			SizedNode label = (SizedNode)graphObject;
			LabelUpdater.instance.update(graphObject,frc);
			label.dirty = false;

			double width = label.width;
			double height = label.height;
			GraphNode owner;
			// Grow the label to fit its node, depending on where the label sits
			switch(label.labelPosition) {
				case 4:
					if(!trace) {
						break;
					}
				case 2:
					owner = label.labelNode();
					if(owner == null) {
						break;
					}
					height = Math.max(height,owner.getHeight());
					if(!trace) {
						break;
					}
				case 3:
					owner = label.labelNode();
					if(owner == null) {
						break;
					}
					width = Math.max(width,owner.getWidth());
					height = Math.max(height,owner.getHeight());
					if(!trace) {
						break;
					}
				case 1:
					owner = label.labelNode();
					if(owner != null) {
						width = Math.max(width,owner.getWidth());
					}
			}
			label.setSize(width,height);
		}
	}
	public boolean containsPoint(GraphObject graphObject, double x, double y) {
		return graphObject.getShape().contains(x,y,true);
	}
}
