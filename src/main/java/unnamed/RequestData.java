package unnamed;

/**
 * A request that an ActionCallback hears about. Nothing in the first commit names a member of it.
 */
public interface RequestData {
}
