package unnamed;

/**
 * Marks a mutable state holder (BaseCountHolder, ImageTransformState). Nothing in the first commit names a member of it.
 */
public interface StateHolder2 {
}
