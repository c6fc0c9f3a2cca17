/*
 * Mutable holder for two long values, both starting at zero.
 */
package unnamed;

public class LongPair {
    public long first;
    public long second;
}
