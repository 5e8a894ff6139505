package label.layout;

/**
 * The group stage of a {@link MultiStageLayouter}: the group stage of
 * {@link layout.group.router.GroupStage} under the name this package uses, so
 * that a {@link layout.group.router.GroupNodeRouterStage} finds it in its chain.
 */
public class GroupStage extends layout.group.router.GroupStage {
}
