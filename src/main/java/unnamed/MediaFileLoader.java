/*
 * Opens a media file with MediaExtractor and scans every track once, keeping the longest duration
 * and details of the first usable video track in fields that the getters return. The video details
 * come from readVideoInfo, which asks MediaMetadataRetriever for whatever the track format lacks.
 * Both readers choose the source the same way: a plain path when the file exists on disk or no
 * context is at hand, otherwise the string is parsed as a Uri and opened through the context. Call
 * load before the getters; until then they return 0 and null.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Reads the track formats of a media file; getDuration is the longest track's duration in
 * microseconds (0 when unknown or nothing loaded); getMediaInfo describes the first video track
 * (null when the file has none or nothing loaded).
 */
public class MediaFileLoader {
    /**
     * Supplies the context for opening strings that are not files on disk; when it or its context
     * is null, only plain paths are tried.
     */
    public final ContextDataSource dataSource;
    private long durationUs;
    private int trackCount;
    private MediaInfo mediaInfo;

    public MediaFileLoader(ContextDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * If opening or reading throws, the exception reaches the caller and the duration and track
     * count keep the previous load's values, because those fields are written only after the whole
     * scan succeeds.
     */
    public void load(FilePathSource source) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            File file = new File(source.path);
            // A string that names an existing file is read directly; without a context there is no
            // other way to open it, so the path is tried as it is even when no such file exists.
            if (file.exists() || dataSource == null || dataSource.context == null) {
                extractor.setDataSource(source.path);
            } else {
                extractor.setDataSource(dataSource.context, Uri.parse(source.path), null);
            }
            trackCount = extractor.getTrackCount();
            long longest = 0;
            // Reset before the scan so a file without a video track does not keep the previous
            // file's info.
            mediaInfo = null;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                long trackUs = 0;
                // A track without a duration key counts as 0 and cannot lower the maximum; e.g. an
                // audio track of 30 000 000 us and a video track of 29 900 000 us give 30 000 000.
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    trackUs = format.getLong(MediaFormat.KEY_DURATION);
                    longest = Math.max(longest, trackUs);
                }
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first described video track is kept. If readVideoInfo returns null for
                // a track, mediaInfo stays null and the next video track is tried.
                if (mediaInfo == null && mime != null && mime.startsWith("video/")) {
                    mediaInfo = readVideoInfo(source, format, mime, trackUs);
                }
            }
            durationUs = longest;
        } finally {
            // Released on every path, including when opening or reading throws.
            extractor.release();
        }
    }

    /**
     * Frame size and rotation from the track format; what the format lacks is read with
     * MediaMetadataRetriever.
     */
    private MediaInfo readVideoInfo(FilePathSource source, MediaFormat format, String mime, long trackUs) {
        int width = format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
        int height = format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
        int rotation = format.containsKey(MediaFormat.KEY_ROTATION) ? format.getInteger(MediaFormat.KEY_ROTATION) : 0;
        // The retriever is opened only when the width or height is missing or not positive, or
        // when the format has no rotation key; otherwise the format's values are used as they are.
        if (width <= 0 || height <= 0 || !format.containsKey(MediaFormat.KEY_ROTATION)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                File file = new File(source.path);
                if (file.exists() || dataSource == null || dataSource.context == null) {
                    retriever.setDataSource(source.path);
                } else {
                    retriever.setDataSource(dataSource.context, Uri.parse(source.path));
                }
                if (width <= 0 || height <= 0) {
                    width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                }
                if (!format.containsKey(MediaFormat.KEY_ROTATION)) {
                    rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // A failing release is ignored so it cannot replace the result or the earlier
                // exception.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Still without a positive size, the track is not described at all and the caller sees
        // null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new MediaInfo(width, height, rotation, mime, trackUs);
    }

    /**
     * Lenient reading of metadata strings: " 1080 " gives 1080, while null or text that is not an
     * integer gives 0.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getDuration() {
        return durationUs;
    }

    public int getTrackCount() {
        return trackCount;
    }
}
