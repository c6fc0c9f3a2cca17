/*
 * Immutable pair of integer width and height, fixed at construction.
 */
package unnamed;

public class IntPair {
    public final int width;
    public final int height;

    public IntPair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
