/*
 * Runs on the main thread with a finished list of frames. It replaces the adapter's list instead
 * of adding to it, so a second decode does not duplicate frames.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ui.videotrim.widget.VideoTrimmerView;

import java.util.ArrayList;

/**
 * Hands the decoded frames to the trimmer's strip on the main thread.
 */
public class FramesReadyRunnable implements Runnable {

    public final VideoTrimmerView trimmerView;
    public final ArrayList<Bitmap> frames;

    public FramesReadyRunnable(VideoTrimmerView trimmerView, ArrayList<Bitmap> frames) {
        this.trimmerView = trimmerView;
        this.frames = frames;
    }

    @Override
    public void run() {
        FrameAdapter adapter = trimmerView.frameAdapter;
        // Without a strip adapter the frames are dropped.
        if (adapter == null) {
            return;
        }
        adapter.frames.clear();
        adapter.frames.addAll(frames);
        // The whole strip is redrawn, since every cell may have changed.
        adapter.notifyDataSetChanged();
    }
}
