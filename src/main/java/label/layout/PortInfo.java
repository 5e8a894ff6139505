package label.layout;

/**
 * A label layout.
 */
public interface PortInfo {
}
