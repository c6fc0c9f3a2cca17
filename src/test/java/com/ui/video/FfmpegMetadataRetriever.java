/*
 * Replaces MediaMetadataRetriever under Robolectric by keeping only a file path from
 * setDataSource. Each later call reads that file with the helpers in Media. extractMetadata runs
 * ffprobe on every call and maps the keys it supports to strings. getFrameAtTime asks ffmpeg for a
 * single frame. release forgets the path, after which every read returns null.
 */
package com.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.util.Map;

/**
 * The device's MediaMetadataRetriever for the tests: Robolectric has no media decoder, so the
 * metadata comes from ffprobe and frames from ffmpeg, for real files on disk.
 */
@Implements(MediaMetadataRetriever.class)
public class FfmpegMetadataRetriever {

    /**
     * Null before setDataSource and after release; each read checks it first.
     */
    private String path;

    @Implementation
    protected void setDataSource(String path) {
        this.path = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    @Implementation
    protected void setDataSource(String path, Map<String, String> headers) {
        setDataSource(path);
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        // The URI's path is taken as the file path.
        this.path = uri.getPath();
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        // Offset and length are ignored; the whole file behind the descriptor is read.
        this.path = Media.pathOf(fd);
    }

    @Implementation
    protected String extractMetadata(int key) {
        if (path == null) {
            return null;
        }
        JSONObject probe;
        try {
            // ffprobe runs again for every key the app asks for; nothing is cached.
            probe = Media.probe(path);
        } catch (AssertionError e) {
            // A failed probe gives null rather than an exception.
            return null;
        }
        JSONObject video = Media.stream(probe, "video");
        JSONObject audio = Media.stream(probe, "audio");
        switch (key) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                // Seconds become whole milliseconds; for example 1.2345 s gives "1235".
                return String.valueOf(Math.round(probe.optJSONObject("format").optDouble("duration", 0) * 1000));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return video == null ? null : String.valueOf(video.optInt("width"));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return video == null ? null : String.valueOf(video.optInt("height"));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                // Rotation is always "0" whenever a video stream exists.
                return video == null ? null : "0";
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                // These keys give "yes" or null, never "no".
                return video == null ? null : "yes";
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                return audio == null ? null : "yes";
            case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                // Null when the container reports no bit rate.
                return probe.optJSONObject("format").optString("bit_rate", null);
            case MediaMetadataRetriever.METADATA_KEY_MIMETYPE:
                // "video/mp4" whenever a video stream exists and "audio/mp4" otherwise, whatever
                // the container really is.
                return video != null ? "video/mp4" : "audio/mp4";
            default:
                return null;
        }
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        // A negative time is clamped to 0, and microseconds become seconds, so 1,500,000 gives
        // 1.5. The option is not used, so the frame is the one ffmpeg lands on after seeking.
        return path == null ? null : Media.frameAt(path, Math.max(0, timeUs) / 1_000_000d);
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        return getFrameAtTime(timeUs, option);
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        // The scaled copy uses bilinear filtering; a null frame stays null.
        return frame == null ? null : Bitmap.createScaledBitmap(frame, dstWidth, dstHeight, true);
    }

    @Implementation
    protected void release() {
        path = null;
    }
}
