/*
 * Holds a value that can be fetched and released, with a factory that wraps values of a known
 * class.
 */
package unnamed;

public interface Provider2<T> {
    T get();

    void release();

    public interface Factory<T> {
        Class<T> getType();

        Provider2<T> wrap(T value);
    }
}
