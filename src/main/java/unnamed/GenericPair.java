/*
 * A mutable holder for two public values of the same type.
 */
package unnamed;

public class GenericPair<T> {

    public T first;
    public T second;

}
