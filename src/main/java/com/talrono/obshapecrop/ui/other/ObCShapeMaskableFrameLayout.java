/*
 * Keeps a bitmap copy of the mask drawable at the view's size and draws the children through it.
 * The bitmap is rebuilt whenever the mask or the size changes, and the old one is recycled first;
 * while it is null, the children draw unmasked. dispatchDraw draws the children into an offscreen
 * layer, then draws the mask over them with DST_IN, which keeps each child pixel only as far as
 * the mask pixel is opaque.
 */
package com.talrono.obshapecrop.ui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children are only visible where the mask drawable is opaque: the shape-crop
 * background (colour, gradient or image) is cut to the chosen shape.
 */
public class ObCShapeMaskableFrameLayout extends FrameLayout {

    /** The shape drawable set with setMask. */
    public Drawable maskSource;
    /** maskSource drawn at the view's size; null while there is no mask or no size. */
    public Bitmap finalMask;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ObCShapeMaskableFrameLayout(Context context) {
        this(context, null);
    }

    public ObCShapeMaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN scales the destination by the mask's alpha and ignores the mask's colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    public void setMask(Drawable mask) {
        this.maskSource = mask;
        // Before layout the size is 0, so no bitmap is built here; onSizeChanged builds it once
        // the view has a size.
        rebuildMask(getWidth(), getHeight());
        invalidate();
    }

    public Drawable getMask() {
        return maskSource;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildMask(w, h);
    }

    private void rebuildMask(int width, int height) {
        // Recycling frees the old bitmap's pixels at once instead of waiting for garbage
        // collection.
        if (finalMask != null && !finalMask.isRecycled()) {
            finalMask.recycle();
        }
        finalMask = null;
        if (width <= 0 || height <= 0) {
            return;
        }
        finalMask = makeMask(maskSource);
    }

    /**
     * Draws the mask drawable into a bitmap of the view's current size; null when there is no
     * drawable or the view has no size yet.
     */
    public Bitmap makeMask(Drawable drawable) {
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (finalMask == null || finalMask.isRecycled()) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer limits DST_IN to the children's pixels; without it, the mask would also cut
        // whatever was drawn beneath this view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(finalMask, 0, 0, maskPaint);
        canvas.restoreToCount(save);
    }
}
