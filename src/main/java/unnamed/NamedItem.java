/*
 * Contract for a statement that knows its own text and how to fill a compiled resource's
 * parameters.
 */
package unnamed;

/**
 * A named statement: getName gives its text, bind puts its arguments into a compiled resource.
 */
public interface NamedItem {
    void bind(ManagedResource resource);

    String getName();
}
