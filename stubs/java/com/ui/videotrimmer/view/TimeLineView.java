// Stand-in for TimeLineView of the K4L VideoTrimmer library (carried by the app under
// com.ui.videotrimmer, served by no registry): a strip of square frames taken from the video across
// its length. When its width is known it extracts the frames in the background (FrameExtractTask)
// and draws them side by side once they arrive (TimelineFrameUpdate).
package com.ui.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.View;

import unnamed.BackgroundExecutor;
import unnamed.FrameExtractTask;

public class TimeLineView extends View {
    public Uri videoUri;
    /** Side of one square frame, in pixels: the strip's height. */
    public int frameSize;
    public LongSparseArray<Bitmap> bitmapList;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    public void setVideo(Uri uri) {
        videoUri = uri;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int width = resolveSizeAndState(minWidth, widthMeasureSpec, 1);
        int minHeight = getPaddingBottom() + getPaddingTop() + frameSize;
        int height = resolveSizeAndState(minHeight, heightMeasureSpec, 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (w != oldW) {
            BackgroundExecutor.execute(new FrameExtractTask(this, "", 0L, "", w));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapList == null) {
            return;
        }
        int x = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x, 0, null);
                x += bitmap.getWidth();
            }
        }
    }
}
