/*
 * Keeps a crop rectangle (window) inside a bounds rectangle given by the host, draws it, and lets
 * one finger edit it. Every setter that changes the ratio, the fixed flag or the bounds calls
 * resetWindow, which throws away any user edit and puts back the largest centred window. A touch
 * starts in onTouchEvent, where handleAt picks a corner or the interior into pressed; later moves
 * go to moveBy (translate, clamped to bounds) or resizeTo (dragged corner follows the finger,
 * opposite corner fixed). onDraw paints shade, grid, border and corner marks from the same window
 * and bounds fields. getCropWindow and getBounds return new RectF objects, so callers cannot
 * change the internal rectangles.
 */
package com.ui.videcrop.cropview.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window drawn over the video: the area outside it is shaded, its inside shows a
 * rule-of-thirds grid. It can be moved by dragging inside and resized by dragging a corner; with
 * a fixed aspect ratio it keeps aspectRatioX : aspectRatioY. It always stays inside the bounds of
 * the shown video (setBounds).
 */
public class CropOverlayView extends View {

    /**
     * Values stored in pressed for the current gesture; NONE means the gesture started outside the
     * window, so its later moves are refused.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    /**
     * Writing these public fields directly does not call resetWindow, so the window keeps its old
     * shape until a setter or setBounds runs.
     */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixedAspectRatio = true;

    /**
     * Empty until setBounds is called; while it has no area, resetWindow empties the window and
     * both drawing and touch handling stop early.
     */
    private final RectF bounds = new RectF();
    private final RectF window = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square hit area around each corner; the corner marks drawn in onDraw
     * are 0.8 of this long.
     */
    private final float touchRadius;
    /**
     * Lower limit applied to the finger-derived width and height in resizeTo, before any ratio
     * adjustment.
     */
    private final float minSize;
    /**
     * Previous pointer position; moveBy works on the difference between two consecutive MOVE
     * events, not on the distance from the down point.
     */
    private int pressed = NONE;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels here: at density 2, touchRadius is 48 px
        // and minSize is 96 px.
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 48 * density;
        shadePaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        gridPaint.setColor(0x88FFFFFF);
        gridPaint.setStrokeWidth(1 * density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    public void setAspectRatioX(int aspectRatioX) {
        // Values below 1 become 1, so the ratio divisions in resetWindow and resizeTo never divide
        // by zero.
        this.aspectRatioX = Math.max(1, aspectRatioX);
        resetWindow();
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = Math.max(1, aspectRatioY);
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    /** The rectangle (in this view's pixels) where the video is shown; the window stays inside. */
    public void setBounds(RectF videoBounds) {
        bounds.set(videoBounds);
        resetWindow();
    }

    /** The crop window in this view's pixels. */
    public RectF getCropWindow() {
        return new RectF(window);
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }

    /** The largest window of the ratio, centred in the video. */
    private void resetWindow() {
        // With no video area there is nothing to fit; the empty window also makes onDraw and
        // onTouchEvent return early.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            window.setEmpty();
            invalidate();
            return;
        }
        float width = bounds.width();
        float height = bounds.height();
        // Shrinks the side that is too long for the ratio: bounds 1600 x 900 with ratio 1:1 gives
        // 1600/900 = 1.78 > 1, so width becomes 900 and the window is 900 x 900, centred at left
        // 350 when bounds.left is 0.
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        window.set(bounds.centerX() - width / 2f, bounds.centerY() - height / 2f,
                bounds.centerX() + width / 2f, bounds.centerY() + height / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window.isEmpty()) {
            return;
        }
        // Four shade strips: top and bottom span the full bounds width, while left and right only
        // span the window's height, so no area is darkened twice.
        canvas.drawRect(bounds.left, bounds.top, bounds.right, window.top, shadePaint);
        canvas.drawRect(bounds.left, window.bottom, bounds.right, bounds.bottom, shadePaint);
        canvas.drawRect(bounds.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, bounds.right, window.bottom, shadePaint);
        // Lines at one third and two thirds of each side give the 3 x 3 grid.
        float thirdW = window.width() / 3f;
        float thirdH = window.height() / 3f;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(window.left + thirdW * i, window.top, window.left + thirdW * i, window.bottom, gridPaint);
            canvas.drawLine(window.left, window.top + thirdH * i, window.right, window.top + thirdH * i, gridPaint);
        }
        canvas.drawRect(window, borderPaint);
        float c = touchRadius * 0.8f;
        canvas.drawLine(window.left, window.top, window.left + c, window.top, cornerPaint);
        canvas.drawLine(window.left, window.top, window.left, window.top + c, cornerPaint);
        canvas.drawLine(window.right, window.top, window.right - c, window.top, cornerPaint);
        canvas.drawLine(window.right, window.top, window.right, window.top + c, cornerPaint);
        canvas.drawLine(window.left, window.bottom, window.left + c, window.bottom, cornerPaint);
        canvas.drawLine(window.left, window.bottom, window.left, window.bottom - c, cornerPaint);
        canvas.drawLine(window.right, window.bottom, window.right - c, window.bottom, cornerPaint);
        canvas.drawLine(window.right, window.bottom, window.right, window.bottom - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the touch go to whatever is below or around this view.
        if (!isEnabled() || window.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the handle once at the down point; it stays fixed for the whole gesture
                // even when the finger later moves away from it.
                pressed = handleAt(x, y);
                lastX = x;
                lastY = y;
                // Stops a scrolling parent from taking over the drag after it has started on a
                // handle.
                if (pressed != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A down outside the window is not consumed, so this view receives no further
                // events for that gesture.
                return pressed != NONE;
            case MotionEvent.ACTION_MOVE:
                if (pressed == NONE) {
                    return false;
                }
                if (pressed == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else {
                    resizeTo(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Ending or cancelling clears pressed, so a stray MOVE before the next down is
            // ignored.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = NONE;
                return true;
            // Other actions, such as a second pointer, are consumed only while a gesture is in
            // progress.
            default:
                return pressed != NONE;
        }
    }

    /**
     * Corners are tested before the interior, so a touch near a corner inside the window resizes
     * rather than moves; if the window is smaller than twice touchRadius, the first corner in this
     * order wins.
     */
    private int handleAt(float x, float y) {
        if (near(x, y, window.left, window.top)) return LEFT_TOP;
        if (near(x, y, window.right, window.top)) return RIGHT_TOP;
        if (near(x, y, window.left, window.bottom)) return LEFT_BOTTOM;
        if (near(x, y, window.right, window.bottom)) return RIGHT_BOTTOM;
        if (window.contains(x, y)) return MOVE;
        return NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        // Uses a square hit area (the same distance on both axes), not a circle.
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    private void moveBy(float dx, float dy) {
        // Limits the step to the room left on each side: with bounds.left 0, window.left 10 and dx
        // -30, dx becomes max(-10, ...) = -10 and the window stops at the edge.
        dx = Math.max(bounds.left - window.left, Math.min(bounds.right - window.right, dx));
        dy = Math.max(bounds.top - window.top, Math.min(bounds.bottom - window.bottom, dy));
        window.offset(dx, dy);
    }

    /** Moves the pressed corner to (x, y); the opposite corner stays where it is. */
    private void resizeTo(float x, float y) {
        // The pressed corner decides which edges move; the two edges of the opposite corner become
        // the anchor.
        boolean left = pressed == LEFT_TOP || pressed == LEFT_BOTTOM;
        boolean top = pressed == LEFT_TOP || pressed == RIGHT_TOP;
        float anchorX = left ? window.right : window.left;
        float anchorY = top ? window.bottom : window.top;
        // Room between the anchor and the bounds edge on the side of the dragged corner; neither
        // width nor height may exceed it.
        float limitX = left ? anchorX - bounds.left : bounds.right - anchorX;
        float limitY = top ? anchorY - bounds.top : bounds.bottom - anchorY;
        // Uses the distance from the anchor, so dragging past the anchor does not flip the window;
        // it keeps growing on its original side. max is applied last, so minSize wins when the
        // room is smaller than minSize.
        float width = Math.max(minSize, Math.min(limitX, Math.abs(x - anchorX)));
        float height = Math.max(minSize, Math.min(limitY, Math.abs(y - anchorY)));
        // Shrinks the longer side to fit the ratio: with 16:9 (1.78), width 300 and height 100
        // give 3 > 1.78, so width becomes 178.
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
            // The minSize floor can leave a side past its room even after the ratio step, so each
            // side is clamped again and the other side is recomputed to keep the ratio.
            if (width > limitX) {
                width = limitX;
                height = width / ratio;
            }
            if (height > limitY) {
                height = limitY;
                width = height * ratio;
            }
        }
        // Rebuilds all four edges from the anchor, so the opposite corner stays exactly where it
        // was.
        window.left = left ? anchorX - width : anchorX;
        window.right = left ? anchorX : anchorX + width;
        window.top = top ? anchorY - height : anchorY;
        window.bottom = top ? anchorY : anchorY + height;
    }
}
