/*
 * Declares a generic interface over two type parameters with no methods of its own.
 */
package unnamed;

public interface Converter<T, V> {
}
