package label.layout;

/**
 * Node bounds that are set piece by piece: a {@link NodeBoundsImpl}.
 */
public class BoundsBuilder extends NodeBoundsImpl {
}
