/*
 * Lets the music tab take audio from any app: start launches the system chooser, and the fragment
 * must pass the returned intent to handleAudioData. That method copies the content into a cache
 * file, reads its length, replaces the fragment's previous copy and opens the editor sheet with
 * the new file. All failures are reported as text through the optional PickerListener instead of
 * being thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "Pick music from another app" of the my-music tab. start opens the system's audio chooser for
 * the fragment (request code 9777); handleAudioData copies the chosen audio into the app's cache
 * (the editors read plain files), and hands the copy to the fragment's editor sheet. Failures go to
 * listener.onPickError.
 */
public class AudioPicker {
    /**
     * The fragment must route results with this request code to handleAudioData.
     */
    public static final int REQUEST_PICK_AUDIO = 9777;

    public final MyMusicFragment fragment;
    public PickerListener listener;

    public AudioPicker(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_AUDIO);
        } catch (Throwable e) {
            reportError("No app can pick audio: " + e.getMessage());
        }
    }

    public void handleAudioData(Intent data) {
        Uri uri = data != null ? data.getData() : null;
        Context context = fragment.getContext();
        // A cancelled pick gives null data, and a detached fragment has no context; both stop
        // here.
        if (uri == null || context == null) {
            reportError("No audio was chosen");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String displayName = queryDisplayName(resolver, uri);
        String extension = FileUtils.getExtension(displayName);
        // A name without an extension falls back to mp3, so the copy always has a suffix.
        if (extension == null || extension.isEmpty()) {
            extension = "mp3";
        }
        File dir = new File(context.getCacheDir(), "picked_audio");
        dir.mkdirs();
        // The time-stamped name keeps a new copy from overwriting the one an earlier pick left.
        File copy = new File(dir, "audio_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // The early return still runs the try's closes for both streams.
            if (in == null) {
                reportError("The chosen audio cannot be read");
                return;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            // A partial copy is deleted so no truncated file is left in the cache.
            copy.delete();
            reportError("The chosen audio cannot be read: " + e.getMessage());
            return;
        }

        // A duration that cannot be read stays 0 and is formatted as such; the pick still goes on.
        long durationMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(copy.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                durationMs = Long.parseLong(value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }

        // The previous copy is no longer needed once a new one is opened; the last one is removed
        // when the fragment is destroyed.
        if (fragment.currentFilePath != null) {
            TimeFormatter.cleanupFile(fragment.currentFilePath);
        }
        fragment.currentFilePath = copy.getAbsolutePath();
        String title = displayName;
        // Only a dot after the first character ends the title, so "song.mp3" gives "song" while
        // ".mp3" stays whole.
        int dot = title.lastIndexOf('.');
        if (dot > 0) {
            title = title.substring(0, dot);
        }
        fragment.openEditorSheet(copy.getAbsolutePath(), title, TimeFormatter.formatDuration(durationMs), uri);
    }

    private static String queryDisplayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null && !name.isEmpty()) {
                    return name;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Without a usable display name the last path segment is used, and "audio" when the URI
        // has none.
        String last = uri.getLastPathSegment();
        return last != null ? last : "audio";
    }

    private void reportError(String message) {
        if (listener != null) {
            listener.onPickError(message);
        }
    }
}
