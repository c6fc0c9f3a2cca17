package unnamed;

import android.content.Context;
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
        if (context == null || paths == null || paths.length == 0) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanError("No file to scan");
                }
            });
            return;
        }
        final AtomicInteger remaining = new AtomicInteger(paths.length);
        final boolean[] failed = {false};
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, mimeTypes,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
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
}
