package label.layout;

/**
 * Base class of {@link DelegatingStage}s: holds the delegate.
 */
public abstract class StageBase implements DelegatingStage {
  private LayoutStage delegate;

  /** Creates a stage without a delegate. */
  protected StageBase() {
  }

  /** Creates a stage that hands the graph on to the given delegate. */
  protected StageBase(LayoutStage delegate) {
    this.delegate = delegate;
  }

  /** {@inheritDoc} */
  public LayoutStage getDelegate() {
    return delegate;
  }

  /** {@inheritDoc} */
  public void setDelegate(LayoutStage delegate) {
    this.delegate = delegate;
  }
}
