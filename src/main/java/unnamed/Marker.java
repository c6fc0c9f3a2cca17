/*
 * A memberless interface, which adds only a type to the classes that implement it.
 */
package unnamed;

public interface Marker {
}
