/*
 * ShaderSource that returns the same Shader, given at construction, on every createShader call and
 * passes the int straight to the parent.
 */
package unnamed;

import android.graphics.Shader;

public final class ShaderPaint extends ShaderSource {
    public final Shader shader;

    public ShaderPaint(int i, Shader shader) {
        super(i);
        this.shader = shader;
    }

    @Override
    public Shader createShader() {
        return this.shader;
    }
}
