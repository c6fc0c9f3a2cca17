/*
 * Holds the two shader sources, fixed at construction. Nothing here compiles or links them; the
 * caller builds the GL program.
 */
package unnamed;

/**
 * A GL filter for video frames, given by the source of its vertex shader and of its fragment
 * shader (see {@link ContourFilter}).
 */
public class BaseGlFilter {
    public final String vertexShaderSource;
    public final String fragmentShaderSource;

    public BaseGlFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }
}
