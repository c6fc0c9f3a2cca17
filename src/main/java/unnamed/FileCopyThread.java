/*
 * Background worker that turns picked entries into readable local files. run walks the list in
 * order and decides for each entry whether to report it as it is or to copy it through
 * copyToAppFolder. After a copy it rewrites the entry's path and name, and every outcome goes
 * through report. The PickedFile objects are changed in place, so the caller's list holds the
 * final paths after the run.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies the files chosen in a FilePicker into the app's own storage (the external files folder
 * named by each PickedFile.directory), at most maxFileCount of them, and reports each copy's path
 * to callback on the main thread. With mode 0 every file is copied; with any other mode files that
 * already are local (file:// or a plain path) are reported where they are and only content uris
 * are copied. A file that cannot be read is reported as a message starting with "Error:".
 */
public class FileCopyThread extends Thread {
    public final Context context;
    public final ArrayList<PickedFile> files;
    public final int maxFileCount;
    /**
     * Set callback and mode before start(); run and report read them without synchronization.
     */
    public FilePickerCallback callback;
    public int mode;

    public FileCopyThread(Context context, ArrayList<PickedFile> files, int maxFileCount) {
        // The application context is kept when there is one, so the thread does not hold on to an
        // activity while it copies.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.files = files;
        this.maxFileCount = maxFileCount;
    }

    @Override
    public void run() {
        if (files == null) {
            return;
        }
        // Null or empty entries still count toward the cap: with maxFileCount 2 and entries [null,
        // a, b], only a is handled.
        int count = 0;
        for (PickedFile file : files) {
            // A cap of 0 or less means no cap.
            if (maxFileCount > 0 && count >= maxFileCount) {
                break;
            }
            count++;
            if (file == null || file.path == null || file.path.isEmpty()) {
                continue;
            }
            try {
                Uri uri = Uri.parse(file.path);
                boolean local = uri.getScheme() == null || "file".equals(uri.getScheme());
                if (local && mode != 0) {
                    if (uri.getScheme() != null) {
                        file.path = uri.getPath();
                    }
                    report(file.path);
                    continue;
                }
                File copy = copyToAppFolder(file, uri, local);
                file.path = copy.getAbsolutePath();
                file.name = copy.getName();
                report(file.path);
            } catch (Throwable e) {
                e.printStackTrace();
                report("Error: " + e.getMessage());
            }
        }
    }

    public File copyToAppFolder(PickedFile file, Uri uri, boolean local) throws Exception {
        // getExternalFilesDir gives null when external storage is unavailable; the copy then falls
        // back to a folder of the same name in internal storage.
        File dir = context.getExternalFilesDir(file.directory);
        if (dir == null) {
            dir = new File(context.getFilesDir(), file.directory != null ? file.directory : "files");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new Exception("Cannot create " + dir);
        }
        String name = local ? new File(uri.getScheme() != null ? uri.getPath() : file.path).getName() : queryDisplayName(context.getContentResolver(), uri);
        if (name != null) {
            // Keeps only the last segment, so a display name containing slashes cannot place the
            // copy outside dir.
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty()) {
            // The fallback name is built from fileType and the current time, with no extension.
            name = file.fileType + "_" + System.currentTimeMillis();
        }
        File copy = new File(dir, name);
        // An existing file of the same name is kept; the copy gets a time stamp in front.
        if (copy.exists()) {
            copy = new File(dir, System.currentTimeMillis() + "_" + name);
        }
        InputStream in = local ? new FileInputStream(uri.getScheme() != null ? uri.getPath() : file.path) : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new Exception("Cannot read " + file.path);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // A half-written copy is removed before the error goes back to run, which reports it.
            copy.delete();
            throw e;
        }
        return copy;
    }

    public static String queryDisplayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // When the provider gives no display name, the Uri's last path segment is used instead.
        return uri.getLastPathSegment();
    }

    public void report(final String message) {
        // Read once, so a callback cleared in the meantime cannot be null inside the posted
        // runnable; with no callback the result is dropped.
        final FilePickerCallback target = callback;
        if (target == null) {
            return;
        }
        UiThread.handler.post(new Runnable() {
            @Override
            public void run() {
                target.onFilePicked(message);
            }
        });
    }
}
