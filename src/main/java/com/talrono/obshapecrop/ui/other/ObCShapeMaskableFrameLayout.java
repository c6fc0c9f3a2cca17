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

    private Drawable mask;
    private Bitmap maskBitmap;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ObCShapeMaskableFrameLayout(Context context) {
        this(context, null);
    }

    public ObCShapeMaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    public void setMask(Drawable mask) {
        this.mask = mask;
        rebuildMask(getWidth(), getHeight());
        invalidate();
    }

    public Drawable getMask() {
        return mask;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildMask(w, h);
    }

    private void rebuildMask(int width, int height) {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        maskBitmap = null;
        if (mask == null || width <= 0 || height <= 0) {
            return;
        }
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(save);
    }
}
