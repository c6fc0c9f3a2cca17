package unnamed;

/** One child laid out in a flexible-box line (see {@link FlexLayoutState}). */
public interface FlexItem {
}
