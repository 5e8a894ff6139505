package label.layout;

/**
 * An element made by an {@link ElementFactory}.
 */
public interface LayoutElement {
}
