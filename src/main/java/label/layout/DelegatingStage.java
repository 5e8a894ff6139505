package label.layout;

/**
 * A {@link LayoutStage} that hands the graph on to another stage.
 */
public interface DelegatingStage extends LayoutStage {
  /** Returns the stage this one hands the graph on to. */
  LayoutStage getDelegate();

  /** Sets the stage this one hands the graph on to. */
  void setDelegate(LayoutStage delegate);
}
