package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.arthenica.mobileffmpeg.Config;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.filtervideo.activity.TrimVideoActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardViewNew.CardListener, AdManager.AdListener2, ChangeListener, VideoFrameMetadataListener,
        FrameMetadataCallback {

    public static float scale;
    public ImageView closeImage;
    public SimpleExoPlayer exoPlayer;
    public Bitmap audioBitmap = null;
    public Bitmap maskBitmap = null;
    public ShapeStore imageFrameHelper;
    public int landscapeRatioMode = 2;
    public ProjectData currentFrame;

    public LinearLayoutCompat stickerLayout;
    public LinearLayoutCompat textLayout;
    public LinearLayoutCompat audioLayout;
    public LinearLayoutCompat filterLayout;
    public StickerView textStickerView;
    public int downloadNotificationId = 777;

    public TextView titleText;

    public int modeSticker = 1;
    public ArrayList<ProjectData> redoStack = new ArrayList<>();
    public int orientation = ApiConstants.ORIENTATION_PORTRAIT;
    public BackgroundEditor backgroundView2 = new BackgroundEditor();
    public LinearLayoutCompat adLayout;
    public SaveBitmapTask exportTask;
    public AlertDialog progressDialog;
    public ImageView backgroundView;
    public ImageView anchorView;
    public ExportCallback2 databaseHelper;
    public boolean isPaused = false;
    public long endTime = 0;
    public long audioDurationMs = 0;
    public ImageView fontIcon;
    public ImageView frameView;
    public List<BaseSticker> textItems = new ArrayList<>();
    public ImageView filterIcon;
    public LayerPosition activeSticker = new LayerPosition();
    public LinearLayoutCompat actionLayout;
    public ImageRequestManager imageLoader;
    public ImageView redoButton;
    public ArrayList<LayerPosition> itemList = new ArrayList<>();
    public int defaultState = 1;
    public int activeTab = 0;
    public ProgressBar progressBar;
    public NotificationManager notificationManager;
    public LinearLayoutCompat bottomLayout;
    public String exportPath;
    public ProgressTracker notificationBuilder;
    public int cancelNotificationId = 222;

    public Bitmap backgroundBitmap = null;
    public LinearLayoutCompat toolbarLayout;
    public Bitmap previewBitmap = null;
    public RelativeLayout rootLayout;
    public TextStore audioPicker;
    public Bitmap backgroundBitmap2 = null;
    public Bitmap backgroundBitmap3 = null;
    public MyCardViewNew cardContainer;
    public Bitmap resultBitmap = null;
    public String videoPath = "";
    public int editCount = 0;
    public LinearLayout watermarkLayout;
    public LinearLayoutCompat backgroundButton;

    public LinearLayout bottomToolbar;
    public ProjectData projectData;
    public CardView cardView;
    public ImageView backButton;
    public StickerView stickerView;
    public Bitmap stickerBitmap = null;
    public CardDataLoader cardDataLoader;
    public Bitmap backgroundBitmap4 = null;
    public ArrayList<ProjectData> undoStack = new ArrayList<>();
    public LayerAdapter dataHolder;
    public long pausedPosition = 0;
    public ImageView previewImage;
    public float imageRatioWidth = 0f;
    public Activity activity;
    public ImageView closeButton;
    public ImageView doneIcon;
    public ImageView undoButton;
    public LinearLayoutCompat addImageButton;
    public boolean isFirstShare = true;
    public DragHelper dragHelper;
    public Bitmap croppedBitmap = null;
    public BaseSticker selectedItem;
    public Bitmap scaledBitmap = null;
    public TextView saveButton;
    public Bitmap sourceBitmap = null;
    public ImageView audioButton;
    public StickerView imageStickerView;
    public float imageRatioHeight = 0f;
    public Gson gson;

    public final void startExport(final String[] command, final String str) {


        // The progress counter is reset before each export, so the forward-only check below starts
        // again from 0.
        activeTab = defaultState;
        editCount = 0;
        // The dialog is built only while the activity is alive and the fragment is attached.
        // Without an activity there is no window to show it in, and the export still runs.
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            try {
                final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_exit, null);
                // Link those objects with their respective
                // id's that we have given in .XML file
                progressBar = dialogView.findViewById(R.id.progressBar);
                titleText = dialogView.findViewById(R.id.txtProgress);
                cardView = dialogView.findViewById(R.id.card_view_main_container);
                AlertDialog.Builder alertDialog;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    alertDialog = new AlertDialog.Builder(activity);
                }
                // A native ad is loaded into the dialog only for non-premium users. The fourth
                // argument is 2 in portrait and 1 otherwise.
                if (!PremiumManager.getInstance().isPremium()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        AdManager2.getInstance().loadNativeAd(activity, dialogView.findViewById(R.id.adView_F), cardView, 2, false, false);

                    } else {
                        AdManager2.getInstance().loadNativeAd(activity, dialogView.findViewById(R.id.adView_F), cardView, 1, false, false);

                    }
                }

                // The dialog cannot be cancelled, so it stays up until the result callback
                // dismisses it.
                alertDialog.setCancelable(false);

                alertDialog.setView(dialogView);

                progressDialog = alertDialog.show();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
        Config.c();
        // Any notification still showing under cancelNotificationId is removed before the export
        // notification is posted.
        NotificationManager notificationManager2 = this.notificationManager;
        if (notificationManager2 != null) {
            notificationManager2.cancel(this.cancelNotificationId);
        }
        if (ActivityUtils.isActivityAlive(this.activity) && isAdded()) {
            this.notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O onward, a notification is only shown if its channel exists. Creating
            // a channel with the same id again is harmless, and setSound(null, null) keeps the
            // progress notification silent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_1", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                this.notificationManager.createNotificationChannel(notificationChannel);
            }
            this.notificationBuilder = new ProgressTracker(this.baseContext, "CHANNEL_1");
            // Tapping the notification reopens the editor activity that matches the current
            // orientation. It passes downloadNotificationId along, and the same id is used as the
            // PendingIntent request code.
            Intent intent = this.orientation == ApiConstants.ORIENTATION_PORTRAIT ? new Intent(this.activity, EditorActivity.class) : new Intent(this.activity, LandScapEditorActivity.class);
            intent.putExtra("notificationId", this.downloadNotificationId);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same request code, so repeated exports reuse one intent.
            PendingIntent intent2 = PendingIntent.getActivity(this.activity, this.downloadNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            ProgressTracker helper = this.notificationBuilder;
            helper.contentIntent = intent2;
            helper.setContentTitle("Exporting...");
            helper.setContentText("Exporting in progress");
            helper.notification.icon = R.drawable.ic_notification;
            Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            helper.setLargeIcon(bitmap3);
            // Flag 16 is passed as given. Sound and defaults are cleared so progress updates do
            // not alert the user.
            helper.setFlag(16, true);
            helper.setDefaults(0);
            helper.setSound(null);
            helper.notification.when = System.currentTimeMillis();

            this.notificationManager.notify(this.downloadNotificationId, this.notificationBuilder.build());
        }
        // The start time of this export is recorded in pausedPosition, and endTime is set on
        // success.
        this.pausedPosition = System.currentTimeMillis();
        Config.a = new FfmpegLogCallback() {
            @Override
            public void apply(FfmpegLogEntry logEntry) {
                EditorFragment editorFragment = EditorFragment.this;
                // Log lines are handled only while isFirstShare is true. The success callback sets
                // it to false, so lines that arrive after a finished export no longer update the
                // bar.
                if (editorFragment.isFirstShare) {
                    // The FFmpeg log callback arrives off the main thread, so view state is
                    // touched only inside the posted runnable.
                    UiThreadRunner.post(new Runnable() {
                        public void run() {
                            EditorFragment editorFragment = EditorFragment.this;
                            editorFragment.isPaused = true;
                            String message = logEntry.text;

                            // Parse the "time=hh:mm:ss.xx" value from the FFmpeg log line into a percentage
                            Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
                            Scanner sc = new Scanner(message);
                            float progress = 0f;
                            // A malformed timestamp, such as one with fewer than three parts or
                            // non-numeric fields, throws here and is swallowed, so progress stays
                            // at 0 for that line.
                            try {
                                String match = sc.findWithinHorizon(pattern, 0);
                                if (match != null && !match.isEmpty()) {
                                    String[] matchSplit = match.split(":");
                                    if (editorFragment.audioDurationMs != 0) {
                                        // The timestamp is converted to milliseconds and divided
                                        // by audioDurationMs, so "time=00:01:30.50" with
                                        // audioDurationMs 180000 gives 90500 / 180000 * 100, about
                                        // 50.3, shown as 50. A duration of 0 leaves progress at 0
                                        // and avoids division by zero.
                                        progress = ((Integer.parseInt(matchSplit[0]) * 3600 +
                                                Integer.parseInt(matchSplit[1]) * 60 +
                                                Float.parseFloat(matchSplit[2]))
                                                * 1000) / editorFragment.audioDurationMs * 100;
                                    }
                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }

                            long currentTimeMs = editorFragment.audioDurationMs / 1000;
                            int currentProgress = (int) (progress);
                            // The bar only moves forward. editCount holds the highest percentage
                            // shown so far, so lines that parse to 0 or to an earlier time cannot
                            // pull it back.
                            if (currentProgress >= editorFragment.editCount) {
                                editorFragment.editCount = currentProgress;
                                // The value is capped at 99 so the bar never reads complete before
                                // FFmpeg returns success and the download task runs.
                                updateExportProgress(editorFragment, currentProgress > 99 ? 99 : currentProgress);
                            }
                        }
                    });
                }
            }
        };
        FFmpegRunner.executeAsync(command, new ExportResultCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                // Return code 0 means success. The output file is registered, the end time is
                // noted, and DownloadCompleteTask takes over using exportPath.
                if (returnCode == 0) {
                    editCount = 0;
                    isFirstShare = false;
                    FileUtils.registerFile(str);
                    endTime = System.currentTimeMillis();
                    new DownloadCompleteTask().execute(exportPath);
                } else if (returnCode == 255) {
                    editCount = 0;
                } else {
                    dismissLoadingDialog(EditorFragment.this);
                    isPaused = false;
                    // cardContainer may already be null after releaseResources, so the snackbar is
                    // skipped in that case.
                    if (cardContainer != null)
                        Snackbar.make(cardContainer, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Paths that already have a file or http(s) scheme pass through unchanged. Offline projects
     * resolve to a file under the app storage folder, and anything else gets BASE_URL prepended. A
     * null path throws on startsWith.
     */
    public final String resolveMediaPath(String path) {
        if (path.startsWith("file://") || path.startsWith("http://") || path.startsWith("https://")) {
            path = path;
        } else if (projectData != null && projectData.getIsOffline() == 1) {
            path = FileUtils.getUriPath(FileUtils.getLocalFile(activity, path, BusinessCardApplication.storageFolder));
        } else {
            path = ApiConstants.BASE_URL + path;
        }
        return path;
    }

    /**
     * The list is swapped in place, and the same instance is returned.
     */
    public final ArrayList<StickerItem2> swapItems(ArrayList<StickerItem2> arrayList, int i, int i2) {

        // Collections.swap throws IndexOutOfBoundsException when either index is negative or not
        // less than size().
        if (arrayList.size() >= i && arrayList.size() >= i2) {
            Collections.swap(arrayList, i, i2);
        }
        return arrayList;
    }

    /**
     * Nothing starts unless the activity is alive and the fragment is attached. Both branches send
     * the same bundle and request code 3112, which the result handler uses to recognise the
     * background picker.
     */
    public void openBackgroundEditor() {
        if (ActivityUtils.isActivityAlive(activity) && isAdded())
            if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("image_ratio_width", imageRatioWidth);
                bundle.putFloat("image_ratio_height", imageRatioHeight);
                bundle.putInt("orientation", orientation);
                bundle.putBoolean("bg_video", true);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 3112);
            } else {
                Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orientation", orientation);
                bundle.putFloat("image_ratio_width", imageRatioWidth);
                bundle.putFloat("image_ratio_height", imageRatioHeight);
                bundle.putBoolean("bg_video", true);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 3112);
            }
    }

    /**
     * This runs when tearing down the editor. It cancels the export task, drops references, and
     * recycles every held bitmap. After it runs, any field may be null, so callers must not use
     * the fragment's views or data.
     */
    public final void releaseResources() {

        if (exportTask != null) {
            // cancel(true) also interrupts the task's thread if it is already running.
            exportTask.cancel(true);
        }

        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (dataHolder != null) {
            dataHolder = null;
        }

        if (exportTask != null) {

            exportTask.cancel(true);
        }
        if (cardDataLoader != null) {
            cardDataLoader = null;
        }

        if (databaseHelper != null) {

            databaseHelper = null;
        }

        projectData = null;
        previewImage = null;
        frameView = null;
        closeImage = null;
        backButton = null;
        anchorView = null;
        filterIcon = null;
        undoButton = null;
        redoButton = null;
        saveButton = null;
        fontIcon = null;
        backgroundView = null;
        doneIcon = null;
        closeButton = null;
        imageStickerView = null;
        textStickerView = null;
        stickerView = null;
        cardContainer = null;
        bottomToolbar = null;
        watermarkLayout = null;
        adLayout = null;
        toolbarLayout = null;
        addImageButton = null;
        actionLayout = null;
        bottomLayout = null;
        backgroundButton = null;
        stickerLayout = null;
        textLayout = null;
        audioLayout = null;
        filterLayout = null;
        audioPicker = null;
        imageFrameHelper = null;
        cardDataLoader = null;
        databaseHelper = null;
        selectedItem = null;
        undoStack = null;
        redoStack = null;
        currentFrame = null;
        backgroundView2 = null;
        textItems = null;
        dragHelper = null;
        activeSticker = null;
        itemList = null;

        // Bitmaps are recycled before the references are cleared, which frees their pixel memory
        // now instead of waiting for garbage collection. A recycled bitmap must not be drawn
        // again.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (backgroundBitmap2 != null) {
            backgroundBitmap2.recycle();
            backgroundBitmap2 = null;
        }
        if (backgroundBitmap3 != null) {
            backgroundBitmap3.recycle();
            backgroundBitmap3 = null;
        }
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (backgroundBitmap4 != null) {
            backgroundBitmap4.recycle();
            backgroundBitmap4 = null;
        }
        if (audioBitmap != null) {
            audioBitmap.recycle();
            audioBitmap = null;
        }
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (undoStack != null) {
            undoStack.clear();
        }
        if (redoStack != null) {
            redoStack.clear();
        }

        if (projectData != null) {
            projectData = null;
        }
        if (currentFrame != null) {
            currentFrame = null;
        }
        if (audioPicker != null) {
            audioPicker = null;
        }

        if (backgroundView2 != null) {
            backgroundView2 = null;
        }

        if (dataHolder != null) {
            dataHolder = null;
        }

        if (textItems != null) {
            textItems.clear();
            textItems = null;
        }

        if (imageFrameHelper != null) {
            imageFrameHelper = null;
        }
        if (dragHelper != null) {
            dragHelper = null;
        }
        if (activeSticker != null) {
            activeSticker = null;
        }
        if (itemList != null) {
            itemList = null;
        }
    }


    public final void restoreVolume() {
        // The player is copied to a local so the null check and the call use the same reference.
        SimpleExoPlayer simpleExoPlayer = exoPlayer;
        if (simpleExoPlayer != null)
            simpleExoPlayer.setVolume(1f);
    }

    public void openTrimVideo() {
        String filePath = String.valueOf(new File(videoPath.replace("file://", "")));
        Intent intent = new Intent(activity, TrimVideoActivity.class);
        intent.putExtra("videoPath", filePath);
        // Request code 7 marks the trim result in onActivityResult.
        startActivityForResult(intent, 7);
    }
}
