/*
 * Builds an antialiased, round-capped stroke paint for one wave state; the state value is only
 * stored for callers to read.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

/**
 * The stroke paint of one state of the recording wave line (AXLineWaveView.r), coloured by the
 * given shader.
 */
public class WavePaint extends Paint {
    public final int state;

    public WavePaint(int state, Shader shader) {
        super(Paint.ANTI_ALIAS_FLAG);
        this.state = state;
        setStyle(Paint.Style.STROKE);
        setStrokeCap(Paint.Cap.ROUND);
        // Fixed at 6 px, not scaled by display density.
        setStrokeWidth(6f);
        setShader(shader);
    }
}
