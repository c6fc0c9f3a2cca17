/*
 * Declares a size, index lookup by item, a string tag, and creation of arrays of a given length.
 */
package unnamed;

public interface TaggedArrayFactory<T> {
	int size();

	int indexOf(T item);

	String getTag();

	T newArray(int length);
}
