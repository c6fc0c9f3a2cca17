package unnamed;

/**
 * A type that ComposedType combines with TypeTrait. Nothing in the first commit names a member of it.
 */
public interface BaseType {
}
