package app.table;

import java.awt.font.FontRenderContext;

/**
 * Only SizedNode instances are resized; other graph objects are left unchanged.
 */
final class NodeLabelSizer implements SizeUpdater {
	public void updateLabelSize(GraphObject graphObject, FontRenderContext frc) {
		boolean trace = GraphNode.trace;
		if(graphObject instanceof SizedNode) {
			SizedNode node = (SizedNode)graphObject;
			LabelUpdater.instance.update(graphObject,frc);
			node.dirty = false;

			double width = node.width;
			double height = node.height;
			GraphNode label;
			// Grow the node to fit its label, depending on where the label sits
			switch(node.labelPosition) {
				case 4:
					if(!trace) {
						break;
					}
				case 2:
					label = node.labelNode();
					if(label == null) {
						break;
					}
					height = Math.max(height,label.getHeight());
					if(!trace) {
						break;
					}
				case 3:
					label = node.labelNode();
					if(label == null) {
						break;
					}
					width = Math.max(width,label.getWidth());
					height = Math.max(height,label.getHeight());
					if(!trace) {
						break;
					}
				case 1:
					label = node.labelNode();
					if(label != null) {
						width = Math.max(width,label.getWidth());
					}
			}
			node.setSize(width,height);
		}
	}
	public boolean containsPoint(GraphObject graphObject, double x, double y) {
		return graphObject.getShape().contains(x,y,true);
	}
}
