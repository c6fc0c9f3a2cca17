/*
 * Resolves content Uris for file paths, first from the media store index and otherwise by running
 * the media scanner. scanFile queries every path through findContentUri. When all paths are
 * indexed it reports them without scanning; otherwise it hands the full list to
 * MediaScannerConnection. Every result goes through one main-thread Handler, so the callback and
 * its bookkeeping (the remaining count and the failed flag) only change on that thread.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the media scanner for the content Uri of files (needed on Android 10 and later to open
 * files in shared storage). Every callback arrives on the main thread: onScanned for each file
 * that got a Uri, then onScanCompleted once all are done, or onScanError when one got none.
 */
public class FileAccessHelper {

    public interface FileAccessCallback {
        void onScanCompleted();

        void onScanned(String path, Uri uri);

        void onScanError(String msg);
    }

    public static void scanFile(Context context, String[] paths, String[] mimeTypes, final FileAccessCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Empty input is reported as an error rather than as an empty completion, and it is still
        // posted, so the callback never runs inside this call.
        if (context == null || paths == null || paths.length == 0) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanError("No file to scan");
                }
            });
            return;
        }
        // Files that the media store has indexed already get their Uri from it; only the others
        // wait for a scan.
        final java.util.List<String> unknown = new java.util.ArrayList<>();
        // LinkedHashMap keeps the onScanned calls in the order the paths were given.
        final java.util.Map<String, Uri> known = new java.util.LinkedHashMap<>();
        for (String path : paths) {
            Uri uri = findContentUri(context, path);
            if (uri != null) {
                known.put(path, uri);
            } else {
                unknown.add(path);
            }
        }
        if (unknown.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (java.util.Map.Entry<String, Uri> entry : known.entrySet()) {
                        callback.onScanned(entry.getKey(), entry.getValue());
                    }
                    callback.onScanCompleted();
                }
            });
            return;
        }
        // Counts all paths, not only the unindexed ones, because the whole array goes to the
        // scanner below.
        final AtomicInteger remaining = new AtomicInteger(paths.length);
        // A one-element array so the anonymous runnables can change it. After the first failure,
        // further failures stay silent and onScanCompleted is never sent.
        final boolean[] failed = {false};
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, mimeTypes,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // With three paths where only the second gets no Uri, the callback
                                // gets onScanned for the first and third and one onScanError, and
                                // no onScanCompleted even when the count reaches zero.
                                if (uri != null) {
                                    callback.onScanned(path, uri);
                                } else if (!failed[0]) {
                                    failed[0] = true;
                                    callback.onScanError("No content Uri for " + path);
                                }
                                if (remaining.decrementAndGet() == 0 && !failed[0]) {
                                    callback.onScanCompleted();
                                }
                            }
                        });
                    }
                });
    }

    /** The content Uri under which the media store lists the file at path, or null. */
    static Uri findContentUri(Context context, String path) {
        // Looks the path up in the DATA column of the external files table and builds the Uri from
        // the _ID of the first matching row. A query failure is logged and treated as not found.
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
