/*
 * Static helpers over an ExoPlayer MediaSource that ignore their argument: the manifest and the
 * timeline are both null, and every source is reported as supported.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceUtil {

    @Deprecated
    public static Object getManifest(MediaSource mediaSource) {
        return null;
    }

    public static boolean isSupported(MediaSource mediaSource) {
        return true;
    }

    public static Timeline getTimeline(MediaSource mediaSource) {
        return null;
    }
}
