package unnamed;

import androidx.core.util.ObjectsCompat;

/**
 * Container to ease passing around a tuple of two objects. This object provides
 * a sensible implementation of equals(), returning true if equals() is true on
 * each of the contained objects.
 *
 * @param <F> type of the first object in the pair
 * @param <S> type of the second object in the pair
 */
public class Pair<F, S> {
    /**
     * Constructor for a Pair. Either or both values may be null.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Checks the two objects for equality.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered
     * equal
     */
    @Override
    public boolean equals(Object o) {
        // Also false for null, since instanceof rejects null.
        if (!(o instanceof Pair)) {
            return false;
        }
        // Generic types are erased, so a Pair of different declared types still compares equal
        // when its values match.
        Pair<?, ?> p = (Pair<?, ?>) o;
        return ObjectsCompat.equals(p.first, this.first) && ObjectsCompat.equals(p.second, this.second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hashcode of the Pair
     */
    @Override
    public int hashCode() {
        // XOR makes the hash symmetric: Pair(a, b) and Pair(b, a) hash alike, and Pair(x, x)
        // always hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + String.valueOf(first) + " " + String.valueOf(second) + "}";
    }

    /**
     * The first object in the Pair
     *
     */
    public final F first;


    /**
     * The second object in the pair
     */
    public final S second;
}
