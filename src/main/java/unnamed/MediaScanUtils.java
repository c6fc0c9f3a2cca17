/*
 * Runs the system media scanner over a list of files one at a time. For scanned filter or reverse
 * videos, it copies the scanned content into the app's own folders and points the open card's
 * background at the copy. Callbacks drive the scanning: onMediaScannerConnected scans the first
 * path, and each onScanCompleted handles its result and then calls scanNext for the next path.
 * When the paths run out, or the connection is missing or lost, scanNext releases the connection
 * and asks the edit activity to load its fonts.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ui.BusinessCardApplication;
import com.ui.activity.EditActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaScanUtils {
    public static final String TAG;
    /** Mime type for a scan that names none; null lets the scanner infer it from the extension. */
    public static final String mimeType = null;

    /**
     * Carries no methods. Every use in this file casts the listener to EditActivityHolder to reach
     * its activity, so a listener of any other class would fail that cast.
     */
    public interface ScanListener {

    }

    static {
        TAG = "k80";
    }

    public static class MediaScanTask implements MediaScannerConnection
            .MediaScannerConnectionClient {
        public final String[] paths;
        public final String[] mimeTypes;
        public final ScanListener listener;
        public MediaScannerConnection connection;
        /**
         * Index of the next path to scan, advanced by one after each scanFile call.
         */
        public int scanIndex;

        public MediaScanTask(String[] paths, String[] mimeTypes, ScanListener listener) {
            this.paths = paths;
            this.mimeTypes = mimeTypes;
            this.listener = listener;
        }

        /**
         * A null connection, or one that is no longer connected, ends the run without scanning.
         * Both cases, like reaching the end of paths, call loadFonts on the listener's activity
         * when a listener is set.
         */
        public void scanNext() {
            MediaScannerConnection mediaScannerConnection = this.connection;
            if (mediaScannerConnection == null) {
                if (this.listener != null) {
                    EditActivity activity = ((EditActivityHolder) this.listener).activity;
                    activity.loadFonts();
                }
            } else if (mediaScannerConnection.isConnected()) {
                int index = this.scanIndex;
                String[] scanPaths = this.paths;
                if (index >= scanPaths.length) {
                    this.connection.disconnect();
                    this.connection = null;
                    if (this.listener != null) {
                        EditActivity activity = ((EditActivityHolder) this.listener).activity;
                        activity.loadFonts();
                    }
                } else {
                    // mimeTypes is optional, but when given it needs an entry for every index of
                    // paths; a null array or a null entry passes null as the type.
                    String mimeType = null;
                    String[] scanMimeTypes = this.mimeTypes;
                    if (scanMimeTypes != null) {
                        mimeType = scanMimeTypes[index];
                    }

                    this.connection.scanFile(scanPaths[index], mimeType);
                    this.scanIndex++;
                }
            } else {
                this.connection = null;
                if (this.listener != null) {
                    EditActivity activity = ((EditActivityHolder) this.listener).activity;
                    activity.loadFonts();
                }
            }
        }

        @Override
        public void onMediaScannerConnected() {
            scanNext();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (listener != null) {
                EditActivityHolder holder = (EditActivityHolder) listener;
                String uriMessage = "check external storage uri :- " + uri;
                if (uri != null && ActivityUtils.isActivityAlive(holder.activity)) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = holder.activity.getContentResolver().openFileDescriptor(uri, "r");
                        FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

                        // The extension is everything after the last dot; a path without a dot
                        // yields the whole path, since lastIndexOf returns -1.
                        String extension = path.substring(path.lastIndexOf(".") + 1);
                        String type = FileUtils.getMediaType(extension);

                        String targetFolder = "";
                        String targetFileName = "";

                        // Only videos whose path contains "Filter_" or "Reverse_" get a
                        // destination folder and a new .mp4 name; any other file leaves both
                        // strings empty, so nothing is copied.
                        if (type.equals("video")) {
                            if (path.contains("Filter_")) {
                                targetFolder = FileUtils.getFolderPath(BusinessCardApplication.bgVideoFilterFolder, holder.activity);
                                targetFileName = FileUtils.generateFileName("filter_video")+".mp4";
                            } else if (path.contains("Reverse_")) {
                                targetFolder = FileUtils.getFolderPath(BusinessCardApplication.bgVideoReverseFolder, holder.activity);
                                targetFileName = FileUtils.generateFileName("reverse_video")+".mp4";
                            }
                        }

                        if (!targetFolder.isEmpty() && !targetFileName.isEmpty()) {
                            File destinationFile = new File(targetFolder + File.separator + targetFileName);
                            String destinationMessage = "check scope storage showSaveTmgOptionDialog destFile :- :" + destinationFile;

                            // An existing file at the generated name is kept, not overwritten.
                            if (!destinationFile.exists()) {
                                StreamUtils.copy(inputStream, new FileOutputStream(destinationFile));
                            }

                            // When the activity has card data, a video copy becomes the card's
                            // background image as a file uri.
                            if (holder.activity.cardData != null) {
                                switch (type) {
                                    case "video":
                                        if (holder.activity.cardData.getBackgroundJson() != null) {
                                            holder.activity.cardData.getBackgroundJson().setBackgroundImage(FileUtils.toFileUri(destinationFile.getAbsolutePath()));
                                        }
                                        break;
                                    case "audio":
                                        if (holder.activity.cardData.getAudioJson() != null) {
                                            holder.activity.cardData.getAudioJson().setAudio_url(FileUtils.toFileUri(destinationFile.getAbsolutePath()));
                                        }
                                        break;
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                } else {
                    String skippedMessage = "check external storage uri :- " + uri;
                }
            }
            scanNext();
        }
    }

}
