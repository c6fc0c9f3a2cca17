// Stand-in for AXLineWaveView of the aghajari WaveAnimation library, which no registry serves:
// a view that draws a moving sine line whose height follows the amplitude it is given, painted
// with the paint registered for its current state.
package com.aghajari.waveanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class AXLineWaveView extends View {

    /** Paints by state; setState picks which one draws the line. */
    public final SparseArray<Paint> r = new SparseArray<>();

    private int state;
    private float amplitude;
    private float shownAmplitude;
    private float phase;
    private final Paint fallbackPaint;
    private final Path path = new Path();

    public AXLineWaveView(Context context) {
        this(context, null);
    }

    public AXLineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fallbackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fallbackPaint.setColor(Color.rgb(0x26, 0xa6, 0x9a));
        fallbackPaint.setStyle(Paint.Style.STROKE);
        fallbackPaint.setStrokeWidth(4);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    /** Level of the sound, 0 (silence) to 1 (loudest). */
    public void setAmplitude(float amplitude) {
        this.amplitude = Math.max(0f, Math.min(1f, amplitude));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Eases towards the given amplitude, so jumps in level do not make the line jump.
        shownAmplitude += (amplitude - shownAmplitude) * 0.2f;
        phase += 0.15f;
        Paint paint = r.get(state);
        if (paint == null) {
            paint = fallbackPaint;
        }
        if (paint.getStyle() == Paint.Style.FILL) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, height / 40f));
        }
        float center = height / 2f;
        float maxHeight = center * 0.9f;
        path.reset();
        for (int x = 0; x <= width; x += 4) {
            float t = (float) x / width;
            // Taper to zero at both ends.
            float envelope = (float) Math.sin(Math.PI * t);
            float y = center + (float) Math.sin(t * 4 * Math.PI + phase) * maxHeight * shownAmplitude * envelope;
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
        if (amplitude > 0f || shownAmplitude > 0.01f) {
            postInvalidateOnAnimation();
        }
    }
}
