/*
 * Moves a shader's local matrix along a chain of randomly timed legs. advance builds the shader on
 * first use, starts a new leg with a fresh start and target whenever the last one finishes, and
 * interpolates position and scale. updateMatrix then pushes these into the shader, so callers run
 * advance before updateMatrix each frame. Subclasses supply pickNextTarget, which must set targetX
 * and targetY, and createShader. Targets are multiplied by width and height, so they act as
 * fractions of the area; while width and height are 0, x and y stay at -200.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.animation.Interpolator;

import java.util.Random;

public abstract class AnimatedShaderSource
{
    public float x;

    public float y;

    public float startX;
    public float startY;
    public float targetX;

    public float targetY;

    public int width;
    public int height;

    public float duration;
    public float elapsed;
    public int maxDuration;

    public Shader shader;
    public float scale;
    public float maxScale;

    public Random random;
    public final Matrix matrix;

    public boolean looping;
    public float speed;
    public float speedOffset;

    public Interpolator interpolator;
    public float progress;

    public AnimatedShaderSource(int i)
    {
        // -1 marks that no target has been picked yet; advance tests targetX for it.
        targetX = -1F;
        targetY = -1F;
        matrix = new Matrix();
        random = new Random();
        width = 0;
        height = 0;
        maxScale = 1.5F;
        // Random.nextInt needs a positive bound, so maxDuration must stay above zero; with 1000
        // each leg lasts 500 to 1499.
        maxDuration = 1000;
        looping = true;
        speedOffset = 0.5F;
        speed = 0.01F;
        interpolator = new CubicBezierInterpolator(0.0D, 0.0D, 0.58D, 1.0D);
    }

    public void updateMatrix()
    {
        matrix.reset();
        matrix.postTranslate(x, y);
        // The pivot (x + 200, y + 200) is the interpolated point, because advance subtracted 200,
        // so the scale grows around that point.
        matrix.postScale(scale, scale, x + 200F, y + 200F);
        if (shader != null)
        {
            shader.setLocalMatrix(matrix);
        }
    }

    public abstract void pickNextTarget();

    public abstract Shader createShader();

    public void advance(long l, float f)
    {
        if (shader == null)
        {
            shader = createShader();
        }
        if (shader != null)
        {
            // Duration is 0 only before the first leg; a finished leg also starts a new one here.
            if (duration == 0.0F || elapsed >= duration)
            {
                duration = random.nextInt(maxDuration) + 500;
                elapsed = 0.0F;
                // On the first leg pickNextTarget runs twice, so the start is a real point and not
                // the -1 marker.
                if (targetX == -1F)
                {
                    pickNextTarget();
                }
                startX = targetX;
                startY = targetY;
                pickNextTarget();
            }
            // Time grows by l scaled by speed and f, plus l scaled by speedOffset + 0.5; with the
            // defaults, l = 16 and f = 1 add 0.32 + 16 = 16.32.
            elapsed = speed * 2.0F * (float)l * f + (speedOffset + 0.5F) * (float)l + elapsed;
            // The clamp keeps the ratio at most 1, so the shader stops exactly on the target.
            if (elapsed > duration)
            {
                elapsed = duration;
            }
            if (interpolator != null)
            {
                progress = interpolator.getInterpolation(elapsed / duration);
            } else
            {
                // Without an interpolator the shader jumps straight to the target.
                progress = 1.0F;
            }
            // Example: width 800 gives 800 / 400 * 1.5 = 3.
            scale = ((float)width / 400F) * maxScale;
            x = (startX + (targetX - startX) * progress) * (float)width - 200F;
            y = (startY + (targetY - startY) * progress) * (float)height - 200F;
        }
    }
}
