/*
 * Pair of two strings, fixed at construction.
 */
package unnamed;

public class NamePair {
    public final String first;
    public final String second;

    public NamePair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
