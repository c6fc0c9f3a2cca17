/*
 * Mutable width and height pair that implements SizeSpec; both fields start at 0.
 */
package unnamed;

public class SizeHolder implements SizeSpec {

    public int width;
    public int height;

}
