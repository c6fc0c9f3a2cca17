package com.talrono.colorpicker.ui.view;

import com.gifmaker.videobanner.animated.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorChangeHandler;

/**
 * A seek bar which draws a color gradient bar and an optional alpha bar.
 */
public class ObColorPickerGradientSeekBar extends View {

    public static final String TAG = ObColorPickerGradientSeekBar.class.getSimpleName();

    /**
     * A class, whose instances represent color entries of Gradient Seek Bar.
     * More precisely, a color value and an index in the set of all possible values, which is used by the seek bar.
     * The latter is an {@link Integer} value in the range {@code [0, maxValue]} (see method {@link #setMaxPosition(int)}),
     * while the former is always one of the possible integer color representations, as defined by {@link Color}.
     */
    public static class ColorEntry implements Serializable {

        @SerializedName("hexColor")
        @Expose
        private Integer hexColor = 0;

        @SerializedName("seekBarPosition")
        @Expose
        private Integer seekBarPosition = 0;

        public Integer getHexColor() {
            return hexColor;
        }

        public void setHexColor(Integer hexColor) {
            this.hexColor = hexColor;
        }

        public Integer getSeekBarPosition() {
            return seekBarPosition;
        }

        public void setSeekBarPosition(Integer seekBarPosition) {
            this.seekBarPosition = seekBarPosition;
        }

        @Override
        public String toString() {
            return "ObColorPickerGradientSeekBarColors{" +
                    "hexColor=" + hexColor +
                    ", seekBarPosition=" + seekBarPosition +
                    '}';
        }
    }

    /**
     * An interface which defines a callback to be invoked whenever a color switches.
     * An instance of a class implementing this interface can be registered by means of the method {@link #setOnColorChangeListener(OnColorChangeListener)}.
     */
    public interface OnColorChangeListener {
    }

    public interface OnInitDoneListener {

        void onInit();

    }

    // The array of colors which build the hue spectrum
    public int[] gradientColors = new int[]{
            Color.BLACK, Color.rgb(153, 0, 255),
            Color.BLUE, Color.GREEN, Color.CYAN,
            Color.RED, Color.MAGENTA, Color.rgb(255, 102, 0), Color.YELLOW,
            Color.WHITE, Color.BLACK};

    // An instance of a registered color change listener
    public OnColorChangeListener onColorChangeListener;

    public Context context;

    public boolean vertical;

    public boolean showAlphaBar = false;

    // The height value of thumb
    public int maxValue, thumbHeight = 20;

    // The height value of main bar
    public int barHeight = 2;

    // The radius value used to round main bar
    public int barRadius;

    // The margin value between main bar and alpha bar
    public int barMargin = 5;

    // The real minimal position (the leftmost) value of thumb, see setAlphaMinPosition(int alphaMinPosition)
    public int alphaMinPosition = 0;

    // The real maximal position (the rightmost) value of thumb, see setAlphaMaxPosition(int alphaMaxPosition)
    public int alphaMaxPosition = 255;

    // The current alpha value [0, 255]
    public int alphaValue;

    // The latest disabled color value, see setDisabledColor(int disabledColor)
    public int disabledColor;

    // The paint used to draw the main bar when disabled, see setDisabledColor(int disabledColor)
    public Paint disabledPaint = new Paint();

    // The current position of ColorBar/thumb
    public int colorBarPosition;

    // The int value of the current position of AlphaBar/thumb
    public int alphaBarPosition;

    // RectF's used for drawing bars' shaders, see onDraw(Canvas canvas)
    public RectF barRect, alphaBarRect;

    // Integer values used to mark boundaries of drawn thumb, see onDraw(Canvas canvas), updateLayout()
    public int barLeft, barRight, barLength;

    // Object of class Paint's used for drawing bars' shaders, see onDraw(Canvas canvas)
    public Paint barPaint;
    public Paint colorPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint radialPaint = new Paint();
    public Paint alphaPaint = new Paint();

    public boolean isDraggingColor, isDraggingAlpha;

    /**
     * Holds one entry per position 0..maxValue, with list index equal to seekBarPosition.
     * buildColorList rebuilds it once the bar has a length.
     */
    public List<ColorEntry> colors = new ArrayList<ColorEntry>();

    /**
     * -1 means nothing is queued. A color set before the first size change waits here and is
     * applied in onSizeChanged.
     */
    public int pendingColor = -1;

    /**
     * Becomes true only after onSizeChanged has laid out the bar and built the color list, so
     * setColor can look positions up.
     */
    public boolean initialized = false;
    public Bitmap backgroundBitmap;
    /**
     * Makes the first onDraw notify the color listener and then onInit exactly once.
     */
    public boolean firstDraw = true;

    public float thumbRadius;
    public OnInitDoneListener onInitDoneListener;
    public boolean showThumb = true;

    public ObColorPickerGradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        colorPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6);
        this.context = context;
        // Every attribute must be read before recycle() below, because the TypedArray cannot be
        // used after that.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ObColorPickerGradientSeekBar, 0, 0);
        int colorSeedsId = a.getResourceId(R.styleable.ObColorPickerGradientSeekBar_ob_gs_colorSeeds, 0);
        maxValue = a.getInteger(R.styleable.ObColorPickerGradientSeekBar_ob_gs_maxPosition, 100);
        colorBarPosition = a.getInteger(R.styleable.ObColorPickerGradientSeekBar_ob_gs_colorBarPosition, 0);
        // The fallback is 0 here, because field initializers run before the constructor body.
        alphaBarPosition = a.getInteger(R.styleable.ObColorPickerGradientSeekBar_ob_gs_alphaBarPosition, alphaMinPosition);
        disabledColor = a.getInteger(R.styleable.ObColorPickerGradientSeekBar_ob_gs_disabledColor, Color.GRAY);
        vertical = a.getBoolean(R.styleable.ObColorPickerGradientSeekBar_ob_gs_isVertical, false);
        showAlphaBar = a.getBoolean(R.styleable.ObColorPickerGradientSeekBar_ob_gs_showAlphaBar, false);
        showThumb = a.getBoolean(R.styleable.ObColorPickerGradientSeekBar_ob_gs_showThumb, true);
        int backgroundColor = a.getColor(R.styleable.ObColorPickerGradientSeekBar_ob_gs_bgColor, Color.TRANSPARENT);
        // Dimensions come back in pixels, and the dp fallbacks are converted the same way. For
        // example, at density 2.0 the bar-height fallback is 4 px.
        barHeight = (int) a.getDimension(R.styleable.ObColorPickerGradientSeekBar_ob_gs_barHeight, dpToPx(2));
        barRadius = (int) a.getDimension(R.styleable.ObColorPickerGradientSeekBar_ob_gs_barRadius, 0);
        thumbHeight = (int) a.getDimension(R.styleable.ObColorPickerGradientSeekBar_ob_gs_thumbHeight, dpToPx(30));
        barMargin = (int) a.getDimension(R.styleable.ObColorPickerGradientSeekBar_ob_gs_barMargin, dpToPx(5));
        a.recycle();
        // Configure disabledPaint
        disabledPaint.setAntiAlias(true);
        disabledPaint.setColor(disabledColor);
        // A resource id of 0 means the attribute was absent, so the built-in spectrum is kept.
        if (colorSeedsId != 0)
            gradientColors = loadColorArray(colorSeedsId);

        setBackgroundColor(backgroundColor);
    }

    /**
     * Does nothing while barLength < 1, which includes before the first layout, so the previous
     * list stays. Otherwise it creates maxValue + 1 entries, e.g. 101 entries for maxValue 100.
     */
    public final void buildColorList() {

        if (barLength < 1) {
            return;
        }

        colors.clear();

        for (int i = 0; i <= maxValue; i++) {
            ColorEntry colorsEntity = new ColorEntry();
            colorsEntity.setHexColor(colorForPosition(i));
            colorsEntity.setSeekBarPosition(i);
            colors.add(colorsEntity);
        }
    }

    public int dpToPx(float dp) {
        // The + 0.5 makes the int cast round to nearest. For example, 5 dp at density 2.625 is
        // 13.125, which becomes 13 px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Uses the cached entry when the list covers the position. Otherwise, such as before the first
     * layout, it computes the color directly from the seeds.
     */
    public int resolveColor(boolean alpha) {
        if (colorBarPosition >= colors.size()) {
            int colorValue = colorForPosition(colorBarPosition);

            if (alpha)
                return Color.argb(getAlphaValue(), Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));

            return colorValue;
        }

        int colorValue = colors.get(colorBarPosition).getHexColor();

        if (alpha)
            return Color.argb(getAlphaValue(), Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));

        return colorValue;
    }

    /**
     * In the layout editor the array is read as strings and parsed with Color.parseColor, which
     * throws on text it cannot parse. At run time it is read as a typed array, and items that do
     * not resolve fall back to black.
     */
    public final int[] loadColorArray(int id) {

        if (isInEditMode()) {

            String[] arrayStrings = context.getResources().getStringArray(id);
            int[] arrayColors = new int[arrayStrings.length];

            for (int i = 0; i < arrayStrings.length; i++) {
                arrayColors[i] = Color.parseColor(arrayStrings[i]);
            }

            return arrayColors;
        } else {

            TypedArray typedArray = context.getResources().obtainTypedArray(id);
            int[] arrayColors = new int[typedArray.length()];

            for (int i = 0; i < typedArray.length(); i++) {
                arrayColors[i] = typedArray.getColor(i, Color.BLACK);
            }

            typedArray.recycle();

            return arrayColors;
        }
    }

    /**
     * The bar is inset by the thumb radius at each end so a thumb at either extreme stays inside
     * the view. Example: width 300, no padding, thumbHeight 30 gives thumbRadius 15, barLeft 15,
     * barRight 285, barLength 270.
     */
    public final void updateLayout() {
        thumbRadius = thumbHeight / 2f;
        int right = getWidth() - getPaddingRight() - (int) thumbRadius;
        int bottom = getHeight() - getPaddingBottom() - (int) thumbRadius;

        barLeft = getPaddingLeft() + (int) thumbRadius;
        // In vertical mode the canvas is rotated, so the bar's far end is taken from the height
        // instead of the width.
        barRight = vertical ? bottom : right;
        int barTop = getPaddingTop() + (int) thumbRadius;
        barLength = barRight - barLeft;

        barRect = new RectF(barLeft, barTop, barRight, barTop + barHeight);

        // CLAMP repeats the first and last seed colors outside the gradient's span.
        LinearGradient shaderColor = new LinearGradient(0, 0, barRect.width(), 0, gradientColors, null, Shader.TileMode.CLAMP);

        barPaint = new Paint();
        barPaint.setShader(shaderColor);
        barPaint.setAntiAlias(true);
        // This must run after barLength is set above, or buildColorList returns without building
        // anything.
        buildColorList();
        updateAlphaValue();
    }

    /**
     * The area is grown by thumbRadius on every side so touches on the overhanging thumb still
     * count. Points exactly on the grown edge are outside.
     */
    public final boolean isTouchInside(RectF area, float touchX, float touchY) {
        return (area.left - thumbRadius < touchX && touchX < area.right + thumbRadius) &&
                (area.top - thumbRadius < touchY && touchY < area.bottom + thumbRadius);
    }

    /**
     * Rounds the scaled difference. For example, 0→255 at 0.4 gives 102, and 255→0 at 0.4 gives
     * 255 − 102 = 153.
     */
    public final int lerpChannel(int start, int end, float fraction) {
        int diff = end - start;
        int delta = Math.round(fraction * diff);
        return start + delta;
    }

    /**
     * Gets the current value of the AlphaBar/thumb position.
     */
    public int getAlphaBarPosition() {
        return alphaBarPosition;
    }

    /**
     * Gets the real maximal position (the rightmost) value of thumb.
     */
    public int getAlphaMaxPosition() {
        return alphaMaxPosition;
    }

    /**
     * Gets the real minimal position (the leftmost) value of thumb.
     */
    public int getAlphaMinPosition() {
        return alphaMinPosition;
    }

    /**
     * Gets the current alpha value [0, 255].
     */
    public int getAlphaValue() {
        return alphaValue;
    }

    /**
     * Gets the current value of the main bar's height.
     */
    public int getBarHeight() {
        return barHeight;
    }

    /**
     * Gets the current value of the margin between main bar and alpha bar.
     */
    public int getBarMargin() {
        return barMargin;
    }

    /**
     * Gets the current value of the barRadius.
     */
    public int getBarRadius() {
        return barRadius;
    }

    public int getColor() {
        return resolveColor(showAlphaBar);
    }

    /**
     * Gets the current position of ColorBar/thumb.
     */
    public int getColorBarPosition() {
        return colorBarPosition;
    }

    /**
     * Gets the float value of the current position of ColorBar/thumb.
     */
    public float getColorBarValue() {
        return (float) colorBarPosition;
    }

    /**
     * Gets the list of all color values of this seek bar.
     */
    public List<ColorEntry> getColors() {
        return colors;
    }

    /**
     * Gets the disabled color value.
     */
    public int getDisabledColor() {
        return disabledColor;
    }

    /**
     * Gets the maximum value of the up bound.
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Gets the current value of the thumb's height.
     */
    public int getThumbHeight() {
        return thumbHeight;
    }

    public final int colorForPosition(int position) {

        // Gives the fraction of the way along [0, maxValue]; the barLength factors cancel. Example
        // with 11 seeds and maxValue 100: position 25 gives 0.25, scaled to 2.5, which is halfway
        // between seeds 2 and 3.
        float scaledPosition = ((float) position / maxValue) * barLength / barLength;

        // Both ends return a seed directly. This also keeps scaledColorCursor + 1 inside the array
        // in the branch below.
        if (scaledPosition <= 0.0) {
            return gradientColors[0];

        } else if (scaledPosition >= 1f) {
            return gradientColors[gradientColors.length - 1];

        } else {
            float scaledLinear = scaledPosition * (gradientColors.length - 1);
            int scaledColorCursor = (int) scaledLinear;
            float scaledColorFraction = scaledLinear - scaledColorCursor;
            int start = gradientColors[scaledColorCursor];
            int end = gradientColors[scaledColorCursor + 1];
            int r = lerpChannel(Color.red(start), Color.red(end), scaledColorFraction);
            int g = lerpChannel(Color.green(start), Color.green(end), scaledColorFraction);
            int b = lerpChannel(Color.blue(start), Color.blue(end), scaledColorFraction);

            // target is between scaledColorCursor and scaledColorCursor+1
            return Color.rgb(r, g, b);
        }
    }

    /**
     * Internal functions that force the view to recalculate layout
     */
    public final void refreshLayoutParams() {
        // Re-setting the same params requests a new layout, so onMeasure runs again with the
        // changed sizes.
        setLayoutParams(getLayoutParams());
    }

    public final void updateAlphaValue() {
        // Alpha runs opposite to position. For example, position 0 gives 255 (opaque), 55 gives
        // 200, and 255 gives 0.
        alphaValue = 255 - alphaBarPosition;
    }

    /**
     * Sets the current color value [0, maxPosition].
     *
     * @param position The color value [0, maxPosition].
     */
    public void setColorPosition(int position, boolean setColors) {
        // The position is clamped to [0, maxValue]. The listener is called only when setColors is
        // true, and it must be a ColorChangeHandler or the cast throws.
        colorBarPosition = position;
        colorBarPosition = Math.min(colorBarPosition, maxValue);
        colorBarPosition = Math.max(colorBarPosition, 0);
        invalidate();
        if (onColorChangeListener != null && setColors) {
            ((ColorChangeHandler) onColorChangeListener).onColorChanged(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    /**
     * updateLayout rebuilds the bar shader and the color list from the new seeds before the redraw
     * and the notification.
     */
    public void setGradientColors(int[] colors) {
        gradientColors = colors;
        updateLayout();
        invalidate();
        if (onColorChangeListener != null) {
            ((ColorChangeHandler) onColorChangeListener).onColorChanged(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Rotating, shifting and mirroring lets the rest of onDraw use horizontal coordinates.
        // onTouchEvent swaps the touch axes to match.
        if (vertical) {
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
            canvas.scale(-1, 1, getHeight() / 2f, getWidth() / 2f);
        }

        // Set the real rightmost position of maxPosition
        float drawRightPosition = barLength;

        // Calculate the seekBarPosition on RectF
        float colorPosition = (float) colorBarPosition / (float) maxValue * drawRightPosition;

        // set the colorPaint/colorBarPosition/alphaBarPosition(thumb)'s colorValue
        int colorValue;

        if (isEnabled()) {
            colorValue = resolveColor(false);
        } else {
            colorValue = disabledColor;
        }

        // The alpha limits become the alpha channel of the two ends, so the alpha bar fades from
        // the max alpha on the left to the min alpha on the right. This matches updateAlphaValue.
        int alphaColorValue = Color.argb(alphaMaxPosition, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
        int noAlphaColorValue = Color.argb(alphaMinPosition, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
        colorPaint.setColor(colorValue);

        strokePaint.setColor(Color.WHITE);
        int[] gradient = {alphaColorValue, noAlphaColorValue};

        // Depends on onSizeChanged having already created backgroundBitmap, and on updateLayout
        // having created barRect.
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        canvas.drawRoundRect(barRect, barRadius, barRadius, isEnabled() ? barPaint : disabledPaint);

        if (showThumb) {
            float x = colorPosition + barLeft;
            float y = barRect.top + (barRect.height() / 2f);
            canvas.drawCircle(x, y, barHeight / 3.5f + 3, strokePaint);
        }

        if (showAlphaBar) {
            // Places the alpha bar below the main bar. Example: thumbHeight 30, radius 15,
            // barHeight 4 and margin 10 put its top at 59.
            int barsMine = (int) (thumbHeight + thumbRadius + barHeight + barMargin);
            alphaBarRect = new RectF(barLeft, barsMine, barRight, barsMine + barHeight);
            alphaPaint.setAntiAlias(true);

            LinearGradient shaderAlphaBar = new LinearGradient(0, 0, alphaBarRect.width(), 0, gradient, null, Shader.TileMode.CLAMP);
            alphaPaint.setShader(shaderAlphaBar);
            canvas.drawRect(alphaBarRect, alphaPaint);

            if (showThumb) {
                // Maps [alphaMinPosition, alphaMaxPosition] onto [0, barLength]. The alpha setters
                // keep max > min, so the divisor is never 0.
                float alphaPosition = (float) (alphaBarPosition - alphaMinPosition) / (alphaMaxPosition - alphaMinPosition) * drawRightPosition;

                // Draw the alpha/white thumb shadow,
                float x = alphaBarRect.left + alphaPosition;

                // since alphaBarRect.top updates as thumbHeight changes, so here: y = (barsMine + thumbRadius) + (barHeight/2f);
                float y = alphaBarRect.top + (alphaBarRect.height() / 2f);
                canvas.drawCircle(x, y, barHeight / 3.5f + 6, strokePaint);

                // Draw the alpha/colorValue thumb
                canvas.drawCircle(x, y, barHeight / 3.5f, colorPaint);

                // Draw the alpha/white thumb

                RadialGradient shaderAlphaThumb = new RadialGradient(x, y, thumbRadius, gradient, null, Shader.TileMode.MIRROR);
                radialPaint.setAntiAlias(true);
                radialPaint.setShader(shaderAlphaThumb);

                canvas.drawCircle(x, y, thumbHeight / 2f, radialPaint);
            }
        }


        // onColorChanged is sent before onInit, and both are sent only on the first draw.
        if (firstDraw) {
            if (onColorChangeListener != null) {
                ((ColorChangeHandler) onColorChangeListener).onColorChanged(colorBarPosition, alphaBarPosition, getColor());
            }

            firstDraw = false;

            if (onInitDoneListener != null) {
                onInitDoneListener.onInit();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only wrap_content or unspecified thickness gets the computed minimum. Example: thumb 30,
        // bar 4 and margin 10 give 44, or 78 with the alpha bar shown.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = showAlphaBar ? barHeight * 2 : barHeight;
        int height = showAlphaBar ? thumbHeight * 2 : thumbHeight;

        // set this seek bar's minimum height and width
        if (vertical) {
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(height + size + barMargin, heightMeasureSpec);
            }
        } else {
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(widthMeasureSpec, height + size + barMargin);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (vertical) {
            // In vertical mode the bitmap is created with height and width swapped, because onDraw
            // rotates the canvas.
            backgroundBitmap = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_4444);
        } else {
            backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        }

        backgroundBitmap.eraseColor(Color.TRANSPARENT);
        // The bar and color list must exist before initialized is set, so that the pending color
        // can be resolved to a position.
        updateLayout();
        initialized = true;

        if (pendingColor != -1) {
            setColor(pendingColor);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While disabled, every touch is consumed and the positions do not change.
        if (!isEnabled()) {
            return true;
        }

        float touchX, touchY;

        // In vertical mode the axes are swapped to match the canvas rotation in onDraw.
        if (vertical) {
            touchX = event.getY();
        } else {
            touchX = event.getX();
        }

        if (vertical) {
            touchY = event.getX();
        } else {
            touchY = event.getY();
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // The main bar is checked first, and the alpha bar only when it is shown.
                if (isTouchInside(barRect, touchX, touchY)) {
                    isDraggingColor = true;
                    // Set the real position on bar
                    setColorPosition((int) (((touchX - barLeft) / barLength) * maxValue), true);

                } else if (showAlphaBar && isTouchInside(alphaBarRect, touchX, touchY)) {
                    isDraggingAlpha = true;
                }
                break;

            case MotionEvent.ACTION_UP:

                isDraggingColor = false;
                isDraggingAlpha = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // Keeps parent views, such as the scroll views, from taking over the gesture while
                // the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);

                if (isDraggingColor) {
                    setColorPosition((int) (((touchX - barLeft) / barLength) * maxValue), true);

                } else if (showAlphaBar && isDraggingAlpha) {

                    // Maps the touch onto the alpha range and then clamps it, so dragging past
                    // either end stops at the limit.
                    alphaBarPosition = (int) (((touchX - barLeft) / barLength) * (alphaMaxPosition - alphaMinPosition) + alphaMinPosition);

                    if (alphaBarPosition < alphaMinPosition) {
                        alphaBarPosition = alphaMinPosition;

                    } else if (alphaBarPosition > alphaMaxPosition) {
                        alphaBarPosition = alphaMaxPosition;
                    }

                    updateAlphaValue();
                }

                if (onColorChangeListener != null && (isDraggingAlpha || isDraggingColor)) {
                    ((ColorChangeHandler) onColorChangeListener).onColorChanged(colorBarPosition, alphaBarPosition, getColor());
                }

                invalidate();
                break;
        }
        return true;
    }

    /**
     * Sets the current position of AlphaBar/thumb.
     */
    public void setAlphaBarPosition(int alphaBarPosition) {
        this.alphaBarPosition = alphaBarPosition;
        updateAlphaValue();
        invalidate();
    }

    /**
     * Sets the real maximal position value(int) of alpha thumb. !!!Notice: will not change the colorToF of the AlphaBar/thumb.<br/>
     * Default value is 255 which means the real rightmost is fullAlpha.
     *
     * @param alphaMaxPosition May have the value in the range {@code (alphaMinPosition, 255]}.
     */
    public void setAlphaMaxPosition(int alphaMaxPosition) {
        // The value is kept within (alphaMinPosition, 255]. For example, with min 0, passing 0
        // stores 1. The thumb is then pulled back inside the new limit.
        this.alphaMaxPosition = alphaMaxPosition;

        if (this.alphaMaxPosition > 255) {
            this.alphaMaxPosition = 255;

        } else if (this.alphaMaxPosition <= alphaMinPosition) {
            this.alphaMaxPosition = alphaMinPosition + 1;
        }

        if (alphaBarPosition > this.alphaMaxPosition) {
            alphaBarPosition = this.alphaMaxPosition;
        }

        invalidate();
    }

    /**
     * Sets the real minimal position value(int) of alphaThumb. !!!Notice: will not change the colorToF of the AlphaBar/thumb.<br/>
     * Default value is 0 which means the real leftmost is fullTransparence.
     *
     * @param alphaMinPosition May have the value in the range {@code [0, alphaMaxPosition)}.
     */
    public void setAlphaMinPosition(int alphaMinPosition) {

        // The value is kept within [0, alphaMaxPosition). For example, with max 255, passing 300
        // stores 254. The thumb is then pushed up inside the new limit.
        this.alphaMinPosition = alphaMinPosition;

        if (this.alphaMinPosition >= alphaMaxPosition) {
            this.alphaMinPosition = alphaMaxPosition - 1;

        } else if (this.alphaMinPosition < 0) {
            this.alphaMinPosition = 0;
        }

        if (alphaBarPosition < this.alphaMinPosition) {
            alphaBarPosition = this.alphaMinPosition;
        }

        invalidate();
    }

    /**
     * Sets the height value of main bar. !!!Notice: This function will automatically update for the layout.
     */
    public void setBarHeight(float barValue) {
        // Takes dp, whereas setBarHeightPx takes pixels.
        barHeight = dpToPx(barValue);
        refreshLayoutParams();
        invalidate();
    }

    /**
     * Sets the BarHeightPx value of ColorBar. !!!Notice: This function will automatically update for the layout.
     *
     * @param barHeight Normally from {@code 0} to {@code barHeight value}
     */
    public void setBarHeightPx(int barHeight) {
        this.barHeight = barHeight;
        refreshLayoutParams();
        invalidate();
    }

    /**
     * Sets the margin value between the main bar and the alpha bar. !!!Notice: This function will automatically update for the layout.
     */
    public void setBarMargin(float barMarginValue) {
        barMargin = dpToPx(barMarginValue);
        refreshLayoutParams();
        invalidate();
    }

    /**
     * Sets the BarMargin value of ColorBar. !!!Notice: This function will automatically update for the layout.
     *
     * @param barMargin Normally from {@code 0} to {@code barMaxValue}
     */
    public void setBarMarginPx(int barMargin) {
        this.barMargin = barMargin;
        refreshLayoutParams();
        invalidate();
    }

    /**
     * Sets the BarRadius value of ColorBar.
     *
     * @param barRadius Normally from {@code 0} to {@code barHeight}
     */
    public void setBarRadius(int barRadius) {
        this.barRadius = barRadius;
        invalidate();
    }

    /**
     * Alpha is ignored, and only an exact RGB match against the cached entries is accepted. If
     * nothing matches, position -1 is clamped to 0, which is the first color. Before layout the
     * color is queued in pendingColor.
     */
    public void setColor(int color) {
        int rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));

        if (initialized) {
            // Find the entry holding this color
            int position = -1;
            for (int i = 0; i < colors.size(); i++) {
                // equals compares Integer values, not references.
                if (Integer.valueOf(rgb).equals(colors.get(i).getHexColor())) {
                    position = i;
                    break;
                }
            }
            setColorPosition(position, true);
        } else
            pendingColor = color;
    }

    public void setColorSeeds(int arrayId) {
        setGradientColors(loadColorArray(arrayId));
    }

    /**
     * Sets the disabled color value which will be drawn when the seekBar is not enabled. !!!Notice: This function will not automatically update for the layout.
     */
    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
        disabledPaint.setColor(disabledColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Sets the maximum value of the up bound, which means that this int value cannot be exceeded. This is a fixed int in the range {@code (-∞, +∞)}
     */
    public void setMaxPosition(int maxValue) {
        // Rebuilds the list for the new range. The current colorBarPosition is not clamped to it.
        this.maxValue = maxValue;
        invalidate();
        buildColorList();
    }

    /**
     * Registers the passed {@link OnColorChangeListener} to be notified whenever some colors change.
     * {@code null} can be passed, hence unregistering an eventually registered instance from being notified.
     */
    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    public void setOnInitDoneListener(OnInitDoneListener onInitDoneListener) {
        this.onInitDoneListener = onInitDoneListener;
    }

    /**
     * Sets if this ColorSeekBar use alpha bar and the alpha bar will use the main bar colors by default,<br/>
     * which can also be set by {@code setGradientColors(int[] colors)}!!!Notice: This function will automatically update for the layout.
     */
    public void setShowAlphaBar(boolean showAlphaBar) {
        this.showAlphaBar = showAlphaBar;
        refreshLayoutParams();
        invalidate();
        if (onColorChangeListener != null) {
            ((ColorChangeHandler) onColorChangeListener).onColorChanged(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    public void setShowThumb(boolean showThumb) {
        this.showThumb = showThumb;
        invalidate();
    }

    /**
     * Sets the height value of thumb. !!!Notice: This function will automatically update for the layout.
     */
    public void setThumbHeight(float thumbHeightDP) {
        thumbHeight = dpToPx(thumbHeightDP);
        // The radius updates at once, but the bar geometry changes only when updateLayout next
        // runs.
        thumbRadius = thumbHeight / 2f;
        refreshLayoutParams();
        invalidate();
    }

    /**
     * Sets the thumbHeightPx value of thumb. !!!Notice: This function will automatically update for the layout.
     *
     * @param thumbHeight Normally from {@code 0} to {@code barHeight value}
     */
    public void setThumbHeightPx(int thumbHeight) {
        this.thumbHeight = thumbHeight;
        // The radius updates at once, but the bar geometry changes only when updateLayout next
        // runs.
        thumbRadius = thumbHeight / 2f;
        refreshLayoutParams();
        invalidate();
    }
}
