package unnamed;

/**
 * Something that holds a value (ClassHolder holds a Class). Nothing in the first commit names a member of it.
 */
public interface Holder {
}
