// Stand-in for an outside framework (GraphML I/O): a serialization request.
package b.k.a.d;

/**
 * Asks the serializers to write a value.
 */
public class n {
  private final A context;
  private final Object value;
  private boolean handled;

  n(A context, Object value) {
    this.context = context;
    this.value = value;
  }

  /** Returns the value to write. */
  public Object c() {
    return value;
  }

  /** Returns the XML writer. */
  public M d() {
    return context.d();
  }

  /** Returns the context of the running write. */
  public A e() {
    return context;
  }

  /** Marks whether the value was written. */
  public void a(boolean handled) {
    this.handled = handled;
  }

  boolean isHandled() {
    return handled;
  }
}
