package app.layout;

import label.layout.EdgeLabelModel;

/**
 * An edge label model of the app packages.
 */
public interface LabelModel extends EdgeLabelModel {
}
