/*
 * Builds thumbnail frames for a TimeLineView as a background executor task. execute opens the
 * view's videoUri with MediaMetadataRetriever and splits the video's duration into evenly spaced
 * sample times. It grabs one frame per time, scales it to a square of frameSize, and stores it in
 * a LongSparseArray keyed by index. The finished array is posted through HandlerHolder.handler
 * inside a TimelineFrameUpdate. A null videoUri does nothing, and any failure is printed with no
 * frames posted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.LongSparseArray;

import com.ui.videotrimmer.view.TimeLineView;

public class FrameExtractTask extends BackgroundExecutor.FrameTask {
    public final TimeLineView timeLineView;
    public final int frameCount;

    public FrameExtractTask(TimeLineView timeLineView, String id, long delay, String serial, int frameCount) {
        super(id, delay, serial);
        this.timeLineView = timeLineView;
        this.frameCount = frameCount;
    }

    @Override
    public void execute() {
        try {
            if (this.timeLineView.videoUri != null) {
                LongSparseArray<Bitmap> longSparseArray = new LongSparseArray<>();
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(this.timeLineView.getContext(), this.timeLineView.videoUri);
                // Metadata key 9 is duration in ms; times 1000 gives microseconds for
                // getFrameAtTime. The multiply is done in long, and a missing
                // value throws.
                long parseInt = ((long) Integer.parseInt(mediaMetadataRetriever.extractMetadata(9))) * 1000L;
                TimeLineView timeLineView = this.timeLineView;
                int size = timeLineView.frameSize;
                // The frame count is frameCount over frameSize, rounded up; for example, 1000 and
                // 120 give ceil(8.33) = 9. A result of 0 makes the next division throw
                // ArithmeticException, which the outer catch prints.
                int ceil = (int) Math.ceil((double) (((float) this.frameCount) / ((float) size)));
                // For example, 9,000,000 µs over 9 frames gives one frame every 1,000,000 µs from
                // 0, so the last sample is at 8 s rather than at the end.
                long interval = parseInt / ((long) ceil);
                for (int i2 = 0; i2 < ceil; i2++) {
                    // Option 2 is MediaMetadataRetriever.OPTION_CLOSEST_SYNC, which returns the
                    // sync frame nearest each time.
                    Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(((long) i2) * interval, 2);
                    try {
                        // If scaling throws, for example on a null frame, the unscaled frame is
                        // stored as it is.
                        frameAtTime = Bitmap.createScaledBitmap(frameAtTime, size, size, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    longSparseArray.put((long) i2, frameAtTime);
                }
                mediaMetadataRetriever.release();
                timeLineView.getClass();
                Handler handler = HandlerHolder.handler;
                // Zero delay, so the update runs on the handler's next pass after this task ends.
                HandlerHolder.handler.postDelayed(new TimelineFrameUpdate(timeLineView, longSparseArray), 0);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
