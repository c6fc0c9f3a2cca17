/*
 * Lets the user supply a background video by choosing a stored file or by recording one with the
 * camera, and also shows a stock video list as a child fragment. A card click sets captureMode and
 * asks for permissions through Dexter. Once they are granted, launchSelectedCapture starts the
 * matching picker, whose results come back through onActivityResult into pickerCallback. Picked or
 * recorded files go to processSelectedVideo, which checks the format and reads duration and frame
 * size; long videos then go through the trimmer and cropper, and short ones go straight to
 * openEditorWithImage. openEditorWithImage either stores a new project and starts an editor, or
 * hands the path back to the host activity as its result.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.videcrop.VideoCropActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the two cards. The host activity, the pickers and the derived
 * paths live in public fields, so the static helpers below can reach them through a fragment
 * argument.
 */
public class BackgroundPickFragment extends BaseFragment2 implements View.OnClickListener, AdCallback {

    public static final String TAG = BackgroundPickFragment.class.getSimpleName();

    /**
     * Copied from baseActivity in onAttach; most methods check it with
     * ActivityUtils.isActivityValid before using it.
     */
    public Activity activity;
    public CardView chooseVideoCard, captureVideoCard;
    public EditorHelper videoCapture;
    public FilePicker captureRecorder;
    /**
     * Chosen picker: 1 for choosing a stored video, 2 for camera capture, set in onClick before
     * the permission check; launchSelectedCapture starts nothing for any other value, including
     * the initial 0.
     */
    public int captureMode = 0;
    /**
     * Path returned by FilePicker.pickVideo when recording starts; it is saved in
     * onSaveInstanceState and restored in onCreate, so a recreated fragment can still rebuild its
     * recorder with it.
     */
    public String capturedVideoPath;
    /**
     * Read from arguments and only forwarded to the trimmer as extras.
     */
    public float sampleWidth = 0, sampleHeight = 0;
    /**
     * From the selected_create_your_own argument; together with positive ratios it makes
     * openEditorWithImage save a new project instead of returning the path.
     */
    public boolean createYourOwn = false;
    public boolean fromTrimmer = false;
    public String currentImagePath = "";
    /**
     * Target file for the cropper, built once in onCreate under the crop folder with an .mp4
     * ending, and passed to VideoCropActivity in the 777 result branch.
     */
    public String cropOutputPath = "";
    public String cropFileName = "";
    /**
     * Folder that receives copies of picked files whose paths match containWhiteSpace.
     */
    public String tempDirectory = "";
    public ExportCallback2 templateManager;
    public CardDataLoader projectStore;
    public FileManager fileCopier;
    /**
     * Wanted output aspect: taken from arguments, or from the first video frame when both are
     * still zero; it is used for the crop ratio and to choose the editor orientation.
     */
    public float ratioWidth = 0, ratioHeight = 0;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from the base class; the two helpers created here must both be
        // non-null for the project branch of openEditorWithImage to run.
        this.activity = baseActivity;
        templateManager = new ExportCallback2(baseActivity);
        projectStore = new CardDataLoader(baseActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, restores the recording path so a pending capture result can rebuild its
        // FilePicker with it.
        if (savedInstanceState != null) {
            capturedVideoPath = savedInstanceState.getString("captured_video_path");
        }
        // Relies on activity, which onAttach has already set because attachment precedes onCreate
        // in the fragment lifecycle.
        fileCopier = new FileManager(activity);
        tempDirectory = FileUtils.getOrCreateDirectory(BusinessCardApplication.tempFolder, activity);
        cropFileName = FileUtils.createFileName("crop_video");
        // The crop path is fixed here, once per onCreate, and reused by every crop started from
        // this fragment instance.
        cropOutputPath = StringUtils.buildPath(new StringBuilder().append(FileUtils.getOrCreateDirectory(BusinessCardApplication.cropFolder, activity)).append(File.separator), cropFileName, ".mp4");
        Bundle args = getArguments();
        // Without arguments the sample sizes and ratios stay 0 and createYourOwn stays false, so
        // openEditorWithImage takes its path-return branch.
        if (args != null) {
            sampleHeight = args.getFloat("sample_height");
            sampleWidth = args.getFloat("sample_width");
            this.createYourOwn = args.getBoolean("selected_create_your_own");
            this.ratioWidth = args.getFloat("image_ratio_width");
            this.ratioHeight = args.getFloat("image_ratio_height");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two cards are only looked up here; their listeners are attached in onViewCreated.
        View parent = inflater.inflate(R.layout.background_pick_your_own, container, false);
        this.chooseVideoCard = parent.findViewById(R.id.btnChooseVideo);
        this.captureVideoCard = parent.findViewById(R.id.btnCaptureVideo);
        return parent;
    }

    /**
     * Shared by both pickers: launchSelectedCapture and the 6444 and 5333 result branches attach
     * it as the callback.
     */
    public MediaPickCallback pickerCallback = new MediaPickCallback() {
        @Override
        public void onPickCancelled(String source) {
            // Only hides the loading indicator shown by launchSelectedCapture.
            dismissLoading();
        }

        @Override
        public void onMediaPicked(List<MediaItem> filePaths) {
            dismissLoading();
            try {
                // An empty list is reported with a Snackbar anchored on the capture card.
                if (filePaths.size() == 0) {
                    Snackbar.make(captureVideoCard, R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
                } else {
                    dismissLoading();
                    // Only the first item is used; any further items are ignored.
                    final MediaItem item = filePaths.get(0);
                    // If the fragment is detached or the activity is invalid, the pick is dropped
                    // without feedback.
                    if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                        // The copy and processSelectedVideo run inside this runnable on the UI
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (item != null) {
                                    // Example: a path with a space or comma, such as "my
                                    // clip.mp4", is copied into tempDirectory under a name with
                                    // the spaces removed and then sanitized, and the copy is
                                    // processed; "clip.mp4" is processed in place.
                                    if (containWhiteSpace(item.path)) {
                                        String fileName = FileUtils.sanitizeFileName(item.path.replace(" ", ""));
                                        String newFilePath = tempDirectory + File.separator + fileName;
                                        fileCopier.copyFile(item.path, newFilePath);
                                        processSelectedVideo(newFilePath);
                                    } else {
                                        processSelectedVideo(item.path);
                                    }
                                } else {
                                    dismissLoading();
                                    Snackbar.make(captureVideoCard, "Failed to choose video", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    public String processedVideoPath = "";
    /**
     * The checks run in order: valid fragment and non-empty path, then mp4 format; after that,
     * duration and frame size are measured before the trimmer or the editor is chosen. An empty
     * path or a detached fragment returns without feedback.
     */
    public final void processSelectedVideo(String videoPath) {
        try {
            if (ActivityUtils.isActivityValid(activity) && isAdded() && !videoPath.isEmpty()) {
                // Files that are not mp4 stop here with a Snackbar message.
                if (!FileUtils.isMp4(videoPath)) {
                    Snackbar.make(captureVideoCard, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
                } else {
                    if (!videoPath.isEmpty()) {
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            if (!videoPath.isEmpty()) {
                                // Duration is only measured for files that FileUtils.isVideoFile
                                // accepts; otherwise videoDurationMillis keeps its earlier value,
                                // which is 0 on first use.
                                boolean isVideo = FileUtils.isVideoFile(videoPath);
                                if (isVideo) {
                                    FilePathSource source = new FilePathSource(videoPath);
                                    MediaFileLoader ml = new MediaFileLoader(new ContextDataSource(activity));
                                    try {
                                        // Load failures are only printed, so getDuration below may
                                        // still report 0 and trigger the fallback.
                                        ml.load(source);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    // The loader's duration is divided by 1000 and truncated:
                                    // 61,500,000 gives 61500, which reaches the 60000 threshold
                                    // below, while 45,000,000 gives 45000 and goes straight to the
                                    // editor.
                                    videoDurationMillis = (long) (float) (ml.getDuration() / 1000.0F);
                                    if (videoDurationMillis == 0) {
                                        // Fallback reading through FileUtils, using a Uri built
                                        // from the resolved path.
                                        videoDurationMillis = FileUtils.getVideoDurationMillis(this.activity, Uri.parse(FileUtils.getFilePath(videoPath)));
                                        if (videoDurationMillis == 0) {
                                            // When both readings are 0, the failure is only
                                            // recorded in Crashlytics; the duration stays 0, so
                                            // the video is treated as short and sent to the
                                            // editor.
                                            String exceptionLogFormat = ActivityUtils.createErrorMessage("NEWEditorFragment", "getVideoDuration()", "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ", "VideoPath :- " + videoPath, 21101, this.getString(com.karumi.dexter.R.string.app_name), "MediaMetadataRetriever & M4M both are failed to getVideoDuration!! ||  videoDurationInMillis = " + videoDurationMillis);
                                            if (FirebaseCrashlytics.getInstance() != null) {
                                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                                StringUtils.recordError(exceptionLogFormat, crashlytics);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Frame size comes from the bitmap of a decoded frame. Any failure,
                        // including a null frame that causes a NullPointerException, is caught by
                        // the RuntimeException branch and leaves both sizes at 0.
                        MediaMetadataRetriever mediaMetadataRetriever = null;
                        FileInputStream fileInputStream = null;
                        float videoWidth = 0;
                        float videoHeight = 0;
                        try {
                            mediaMetadataRetriever = new MediaMetadataRetriever();

                            fileInputStream = new FileInputStream(videoPath);
                            // Reads through the descriptor of an opened stream rather than passing
                            // the path.
                            mediaMetadataRetriever.setDataSource(fileInputStream.getFD());

                            Bitmap bmp = mediaMetadataRetriever.getFrameAtTime();
                            videoWidth = bmp.getWidth();
                            videoHeight = bmp.getHeight();
                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        } finally {
                            if (mediaMetadataRetriever != null) {
                                // Since API 29 release() may throw IOException, like close() below.
                                try {
                                    mediaMetadataRetriever.release();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if (fileInputStream != null) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        Pair<Float, Float> result = new Pair(videoWidth, videoHeight);

                        // Ratios are only filled from the frame when neither one was passed in.
                        // For example, a 720 by 1280 frame with no arguments sets ratioWidth 720
                        // and ratioHeight 1280, while a failed read of 0 by 0 leaves them
                        // untouched.
                        if (result.first != 0 && result.second != 0) {
                            if (ratioWidth == 0 && ratioHeight == 0) {
                                ratioWidth = (Float) result.first;
                                ratioHeight = result.second;
                            }
                        }

                        if (videoDurationMillis >= 60000) {   // 1 minute
                            // The trimmer gets the ratios and sample sizes; its result comes back
                            // as request 777 in onActivityResult.
                            Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                            intent.putExtra("selected_video", videoPath);
                            intent.putExtra("image_ratio_width", ratioWidth);
                            intent.putExtra("image_ratio_height", ratioHeight);
                            intent.putExtra("sample_height", sampleHeight);
                            intent.putExtra("sample_width", sampleWidth);
                            intent.putExtra("bg_video", true);
                            intent.putExtra("Background_video", false);
                            startActivityForResult(intent, 777);
                        } else {
                            // Short videos skip trimming and cropping; the path is resolved
                            // through FileUtils.getFilePath before it is used.
                            fromTrimmer = true;
                            processedVideoPath = FileUtils.getFilePath(videoPath);
                            openEditorWithImage(processedVideoPath);
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    public static boolean containWhiteSpace(String testCode) {
        String pattern = "[,\\s]|@.*@";
        Pattern pt = Pattern.compile(pattern);
        if (testCode != null) {
            Matcher match = pt.matcher(testCode);
            return match.find();
        }
        return false;
    }

    /**
     * Shared across calls and set only inside processSelectedVideo; the 60000 routing check reads
     * it.
     */
    public long videoDurationMillis = 0;

    @Override
    public void onMediaSelected(String path) {
        currentImagePath = path;
    }

    @Override
    public void onUpgradeClick() {
        // Opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP, but only while the fragment is
        // attached.
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }

    @Override
    public void onErrorCause(String sessionToken) {
        PremiumManager premiumManager = PremiumManager.getInstance();
        // The token is committed before AppState reads it back through getSessionToken, so
        // AppState ends up holding the stored value.
        premiumManager.editor.putString("session_token", sessionToken);
        premiumManager.editor.commit();
        AppState.getInstance().sessionToken = PremiumManager.getInstance().getSessionToken();
    }

    @Override
    public void onActivityResumed() {
        // Resume and pause toggle a global foreground flag on the application class.
        BusinessCardApplication.isForeground = true;
    }

    @Override
    public void onActivityPaused() {
        BusinessCardApplication.isForeground = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the path recorded by onMediaSelected when the fragment is destroyed.
        if (currentImagePath != null)
            currentImagePath = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("captured_video_path", capturedVideoPath);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here because onCreateView only looked the cards up.
        this.chooseVideoCard.setOnClickListener(this);
        this.captureVideoCard.setOnClickListener(this);
        if (ActivityUtils.isActivityValid(activity)) {
            // AppState is filled before the child fragment is added, and only when the activity is
            // valid; otherwise no stock video list is shown.
            AppState appState = AppState.getInstance();
            appState.sessionToken = PremiumManager.getInstance().getSessionToken();
            appState.orientation = getResources().getConfiguration().orientation;
            appState.baseUrl = ApiConstants.BASE_URL;
            appState.secondaryUrl = ApiConstants.SECONDARY_URL;
            appState.planType = PremiumManager.getInstance().getPlanType();
            appState.openMode = 2;
            appState.sourceId = 1002;
            StockVideoFragment fragment = new StockVideoFragment();
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            // Added to the child back stack under its class name, replacing whatever occupies
            // loadChildFragment.
            transaction.addToBackStack(StockVideoFragment.class.getName());
            transaction.replace(R.id.loadChildFragment, fragment, StockVideoFragment.class.getName());
            transaction.commit();
        }
    }

    @Override
    public void onClick(View view) {
        // Each card sets captureMode first, because launchSelectedCapture reads it once
        // permissions are granted.
        switch (view.getId()) {
            case R.id.btnCaptureVideo: {
                this.captureMode = 2;
                requestCameraPermissions();
                break;
            }
            case R.id.btnChooseVideo: {
                this.captureMode = 1;
                requestStoragePermissions();
                break;
            }
        }
    }

    /**
     * Asks for camera and microphone together, and capture starts only when both are granted. A
     * permanent denial or a Dexter error shows the settings dialog. When a rationale is due, the
     * request simply continues. onSameThread delivers the callbacks on the calling thread.
     */
    public final void requestCameraPermissions() {
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.RECORD_AUDIO);

            Dexter.withContext(activity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // A denial that is not permanent falls through both checks and does
                            // nothing.
                            if (report.areAllPermissionsGranted()) {
                                launchSelectedCapture(BackgroundPickFragment.this);
                            }

                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showCameraPermissionDialog(BackgroundPickFragment.this);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                    showCameraPermissionDialog(BackgroundPickFragment.this);
                }
            }).onSameThread().check();
        }
    }

    /**
     * Same flow for storage; WRITE_EXTERNAL_STORAGE is only requested below Android Q.
     */
    public final void requestStoragePermissions() {
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(activity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                launchSelectedCapture(BackgroundPickFragment.this);
                            }

                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showStoragePermissionDialog(BackgroundPickFragment.this);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                    showStoragePermissionDialog(BackgroundPickFragment.this);
                }
            }).onSameThread().check();
        }
    }

    /**
     * Shows a settings dialog whose button listener is AppSettingsClickListener. Validity is
     * checked again together with isAdded before the dialog is built, and a null dialog is not
     * shown.
     */
    public static void showStoragePermissionDialog(BackgroundPickFragment fragment) {
        if (ActivityUtils.isActivityValid(fragment.activity)) {
            ConfirmDialog permissionRequired = ConfirmDialog.newInstance("Need Permissions !",
                    "This app needs permission to use this feature. You can grant them in app settings.",
                    "GOTO SETTINGS", "Cancel", "");
            permissionRequired.listener = new AppSettingsClickListener(fragment);
            if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                Dialog dialog = permissionRequired.createDialog(fragment.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Same dialog as the storage variant, but wired to SettingsRedirectListener.
     */
    public static void showCameraPermissionDialog(BackgroundPickFragment fragment) {
        if (ActivityUtils.isActivityValid(fragment.activity)) {
            ConfirmDialog permissionRequired = ConfirmDialog.newInstance("Need Permissions !",
                    "This app needs permission to use this feature. You can grant them in app settings.",
                    "GOTO SETTINGS", "Cancel", "");
            permissionRequired.listener = new SettingsRedirectListener(fragment);
            if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                Dialog dialog = permissionRequired.createDialog(fragment.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Static so the Dexter listeners can pass the fragment in. It starts the picker chosen by
     * captureMode and shows loading, which pickerCallback or onActivityResult later dismisses.
     */
    public static void launchSelectedCapture(BackgroundPickFragment fragment) {
        BackgroundPickFragment captureFragment = (BackgroundPickFragment) fragment;
        switch (captureFragment.captureMode) {
            case 1: {
                captureFragment.showLoading();
                // Mode 1: an EditorHelper set to pick videos only and report to pickerCallback.
                captureFragment.videoCapture = new EditorHelper(captureFragment);
                captureFragment.videoCapture.callback = captureFragment.pickerCallback;
                captureFragment.videoCapture.videoEnabled = true;
                captureFragment.videoCapture.imageEnabled = false;
                captureFragment.videoCapture.start();
            }
            break;
            case 2: {
                try {
                    if (ActivityUtils.isActivityValid(captureFragment.activity) && captureFragment.isAdded()) {
                        // Mode 2 first checks for a camera; without one, only a Snackbar is shown.
                        boolean canCaptureVideo = CameraUtils.hasCamera(captureFragment.activity);
                        if (!canCaptureVideo) {
                            Snackbar.make(captureFragment.captureVideoCard, "Your device doesn't support camera", Snackbar.LENGTH_LONG).show();
                        } else {
                            captureFragment.showLoading();
                            Bundle args = new Bundle();
                            // These extras ask for quality 0 and a 5-second duration limit.
                            args.putInt(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                            args.putInt(MediaStore.EXTRA_DURATION_LIMIT, 5);
                            captureFragment.captureRecorder = new FilePicker(captureFragment);
                            captureFragment.captureRecorder.extras = args;
                            captureFragment.captureRecorder.videoEnabled = true;
                            captureFragment.captureRecorder.imageEnabled = false;
                            captureFragment.captureRecorder.callback = captureFragment.pickerCallback;
                            // The returned path is kept so onActivityResult can rebuild the
                            // recorder after recreation.
                            captureFragment.capturedVideoPath = captureFragment.captureRecorder.pickVideo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6444: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // After recreation captureRecorder is null, so a new FilePicker gets the saved
                    // capturedVideoPath before handling the result, which then reaches
                    // pickerCallback.
                    if (this.captureRecorder == null) {
                        this.captureRecorder = new FilePicker(this);
                        this.captureRecorder.callback = this.pickerCallback;
                        this.captureRecorder.path = this.capturedVideoPath;
                    }
                    this.captureRecorder.handleResult(data);
                } else {
                    // Cancelled or empty results hide the loading indicator.
                    dismissLoading();
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (capturedVideoPath != null && capturedVideoPath.length() > 0) {
                            dismissLoading();
                            if (containWhiteSpace(capturedVideoPath)) {
                                String fileName = FileUtils.sanitizeFileName(capturedVideoPath.replace(" ", ""));
                                String newFilePath = tempDirectory + File.separator + fileName;
                                fileCopier.copyFile(capturedVideoPath, newFilePath);
                                processSelectedVideo(newFilePath);
                            } else {
                                processSelectedVideo(capturedVideoPath);
                            }
                        } else {
                            dismissLoading();
                            Snackbar.make(captureVideoCard, R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        dismissLoading();
                    }
                }
            }
            break;

            case 5333: {
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Rebuilt the same way when the picker was lost, this time from activity.
                        if (this.videoCapture == null) {
                            this.videoCapture = new EditorHelper(activity);
                            this.videoCapture.callback = this.pickerCallback;
                        }
                        this.videoCapture.handleResult(data);
                    } else {
                        dismissLoading();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            break;

            case 777: {

                if (resultCode == Activity.RESULT_OK && data != null) {
                    // An OK result with a trimmed path sends it to the cropper, which writes to
                    // cropOutputPath; createIntent receives ratioHeight before ratioWidth.
                    String selectedTimedVideo = data.getStringExtra("selected_trim_video");

                    if (selectedTimedVideo != null && selectedTimedVideo.length() > 0) {

                        Intent intent = VideoCropActivity.createIntent(activity, selectedTimedVideo, cropOutputPath, ratioHeight, ratioWidth);
                        startActivityForResult(intent, 200);
                    }

                } else {
                    // Without an OK result, a returned trimmed path, or failing that the original
                    // selected path, still opens the editor directly.
                    if (data != null && data.getStringExtra("selected_trim_video") != null) {
                        fromTrimmer = true;
                        processedVideoPath = FileUtils.getFilePath(data.getStringExtra("selected_trim_video"));
                        openEditorWithImage(processedVideoPath);
                    } else if (data != null && data.getStringExtra("selected_video") != null) {
                        fromTrimmer = true;
                        processedVideoPath = FileUtils.getFilePath(data.getStringExtra("selected_video"));
                        openEditorWithImage(processedVideoPath);
                    }
                }
            }
            break;

            case 456: {
                requestCameraPermissions();
            }
            // falls through to the crop result handling
            case 200: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The crop path is used as returned; after openEditorWithImage, the host
                    // activity is finished here as well.
                    String croppedVideoMp4 = data.getStringExtra("crop_screen");
                    fromTrimmer = true;
                    processedVideoPath = FileUtils.getFilePath(croppedVideoMp4);
                    openEditorWithImage(processedVideoPath);
                    activity.finish();
                }
            }
            break;

            case 123: {
                // Request 123 reruns the storage permission check.
                requestStoragePermissions();
            }
            break;
        }
    }

    /**
     * With positive ratios and createYourOwn set, a minimal project holding only the video as its
     * background image is serialized with Gson, inserted through projectStore and opened in a
     * portrait or landscape editor, and the host finishes with result 3112. Otherwise the path and
     * orientation are returned to the host as RESULT_OK data and the host finishes.
     */
    public final void openEditorWithImage(String imagePath) {
        int orientation = 0;
        if (ratioHeight > 0 && ratioWidth > 0 && createYourOwn) {
            ProjectData projectData = new ProjectData();
            projectData.setWidth(ratioWidth);
            projectData.setHeight(ratioHeight);
            projectData.setIsOffline(1);
            projectData.setIsFree(1);
            BackgroundEditor backgroundJson = new BackgroundEditor();
            backgroundJson.setBackgroundColor("");
            backgroundJson.setBackgroundImage(imagePath);
            projectData.setBackgroundJson(backgroundJson);
            projectData.setFrameJson(new FrameJson());
            projectData.setTextJson(new ArrayList<>());
            projectData.setImageStickerJson(new ArrayList<>());
            projectData.setStickerJson(new ArrayList<>());
            if (templateManager != null && projectStore != null) {
                // The insert result is parsed as an int; -1 stops here and no editor is opened.
                int resultUid = Integer.valueOf(projectStore.insertJson(new Gson().toJson(projectData)));

                if (resultUid != -1) {
                    // Orientation becomes 1 when width does not exceed height: 1080 by 1920 gives
                    // -840, so 1, and a square also gives 1; 1920 by 1080 gives 840, so it stays
                    // 0.
                    if (ratioWidth - ratioHeight <= 0) {
                        orientation = 1;
                    }
                    if (ActivityUtils.isActivityValid(baseActivity)) {
                        // Compared against ApiConstants.PORTRAIT_ORIENTATION; any other value
                        // opens LandScapEditorActivity with the same extras.
                        if (orientation == ApiConstants.PORTRAIT_ORIENTATION) {
                            Intent editor = new Intent(baseActivity, EditorActivity.class);
                            Bundle params = StringUtils.createBundle("orientation",
                                    orientation, "re_edit_id", resultUid);
                            params.putBoolean("selected_create_your_own", true);
                            params.putSerializable("json_obj", projectData);
                            editor.putExtra("image_ratio_width", ratioWidth);
                            editor.putExtra("image_ratio_height", ratioHeight);
                            editor.putExtra("bundle", params);
                            startActivity(editor);
                            activity.setResult(3112);
                            activity.finish();
                        } else {
                            Intent editor = new Intent(baseActivity, LandScapEditorActivity.class);
                            Bundle params = StringUtils.createBundle("orientation",
                                    orientation, "re_edit_id", resultUid);
                            params.putBoolean("selected_create_your_own", true);
                            params.putSerializable("json_obj", projectData);
                            editor.putExtra("image_ratio_width", ratioWidth);
                            editor.putExtra("image_ratio_height", ratioHeight);
                            editor.putExtra("bundle", params);
                            startActivity(editor);
                            activity.setResult(3112);
                            activity.finish();
                        }
                    }
                }
            }
        } else {
            // Same rule, but applied only when the activity is valid; otherwise orientation stays
            // 0 and the landscape class is used.
            if (ActivityUtils.isActivityValid(this.activity) && ratioWidth - ratioHeight <= 0) {
                orientation = 1;
            }

            if (orientation == 1) {
                // This intent is not started; it is only returned as result data, from which the
                // caller reads img_path and orientation.
                Intent editor = new Intent(activity, BackgroundActivityPortrait.class);
                editor.putExtra("img_path", imagePath);
                editor.putExtra("orientation", orientation);
                activity.setResult(Activity.RESULT_OK, editor);
                activity.finish();
            } else {
                Intent editor = new Intent(activity, BackgroundActivityLandscape.class);
                editor.putExtra("img_path", imagePath);
                editor.putExtra("orientation", orientation);
                activity.setResult(Activity.RESULT_OK, editor);
                activity.finish();
            }
        }
    }

}
