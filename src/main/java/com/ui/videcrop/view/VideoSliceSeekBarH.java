/*
 * A two-thumb range selector for picking a time slice of a video. Thumb positions are kept in
 * pixels (leftPixel, rightPixel) between margin and width minus margin. Touch events move them,
 * and updateSelection clamps them, converts them to millisecond progress values using maxValue,
 * and pushes the result into the hosting VideoCropActivity. Bar bounds, thumb offsets and the
 * starting pixels are set up in onWindowFocusChanged, so drawing and hit-testing depend on that
 * having run at least once.
 */
package com.ui.videcrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.util.Util;
import com.ui.videcrop.VideoCropActivity;

public class VideoSliceSeekBarH extends AppCompatImageView
{
    public int halfBarHeight         = 3;
    /**
     * Minimum gap, in the same units as maxValue, that setLeftProgress and setRightProgress keep
     * between the two ends.
     */
    public int progressMinDiff       = 15;
    public int thumbHalfWidth;
    public int thumbY;
    public int outsideColor          = getResources().getColor(android.R.color.black);
    public int highlightColor        = getResources().getColor(R.color.txt_color);
    public int leftThumbHalfWidth;
    public int rightPixel;
    public int leftThumbY;
    public int top;
    public int bottom;
    public int leftPixel;
    public int minSliceWidth;
    /**
     * 0 means no thumb is being dragged, 1 the left thumb and 2 the right thumb.
     */
    public int selectedThumb;
    public int margin;

    public long leftProgress;
    public long rightProgress;
    public long maxValue             = 60000;
    /**
     * Minimum span that updateSelection enforces on rightProgress after converting from pixels.
     */
    public long minLeftProgress;
    public long maxProgress;

    public boolean sliceBlocked;

    public Paint  paint;
    public Paint  bitmapPaint;
    public Bitmap leftThumb;
    public Bitmap thumbBitmap;
    public Bitmap rightThumb;
    public SeekBarListener listener;

    public VideoSliceSeekBarH(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint = new Paint();
        bitmapPaint = new Paint();
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_thumb_3);
        margin = getResources().getDimensionPixelOffset(R.dimen.default_margin);

        leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_thumb_3);
        leftProgress = 5000;
        rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_thumb_3);
        minLeftProgress = 5000;
        maxProgress = 60000;
    }

    /**
     * Maps a time to an x position on the track. For example, with width 1000, margin 20 and
     * maxValue 60000, time 30000 gives 20 + 960 / 60000 * 30000 = 500.
     */
    private int timeToPixel(long time)
    {
        return margin + (int) ((getWidth() - margin * 2d) / maxValue * time);
    }

    private void updateSelection()
    {
        // Both thumbs are clamped into [margin, width - margin] before anything is drawn or
        // converted.
        if (leftPixel < margin)
            leftPixel = margin;

        if (rightPixel < margin)
            rightPixel = margin;

        if (leftPixel > getWidth() - margin)
            leftPixel = getWidth() - margin;

        if (rightPixel > getWidth() - margin)
            rightPixel = getWidth() - margin;

        invalidate();

        if (listener != null)
        {
            // Inverse of timeToPixel using long division, so results truncate. Example: leftPixel
            // 260 with width 1000 and margin 20 gives 60000 * 240 / 960 = 15000. Progress values
            // are only refreshed while a listener is set.
            leftProgress = maxValue * (leftPixel - margin) / (getWidth() - margin * 2);
            rightProgress = maxValue * (rightPixel - margin) / (getWidth() - margin * 2);

            // Raises rightProgress to leftProgress + minLeftProgress when the span is too short;
            // left 10000, right 12000 gives 5000 - 2000 + 12000 = 15000. Only the value moves, not
            // rightPixel.
            if (rightProgress - leftProgress < minLeftProgress)
                rightProgress = minLeftProgress - (rightProgress - leftProgress) + rightProgress;

            // the listener is the crop screen: seek its player and refresh its time labels
            VideoCropActivity activity = (VideoCropActivity) listener;
            // Seeks only while the left thumb is held, so dragging the right end leaves playback
            // where it is. The cast above throws ClassCastException for any listener that is not a
            // VideoCropActivity.
            if (activity.sliceSeekBar.getSelectedThumb() == 1)
                activity.player.seekTo(leftProgress);
            activity.endTimeText.setText(Util.getStringForTime(activity.formatBuilder, activity.formatter, rightProgress));
            activity.currentTimeText.setText(Util.getStringForTime(activity.formatBuilder, activity.formatter, leftProgress));
        }
    }

    public long getLeftProgress()
    {
        return leftProgress;
    }

    public long getRightProgress()
    {
        return rightProgress;
    }

    public int getSelectedThumb()
    {
        return selectedThumb;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        paint.setColor(outsideColor);
        // The track outside the selection is painted in outsideColor and the selected part in
        // highlightColor, each a bar from top to bottom.
        canvas.drawRect(new Rect(margin, top, leftPixel, bottom), paint);
        canvas.drawRect(new Rect(rightPixel, top, getWidth() - margin, bottom), paint);

        paint.setColor(highlightColor);
        canvas.drawRect(new Rect(leftPixel, top, rightPixel, bottom), paint);

        if (!sliceBlocked)
        {
            // Both thumbs come from the same drawable, so the left thumb's half-width and Y offset
            // also centre the right thumb on rightPixel.
            canvas.drawBitmap(leftThumb, leftPixel - leftThumbHalfWidth, leftThumbY, bitmapPaint);
            canvas.drawBitmap(rightThumb, rightPixel - leftThumbHalfWidth, leftThumbY, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While the slice is blocked, touches are ignored but still consumed, because true is
        // returned either way.
        if (!sliceBlocked)
        {
            int x    = (int) event.getX();

            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Hit-testing goes in order: on or left of the left thumb, then on or right of
                    // the right thumb. So when the thumbs overlap, the left one wins.
                    if (x >= leftPixel - leftThumbHalfWidth && x <= leftPixel + leftThumbHalfWidth)
                    {
                        selectedThumb = 1;
                    }
                    else if (x < leftPixel - leftThumbHalfWidth)
                    {
                        // select left thumb if user touched outside of left limit
                        selectedThumb = 1;
                    }
                    else if (x >= rightPixel - leftThumbHalfWidth && x <= rightPixel + leftThumbHalfWidth)
                    {
                        selectedThumb = 2;
                    }
                    else if (x > rightPixel + leftThumbHalfWidth)
                    {
                        // select right thumb if user touched outside of right limit
                        selectedThumb = 2;
                    }
                    // center touch
                    else if (x - leftPixel + leftThumbHalfWidth < rightPixel - leftThumbHalfWidth - x)
                    {
                        // if distance between touched area and left thumb is less than right thumb
                        // than choose the left thumb
                        selectedThumb = 1;
                    }
                    else if (x - leftPixel + leftThumbHalfWidth > rightPixel - leftThumbHalfWidth - x)
                    {
                        // the same with the right one
                        selectedThumb = 2;
                    }
                    else
                    {
                        // if absolute equals than select left
                        selectedThumb = 1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    selectedThumb = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dropping the selection once the dragged thumb reaches the other thumb's area
                    // stops the two from crossing; dragging resumes only after a new ACTION_DOWN.
                    if ((x <= leftPixel + leftThumbHalfWidth && selectedThumb == 2) || (x >= rightPixel - leftThumbHalfWidth && selectedThumb == 1))
                    {
                        selectedThumb = 0;
                    }

                    if (selectedThumb == 1)
                    {
                        leftPixel = x;
                    }
                    else if (selectedThumb == 2)
                    {
                        rightPixel = x;
                    }
            }

            // Runs after every action, including down and up, so a plain tap also clamps the
            // thumbs, recomputes progress and may seek the player.
            updateSelection();
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (!isInEditMode())
        {
            // Grows the layout height to fit the thumb bitmap; it only changes the layout params
            // object.
            if (leftThumb.getHeight() > getHeight())
            {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = leftThumb.getHeight();
            }

            leftThumbY = getHeight() / 2 - leftThumb.getHeight() / 2;
            thumbY = getHeight() / 2 - thumbBitmap.getHeight() / 2;
            leftThumbHalfWidth = leftThumb.getWidth() / 2;
            thumbHalfWidth = thumbBitmap.getWidth() / 2;

            // Focus can change many times, so the thumbs are placed at the full track only while a
            // pixel is still unset (0).
            if (leftPixel == 0 || rightPixel == 0)
            {
                leftPixel = margin;
                rightPixel = getWidth() - margin;
            }

            minSliceWidth = timeToPixel(progressMinDiff) - margin * 2;
            // The bar is 2 * halfBarHeight pixels tall, centred vertically.
            top = getHeight() / 2 - halfBarHeight;
            bottom = getHeight() / 2 + halfBarHeight;

            invalidate();
        }
    }

    public void setSeekBarChangeListener(SeekBarListener listener)
    {
        this.listener = listener;
    }

    public void setLeftProgress(long progress)
    {
        // The new left time is applied only if it stays progressMinDiff below the current
        // rightProgress. updateSelection runs either way and recomputes both progress values from
        // the pixels, so they round to pixel precision.
        if (progress < rightProgress - progressMinDiff)
        {
            leftPixel = timeToPixel(progress);
        }
        updateSelection();
    }

    public void setMaxValue(long maxValue)
    {
        // Changes only the mapping used by later conversions; current thumb pixels are not moved.
        this.maxValue = maxValue;
    }

    public void setProgressMinDiff(int progressMinDiff)
    {
        this.progressMinDiff = progressMinDiff;
        this.minSliceWidth = timeToPixel(progressMinDiff);
    }

    public void setRightProgress(long progress)
    {
        // Mirror of setLeftProgress: the right end moves only when it stays progressMinDiff above
        // leftProgress.
        if (progress > leftProgress + progressMinDiff)
        {
            rightPixel = timeToPixel(progress);
        }
        updateSelection();
    }

    public void setSliceBlocked(boolean sliceBlocked)
    {
        // Blocking hides both thumbs in onDraw and disables touch handling.
        this.sliceBlocked = sliceBlocked;
        invalidate();
    }

    public interface SeekBarListener
    {
    }

    public void setMaxDuration(int seconds)
    {

    }
}
