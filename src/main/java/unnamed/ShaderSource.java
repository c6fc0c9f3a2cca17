/*
 * Base for lazily created shaders, each tied to an int state.
 */
package unnamed;

import android.graphics.Shader;

/** Gives the shader that paints one state of a wave; the state is the number it was made for. */
public abstract class ShaderSource {
    /**
     * Fixed at construction; a subclass builds its shader for this state.
     */
    public final int state;

    public ShaderSource(int state) {
        this.state = state;
    }

    public abstract Shader createShader();
}
