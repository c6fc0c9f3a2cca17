/*
 * Draws the saturation/value square of an HSV color picker and turns positions inside it into a
 * color, with x giving saturation and y giving value. onMeasure records the view size and triggers
 * the first refreshPicker. refreshPicker rebuilds the gradient bitmap for a given hue, installs it
 * as the background, then either places the selector from the stored saturation and value or
 * re-reports the last touch point. Touches go through moveSelector, which clamps the point,
 * centers the selector image on it and calls notifyColorChanged. notifyColorChanged writes
 * saturation and value into hsvColor and, when callbacks are enabled, pushes the color into the
 * owning ColorPickerDialog.
 */
package com.talrono.colorpicker.ui.view;

import com.gifmaker.videobanner.animated.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import unnamed.PermissionUtil;
import unnamed.ColorPickerDialog;

public class ObColorPickerSatValPicker extends ViewGroup {

    public ImageView selectorImage;
    public Context context;
    public Canvas canvas;
    public Paint paint;
    public Bitmap satValBitmap;
    public float lastX;
    public float lastY;
    /**
     * When true, the next refreshPicker places the selector from hsvColor's saturation and value
     * instead of re-reporting lastX/lastY; it is reset after one use.
     */
    public boolean needsRepositioning=false;
    public boolean canUpdateHexVal=true;
    public Shader horizontalShader;
    public Shader verticalShader;
    public ComposeShader composeShader;
    public boolean needsInitialRefresh;
    public int width;
    public int height;
    /**
     * Stay -1 until a measure pass sees a positive size; refreshPicker does nothing while either
     * is not positive.
     */
    public int maxWidth=-1;
    public int maxHeight=-1;
    public OnColorSelectedListener colorSelectedListener;
    /**
     * One-shot suppression: when false, the next notifyColorChanged updates hsvColor without
     * calling the dialog, then sets this back to true.
     */
    public boolean needCallBack=true;
    public ObColorPickerCompatScrollView scrollView;
    public ObColorPickerCompatHorizontalScrollView horizontalScrollView;
    public Drawable bitmapDrawable;
    public static final String LOG_TAG = ObColorPickerSatValPicker.class.getSimpleName();
    /**
     * Holds hue, saturation and value in that order, and is what the dialog receives; saturation
     * and value follow the selector position.
     */
    public final float[] hsvColor = {1.0f, 1.0f, 1.0f};
    /**
     * Only the hue is ever changed, so saturation and value stay 1 and the gradient's right edge
     * is the fully saturated, full-brightness hue.
     */
    public final float[] shaderHsvColor = {1.0f, 1.0f, 1.0f};

    public interface OnColorSelectedListener {
    }

    public ObColorPickerSatValPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs, -1);
        // With an invalid context, canvas stays null, so refreshPicker returns false until a new
        // instance is built.
        if (PermissionUtil.isContextValid((Context)context)) {
            this.context = context;
            this.needsInitialRefresh = true;
            this.needsRepositioning = false;
            final LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
            // The inflated selector is this view's only child, and onLayout positions it.
            this.selectorImage = (ImageView)mLayoutInflater.inflate(R.layout.ob_color_picker_sat_val_selector, (ViewGroup)null);
            this.addView((View)this.selectorImage);
            this.canvas = new Canvas();
            this.paint = new Paint();
        }
    }

    /**
     * Example: with width 200, a touch at x = -10 becomes 0 and x = 250 becomes 200, so the
     * derived saturation stays within 0..1.
     */
    public final void moveSelector(float mX, float mY) {
        if (width > 0 && height > 0 && PermissionUtil.isContextValid(context)) {
            if (mX < 0.0f) {
                mX = 0.0f;
            } else if (mX > width) {
                mX = width;
            }
            if (mY < 0.0f) {
                mY = 0.0f;
            } else if (mY > height) {
                mY = height;
            }
            if (selectorImage != null) {
                // Subtracting half the image size puts the selector's center on the touch point
                // rather than its top-left corner.
                selectorImage.setX(mX - selectorImage.getWidth() / 2.0f);
                selectorImage.setY(mY - selectorImage.getHeight() / 2.0f);
            }
            notifyColorChanged(mX, mY);
        }
    }

    /**
     * Sets the hue to n and repaints the square; returns false without changing anything unless
     * the context is valid, a canvas exists and a positive size has been measured.
     */
    public boolean refreshPicker(final float n, final boolean needCallBack) {
        boolean redraw = false;
        if (PermissionUtil.isContextValid(context) && canvas != null && maxWidth > 0 && maxHeight > 0) {
            hsvColor[0]=n;
            shaderHsvColor[0]=n;
            this.needCallBack = needCallBack;
            Log.i(LOG_TAG,"refreshSatValPicker: 1 Color.HSVToColor(hsvColor) :- "+Color.HSVToColor(hsvColor));
            Log.i(LOG_TAG,"refreshSatValPicker: 1 Color.HSVToColor(hsvColor) :- "+Integer.toHexString(Color.HSVToColor(hsvColor)));
            // The bitmap is reallocated only when it is missing, recycled or a different size from
            // the current measurement, so repeated hue changes reuse it.
            if ((satValBitmap==null || satValBitmap.isRecycled() || satValBitmap.getWidth() != width || satValBitmap.getHeight() != height) && width > 0 && height > 0) {
                redraw = true;
            }
            if (redraw) {
                // RGB_565 has no alpha channel, which is enough because the square is opaque.
                satValBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                canvas.setBitmap(satValBitmap);
                // The vertical white-to-black gradient depends only on height, so it is rebuilt
                // only with the bitmap.
                verticalShader = new LinearGradient(0.0f, 0.0f, 0.0f, (float)height, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
                bitmapDrawable = new BitmapDrawable(context.getResources(), satValBitmap);
            }

            if (verticalShader != null && satValBitmap!=null && !satValBitmap.isRecycled()) {
                final int color = Color.HSVToColor(shaderHsvColor);
                horizontalShader = new LinearGradient(0.0f, 0.0f, (float)satValBitmap.getWidth(), 0.0f, Color.WHITE, color, Shader.TileMode.CLAMP);
                // MULTIPLY combines the two gradients: the top row runs from white to the hue, and
                // every row darkens toward black at the bottom.
                composeShader = new ComposeShader(verticalShader, horizontalShader, PorterDuff.Mode.MULTIPLY);
                paint.setShader(composeShader);
                canvas.drawRect(0.0f, 0.0f, (float)satValBitmap.getWidth(), (float)satValBitmap.getHeight(), paint);
                bitmapDrawable = new BitmapDrawable(context.getResources(), satValBitmap);
                setBackground(bitmapDrawable);
            }
            if (needsRepositioning) {
                // Inverts the mapping in notifyColorChanged. Example: width 200, height 100, S
                // 0.25, V 0.75 gives the point (50, 25).
                moveSelector(hsvColor[1] * width, height - hsvColor[2] * height);
                needsRepositioning = false;
            } else {
                // Re-sends the last point so that the dialog gets the new hue at the same
                // saturation and value.
                notifyColorChanged(lastX, lastY);
            }
            return true;
        }
        return false;
    }

    public final void notifyColorChanged(final float mX, final float mY) {
            lastX = mX;
            lastY = mY;
        final float[] hsvColor = this.hsvColor;
        // Example: width 200, height 100, point (50, 25) gives S = 0.25 and V = (100 - 25) / 100 =
        // 0.75, so the top edge is full brightness.
        hsvColor[1] = mX / width;
        hsvColor[2] = (height - mY) / height;
        final float[] hsv = {hsvColor[0], hsvColor[1], hsvColor[2]};
        if (needCallBack) {
            int color = Color.HSVToColor(hsv);
            if (colorSelectedListener != null) {
                Integer.toHexString(color);
                // The listener is the owning dialog, which is updated directly
                ColorPickerDialog dialog = (ColorPickerDialog) colorSelectedListener;
                if (dialog.satValPicker != null) {
                    SeekBar opacitySeekBar = dialog.opacityPicker;
                    if (opacitySeekBar != null) {
                        // Passes this picker's canUpdateHexVal flag and then resets it to true, so
                        // a false setting applies to one update only.
                        dialog.updateColor(color, opacitySeekBar.getProgress(), dialog.satValPicker.canUpdateHexVal, false);
                        dialog.satValPicker.setCanUpdateHexVal(true);
                        ImageView selectedIcon = dialog.selectedIcon;
                        if (selectedIcon != null && selectedIcon.getVisibility() == View.VISIBLE) {
                            dialog.selectedIcon.setVisibility(View.GONE);
                        }
                        // A color picked from the square clears any swatch selection and hides its
                        // check icon.
                        dialog.selectedSwatchIndex = -1;
                        dialog.isColorSelected = false;
                    }
                }
            }
        }
        else {
            needCallBack = true;
        }
    }

    public boolean getNeedCallBack() {
        return needCallBack;
    }

    @Override
    public synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        final int childCount = this.getChildCount();
        final int paddingLeft = this.getPaddingLeft();
        final int paddingTop = this.getPaddingTop();
        // Despite the names, these are the right and bottom content edges.
        final int lineHeight = this.getMeasuredWidth() - this.getPaddingRight();
        final int lineHeight2 = this.getMeasuredHeight() - this.getPaddingBottom();
        int marginStart = paddingLeft;
        int sizeMarker = paddingTop;
        int actualLineHeight = 0;
        for (int i = 0; i < childCount; ++i) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) {
                return;
            }
            // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so each child may size itself up to
            // the padded content area.
            child.measure(MeasureSpec.makeMeasureSpec(lineHeight - paddingLeft, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(lineHeight2 - paddingTop, Integer.MIN_VALUE));

            final int measuredWidth = child.getMeasuredWidth();
            final int measuredHeight = child.getMeasuredHeight();
            // Children flow left to right and wrap to a new row once a child would reach the right
            // edge; each row advances by its tallest child.
            if (measuredWidth + marginStart >= lineHeight) {
                marginStart = paddingLeft;
                sizeMarker += actualLineHeight;
                actualLineHeight = 0;
            }
            child.layout(marginStart, sizeMarker, marginStart + measuredWidth, sizeMarker + measuredHeight);
            marginStart += measuredWidth;
            if (actualLineHeight < measuredHeight) {
                actualLineHeight = measuredHeight;
            }
        }
    }

    @Override
    public void onMeasure(final int n, final int n2) {
        // Takes the spec sizes as given, whatever the mode, so the square fills the space the
        // parent offers.
        int n3 = MeasureSpec.getSize(n);
        int n4 = MeasureSpec.getSize(n2);
        setMeasuredDimension(n3, n4);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The maximum only grows when both dimensions exceed it.
        if (width>maxWidth && height>maxHeight) {
            maxWidth=width;
            maxHeight=height;
        }
        if (needsInitialRefresh) {
            maxWidth = getMeasuredWidth();
            maxHeight = getMeasuredHeight();
            needsInitialRefresh = false;
            if (maxWidth > 0 && maxHeight > 0) {
                // The first measure paints the square at the current hue with callbacks on.
                refreshPicker(hsvColor[0], true);
            }

        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While pressing or dragging, parent scroll views are disabled so the gesture moves the
        // selector instead of scrolling; any other action re-enables them and is not consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            moveSelector(motionEvent.getX(), motionEvent.getY());
            if (scrollView != null) {
                scrollView.setScrollDisabled(true);
            }
            if (horizontalScrollView != null) {
                horizontalScrollView.setScrollDisabled(true);
            }
            return true;
        } else {
            if (scrollView != null) {
                scrollView.setScrollDisabled(false);
            }
            if (horizontalScrollView != null) {
                horizontalScrollView.setScrollDisabled(false);
            }
            return false;
        }
    }

    public void setCanUpdateHexVal(boolean canUpdateHexVal) {
        this.canUpdateHexVal = canUpdateHexVal;
    }

    public void setColorPickerCompatHorizontalScrollView(ObColorPickerCompatHorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
    }

    public void setObColorPickerCompatScrollView(ObColorPickerCompatScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.colorSelectedListener = onColorSelectedListener;
    }
}
