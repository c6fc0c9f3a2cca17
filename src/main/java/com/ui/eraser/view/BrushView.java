/*
 * Draws the eraser's touch cursor as an overlay. The owning screen writes the public fields
 * (finger position, offset, radius, mode, lasso path), and onDraw draws from them. The view
 * neither tracks touches nor asks for redraws itself.
 */
package com.ui.eraser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The eraser's cursor, drawn over the image. The cursor sits offset pixels above the finger
 * (centerX, centerY) so the finger does not hide the spot being edited. Modes (set by the tool
 * menu): 0 zoom, no cursor; 1 eraser/restore, a circle of the brush radius; 2 auto (magic wand),
 * a cross hair on the seed point; 3 lasso, the outline drawn so far (path, in view pixels).
 */
public class BrushView extends View {

    public final Path path = new Path();
    public int offset;
    public float centerX;
    public float centerY;
    public float radius = 30.0f;
    /**
     * Starts at 0, so nothing is drawn until a tool sets another mode.
     */
    public int mode = 0;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3.0f);
        ringPaint.setColor(Color.RED);
        fingerPaint.setStyle(Paint.Style.FILL);
        fingerPaint.setColor(Color.argb(160, 255, 0, 0));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(3.0f);
        pathPaint.setColor(Color.BLUE);
    }

    /**
     * Only stores the mode; nothing calls invalidate here, so the change shows at the next redraw.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A finger at centerY 500 with offset 120 puts the cursor at y 380; an offset of 0 puts it
        // right under the finger.
        float cursorY = centerY - offset;
        if (mode == 1) {
            canvas.drawCircle(centerX, cursorY, radius, ringPaint);
        } else if (mode == 2) {
            canvas.drawLine(centerX - radius, cursorY, centerX + radius, cursorY, ringPaint);
            canvas.drawLine(centerX, cursorY - radius, centerX, cursorY + radius, ringPaint);
        } else if (mode == 3) {
            // The path is drawn as stored, without the offset, so its points must already be where
            // they should appear.
            canvas.drawPath(path, pathPaint);
            canvas.drawCircle(centerX, cursorY, 6.0f, ringPaint);
        } else {
            // Mode 0 and any unknown value draw nothing, not even the finger dot.
            return;
        }
        // The finger's own spot, joined to the cursor when they are apart.
        if (offset != 0) {
            canvas.drawLine(centerX, centerY, centerX, cursorY, ringPaint);
        }
        canvas.drawCircle(centerX, centerY, 8.0f, fingerPaint);
    }
}
