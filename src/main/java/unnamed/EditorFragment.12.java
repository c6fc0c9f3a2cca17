package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Editor screen for a video with sticker and text layers, optional music and export; it routes
 * picker, crop, trim and filter results back into the preview through onActivityResult.
 */
public class EditorFragment extends BaseFragment2
        implements
        View.OnClickListener,
        IpTextDialog.Callback,
        EditListener,
        MyCardViewNew.Listener,
        AdManager.AdListener2,
        ChangeListener,
        VideoFrameMetadataListener,
        FrameMetadataCallback {

    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static float scale;
    public StickerView textStickerView;
    public StickerView stickerView;
    public LayerAdapter dataHolder;
    public int mediaType;
    public AlertDialog watermarkDialog;
    public ProgressBar loadingBar;
    public Gson gson;
    public ProgressBar bufferingBar;
    public LinearLayoutCompat toolbarLayout;
    public SimpleExoPlayer exoPlayer;
    public Handler uiHandler;
    public ImageView playPauseButton;
    public LinearLayoutCompat toolbarLayout2;
    public LinearLayoutCompat bottomLayout;
    public String currentPath2;
    public float maxOutputWidth;
    public FileManager exportTask2;
    public TextStore audioPicker;
    public ShapeStore imageFrameHelper;
    public EditorHelper editorHelper;
    public Activity activity;
    public FilePicker filePicker;
    public AlertDialog progressDialog;
    public TextView titleText;
    public CardView cardView;
    public PreviewView previewView;
    public ImageLoader imageLoader;
    public ImageView closeImage;
    public ImageLoadOptions imageLoadOptions;
    public NotificationManager notificationManager;
    public ImageView audioButton;
    public ProgressNotification notificationBuilder;
    public ImageView backButton;
    public ImageView anchorView;
    public ImageView audioButton2;
    public TextView saveButton;
    /**
     * The default output height starts at 1, not 0, so a value that is never set still counts as a
     * nonzero height.
     */
    public int defaultOutputHeight = 1;
    public boolean audioEnabled = true;
    public boolean autoPlayEnabled = true;
    /**
     * actionMode starts at 1; the reward flow sets it back to 1 and the back press with edits sets
     * it to 3.
     */
    public int actionMode = 1;
    /**
     * An empty string, not null, means no video is loaded; audioPath and audioFileName use the
     * same rule.
     */
    public String videoPath = "";
    /**
     * -1 means no sticker index has been recorded yet.
     */
    public int lastStickerIndex = -1;
    public boolean hasChanges = false;
    public boolean wasEdited = false;
    /**
     * -1 means no tab is selected; handleBackPress resets it to -1 after popping the back stack.
     */
    public int currentTab = -1;
    public List<BaseSticker> textItems = new ArrayList<>();
    public boolean isLayerPanelOpen = false;
    public boolean playWhenReady = true;
    public String audioPath = "";
    public String audioFileName = "";
    public boolean hasAudio = false;
    public int activeTab = 0;
    public String textToolImagePath = "";
    public boolean strokeEnabled = true;
    public boolean blackBackgroundEnabled = false;
    /**
     * Fixed notification ids, so each later post with the same id replaces the earlier
     * notification.
     */
    public int downloadNotificationId = 777;
    public int cancelNotificationId = 222;
    public ArrayList<HouseAdApp> imageItems = new ArrayList<>();
    public Bitmap sourceBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap backgroundBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap resultBitmap = null;
    public boolean hasPreviewShown = false;
    public boolean isExporting = false;
    public int toolVersionCode = 0;
    public float startProgress = 0.0F;
    public float endProgress = 0.0F;
    public String cachedStickerText = "";
    public boolean openedFromDraft = false;

    @Override
    public void onRewardAdClosed() {
        // The flag is cleared before anything else, so a second close callback for the same ad
        // does nothing.
        if (hasPreviewShown) {
            hasPreviewShown = false;
            PremiumManager premiumManager = PremiumManager.getInstance();
            String rewardTime = ActivityUtils.getCurrentDateTime();
            // The reward time is stored with commit(), which writes at once, so the time is saved
            // before the export steps below begin.
            premiumManager.editor.putString("reward_time_watermark", rewardTime);
            premiumManager.editor.commit();
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            if (watermarkDialog != null && watermarkDialog.isShowing()) {
                watermarkDialog.dismiss();
            }
            // mediaType 1 only shows the export controls; mediaType 2 also resets actionMode and
            // asks for media permissions. Other values change nothing after the dialog closes.
            switch (mediaType) {
                case 1:
                    isExporting = true;
                    updateControlVisibility(true, true);
                    break;
                case 2:
                    isExporting = true;
                    updateControlVisibility(true, true);
                    actionMode = 1;
                    requestMediaPermissions();
                    break;
            }
        }
    }

    /**
     * Despite the name, the value goes to the sticker's color fields and to setStickerColor. Only
     * StickerItem layers are changed; other sticker types and a null selection leave the canvas as
     * it is, but still mark the edit and refresh the color tool.
     */
    public void applyStickerOpacity(int value) {
        // The value is stored globally before the sticker check, so the color tool can read it
        // even when no sticker is selected.
        AppConstants.selectedValue = value;
        hasChanges = true;
        if (stickerView != null) {
            BaseSticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof StickerItem) {
                currentSticker.colorApplied = true;
                currentSticker.appliedColor = value;
                stickerView.setStickerColor(currentSticker, value);
                stickerView.postInvalidate();
                notifyStickerChange(7, currentSticker);
            }
        }
        // Update color tool in parent fragment
        FragmentManagerCompat fm = getLifecycleActivity().getSupportFragmentManager();
        if (fm != null) {
            StickerEditFragment stickerEditFragment = (StickerEditFragment) fm.findFragmentByTag(StickerEditFragment.class.getName());
            if (stickerEditFragment != null) {
                try {
                    // Any failure while reaching the nested color panel is caught and logged, so
                    // the color change above stays applied.
                    if (ActivityUtils.isActivityValid(stickerEditFragment.getLifecycleActivity())) {
                        FragmentManagerCompat parentFm = stickerEditFragment.getLifecycleActivity().getSupportFragmentManager();
                        Fragment fragment = null;
                        StickerEditFragment.PanelState panelState = stickerEditFragment.panelState;
                        if (panelState != null) {
                            fragment = panelState.fragment;
                        }
                        // The color tool is refreshed in two ways, by tag and through the open
                        // panel. When both find the same fragment, updateColorTool runs twice.
                        StickerColorFragment colorFragment = (StickerColorFragment) parentFm.findFragmentByTag(StickerColorFragment.class.getName());
                        if (colorFragment != null) colorFragment.updateColorTool();
                        if (stickerEditFragment.panelState != null && fragment != null && fragment instanceof StickerColorFragment)
                            ((StickerColorFragment) fragment).updateColorTool();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the audio toggle icon and the volumes of both players. The video player (PlayerManager)
     * and the music player (exoPlayer) are muted or restored separately.
     */
    public final void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
        if (enabled) {
            audioButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_audio);

            // With no music chosen, the video's own audio plays only while autoPlayEnabled is
            // true; otherwise it stays muted.
            if (audioPath.isEmpty()) {
                // No music selected: use the video's own audio
                if (!autoPlayEnabled) {
                    muteMusicPlayer();
                } else if (PlayerManager.getInstance().player != null) {
                    PlayerManager.getInstance().player.setVolume(1.0F);
                }
            } else {
                // Music selected
                restoreVolume();
            }
        } else {
            // Mute all
            audioButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_audio_mute);
            muteAudio();
            muteMusicPlayer();
        }
    }

    /**
     * Only TextSticker layers take a border; other sticker types are left alone. The change is
     * still marked with hasChanges.
     */
    public void applyStickerBorder(int value) {
        hasChanges = true;
        if (textStickerView != null) {
            BaseSticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = ((TextSticker) currentSticker);
                textSticker.setBorderValue(value);
                textSticker.refreshText();
                textStickerView.postInvalidate();
                notifyStickerChange(11, currentSticker);
            }
        }
    }

    /**
     * exoPlayer plays the chosen music track, so this mutes the music and leaves the video audio
     * as it is.
     */
    public final void muteAudio() {
        SimpleExoPlayer player = exoPlayer;
        if (player != null) {
            player.setVolume(0.0F);
        }
    }

    /**
     * This is the text version of applyStickerOpacity. It uses the same global value and the same
     * two-way color tool refresh, but works on textStickerView.
     */
    public void applyStickerColor(int value) {
        AppConstants.selectedValue = value;
        hasChanges = true;
        if (textStickerView != null) {
            BaseSticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = ((TextSticker) currentSticker);
                textSticker.setTextColor(value);
                textSticker.refreshText();
                textStickerView.postInvalidate();
                notifyStickerChange(11, currentSticker);
            }
        }
        // Update color tool in parent fragment
        FragmentManagerCompat fm = getLifecycleActivity().getSupportFragmentManager();
        if (fm != null) {
            TextEditorFragment textEditorFragment = (TextEditorFragment) fm.findFragmentByTag(TextEditorFragment.class.getName());
            if (textEditorFragment != null) {
                try {
                    if (ActivityUtils.isActivityValid(textEditorFragment.getLifecycleActivity())) {
                        FragmentManagerCompat parentFm = textEditorFragment.getLifecycleActivity().getSupportFragmentManager();
                        Fragment fragment = null;
                        TextEditorFragment.PanelState panelState = textEditorFragment.panelState;
                        if (panelState != null) {
                            fragment = panelState.fragment;
                        }
                        ColorPickerFragment colorEditFragment = (ColorPickerFragment) parentFm.findFragmentByTag(ColorPickerFragment.class.getName());
                        if (colorEditFragment != null) colorEditFragment.updateColorTool();
                        if (textEditorFragment.panelState != null && fragment != null && fragment instanceof ColorPickerFragment)
                            ((ColorPickerFragment) fragment).updateColorTool();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mutes only the shared video player; it does nothing if no player exists yet.
     */
    public final void muteMusicPlayer() {
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVolume(0.0F);
        }
    }

    /**
     * Reports change code 11 for the selected text sticker without changing it, so listeners see
     * an edit made somewhere else.
     */
    public void markStickerEdited() {
        hasChanges = true;
        if (textStickerView != null) {
            BaseSticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                notifyStickerChange(11, currentSticker);
            }
        }
    }

    /**
     * Rebuilds the layer list from stickerView only. Stickers on textStickerView are not listed
     * here.
     */
    public final void refreshStickerList() {
        List<BaseSticker> list = textItems;
        if (list != null) {
            list.clear();
            // stickerView must not be null here; only the list is null-checked.
            textItems.addAll(stickerView.getAllSticker());
            // Top-most sticker first
            Collections.reverse(textItems);
            textItems.size();
        }
        RecyclerView.Adapter adapter = dataHolder;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateLayerListVisibility();
    }

    /**
     * The crop output gets a file name with a millisecond timestamp, so repeated crops do not
     * overwrite each other. The result is at most 1024x1024 and comes back as request code 69. Any
     * failure, such as a null currentPath2, is caught and logged, and no crop is started.
     */
    public final void startCropActivity() {
        try {
            applyCropOptions(UCrop.of(Uri.parse(currentPath2),
                    Uri.fromFile(new File(FileUtils.getCacheDirPath(BusinessCardApplication.cropFolder, activity),
                    "U_Crop_Image_" + System.currentTimeMillis() + ".png"))).withMaxResultSize(1024, 1024)).start(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Back press is handled in this order: close the layer panel, pop a back-stack fragment, then
     * leave the editor. Each step that applies returns before the later ones.
     */
    public void handleBackPress() {
        boolean panelOpen = isLayerPanelOpen;
        if (panelOpen) {
            showLayerPanel(!panelOpen);
            return;
        }
        try {
            SearchFragment.searchQuery = "";
            FragmentManagerCompat fragmentManager = getFragmentManager();
            // An open child screen on the back stack is closed first, and the editor stays open.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                currentTab = -1;
                return;
            }
            getChildFragmentManager().getBackStackEntryCount();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // With no edits and the preview showing the original, or no preview at all, the editor
            // exits at once. Otherwise the edited flag is set before exiting.
            if (!wasEdited) {
                PreviewView preview = previewView;
                if (preview == null || preview.getPreviewOriginal()) {
                    if (openedFromDraft) {
                        exitDraftEditor();
                        return;
                    }
                    exitEditor();
                    return;
                }
            }
            // Both exit paths run after the flag is set, so the edited state is recorded whether
            // or not the editor was opened from a draft.
            actionMode = 3;
            PremiumManager.getInstance().setEditedFlag(true);
            if (openedFromDraft) {
                exitDraftEditor();
            } else {
                exitEditor();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the chosen music from the start and mutes the video's own sound. If no music player
     * exists yet, a new one is created instead of seeking.
     */
    public final void playAudioFromStart() {
        String path = audioPath;
        if (path != null && !path.isEmpty()) {
            playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_pause);
            // The video track is muted so only the chosen music is heard.
            muteMusicPlayer();
            BasePlayer player = exoPlayer;
            if (player != null) {
                playWhenReady = true;
                player.seekTo(0L);
                exoPlayer.setPlayWhenReady(true);
            } else {
                initAudioPlayer(audioPath);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            String path = BitmapUtils.getPathFromUri(activity, uri);
                            // The type check runs before the empty-path check, so a null or empty
                            // path also gets the mp4 message.
                            if (!FileUtils.isMp4(path)) {
                                Snackbar.make(saveButton, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
                                break;
                            }
                            if (path != null && !path.isEmpty()) {
                                File fileObject = new File(path);
                                long videoTimeInMillis = FileUtils.getVideoDuration(activity, fileObject);
                                // The file length is in bytes, so dividing by 1024 gives
                                // kilobytes. For example, 40,960 bytes is 40 KB.
                                long fileSize = fileObject.length() / 1024L;
                                // Only clips shorter than 4000 ms and smaller than 50 KB load
                                // directly. A clip of 5 s, or one of 60 KB, goes to the trimmer,
                                // whose result returns as request code 777.
                                if (videoTimeInMillis < 4000L && fileSize < 50L) {
                                    hasChanges = true;
                                    videoPath = FileUtils.normalizePath(path);
                                    loadVideo(videoPath, true);
                                    break;
                                }
                                // Longer or larger videos go through the trimmer first
                                Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                                intent.putExtra("selected_video", path);
                                startActivityForResult(intent, 777);
                                break;
                            }
                            Toast.makeText(activity,
                                    getString(com.gifmaker.videobanner.animated.R.string.toast_cannot_retrieve_selected_video),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    hideProgressBar();
                    Toast.makeText(activity,
                            getString(com.gifmaker.videobanner.animated.R.string.toast_cannot_retrieve_selected_video),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String selectedVideo = data.getStringExtra("filter_screen");
                    if (selectedVideo != null && selectedVideo.length() > 0) {
                        hasChanges = true;
                        videoPath = FileUtils.normalizePath(selectedVideo);
                        loadVideo(videoPath, true);
                        // The same pattern follows every new video: cancel the pending callback,
                        // then run progressUpdater once so progress starts again from the new
                        // video.
                        cancelPendingCallback();
                        Runnable updater = progressUpdater;
                        if (updater != null) {
                            updater.run();
                        }
                    }
                }
                break;
            case 69:
                // Request code 69 carries the UCrop result. RESULT_OK adds the cropped file as a
                // sticker, and RESULT_ERROR only reads and drops the error.
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    String msg = "Cropped image: " + resultUri;
                    if (resultUri != null) {
                        try {
                            if (resultUri.toString().length() > 0) {
                                loadSimpleStickerImage(FileUtils.normalizePath(resultUri.toString()), stickerView, true);
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    try {
                        Throwable cropError = UCrop.getError(data);
                        if (cropError != null && cropError.getMessage() != null) {
                            cropError.getMessage();
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 111:
                // These custom result codes come from the activity started with request code 111.
                // 44444 returns a trimmed music file.
                if (resultCode == 123) {
                    requestMediaPermissions();
                } else if (resultCode == 33333) {
                    stopVideo(true);
                    muteMusicPlayer();
                } else if (resultCode == 44444) {
                    if (data != null && data.hasExtra("TRIM_FILE_PATH")) {
                        hasAudio = false;
                        String trimFilePath = data.getStringExtra("TRIM_FILE_PATH");
                        if (data.hasExtra("TRIM_FILE_DURATION")) {
                            data.getIntExtra("TRIM_FILE_DURATION", 0);
                        }
                        // The trimmed music replaces audioPath. The video is then reloaded without
                        // restarting, and the video player is muted so only the music plays.
                        audioPath = FileUtils.normalizePath(trimFilePath);
                        autoPlayEnabled = true;
                        loadVideo(videoPath, false);
                        if (audioEnabled) {
                            restoreVolume();
                            muteMusicPlayer();
                        } else {
                            muteAudio();
                            muteMusicPlayer();
                        }
                        updateMusicName("");
                    }
                } else if (resultCode == 66666) {
                    PremiumManager premiumManager = PremiumManager.getInstance();
                    // The result code 66666 clears the stored session token, and the write happens
                    // at once.
                    premiumManager.editor.putString("session_token", "");
                    premiumManager.editor.commit();
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Unlike the other branches, an empty or missing crop_screen extra is not
                    // checked here, so it is passed straight to normalizePath.
                    String selectedVideo = data.getStringExtra("crop_screen");
                    hasChanges = true;
                    videoPath = FileUtils.normalizePath(selectedVideo);
                    loadVideo(videoPath, true);
                    // The output name is the export folder, a timestamp in the app's date format,
                    // then ".mp4".
                    cachedStickerText = exportTask2.getOutputPath() + FileUtils.getTimestamp(BusinessCardApplication.dateFormat) + ".mp4";
                    cancelPendingCallback();
                    Runnable updater = progressUpdater;
                    if (updater != null) {
                        updater.run();
                    }
                }
                break;
            case 210:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String selectedVideo = data.getStringExtra("reverse_screen");
                    if (selectedVideo != null && selectedVideo.length() > 0) {
                        hasChanges = true;
                        videoPath = FileUtils.normalizePath(selectedVideo);
                        loadVideo(videoPath, true);
                        cancelPendingCallback();
                        Runnable updater = progressUpdater;
                        if (updater != null) {
                            updater.run();
                        }
                    }
                }
                break;
            case 777:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String selectedVideo = data.getStringExtra("selected_trim_video");
                    data.getStringExtra("selected_video");
                    data.getBooleanExtra("back_video", false);
                    if (selectedVideo != null && selectedVideo.length() > 0) {
                        hasChanges = true;
                        videoPath = FileUtils.normalizePath(selectedVideo);
                        loadVideo(videoPath, true);
                    }
                    // The progress reset runs even when the trimmer returns no path, so the
                    // current video's progress also restarts.
                    cancelPendingCallback();
                    Runnable updater = progressUpdater;
                    if (updater != null) {
                        updater.run();
                    }
                }
                break;
            case 1422:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        FileUtils.normalizePath(path);
                        addImageSticker(FileUtils.normalizePath(path), stickerView, true);
                    }
                }
                break;
            case 1712:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        hasChanges = true;
                        if (path.length() > 0) {
                            // The length check repeats the !isEmpty() test just above, so it is
                            // always true here.
                            selectMediaTarget(path, true);
                        }
                    }
                }
                break;
            case 3111:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker is created once, the first time it is needed, and later results
                    // reuse it. If the activity is gone it stays null and the result is dropped.
                    if (audioPicker == null && ActivityUtils.isActivityValid(activity) && isAdded()) {
                        audioPicker = new TextStore(activity);
                        audioPicker.listener = imagePickListener;
                    }
                    MediaPicker picker = audioPicker;
                    if (picker != null) {
                        picker.handleResult(data);
                    }
                    break;
                }
                hideProgressBar();
                break;
            case 3112:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        // When the new video has its own audio track, existing music is stopped at
                        // once if hasAudio is set. Otherwise the user is asked, and "Yes" (which
                        // == -1, the positive button) sets hasAudio and stops the music.
                        if (hasAudioTrack(FileUtils.toFile(path).getAbsolutePath())) {
                            if (hasAudio) {
                                stopVideo(false);
                            } else {
                                ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance("Replace music",
                                        "New video has music so do you want to remove your existing music ?", "Yes",
                                        "No", "");
                                confirmDialog.listener = new DialogClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which, Object tag) {
                                        if (which == -1) {
                                            EditorFragment fragment = EditorFragment.this;
                                            fragment.hasAudio = true;
                                            fragment.stopVideo(false);
                                        }
                                    }
                                };
                                if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                                    Dialog dialog = confirmDialog.createDialog(baseActivity);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                            }
                        }
                        hasChanges = true;
                        // Unlike the other branches, this path is stored without normalizePath.
                        // The video loads right away, without waiting for the dialog answer.
                        videoPath = path;
                        loadVideo(path, true);
                        cancelPendingCallback();
                        Runnable updater = progressUpdater;
                        if (updater != null) {
                            updater.run();
                        }
                    }
                }
                break;
            case 4222:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (imageFrameHelper == null && ActivityUtils.isActivityValid(activity) && isAdded()) {
                            ShapeStore store = new ShapeStore(activity);
                            imageFrameHelper = store;
                            store.listener = imagePickListener;
                            store.path = currentPath2;
                        }
                        MediaPicker picker = imageFrameHelper;
                        if (picker != null) {
                            picker.handleResult(data);
                        }
                        break;
                    }
                    // Any result other than OK or cancel falls back to the path stored before the
                    // picker was opened, which suits camera captures that return no data.
                    if (resultCode != Activity.RESULT_CANCELED) {
                        String path = currentPath2;
                        if (path != null && path.length() > 0) {
                            onImageSelected(currentPath2);
                            break;
                        }
                        showSnackbar(getString(com.gifmaker.videobanner.animated.R.string.err_failed_to_pick_img));
                    }
                    break;
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    break;
                }
            case 5333:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (editorHelper == null) {
                        // hasAudio is set only when the helper is first created. Later results
                        // through the same helper do not set it again.
                        hasAudio = true;
                        editorHelper = new EditorHelper(activity);
                        editorHelper.listener = videoPickListener;
                    }
                    editorHelper.handleResult(data);
                    break;
                }
                hideProgressBar();
                break;
            case 6444:
                {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (filePicker == null) {
                            FilePicker picker = new FilePicker(activity);
                            filePicker = picker;
                            picker.listener = videoPickListener;
                            picker.path = currentPath2;
                        }
                        filePicker.handleResult(data);
                        break;
                    }
                    // Any result that is not OK with data, including a cancel, falls back to
                    // currentPath2. With no path, an error is shown.
                    String path = currentPath2;
                    if (path != null && path.length() > 0) {
                        onVideoSelected(currentPath2);
                        break;
                    }
                    Snackbar.make(saveButton, com.gifmaker.videobanner.animated.R.string.err_failed_to_pick_img, Snackbar.LENGTH_LONG).show();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity is assumed to be set by the base class by this point, since activity is
        // used as the Context throughout.
        activity = baseActivity;
    }
}
