/*
 * Shows a draggable color picker over a bitmap: a small selector dot, a round preview tinted with
 * the sampled color and a white ring on top, all centered on one point. Touches either move the
 * three views by the finger's delta, clamped so each center stays inside the view, or jump them to
 * the finger. Every move samples the bitmap pixel under the selector into currentColor and
 * colorHex. onLayout recenters the views on the bitmap's center using the static sourceWidth and
 * sourceHeight, which all instances share. On release the sampled color is applied to a
 * ColorPickerCallback's activity, while a quick tap outside the ring hides the picker through a
 * ShapeCropCallback.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class ColorPickerView extends RelativeLayout {

    public static final String TAG = ColorPickerView.class.getSimpleName();

    /**
     * Source image for pickColorAt; view coordinates are used directly as its pixel coordinates,
     * clamped to its bounds.
     */
    public Bitmap bitmap = null;
    public ImageView selectorImage;
    public ImageView previewImage;
    public BorderImageView borderImage;

    /**
     * Full ARGB value of the last sampled pixel; reset sets it to -1.
     */
    public int currentColor;
    /**
     * Holds "#" plus eight hex digits after a sample, because Color.rgb forces alpha to ff; empty
     * until then.
     */
    public String colorHex = "";

    public Context context;

    /**
     * Size of this view, recorded at the end of each onLayout and used as the clamp limits for
     * bounded moves.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Static, so every instance shares the size of the most recently stored bitmap; -1 means
     * unknown and stops recentering.
     */
    public static int sourceWidth = -1;
    public static int sourceHeight = -1;

    /**
     * Point to center on at layout; onLayout needs pendingX >= 0 and pendingY > 0, so a y of 0
     * falls back to the bitmap center.
     */
    public int pendingX = -1;
    public int pendingY = -1;

    public int lastX;
    public int lastY;
    /**
     * Touch-down point; set to -1 after the first accepted move, so later moves only need to
     * differ from -1.
     */
    public int downX;
    public int downY;

    /**
     * true drags the views by finger deltas with clamping; false jumps their centers to the
     * finger.
     */
    public boolean moveEnabled = true;

    /**
     * Ring's right and bottom edges, captured on ACTION_DOWN and used on ACTION_UP to detect a tap
     * outside it.
     */
    public float boundRight, boundBottom;
    /**
     * When true, any quick release with an outside-touch listener hides the picker, even inside
     * the ring.
     */
    public boolean touchBlocked = false;

    public int previewSize = 170;

    public OnColorPickerListener colorPickerListener = null;
    public OnOutsideTouchListener outsideTouchListener = null;

    /**
     * Set on down and cleared by the first restore during a move, so the original background is
     * restored at most once per gesture.
     */
    public boolean longPressPending = false;

    public ColorPickerView(final Context context, Bitmap imagePicked) {
        super(context, null, -1);

        // A null or recycled bitmap is ignored, leaving bitmap null and the static source size
        // unchanged.
        if (imagePicked != null && !imagePicked.isRecycled()) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap = null;
                this.bitmap = imagePicked;
            } else {
                this.bitmap = null;
                this.bitmap = imagePicked;
            }

            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                sourceWidth = this.bitmap.getWidth();
                sourceHeight = this.bitmap.getHeight();
            }
        }

        this.context = context;

        // Children are built only for a valid context; otherwise the three image fields stay null
        // and the methods that check them do nothing.
        if (ViewUtils.isValidContext(context)) {
            this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            previewImage = new ImageView(this.context);
            previewImage.setTag("previewImage");
            previewImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ob_canvas_color_picker_ic_circle));
            previewImage.setScaleType(ImageView.ScaleType.FIT_XY);

            selectorImage = new ImageView(this.context);
            selectorImage.setTag("selectorImage");
            selectorImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ob_canvas_color_picker_ic_selector));
            selectorImage.setScaleType(ImageView.ScaleType.FIT_XY);

            borderImage = new BorderImageView(this.context);
            borderImage.setTag("borderImage");
            borderImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ob_canvas_color_picker_ic_white_border));
            borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
            borderImage.setOnListener(new BorderTouchListener(this));

            // Add order sets stacking: selector at the bottom, then preview, then the ring on top
            // with its own BorderTouchListener.
            addView(selectorImage);
            addView(previewImage);
            addView(borderImage);

            // Must come after addView, because adding gives each child the default layout params
            // that updateSizes writes into.
            updateSizes();
        }
    }

    /**
     * Clears the static source size as well, so every instance loses its layout recenter target;
     * previewSize becomes 285, not the initial 170.
     */
    public void reset() {
        if (selectorImage != null) this.removeView(selectorImage);
        if (previewImage != null) this.removeView(previewImage);
        if (borderImage != null) this.removeView(borderImage);

        if (bitmap != null && !bitmap.isRecycled()) bitmap.isRecycled();

        selectorImage = null;
        previewImage = null;
        context = null;
        bitmap = null;
        colorPickerListener = null;
        currentColor = -1;
        previewSize = 285;
        colorHex = "";

        sourceWidth = -1;
        sourceHeight = -1;

        pendingX = -1;
        pendingY = -1;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Does nothing without a valid context or a non-empty, unrecycled bitmap.
     */
    public final void pickColorAt(float x, float y) {
        if (ViewUtils.isValidContext(context)) {
            if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {

                // Clamps into [0, width-1]: with width 400, x 450 becomes 399 and x -3 becomes 0;
                // fractions are truncated by the later cast.
                if (x <= 0) x = 0;
                else if (x >= bitmap.getWidth()) x = bitmap.getWidth() - 1;

                if (y <= 0) y = 0;
                else if (y >= bitmap.getHeight()) y = bitmap.getHeight() - 1;

                bitmap.getWidth();
                bitmap.getHeight();

                currentColor = bitmap.getPixel((int) x, (int) y);

                int r = Color.red(currentColor);
                int g = Color.green(currentColor);
                int b = Color.blue(currentColor);

                // the stored color keeps the pixel's alpha, preview and hex use the opaque color
                int rgb = Color.rgb(r, g, b);

                if (previewImage != null) {
                    // -1 is opaque white, so both branches apply a filter with the same value.
                    if (rgb != -1)
                        previewImage.setColorFilter(new PorterDuffColorFilter(rgb, PorterDuff.Mode.MULTIPLY));
                    else
                        previewImage.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.MULTIPLY));
                }

                // For pure red, rgb is 0xffff0000, toHexString gives "ffff0000", no padding
                // applies and colorHex becomes "#ffff0000".
                String colorCode = Integer.toHexString(rgb);
                colorHex = colorCode == null || colorCode.isEmpty() ? "#ffffff" : colorCode;

                if (colorHex.startsWith("#")) {
                    colorHex = colorHex.substring(1);
                }
                // Pads shorter strings on the left with f up to six digits.
                if (colorHex.length() < 6) {
                    StringBuilder sb = new StringBuilder(colorHex);
                    while (sb.length() < 6) {
                        sb.insert(0, "f");
                    }
                    colorHex = sb.toString();
                }
                if (!colorHex.startsWith("#")) {
                    colorHex = StringUtils.concat("#", colorHex);
                }
            }
        }
    }

    /**
     * Returns early until all three children exist; sizes are given in dp and converted with
     * ViewUtils.dpToPx.
     */
    public final void updateSizes() {
        if (previewImage == null || selectorImage == null || borderImage == null) {
            return;
        }

        previewImage.getLayoutParams().width = (int) ViewUtils.dpToPx(previewSize);
        previewImage.getLayoutParams().height = (int) ViewUtils.dpToPx(previewSize);

        selectorImage.getLayoutParams().width = (int) ViewUtils.dpToPx(5);
        selectorImage.getLayoutParams().height = (int) ViewUtils.dpToPx(5);

        // The ring is previewSize plus 13/285 of it: 170 gives about 177.75 dp and 285 gives 298
        // dp.
        borderImage.getLayoutParams().width = (int) ViewUtils.dpToPx(previewSize + (13 * previewSize / 285f));
        borderImage.getLayoutParams().height = (int) ViewUtils.dpToPx(previewSize + (13 * previewSize / 285f));

        previewImage.requestLayout();
        selectorImage.requestLayout();
        borderImage.requestLayout();
    }

    /**
     * With withBoundries, x and y are deltas added to each child's position; without it, they are
     * the absolute point every child is centered on. Either way the pixel under the selector's
     * center is sampled afterwards.
     */
    public final void moveViews(float x, float y, boolean withBoundries) {
        if (selectorImage == null || borderImage == null || previewImage == null) return;

        if (withBoundries) {
            float newX = selectorImage.getX() + x;
            float newY = selectorImage.getY() + y;

            // Keeps the child's center between 0 and viewWidth: the left edge stays between -w/2
            // and viewWidth - w/2.
            if (newX < -(selectorImage.getWidth() / 2f)) {
                newX = -(selectorImage.getWidth() / 2f);
            } else {
                newX = Math.min(newX, viewWidth - (selectorImage.getWidth() / 2f));
            }

            // The vertical checks look at the child's position before the delta; inside that range
            // newY keeps the unclamped sum.
            if (selectorImage.getY() < -(selectorImage.getHeight() / 2f)) {
                newY = -(selectorImage.getHeight() / 2f);
            } else if (selectorImage.getY() + selectorImage.getHeight() / 2f > viewHeight) {
                newY = viewHeight - selectorImage.getHeight() / 2f;
            }

            selectorImage.setX(newX);
            selectorImage.setY(newY);

            // Preview and ring get the same clamping with their own sizes, so at an edge their
            // centers stop on the same line as the selector's.
            newX = previewImage.getX() + x;
            newY = previewImage.getY() + y;

            if (newX < -(previewImage.getWidth() / 2f)) {
                newX = -(previewImage.getWidth() / 2f);
            } else {
                newX = Math.min(newX, viewWidth - (previewImage.getWidth() / 2f));
            }

            if (previewImage.getY() < -(previewImage.getHeight() / 2f)) {
                newY = -(previewImage.getHeight() / 2f);
            } else if (previewImage.getY() + previewImage.getHeight() / 2f > viewHeight) {
                newY = viewHeight - previewImage.getHeight() / 2f;
            }

            previewImage.setX(newX);
            previewImage.setY(newY);

            newX = borderImage.getX() + x;
            newY = borderImage.getY() + y;

            if (newX < -(borderImage.getWidth() / 2f)) {
                newX = -(borderImage.getWidth() / 2f);
            } else {
                newX = Math.min(newX, viewWidth - (borderImage.getWidth() / 2f));
            }

            if (borderImage.getY() < -(borderImage.getHeight() / 2f)) {
                newY = -(borderImage.getHeight() / 2f);
            } else if (borderImage.getY() + borderImage.getHeight() / 2f > viewHeight) {
                newY = viewHeight - borderImage.getHeight() / 2f;
            }

            borderImage.setX(newX);
            borderImage.setY(newY);

            // Samples at the selector's center: a selector at x 98 with width 5 samples x 100.5,
            // which truncates to 100.
            pickColorAt(selectorImage.getX() + (selectorImage.getWidth() / 2f), selectorImage.getY() + (selectorImage.getHeight() / 2f));
        } else {
            selectorImage.setX(x - (selectorImage.getWidth() / 2f));
            selectorImage.setY(y - (selectorImage.getHeight() / 2f));
            previewImage.setX(x - (previewImage.getWidth() / 2f));
            previewImage.setY(y - (previewImage.getHeight() / 2f));
            borderImage.setX(x - (borderImage.getWidth() / 2f));
            borderImage.setY(y - (borderImage.getHeight() / 2f));

            pickColorAt(x, y);
        }
    }

    /**
     * Runs on every layout pass, so the views are recentered each time: on the pending point if
     * set, otherwise on the bitmap center; a 600x400 bitmap puts them at (300, 200).
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (pendingX >= 0 && pendingY > 0) {
            moveViews(pendingX, pendingY, false);
        } else if (sourceWidth > 0 && sourceHeight > 0) {
            pendingX = -1;
            pendingY = -1;

            moveViews(sourceWidth / 2f, sourceHeight / 2f, false);
        }

        // Recorded after moving; the absolute moves above do not use these limits.
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    /**
     * Consumes every event while enabled with a valid context and children, and returns false
     * otherwise. Actions other than down, move and up, such as cancel, change nothing but are
     * still consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) return false;

        if (ViewUtils.isValidContext(context) && borderImage != null && previewImage != null && selectorImage != null) {
            int action = event.getAction();

            float curX = (int) event.getX();
            float curY = (int) event.getY();

            // Milliseconds since the gesture's down event; below, 100 ms separates quick taps from
            // holds.
            long actionTime = event.getEventTime() - event.getDownTime();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    longPressPending = true;

                    lastX = (int) curX;
                    lastY = (int) curY;

                    downX = (int) curX;
                    downY = (int) curY;

                    boundRight = borderImage.getX() + borderImage.getWidth();
                    boundBottom = borderImage.getY() + borderImage.getHeight();

                    // With an outside-touch listener set, a down leaves the views in place. In
                    // drag mode the offset here is always 0, because last was just set to the
                    // touch point, so the call only re-clamps and re-samples; in jump mode the
                    // views jump to the finger.
                    if (outsideTouchListener == null) {
                        if (moveEnabled) {
                            offsetX = ((int) curX) - lastX;
                            offsetY = ((int) curY) - lastY;
                        } else {
                            offsetX = 0 + ((int) curX);
                            offsetY = 0 + ((int) curY);
                        }

                        moveViews(offsetX, offsetY, moveEnabled);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After 100 ms of holding, the activity's background is restored once to its
                    // stored original, and suppressNextUpdate is set on it.
                    if (colorPickerListener != null && longPressPending && actionTime > 100) {
                        // Cast throws unless the listener is a ColorPickerCallback.
                        ColorPickerCallback listener = (ColorPickerCallback) colorPickerListener;
                        listener.activity.suppressNextUpdate = true;
                        // 9999 counts as no stored color
                        if (listener.originalColor != null && listener.originalColor.intValue() != 9999) {
                            listener.activity.setColorBackground(listener.originalColor);
                        } else if (listener.originalStyle != null) {
                            listener.activity.setGradientBackground(listener.originalStyle);
                        } else if (listener.originalColorString != null && !listener.originalColorString.isEmpty()) {
                            listener.activity.setImageBackground(listener.originalColorString);
                        } else {
                            listener.activity.clearBackground();
                        }
                        longPressPending = false;
                    }

                    // Both axes must differ from the down point, so a down at (100, 200) followed
                    // by a move to (100, 210) is ignored. After the first accepted move downX and
                    // downY are -1.
                    if (downX != curX && downY != curY) {
                        downX = -1;
                        downY = -1;

                        if (moveEnabled) {
                            offsetX = ((int) curX) - lastX;
                            offsetY = ((int) curY) - lastY;
                        } else {
                            offsetX = 0 + ((int) curX);
                            offsetY = 0 + ((int) curY);
                        }

                        moveViews(offsetX, offsetY, moveEnabled);

                        lastX = (int) curX;
                        lastY = (int) curY;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A release under 100 ms outside the ring bounds recorded at down, or any such
                    // quick release while touchBlocked, hides the picker and skips applying the
                    // color.
                    if (outsideTouchListener != null && actionTime < 100) {
                        if (curX < borderImage.getX() || curY < borderImage.getY() || curX > boundRight || curY > boundBottom || touchBlocked) {
                            ((ShapeCropCallback) outsideTouchListener).activity.hideColorPicker();
                            super.performClick();
                            break;
                        }
                    }

                    // Final move to the release point; afterwards the sampled color becomes the
                    // activity background and the editor fragment is refreshed.
                    if (moveEnabled) {
                        offsetX = ((int) curX) - lastX;
                        offsetY = ((int) curY) - lastY;
                    } else {
                        offsetX = 0 + ((int) curX);
                        offsetY = 0 + ((int) curY) - 0;
                    }

                    moveViews(offsetX, offsetY, moveEnabled);

                    if (colorPickerListener != null) {
                        ColorPickerCallback listener = (ColorPickerCallback) colorPickerListener;
                        listener.activity.setColorBackground(currentColor);
                        ObCShapeMainActivity.refreshEditorFragment(listener.activity);
                    }
                    super.performClick();
                    break;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Also runs reset, which clears context, bitmap, listener and the shared static source size.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();

        reset();
    }

    /**
     * Replaces the selector image and recenters the views on the bitmap center when the source
     * size is known.
     */
    public void setSelectorDrawable(Drawable drawable) {
        if (drawable != null && selectorImage != null) {
            selectorImage.setImageDrawable(drawable);

            if (sourceWidth > 0 && sourceHeight > 0) {
                moveViews(sourceWidth / 2f, sourceHeight / 2f, false);
            }
        }
    }

    public void setPreviewDrawable(Drawable drawable) {
        if (drawable != null && previewImage != null) {
            previewImage.setImageDrawable(drawable);

            if (sourceWidth > 0 && sourceHeight > 0) {
                moveViews(sourceWidth / 2f, sourceHeight / 2f, false);
            }
        }
    }

    /**
     * -1, which is opaque white, is skipped, so any earlier tint stays.
     */
    public void setSelectorDrawableColor(int color) {
        if (color != -1 && selectorImage != null) {
            selectorImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
    }

    public void setBorderDrawableColor(int color) {
        if (color != -1 && borderImage != null) {
            borderImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
    }

    /**
     * Sizes of zero or less are ignored.
     */
    public void setPreviewSize(int size) {
        if (size > 0) {
            this.previewSize = size;

            updateSizes();
        }
    }

    public void setOnViewTouchMove(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    public void setOnColorPickerListener(OnColorPickerListener colorPickerListener) {
        this.colorPickerListener = colorPickerListener;
    }

    public void setOnOutSideTouchListener(OnOutsideTouchListener outsideTouchListener) {
        this.outsideTouchListener = outsideTouchListener;
    }

    /**
     * Last offset that onTouchEvent passed to moveViews: a delta in drag mode, the touch point in
     * jump mode.
     */
    public int offsetX, offsetY;

    /**
     * Declares no methods; onTouchEvent reaches the activity by casting the listener to
     * ColorPickerCallback.
     */
    public interface OnColorPickerListener {
    }

    /**
     * Also empty; ACTION_UP casts it to ShapeCropCallback to hide the picker.
     */
    public interface OnOutsideTouchListener {
    }
}
