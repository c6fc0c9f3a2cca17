/*
 * Key made of three classes for hash-based lookups. equals and hashCode dereference first and
 * second directly, while third may be null and is compared with Glide's Util.bothNullOrEqual.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class MultiClassKey {

    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves every field null; first and second must be set before equals or hashCode, which would
     * otherwise throw NullPointerException.
     */
    public MultiClassKey() {
    }

    /**
     * The fields are public and mutable, so changing them after the key is placed in a hash map
     * changes its hash and the entry can no longer be found.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        return Util.bothNullOrEqual(third, that.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third hashes as 0, consistent with equals treating two null thirds as equal.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // third is not included in the text.
        return "MultiClassKey{"
                + "first=" + first
                + ", second=" + second
                + '}';
    }
}
