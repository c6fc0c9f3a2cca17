package unnamed;

/**
 * Base of an image's state holder (ImageTransformState). Nothing in the first commit names a member of it.
 */
public class ImageStateBase {
}
