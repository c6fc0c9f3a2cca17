package unnamed;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.core.reminder.broadcastreceiver.NotificationReceiver;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.ui.BusinessCardApplication;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.view.MyCardViewNew;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Fragment for the editor screen.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardViewNew.CardViewListener, AdManager.AdListener2, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {

    public SimpleExoPlayer exoPlayer;
    public ImageView backButton;
    public ImageView doneIcon;
    public TextView titleText;
    public LinearLayoutCompat toolLayout, bottomLayout, actionLayout, toolbarLayout2;
    public ImageView redoButton, undoButton, audioButton, audioButton2, closeButton, closeImage, filterIcon;
    public ImageView previewImage;
    public ImageView anchorView;
    public CardView cardView;
    public String videoPath = "";
    public boolean hasChanges = false;
    public ProjectData projectData;
    public Activity activity;
    public int modeSticker = 1;
    public int landscapeRatioMode = 2;
    public ArrayList<ProjectData> undoStack = new ArrayList<>();
    public long pausedPosition = 0, endTime = 0;
    public boolean isPaused = false;
    public int exportModeAudio = 2, failureState = 3, exportState = 0;
    public String isWatermarkRewardExpired = "", currentPath;
    public int activeTab = 0;
    // export-related variables
    public String exportPath;
    public String imageUrl = "";
    public int downloadNotificationId = 777;
    public int cancelNotificationId = 222;
    public NotificationManager notificationManager;
    public ImageRequestManager imageLoader;
    public ProgressBar progressBar;
    public AlertDialog progressDialog;
    public Bitmap backgroundBitmap = null, backgroundBitmap2 = null;
    public FileManager exportTask2;

    /**
     * Stores a bitmap as an image in the gallery.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

        private SaveBitmapTask() {
        }

        /**
         * Performed on the main thread before the task is executed in the background.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorFragment.this.showProgressBar();
        }

        /**
         * Performed in the background to execute the task asynchronously.
         *
         * @param bitmaps The bitmaps to process.
         * @return A result or output.
         */
        @Override
        public String doInBackground(Bitmap... bitmaps) {
            // The timestamp pattern is day, month, year, underscore, then hours, minutes and
            // seconds. It uses the default locale, so digit shapes can follow the device language.
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            Bitmap bitmap = bitmaps[0];
            String displayName = BusinessCardApplication.fileNamePrefix + timeStamp;
            Context context = EditorFragment.this.activity;
            String folderName = BusinessCardApplication.folderName;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            String savedPath = null;
            String generatedFilename = "";
            if (context != null) {
                // On API 29 and above the image goes through MediaStore under
                // Pictures/<folderName>. It is inserted with is_pending set to 1, so other apps do
                // not see a half-written file until the flag is cleared below.
                if (Build.VERSION.SDK_INT >= 29) {
                    // Insert as pending into MediaStore, write the image, then clear the pending flag
                    ContentValues values = new ContentValues();
                    values.put("_display_name", displayName + ".png");
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderName);
                    values.put("mime_type", "image/png");
                    values.put("_size", bitmap.getByteCount());
                    values.put("width", bitmap.getWidth());
                    values.put("height", bitmap.getHeight());
                    values.put("is_pending", 1);
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri;
                    if (contentResolver != null) {
                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            try {
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                bitmap.compress(format, 100, stream);
                                stream.flush();
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                e.getMessage();
                            }
                        }
                    } else {
                        uri = null;
                    }
                    // The pending flag is cleared even when the write threw an IOException. It is
                    // cleared only when the insert returned a URI, so a row created here never
                    // stays pending.
                    values.clear();
                    values.put("is_pending", 0);
                    if (contentResolver != null && uri != null) {
                        contentResolver.update(uri, values, null, null);
                    }
                    // On API 29 and above the returned value is a content URI string. On older
                    // versions it is a filesystem path. Either way it is only tested for being
                    // non-empty further down.
                    if (uri != null) {
                        savedPath = uri.toString();
                    }
                } else {
                    // Before API 29 the PNG is written straight into the media folder. The name
                    // has one-second resolution, so a second save in the same second replaces the
                    // first; that is why any existing file is deleted first.
                    File file = new File(FileUtils.createMediaPath(context, folderName, "", "") + File.separator + displayName + ".png");
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        bitmap.compress(format, 100, stream);
                        stream.flush();
                        stream.close();
                        // The media scan is asynchronous, so the file may not show in the gallery
                        // yet when this method returns.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener());
                        savedPath = file.getAbsolutePath();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }
            }

            // The second copy in savedImagesFolder is made only after the gallery save produced a
            // path or URI. Its name is the current time in milliseconds, so it does not collide
            // with the timestamped gallery name.
            if (savedPath != null && !savedPath.isEmpty()) {
                Long timeSeconds = System.currentTimeMillis();
                String timeStr = timeSeconds.toString();
                String ogPath = FileUtils.saveBitmap(EditorFragment.this.activity, bitmap, BusinessCardApplication.savedImagesFolder, timeStr, Bitmap.CompressFormat.PNG);
                generatedFilename = FileUtils.resolvePath(ogPath);
                // saveTemplate2 receives the resolved path of this second copy, not the gallery
                // entry.
                EditorFragment.this.saveTemplate2(generatedFilename);
            }
            // This returns an empty string when the context was null or the gallery save failed.
            // In that case saveTemplate2 was never called.
            return generatedFilename;
        }

        /**
         * Performed on the main thread once the background execution is done.
         *
         * @param result The result of the operation computed by {@link #doInBackground}.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            EditorFragment.this.hideProgressBar();

            EditorFragment.this.saveTemplate("file://" + result);

            // hasChanges is cleared before the stop-editing prompt. The work now counts as saved
            // whether the user answers yes or no.
            EditorFragment.this.hasChanges = false;
            try {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(EditorFragment.this.getString(R.string.dialog_confirm), EditorFragment.this.getString(R.string.stop_editing_dialog), EditorFragment.this.getString(R.string.yes), EditorFragment.this.getString(R.string.no));
                confirmDialog.listener = new StopEditingDialogListener(EditorFragment.this);
                // The dialog is built and shown only while the activity is valid and the fragment
                // is attached. Otherwise the prompt is skipped silently.
                if (ActivityUtils.isActivityValid(EditorFragment.this.activity) && EditorFragment.this.isAdded()) {
                    Dialog dialog = confirmDialog.createDialog(EditorFragment.this.activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public class SaveOverlayTask extends AsyncTask<Bitmap, Void, String> {

        private SaveOverlayTask() {
        }

        /**
         * Performed on the main thread before the task is executed in the background.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            String message = EditorFragment.this.getString(R.string.save_image_msg);
            try {
                if (ActivityUtils.isActivityValid(EditorFragment.this.baseActivity)) {
                    // An existing loading dialog is reused. If it is already showing, only its
                    // message changes, so repeated saves never stack spinners.
                    ProgressDialog dialog = EditorFragment.this.loadingDialog;
                    if (dialog == null) {
                        EditorFragment.this.loadingDialog = new ProgressDialog(EditorFragment.this.baseActivity, R.style.RoundedProgressDialog);
                        EditorFragment.this.loadingDialog.setMessage(message);
                        EditorFragment.this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        EditorFragment.this.loadingDialog.setIndeterminate(true);
                        EditorFragment.this.loadingDialog.setCancelable(false);
                        EditorFragment.this.loadingDialog.show();
                    } else if (dialog.isShowing()) {
                        EditorFragment.this.loadingDialog.setMessage(message);
                    } else if (!EditorFragment.this.loadingDialog.isShowing()) {
                        EditorFragment.this.loadingDialog.setMessage(message);
                        EditorFragment.this.loadingDialog.show();
                    }
                }
            } catch (Throwable th) {
                ActivityUtils.logException(th);
                th.printStackTrace();
            }
        }

        /**
         * Performed in the background to execute the task asynchronously.
         *
         * @param bitmaps The bitmaps to process.
         * @return A result or output.
         */
        @Override
        public String doInBackground(Bitmap... bitmaps) {
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());

            // The overlay always goes to the same file name in tempFolder, so each export
            // overwrites the previous overlay image.
            String ogPath = FileUtils.saveBitmap(EditorFragment.this.activity, bitmaps[0], BusinessCardApplication.tempFolder, "tempOverlayImage", Bitmap.CompressFormat.PNG);
            String generatedFilename = FileUtils.resolvePath(ogPath);

            return generatedFilename;
        }

        /**
         * Performed on the main thread once the background execution is done.
         *
         * @param result The result of the operation computed by {@link #doInBackground}.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!EditorFragment.this.videoPath.startsWith("file://")) { // check path type
                String path = EditorFragment.this.videoPath; // start download
                // When exportTask2 is null and the path is remote, nothing further happens and the
                // loading dialog stays as it was.
                if (EditorFragment.this.exportTask2 != null) { // initiate download request
                    String downloadFolder = EditorFragment.this.exportTask2.getRootDir() + "/" + BusinessCardApplication.folderName;
                    String fileName = ActivityUtils.getFileNameFromUrl(path);
                    Long timeSeconds = System.currentTimeMillis() / 1000;
                    // If no name can be taken from the URL, the file is named after the current
                    // time in whole seconds with an .mp4 extension.
                    if (fileName.isEmpty()) {
                        fileName = timeSeconds + ".mp4";
                    }
                    EditorFragment.this.exportTask2.createDir(downloadFolder); // initialize download task
                    // A file already downloaded under the same name is reused. The same three
                    // fields are set here as in the local branch before processing starts.
                    if (EditorFragment.this.exportTask2.fileExists(downloadFolder + "/" + fileName)) {
                        EditorFragment.this.currentPath = FileUtils.resolvePath(downloadFolder + "/" + fileName);
                        // isWatermarkRewardExpired holds the overlay image path here, not a flag.
                        EditorFragment.this.isWatermarkRewardExpired = result;
                        EditorFragment.this.exportState = EditorFragment.this.exportModeAudio;
                        EditorFragment.this.processVideoDuration(result);
                        return;
                    }
                    DownloadRequest2 downloadRequest = new DownloadRequest2(path, downloadFolder, fileName);
                    DownloadRequest downloadRequest2 = new DownloadRequest(downloadRequest);
                    downloadRequest2.startOrResumeListener = new DownloadStartListener(EditorFragment.this);
                    downloadRequest2.pauseListener = new DownloadPauseListener(EditorFragment.this);
                    downloadRequest2.cancelListener = new DownloadCancelListener(EditorFragment.this);
                    downloadRequest2.progressListener = new DownloadProgressListener(EditorFragment.this);
                    // The finish listener receives the folder, file name and overlay path, so
                    // processing can continue once the download completes.
                    downloadRequest2.start(new DownloadFinishListener(EditorFragment.this, downloadFolder, fileName, result));
                }
            } else { // if already local file start with image processing
                EditorFragment.this.currentPath = EditorFragment.this.videoPath;
                EditorFragment.this.isWatermarkRewardExpired = result;
                EditorFragment.this.exportState = EditorFragment.this.exportModeAudio;
                EditorFragment.this.processVideoDuration(result);
            }
        }
    }

    /**
     * Copies the exported file to shared storage and posts a completion notification.
     */
    public class DownloadCompleteTask extends AsyncTask<String, Void, String> {

        /**
         * Marks the export progress as complete.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Progress is forced to 100 before the copy starts, because the export itself is
            // already finished at this point.
            EditorFragment.updateExportProgress(EditorFragment.this, 100);
        }

        @Override
        public String doInBackground(String... path) {
            String sourceFile2;
            String sourcePath2 = EditorFragment.this.exportPath;
            FileManager fileManager = EditorFragment.this.exportTask2;
            String destFile2 = FileUtils.rootPath;
            // Exports that live under exportTask2's root are copied through the ContentResolver
            // into shared media. Any other export is copied with a plain file copy into the export
            // folder. An empty or null exportPath also takes the plain-copy branch.
            boolean checkDownload = fileManager != null && sourcePath2 != null && !sourcePath2.isEmpty() && sourcePath2.contains(EditorFragment.this.exportTask2.getRootDir());
            if (checkDownload) {
                // The template records the original export path in this branch. In the other
                // branch it records the destination copy.
                EditorFragment.this.saveTemplate2(FileUtils.resolvePath(EditorFragment.this.exportPath));

                sourceFile2 = EditorFragment.this.exportPath;
                Activity mContext = EditorFragment.this.activity;

                if (sourceFile2 != null && !sourceFile2.isEmpty()) {
                    if (ActivityUtils.isActivityValid(mContext)) {
                        File sourceImageFile = new File(sourceFile2);

                        sourceImageFile.getName();
                        try {
                            InputStream inputStream = mContext.getContentResolver()
                                    .openInputStream(Uri.fromFile(sourceImageFile));

                            String name = sourceFile2.substring(sourceFile2.lastIndexOf('/') + 1);
                            // The MIME type is guessed from the path: anything containing ".mp4"
                            // anywhere counts as video, and everything else is treated as a GIF.
                            String mimeType = "image/gif";
                            // MIME type from the file's extension
                            if (sourceFile2.contains(".mp4")) {
                                mimeType = "video/mp4";
                            }
                            // The returned store path is parsed as a URI for openOutputStream, so
                            // it must be a content or file URI string.
                            String storePath = FileUtils.createMediaPath(mContext, BusinessCardApplication.folderName, name, mimeType);

                            // Now process it to the destination
                            OutputStream outToFile2 = mContext.getContentResolver().openOutputStream(Uri.parse(storePath));
                            StreamUtils.copy(inputStream, outToFile2);

                            sourceImageFile.getPath();
                        } catch (FileNotFoundException e) {
                            e.getMessage();
                            e.printStackTrace();
                        } catch (IOException e2) {
                            e2.getMessage();
                            e2.printStackTrace();
                        }
                    }
                }

            } else {
                File destFile = new File(FileUtils.getStorageDir(BusinessCardApplication.exportFolder, EditorFragment.this.activity) + File.separator + FileUtils.getFileName(EditorFragment.this.exportPath));

                EditorFragment.this.saveTemplate2(FileUtils.resolvePath(destFile.getAbsolutePath()));

                FileUtils.copyFile(EditorFragment.this.exportPath, destFile.getAbsolutePath());
            }

            // The return value is always exportPath, not the copy's location. onPostExecute
            // therefore thumbnails and shares the original file.
            return EditorFragment.this.exportPath;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);

            EditorFragment.dismissLoadingDialog(EditorFragment.this);

            // Cancel the download notification.
            if (EditorFragment.this.notificationManager != null) {
                // The download-progress notification (id 777) is removed before the completion
                // notification is posted under cancelNotificationId (222).
                EditorFragment.this.notificationManager.cancel(EditorFragment.this.downloadNotificationId);
            }

            EditorFragment fragment = EditorFragment.this;
            System.currentTimeMillis();
            if (ActivityUtils.isActivityValid(fragment.baseActivity) && fragment.isAdded()) {
                String channelId = "CHANNEL_1";
                // The channel is created only once, on API 26 and above, since an existing
                // "CHANNEL_1" channel is detected and kept. Its settings cannot change after the
                // first creation.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (fragment.notificationManager == null) {
                        fragment.notificationManager = (NotificationManager) fragment.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    if (fragment.notificationManager.getNotificationChannel(channelId) == null) {
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        String description = "Download complete";
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, description, importance);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        fragment.notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                ProgressTracker download2 = new ProgressTracker(fragment.activity, channelId);
                Bitmap resource;
                String extension = FileUtils.getExtension(fragment.exportPath);
                // A GIF's first frame is decoded and center-cropped to 800 by 650. Anything else
                // is treated as a video and gets a full-screen frame thumbnail.
                if (extension.equalsIgnoreCase("gif")) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    resource = ThumbnailUtils.extractThumbnail(bitmap, 800, 650);
                } else {
                    resource = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                }

                if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                    // if the app is in background need view and dismiss and else setup as before
                    boolean isForeground = false;

                    if (fragment.activity != null) {
                        try {
                            ActivityManager activityManager = (ActivityManager) fragment.activity.getSystemService(Context.ACTIVITY_SERVICE);
                            if (activityManager != null) {
                                // On API 21 and above the app counts as foreground when any
                                // process with foreground importance lists this package. Earlier
                                // versions check only the package of the top task's activity.
                                if (Build.VERSION.SDK_INT > 20) {
                                    Iterator<ActivityManager.RunningAppProcessInfo> it = activityManager.getRunningAppProcesses().iterator();
                                    while (it.hasNext()) {
                                        ActivityManager.RunningAppProcessInfo next = it.next();
                                        if (next.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                            int length = next.pkgList.length;
                                            for (int i = 0; i < length; i++) {
                                                if (next.pkgList[i].equals(fragment.activity.getPackageName())) {
                                                    isForeground = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any exception from these lookups leaves isForeground false,
                                    // so the notification then gets the VIEW and DISMISS actions.
                                    if (activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(fragment.activity.getPackageName())) {
                                        isForeground = true;
                                    }
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        } catch (Throwable e3) {
                            e3.printStackTrace();
                        }
                    }
                    // In the background the notification gets VIEW and DISMISS actions. Any
                    // earlier notification with the same id is cancelled first. In the foreground
                    // only the content intent is set.
                    if (!isForeground) {
                        Intent viewIntent = new Intent(fragment.activity, NEWBusinessCardMainActivity.class);
                        viewIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewIntent.putExtra("notification_id", true);
                        viewIntent.putExtra("notificationId", cancelNotificationId);
                        int flags2 = PendingIntent.FLAG_UPDATE_CURRENT;

                        // cancelNotificationId is used as the request code, and
                        // FLAG_UPDATE_CURRENT makes a repeat export replace the extras of the
                        // earlier pending intent.
                        PendingIntent pend2 = PendingIntent.getActivity(fragment.activity, cancelNotificationId, viewIntent, flags2);
                        download2.contentIntent = pend2;
                        fragment.notificationManager.cancel(cancelNotificationId);

                        Intent cancelIntent = new Intent(fragment.activity, NotificationReceiver.class);
                        cancelIntent.putExtra("notificationId", cancelNotificationId);
                        // The dismiss broadcast carries the notification id, so the receiver knows
                        // which notification to cancel.
                        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(fragment.activity, 0, cancelIntent, 0);

                        download2.addAction(android.R.drawable.ic_menu_view, "VIEW", pend2);
                        download2.addAction(android.R.drawable.ic_delete, "DISMISS", cancelPendingIntent);

                    } else {
                        Intent viewIntent = new Intent(fragment.activity, NEWBusinessCardMainActivity.class);
                        viewIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewIntent.putExtra("notification_id", true);
                        viewIntent.putExtra("notificationId", cancelNotificationId);
                        int flags2 = PendingIntent.FLAG_UPDATE_CURRENT;

                        PendingIntent pend2 = PendingIntent.getActivity(fragment.activity, cancelNotificationId, viewIntent, flags2);
                        download2.contentIntent = pend2;
                    }

                    // The ringtone URI is used as the sound, not the notification sound.
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

                    download2.setContentTitle("Your video is ready!");
                    download2.notification.icon = R.drawable.ic_notification;
                    download2
                            .setContentText("Share video with your friends");
                    // -1 requests all defaults: sound, vibration and lights.
                    download2.setDefaults(-1);
                    download2.setFlag(16, true); // auto-cancel when tapped
                    download2.setSound(alarmSound);
                    download2.color = ColorCompat.getColor(fragment.activity, R.color.green);
                    download2.notification.tickerText =
                            ProgressTracker.limitLength("");

                    // Zero max and progress with indeterminate false remove the progress bar left
                    // over from the download phase.
                    download2.setProgress(0, 0, false);
                    PictureStyle s = new PictureStyle();

                    // show the thumbnail as the expanded picture
                    s.picture = resource;
                    // The style is attached to the builder only when it differs, which links the
                    // picture style back to this builder.
                    if (download2.style != s) {
                        download2.style = s;
                        s.setBuilder(download2);
                    }
                    download2.setLargeIcon(BitmapFactory.decodeResource(fragment.getResources(),
                            R.mipmap.ic_launcher));
                }
                // The notification is built and posted even when the inner validity check failed.
                // In that case it carries none of the content set above.
                Notification notification = download2.build();
                fragment.notificationManager.notify(fragment.cancelNotificationId, notification);

            }
            // A null or empty path marks the export as failed. Otherwise the path is kept as
            // imageUrl and handed to the share flow.
            if (path == null || path.length() <= 0) {
                EditorFragment.this.isPaused = false;
                EditorFragment.this.activeTab = EditorFragment.this.failureState;
                EditorFragment.this.onExportFailed();
            } else {
                EditorFragment.this.imageUrl = path;
                EditorFragment.this.activeTab = EditorFragment.this.exportModeAudio;
                EditorFragment.shareImage(EditorFragment.this, path);
            }

            long pauseDuration = (fragment.endTime - fragment.pausedPosition) / 1000;
        }

    }

}
