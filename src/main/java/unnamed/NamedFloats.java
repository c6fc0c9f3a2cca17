/*
 * Immutable name with two float bounds; the constructor takes bottom before top.
 */
package unnamed;

public class NamedFloats {
    public final String name;
    public final float top;
    public final float bottom;

    public NamedFloats(String name, float bottom, float top) {
        this.name = name;
        this.top = top;
        this.bottom = bottom;
    }
}
