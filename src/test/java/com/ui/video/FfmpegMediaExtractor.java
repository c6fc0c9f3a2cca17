/*
 * Replaces MediaExtractor under Robolectric with one whose track list is built from ffprobe's
 * report of a real file on disk. Every setDataSource overload turns its input into a file path and
 * calls load. load keeps only video and audio streams as MediaFormats with mime, size or rate and
 * channels, and duration. getTrackCount and getTrackFormat read that list, and release empties it.
 */
package com.ui.video;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's MediaExtractor for the tests: the track formats (mime, size, duration, audio
 * rate) of a real file, read with ffprobe. Samples are not read.
 */
@Implements(MediaExtractor.class)
public class FfmpegMediaExtractor {

    /**
     * Filled by load and emptied by release; the index of an entry is the track index the app asks
     * for.
     */
    private final List<MediaFormat> tracks = new ArrayList<>();

    @Implementation
    protected void setDataSource(String path) throws IOException {
        load(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
    }

    @Implementation
    protected void setDataSource(String path, Map<String, String> headers) throws IOException {
        setDataSource(path);
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // The URI's path is used as the file path; context and headers are not used.
        load(uri.getPath());
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd) throws IOException {
        // The descriptor's path comes from /proc through Media.pathOf.
        load(Media.pathOf(fd));
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        // Offset and length are ignored, so the whole file is probed.
        load(Media.pathOf(fd));
    }

    private void load(String path) throws IOException {
        // Clearing first means a second setDataSource replaces the tracks instead of adding to
        // them.
        tracks.clear();
        JSONObject probe;
        try {
            probe = Media.probe(path);
        } catch (AssertionError e) {
            // A failed probe reaches the app as the IOException that setDataSource declares.
            throw new IOException("Failed to instantiate extractor.");
        }
        JSONArray streams = probe.optJSONArray("streams");
        // The container's duration is the fallback for streams that report none; it is 0 when that
        // is missing too.
        double formatSeconds = probe.optJSONObject("format").optDouble("duration", 0);
        // A report with no "streams" array gives zero tracks.
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            MediaFormat format;
            if ("video".equals(stream.optString("codec_type"))) {
                format = MediaFormat.createVideoFormat(mime(stream.optString("codec_name")), stream.optInt("width"), stream.optInt("height"));
            } else if ("audio".equals(stream.optString("codec_type"))) {
                format = MediaFormat.createAudioFormat(mime(stream.optString("codec_name")), stream.optInt("sample_rate"), stream.optInt("channels"));
            } else {
                // Streams that are neither video nor audio are skipped, so track indices count
                // only video and audio streams.
                continue;
            }
            double seconds = stream.optDouble("duration", formatSeconds);
            // Seconds become microseconds; for example 2.0 s gives 2,000,000 and 1.0000004 s
            // rounds to 1,000,000.
            format.setLong(MediaFormat.KEY_DURATION, Math.round(seconds * 1_000_000));
            tracks.add(format);
        }
    }

    /**
     * Maps ffprobe codec names to Android MIME types. An unlisted codec such as "png" becomes
     * "application/png".
     */
    private static String mime(String codec) {
        switch (codec) {
            case "h264": return "video/avc";
            case "hevc": return "video/hevc";
            case "mpeg4": return "video/mp4v-es";
            case "vp8": return "video/x-vnd.on2.vp8";
            case "vp9": return "video/x-vnd.on2.vp9";
            case "gif": return "image/gif";
            case "aac": return "audio/mp4a-latm";
            case "mp3": return "audio/mpeg";
            case "vorbis": return "audio/vorbis";
            case "opus": return "audio/opus";
            default: return "application/" + codec;
        }
    }

    @Implementation
    protected int getTrackCount() {
        return tracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return tracks.get(index);
    }

    @Implementation
    protected void release() {
        tracks.clear();
    }
}
