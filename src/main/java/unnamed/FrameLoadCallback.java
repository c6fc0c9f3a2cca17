/*
 * Handles the end of an FFmpeg run that writes video frames into a folder. On return code 0 it
 * decodes the folder's files in the view's sorted order, posts the bitmaps to the UI thread, and
 * resets the view. On 255 it first cancels native FFmpeg. Every branch dismisses the progress
 * dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.arthenica.mobileffmpeg.Config;
import com.ui.videotrim.widget.VideoTrimmerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public class FrameLoadCallback implements ExecuteCallback {

    public final VideoTrimmerView trimmerView;
    public final String folderPath;

    public FrameLoadCallback(VideoTrimmerView trimmerView, String folderPath) {
        this.trimmerView = trimmerView;
        this.folderPath = folderPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        String tag = VideoTrimmerView.TAG;
        String tag1 = VideoTrimmerView.TAG;
        if (returnCode == 0) {
            VideoTrimmerView.dismissProgressDialog(trimmerView);
            // Decode the extracted frames in sorted order and hand them to the view
            ArrayList<File> frameFiles = new ArrayList<>();
            File[] files = new File(folderPath).listFiles();
            ArrayList<Bitmap> frames = new ArrayList<>();
            // listFiles returns null for a missing or unreadable folder. In that case no frames
            // are posted, though the view is still reset below.
            if (files != null && files.length > 0) {
                for (int index = 0; index < files.length; index++) {
                    frameFiles.add(new File(files[index].getAbsolutePath()));
                }
                // Sorting with the view's comparator sets the frame order, because listFiles gives
                // no order guarantee.
                Collections.sort(frameFiles, new FrameFileComparator(trimmerView));
                frames.clear();
                for (File file : frameFiles) {
                    frames.add(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
                if (frames.size() > 0) {
                    FramesReadyRunnable runnable = new FramesReadyRunnable(trimmerView, frames);
                    Handler handler = UiThread.handler;
                    // A zero delay still defers FramesReadyRunnable to the handler's next loop
                    // turn rather than running it inline.
                    UiThread.handler.postDelayed(runnable, 0L);
                }
            }
            trimmerView.resetToStart();
        } else if (returnCode == 255) {
            AtomicLong executionIds = FFmpegRunner.executionIdCounter;
            Config.nativeFFmpegCancel(0L);
            VideoTrimmerView.dismissProgressDialog(trimmerView);
        } else {
            VideoTrimmerView.dismissProgressDialog(trimmerView);
        }
    }
}
