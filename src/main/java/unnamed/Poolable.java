/*
 * Contract for pooled objects that hand themselves back to their pool.
 */
package unnamed;

/** A pooled key that goes back to its pool when it is no longer used. */
public interface Poolable {
    void release();
}
