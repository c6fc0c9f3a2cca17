/*
 * Swaps the timeline's frame map for the given one and redraws it. It must run on the main thread,
 * since invalidate is called directly. The map itself is assigned, not copied.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

import com.ui.videotrimmer.view.TimeLineView;

/** Hands the extracted frames to the timeline on the main thread and redraws it. */
public final class TimelineFrameUpdate implements Runnable {
    private final TimeLineView timeLineView;
    private final LongSparseArray<Bitmap> frames;

    public TimelineFrameUpdate(TimeLineView timeLineView, LongSparseArray<Bitmap> frames) {
        this.timeLineView = timeLineView;
        this.frames = frames;
    }

    @Override
    public void run() {
        timeLineView.bitmapList = frames;
        timeLineView.invalidate();
    }
}
