package unnamed;

/**
 * A response that an ActionCallback hears about. Nothing in the first commit names a member of it.
 */
public interface ResponseData {
}
