/*
 * Two-thumb time selector drawn over the trimmer's frames. Values are milliseconds mapped linearly
 * between the absolute minimum and maximum onto the width inside FRAMES_PADDING, and valueToX and
 * xToValue convert between the two. A drag goes through onTouchEvent, thumbAt, moveThumb and
 * notifyListener. The listener always hears the press and the release, and hears moves only when
 * setNotifyWhileDragging is on. The labels above the thumbs show rangeStart and rangeEnd, not the
 * selected values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

/**
 * Two-thumb bar laid over the trimmer's frame strip. Its values are milliseconds between the
 * absolute minimum and maximum given at construction, spread over VideoTrimConstants.FRAMES_WIDTH
 * pixels with FRAMES_PADDING on each side. The thumbs keep at least minShootTime apart. setRange
 * sets the times written above the thumbs (the selection in the whole video, which can differ
 * from the values once the strip is scrolled).
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface RangeSeekBarListener {
        /**
         * action is the MotionEvent action (ACTION_DOWN, ACTION_MOVE, ACTION_UP); isMin tells
         * whether the minimum thumb moved.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    public final long absoluteMinValue;
    public final long absoluteMaxValue;
    /**
     * Kept within the absolute range. While a thumb is dragged, the two are also kept at least
     * minShootTime apart.
     */
    private long selectedMinValue;
    private long selectedMaxValue;
    /**
     * Both start as the full range and change only through setRange.
     */
    private long rangeStart;
    private long rangeEnd;
    private long minShootTime = 0L;
    private boolean notifyWhileDragging = false;
    private RangeSeekBarListener listener;
    /**
     * Non-null only from a press near a thumb until the release or cancel.
     */
    private Thumb pressedThumb = null;

    private final float density;
    private final float thumbWidth;
    private final int barHeight;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RangeSeekBar(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        // The maximum is raised to the minimum if given lower, so the span is never negative.
        this.absoluteMaxValue = Math.max(absoluteMaxValue, absoluteMinValue);
        this.selectedMinValue = this.absoluteMinValue;
        this.selectedMaxValue = this.absoluteMaxValue;
        this.rangeStart = this.selectedMinValue;
        this.rangeEnd = this.selectedMaxValue;
        density = context.getResources().getDisplayMetrics().density;
        thumbWidth = 10 * density;
        // The default height is 78 dp, which includes the label row above the frames.
        barHeight = Math.round(78 * density);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setFocusable(true);
    }

    public void setSelectedMinValue(long value) {
        // Clamped only to the absolute range. The order of the thumbs and minShootTime are not
        // checked here, only in moveThumb.
        selectedMinValue = clamp(value);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMaxValue = clamp(value);
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMinValue;
    }

    public long getSelectedMaxValue() {
        return selectedMaxValue;
    }

    /** The times shown above the thumbs, in ms of the whole video. */
    public void setRange(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
        invalidate();
    }

    /** Smallest selection in ms; the thumbs cannot be dragged closer. */
    public void setMinShootTime(long minShootTime) {
        // Clamped into zero up to the full span. With a span of 30000 ms, a request for 60000
        // becomes 30000 and a negative request becomes 0.
        this.minShootTime = Math.min(Math.max(0L, minShootTime), absoluteMaxValue - absoluteMinValue);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the frame strip width plus padding on both sides, but never more than the
        // parent allows unless the parent leaves the size unspecified.
        int width = VideoTrimConstants.FRAMES_WIDTH + VideoTrimConstants.FRAMES_PADDING * 2;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        int height = barHeight;
        // Only an exact height from the parent replaces the default bar height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    private long clamp(long value) {
        return Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value));
    }

    private float usableWidth() {
        // At least 1, so the divisions in the conversions never divide by zero before layout.
        return Math.max(1f, getWidth() - VideoTrimConstants.FRAMES_PADDING * 2f);
    }

    private float valueToX(long value) {
        long span = absoluteMaxValue - absoluteMinValue;
        // A zero span puts every value at the left padding.
        float fraction = span <= 0 ? 0f : (float) (value - absoluteMinValue) / span;
        // For example, with a range of 0 to 10000 ms, the value 2500 lands a quarter of the usable
        // width past the left padding.
        return VideoTrimConstants.FRAMES_PADDING + fraction * usableWidth();
    }

    private long xToValue(float x) {
        float fraction = (x - VideoTrimConstants.FRAMES_PADDING) / usableWidth();
        // Touches in the padding or past the edges are pinned to the nearest end, so xToValue
        // always returns a value within the absolute range.
        fraction = Math.max(0f, Math.min(1f, fraction));
        return absoluteMinValue + Math.round(fraction * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frames start below one text height plus 4 dp, which leaves the label row free.
        float top = textPaint.getTextSize() + 4 * density;
        float bottom = getHeight();
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        // Outside the selection the frames are shaded.
        canvas.drawRect(0, top, minX, bottom, shadePaint);
        canvas.drawRect(maxX, top, getWidth(), bottom, shadePaint);
        rect.set(minX, top, maxX, bottom);
        canvas.drawRect(rect, framePaint);
        // The minimum thumb is drawn just left of the selection and the maximum just right of it,
        // so the thumbs never cover frames inside the selection.
        canvas.drawRect(minX - thumbWidth, top, minX, bottom, thumbPaint);
        canvas.drawRect(maxX, top, maxX + thumbWidth, bottom, thumbPaint);
        float textY = textPaint.getTextSize();
        String startText = formatTime(rangeStart);
        String endText = formatTime(rangeEnd);
        // The start label aligns with the minimum thumb's outer edge, held at 0 so it cannot go
        // off the left side.
        canvas.drawText(startText, Math.max(0, minX - thumbWidth), textY, textPaint);
        float endWidth = textPaint.measureText(endText);
        // The end label is moved left when needed, so its full width stays within the view.
        canvas.drawText(endText, Math.min(getWidth() - endWidth, maxX), textY, textPaint);
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        // Minutes do not wrap at an hour: 3700000 ms gives "61:40", and negative times show
        // "00:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar ignores touches entirely and does not consume them.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(x);
                if (pressedThumb == null) {
                    // A press away from both thumbs is passed to the default view handling, and no
                    // drag starts.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once a thumb is held.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The thumb jumps to the touch point at once, and the listener then hears
                // ACTION_DOWN with that value.
                moveThumb(x);
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    moveThumb(x);
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                    return true;
                }
                // Moves without a held thumb fall through to the default handling.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    moveThumb(x);
                    setPressed(false);
                    // A cancel is reported as ACTION_UP too. The thumb is cleared only after
                    // notifying, so the listener still sees which one moved.
                    notifyListener(MotionEvent.ACTION_UP);
                    pressedThumb = null;
                    invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The thumb within reach of x (three thumb widths), the nearer one when both are. */
    private Thumb thumbAt(float x) {
        float minDistance = Math.abs(x - valueToX(selectedMinValue));
        float maxDistance = Math.abs(x - valueToX(selectedMaxValue));
        float reach = thumbWidth * 3;
        // Each thumb reaches three thumb widths. For example, with 10-dp thumbs at density 2, a
        // touch up to 60 px from a thumb grabs it.
        if (minDistance > reach && maxDistance > reach) {
            return null;
        }
        // Ties go to the minimum thumb, so when both thumbs sit at the same spot, a press takes
        // the minimum.
        return minDistance <= maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    private void moveThumb(float x) {
        long value = xToValue(x);
        if (pressedThumb == Thumb.MIN) {
            // The minimum cannot pass the maximum less minShootTime. With minShootTime 3000 and a
            // maximum of 10000, dragging to 9000 stops at 7000.
            selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue - minShootTime));
        } else if (pressedThumb == Thumb.MAX) {
            // Likewise, the maximum stays at least minShootTime above the minimum and never goes
            // past the absolute maximum.
            selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue + minShootTime));
        }
        invalidate();
    }

    private void notifyListener(int action) {
        if (listener != null) {
            // isMin is true only while the minimum thumb is held. On the final notify it still
            // reflects that thumb, because pressedThumb is cleared afterwards.
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue, action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}
