package unnamed;

/**
 * Gives access to a Context (ContextHolder). Nothing in the first commit names a member of it.
 */
public interface ContextProvider {
}
