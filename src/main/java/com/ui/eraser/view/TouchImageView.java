/*
 * Keeps one Matrix as the whole image transform. fitImage resets it to a centred fit whenever the
 * bitmap or the view size changes, which also drops any zoom and pan. The scale detector
 * multiplies in pinch zoom around the fingers' focus, and onTouchEvent adds drag translation. Zoom
 * is clamped between the fit and eight times the fit, while the pan has no limit.
 */
package com.ui.eraser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The eraser's image: shown centred and fitted to the view, zoomed with two fingers (pinch) and
 * moved by dragging. getCurrentZoom() (view pixels per image pixel) and getTransForm() (where the
 * image's top left corner is in the view) let the eraser turn a touch into an image pixel:
 * image = (touch - transform) / zoom.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 8.0f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch array reused by both getters; each call copies the current matrix values into it.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private float fitZoom = 1.0f;
    private final PointF last = new PointF();
    private int lastPointerCount;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = getCurrentZoom();
                float factor = detector.getScaleFactor();
                // Example: fitZoom 0.5, current zoom 3.8 and pinch 1.2 give 4.56. That is clamped
                // to 4.0, so the factor applied becomes 4 / 3.8 ≈ 1.053.
                float target = Math.max(fitZoom, Math.min(fitZoom * MAX_ZOOM, zoom * factor));
                factor = target / zoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Fits the whole image into the view, centred (zoom back to its start). */
    public void fitImage() {
        Drawable drawable = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Returns before layout or before an image is set; onSizeChanged calls again once the view
        // has a size.
        if (drawable == null || vw <= 0 || vh <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1000x800 content area and a 2000x1000 image give fitZoom min(0.5, 0.8) = 0.5.
        // The image becomes 1000x500 and is shifted (0, 150) to sit centred.
        fitZoom = Math.min((float) vw / dw, (float) vh / dh);
        imageMatrix.reset();
        imageMatrix.postScale(fitZoom, fitZoom);
        imageMatrix.postTranslate((vw - dw * fitZoom) / 2.0f, (vh - dh * fitZoom) / 2.0f);
        setImageMatrix(imageMatrix);
    }

    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        // MSCALE_X is the zoom because this matrix only ever gets uniform scale and translation.
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        imageMatrix.getValues(values);
        // ImageView applies its matrix inside the padding, so the padding is added to give the
        // corner in view coordinates.
        return new PointF(values[Matrix.MTRANS_X] + getPaddingLeft(), values[Matrix.MTRANS_Y] + getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The pan follows the centre of the fingers down.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        // The pointer that is lifting is still in an ACTION_POINTER_UP event; leaving it out gives
        // the centre of the fingers that stay down.
        int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (i != up) {
                x += event.getX(i);
                y += event.getY(i);
                used++;
            }
        }
        if (used > 0) {
            x /= used;
            y /= used;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(x, y);
                lastPointerCount = used;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only while the finger count matches the previous event. Fingers at
                // (100,100) and (300,100) centre on (200,100); lifting one moves the centre to
                // (100,100), and the POINTER_UP case just rebases last so this 100 px jump is not
                // taken as a drag.
                if (used == lastPointerCount) {
                    imageMatrix.postTranslate(x - last.x, y - last.y);
                    setImageMatrix(imageMatrix);
                }
                last.set(x, y);
                lastPointerCount = used;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                last.set(x, y);
                lastPointerCount = used;
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving.
        return true;
    }
}
