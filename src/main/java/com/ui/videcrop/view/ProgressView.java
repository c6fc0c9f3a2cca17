/*
 * Draws a circular progress ring. A white circle outline is inset by the padding dimension, and a
 * black arc starts at the top and sweeps clockwise in proportion to a 0–100 progress value.
 * onSizeChanged must run before onDraw, because the arc uses the bounds it builds.
 */
package com.ui.videcrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gifmaker.videobanner.animated.R;

public class ProgressView extends View
{

    public Paint      paint;
    public int        progress;
    public float      padding;
    public RectF bounds;

    public ProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.progress_width));
        padding = getContext().getResources().getDimension(R.dimen.padding);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        paint.setColor(0xFFFFFFFF);
        // The radius comes from the width alone, so in a view wider than it is tall the circle can
        // extend past the top and bottom edges.
        canvas.drawCircle(getWidth() * 1f / 2f, getHeight() * 1f / 2f, getWidth() * 1f / 2f - padding, paint);

        paint.setColor(0xFF000000);
        float from = 270;
        // Sweep angle in degrees: progress 25 gives 25 / 100 * 360 = 90, a quarter turn starting
        // from 270 (the top). Values above 100 sweep past a full circle.
        float to   = progress * 1f / 100f * 360f;
        canvas.drawArc(bounds, from, to, false, paint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        // Inset by padding on every side so the arc lines up with the circle drawn in onDraw.
        bounds = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
        // Redraws at once with the new arc length; the value is not clamped.
        invalidate();
    }
}
