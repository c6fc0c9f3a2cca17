package unnamed;

/**
 * Base of the small mutable state holders (BaseCountHolder). Nothing in the first commit names a member of it.
 */
public class BaseStateHolder {
}
