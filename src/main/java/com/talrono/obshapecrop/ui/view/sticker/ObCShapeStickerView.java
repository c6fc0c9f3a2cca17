/*
 * Gives editing tools a snapshot of the selected sticker. beginTransform copies the sticker into a
 * ShapeSticker and records its centre, so a tool can transform around that point in moveMatrix.
 */
package com.talrono.obshapecrop.ui.view.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.ui.view.sticker.StickerView;

import unnamed.BaseSticker;
import unnamed.ShapeSticker;

/**
 * The shape-crop editor's sticker view (the photo being cropped is its sticker). On top of
 * StickerView it lets a tool transform the current sticker step by step: beginTransform() takes
 * the current sticker (handlingSticker) and its centre (midPoint); the tool works on moveMatrix
 * and writes it back to the sticker's matrix.
 */
public class ObCShapeStickerView extends StickerView {

    public ShapeSticker handlingSticker;
    /**
     * Both fields are final, so tools can keep references to them across calls; beginTransform
     * updates midPoint in place.
     */
    public final Matrix moveMatrix = new Matrix();
    public final PointF midPoint = new PointF();

    public ObCShapeStickerView(Context context) {
        super(context);
    }

    public ObCShapeStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void beginTransform() {
        BaseSticker current = currentSticker;
        if (current == null) {
            // With no current sticker, the handling sticker is cleared so tools have nothing to
            // work on.
            handlingSticker = null;
            return;
        }
        handlingSticker = new ShapeSticker(current);
        PointF center = current.getMappedCenterPoint();
        midPoint.set(center.x, center.y);
    }
}
