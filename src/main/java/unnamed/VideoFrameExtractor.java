/*
 * Handles video frame requests through a Handler. sendFrameRequest packs a path and a time into a
 * message with what set to 0 for the handler's looper. extractFrame pulls the nearest sync frame
 * at a given time from a retriever and recycles the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

public class VideoFrameExtractor {
	public Handler handler;
	public volatile boolean released = false;
	
	public VideoFrameExtractor(int width, int height, Handler handler) {
		this.handler = handler;
	}

	public final String extractFrame(MediaMetadataRetriever mediaMetadataRetriever, long time) {
		// The retriever takes microseconds, so the time is multiplied by 1000.
		Bitmap original = mediaMetadataRetriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		if (original != null && !original.isRecycled()) {
			original.recycle();
		}
		return null;
	}

	public final void sendFrameRequest(String path, long time) {
		VideoEditInfo editInfo = new VideoEditInfo();
		editInfo.path = path;
		editInfo.time = time;
		Message message = handler.obtainMessage(0);
		message.obj = editInfo;

		handler.sendMessage(message);
	}
	
}
