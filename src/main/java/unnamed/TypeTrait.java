package unnamed;

/**
 * A trait that ComposedType combines with BaseType. Nothing in the first commit names a member of it.
 */
public interface TypeTrait {
}
