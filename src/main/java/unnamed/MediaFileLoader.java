package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Reads the track formats of a media file; getDuration is the longest track's duration in
 * microseconds (0 when unknown or nothing loaded).
 */
public class MediaFileLoader {
    public final ContextDataSource dataSource;
    private long durationUs;
    private int trackCount;

    public MediaFileLoader(ContextDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void load(FilePathSource source) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            File file = new File(source.path);
            if (file.exists() || dataSource == null || dataSource.context == null) {
                extractor.setDataSource(source.path);
            } else {
                extractor.setDataSource(dataSource.context, Uri.parse(source.path), null);
            }
            trackCount = extractor.getTrackCount();
            long longest = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    longest = Math.max(longest, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
            durationUs = longest;
        } finally {
            extractor.release();
        }
    }

    public long getDuration() {
        return durationUs;
    }

    public int getTrackCount() {
        return trackCount;
    }
}
