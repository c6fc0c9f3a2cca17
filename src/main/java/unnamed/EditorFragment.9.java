package unnamed;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ui.activity.BaseFragmentActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EditorFragment extends BaseFragment implements View.OnClickListener, EditorToolsHost.ExportListener, EditorCallback, MyCardViewNew.Listener, AdManager.AdEventListener, MediaPickerCallback, VideoFrameMetadataListener, AdsCallbackListener {

    public static float scale;

    public LinearLayoutCompat toolbarLayout2;

    public Handler uiHandler;
    public float durationSec;
    public float endProgress;
    public int defaultOutputWidth = 1;
    public int defaultOutputHeight = 1;
    public boolean hasUnsavedChanges = false;
    public boolean audioEnabled = true;
    public boolean autoPlayEnabled = true;
    public String videoPath = "";
    public String sourceVideoPath;
    public boolean colorBackgroundSet = false;
    public Sticker selectedItem = null;
    public int modeSticker = 1;
    public int landscapeRatioMode = 2;
    public int activeStickerIndex = -1;
    public ArrayList<EditHistoryItem> undoStack = new ArrayList<>();
    public ArrayList<EditHistoryItem> redoStack = new ArrayList<>();

    public int currentTab = -1;

    public FrameLayout canvasContainer;
    public boolean createOwnSelected = false;

    public String currentPath2;
    public StickerView stickerView;
    public StickerView textStickerView;
    public StickerView imageStickerView;
    public boolean audioMuted = false;

    public void moveStickerBack() {
        // While hasUnsavedChanges is set, every sticker transform is blocked. The tooltip shows
        // once, then audioMuted suppresses it until the next allowed action clears the flag.
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            // A text sticker goes to textStickerView only when activeStickerIndex equals
            // modeSticker, and a drawable sticker goes to imageStickerView only when it equals
            // landscapeRatioMode. Everything else, including no selection, goes to stickerView.
            // The methods below use the same routing.
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.moveBack();
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.moveBack();
            } else {
                this.imageStickerView.moveBack();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void toggleStickerLayer() {
        // This is the only transform wrapped in a catch; a failure here is logged instead of
        // crashing.
        try {
            if (this.hasUnsavedChanges) {
                if (!this.audioMuted) {
                    showTooltip("Unlock your position");
                    this.audioMuted = true;
                }
                return;
            }
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.toggleLayer();
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.toggleLayer();
            } else {
                this.imageStickerView.toggleLayer();
            }

        } catch (Throwable th) {
            AppUtils.logException(
                    new Throwable("NEWEditorFragment: OnControlTop " + th));
        }
    }

    public void moveStickerForward() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.moveForward();
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.moveForward();
            } else {
                this.imageStickerView.moveForward();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void rotateSticker() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.rotate();
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.rotate();
            } else {
                this.imageStickerView.rotate();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void flipStickerVertical() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.flipVertical();
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.flipVertical();
            } else {
                this.imageStickerView.flipVertical();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void flipStickerHorizontal() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.flipHorizontal();
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.flipHorizontal();
            } else {
                this.imageStickerView.flipHorizontal();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    /**
     * The code passed to onStickerChanged tells the views apart: 11 for text, 7 for the general
     * view, 3 for image. Each is sent with whatever sticker becomes current after the removal,
     * which may be null.
     */
    public void removeSticker() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                StickerView stickerView2 = this.textStickerView;
                if (stickerView2 != null) {
                    stickerView2.removeCurrentSticker();
                    onStickerChanged(11, this.textStickerView.getCurrentSticker());
                }
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                StickerView stickerView3 = this.stickerView;
                if (stickerView3 != null) {
                    stickerView3.removeCurrentSticker();
                    onStickerChanged(7, this.stickerView.getCurrentSticker());
                }
            } else {
                StickerView imageStickerView2 = this.imageStickerView;
                if (imageStickerView2 != null) {
                    imageStickerView2.removeCurrentSticker();
                    onStickerChanged(3, this.imageStickerView.getCurrentSticker());
                }
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    /**
     * The factor f goes unchanged to the routed view's scale.
     */
    public void scaleSticker(float f) {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            Sticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.scale(f);
            } else if (sticker == null || !(sticker instanceof DrawableSticker) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.scale(f);
            } else {
                this.imageStickerView.scale(f);
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void openSignupActivity() {
        // The signup screen opens only while the fragment is attached and the activity is usable.
        if (AppUtils.isValidActivity(this.activity) && isAdded()) {
            Intent intent = new Intent(this.activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }

    public final void processAudioDuration(String str) {
        if (AppUtils.isValidActivity(this.baseActivity) && isAdded() && str != null && !str.isEmpty() && FileUtils.exists(str)) {
            FilePathSource filePathSource = new FilePathSource(str);
            AudioDurationReader audioDurationReader = new AudioDurationReader(new DataSourceFactory(this.baseActivity));
            try {
                audioDurationReader.setSource(filePathSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            this.currentPositionMs = (long) (audioDurationReader.getDurationUs() / 1000.0f);
            // The reader reports microseconds; dividing by 1000 gives milliseconds, so 2,500,000
            // µs becomes 2500 ms. If setSource threw above, the failure is only printed and this
            // read still runs, so a zero here sends control to the fallbacks below.
            if (this.currentPositionMs != 0) {
                onAudioDurationLoaded(str);
                return;
            }
            // Fall back to the media store, then to the player, when the reader reports no duration
            long metadataDuration = FileUtils.getMediaDurationMs(this.baseActivity, Uri.parse(FileUtils.toUriString(str)));
            this.currentPositionMs = metadataDuration;
            if (metadataDuration != 0) {
                onAudioDurationLoaded(str);
            } else if (metadataDuration == 0 && (this.currentPositionMs = this.exoPlayer.getDuration()) == 0) {
                String report = AppUtils.buildCrashReport("NEWEditorFragment", "getAudioDuration()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given Audio Duration !!", LogUtils.concat("AudioPath :- ", str), 21101, getString(com.karumi.dexter.R.string.app_name), LogUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to File Info !! ||  audioDurationInMillis = ").append(this.currentPositionMs).toString());
                if (FirebaseCrashlytics.getInstance() != null) {
                    LogUtils.logToCrashlytics(report, FirebaseCrashlytics.getInstance());
                }
            }
        }
    }

    public final void processVideoDuration(String str) {
        long readerDuration;
        String str2 = this.sourceVideoPath;

        if (AppUtils.isValidActivity(this.baseActivity) && isAdded() && str2 != null && !str2.isEmpty() && FileUtils.exists(str2)) {
            FilePathSource filePathSource = new FilePathSource(str2);
            AudioDurationReader audioDurationReader = new AudioDurationReader(new DataSourceFactory(this.baseActivity));
            try {
                audioDurationReader.setSource(filePathSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Microseconds to milliseconds: 1,000,000 µs becomes 1000 ms. The division is done in
            // float, so very long durations lose precision before the cast back to long.
            readerDuration = (long)(audioDurationReader.getDurationUs() / 1000.0f);
            this.audioDurationMs = readerDuration;
            if (readerDuration != 0) {
                SetSeekBar(readerDuration);
            } else  {
                // Fall back to the media store, then to the shared player
                long metadataDuration = FileUtils.getMediaDurationMs(this.baseActivity, Uri.parse(FileUtils.toUriString(str2)));
                this.audioDurationMs = metadataDuration;
                if (metadataDuration != 0) {
                    SetSeekBar(metadataDuration);
                } else if (metadataDuration == 0 && (this.audioDurationMs = PlayerManager.getInstance().player.getDuration()) == 0) {
                    String report = AppUtils.buildCrashReport("NEWEditorFragment", "getFileInfo()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given File Info !!", LogUtils.concat("VideoPath :- ", str2), 21101, getString(com.karumi.dexter.R.string.app_name), LogUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration()  both are failed to File Info !! ||  videoDurationInMillis = ").append(this.audioDurationMs).toString());
                    if (FirebaseCrashlytics.getInstance() != null) {
                        LogUtils.logToCrashlytics(report, FirebaseCrashlytics.getInstance());
                    }
                }
            }
        }

        // This export step runs even when the duration checks above were skipped for an invalid
        // activity or a missing source file. It continues only when saving is allowed and the
        // export state equals exportModeAudio.
        if (!this.canSave) {
            return;
        }
        if (this.exportState != this.exportModeAudio) {
            return;
        }
        // The state is reset before the dialog opens, so a repeated call does not open it twice.
        this.exportState = 0;
        hideProgressBar();
        try {
            if (this.videoPath != null && !this.videoPath.isEmpty()) {
                showExportOptionsDialog(str);
            } else {
                this.isPaused = false;
                restoreEditorState();
                Snackbar.make(this.saveButton, getString(com.gifmaker.videobanner.animated.R.string.err_process_video), 0).show();
            }
        } catch (Throwable th4) {
            this.isPaused = false;
            restoreEditorState();
            Snackbar.make(this.saveButton, getString(com.gifmaker.videobanner.animated.R.string.err_process_video), 0).show();
            th4.printStackTrace();
        }

    }

    public boolean isPaused = false;
    public int defaultState = 1;
    public int exportModeAudio = 2;
    public int exportState = 0;
    public boolean canSave = true;

    public AudioPicker audioPicker;
    public SimpleExoPlayer exoPlayer;
    public FileHelper exportTask;
    public ImageView undoButton;
    public ImageView redoButton;
    public TextView saveButton;
    public ImagePicker imageFrameHelper;

    public long audioDurationMs = 0L;
    public long currentPositionMs = 0L;

    public Bitmap backgroundBitmap = null;
    public Bitmap frameBitmap = null;
    public Bitmap previewBitmap = null;
    public String cachedTitleText = "";
    public String cachedSubtitleText = "";
    public Gson gson;
    public String assetBasePath = "file:///android_asset/";
    public int editCount = 0;

    public Activity activity;

    /**
     * Undo needs at least two entries, since the first entry is the base state and cannot be
     * undone. Redo needs at least one.
     */
    public final void updateUndoRedoButtons() {
        ImageView button;
        ArrayList<EditHistoryItem> stack;
        if (this.undoButton != null) {
            stack = this.undoStack;
            boolean undoDisabled = stack == null || stack.size() <= 1;
            this.undoButton.setEnabled(!undoDisabled);
            button = this.undoButton;
            int undoIcon;
            if (undoDisabled) {
                undoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_undo_arrow_disable;
            } else {
                undoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_undo_arrow;
            }

            button.setImageResource(undoIcon);
        }

        if (this.redoButton != null) {
            stack = this.redoStack;
            boolean redoDisabled = stack == null || stack.size() <= 0;
            this.redoButton.setEnabled(!redoDisabled);
            button = this.redoButton;
            int redoIcon;
            if (redoDisabled) {
                redoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_redo_arrow_disable;
            } else {
                redoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_redo_arrow;
            }

            button.setImageResource(redoIcon);
        }

    }

    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }

        return this.gson;
    }

    /**
     * Returns null when cloning fails, so callers must check for null.
     */
    public final EditHistoryItem cloneMasterJson(EditHistoryItem item) {
        try {
            EditHistoryItem clone = item.clone();
            return clone;
        } catch (Throwable throwable) {
            String message = "getNewMasterJson: FAIL" + throwable;
            return null;
        }
    }

    /**
     * The text values and the sticker values are written to the same static FontStore fields, so
     * when both arguments are given the sticker values overwrite color, opacity and angle. Any
     * missing value falls back to its default: white, opacity 100, angle 360.
     */
    public final void applyStickerStyles(TextJson textJson, StickerJson stickerJson, boolean refreshFragment) {
        if (AppUtils.isValidActivity(this.getLifecycleActivity()) && this.isAdded() && textJson != null) {
            FontStore.shadowDistance = textJson.getShadowDistance() != null ? textJson.getShadowDistance().floatValue() : 0.0F;
            FontStore.fontName = textJson.getFontName() != null ? textJson.getFontName() : "";
            // Color.parseColor throws on a malformed string, and this call is not caught.
            FontStore.color = textJson.getColor() != null ? Color.parseColor(textJson.getColor()) : Color.parseColor("#FFFFFF");
            FontStore.opacity = textJson.getOpacity() != null ? textJson.getOpacity().intValue() : 100.0F;
            FontStore.letterSpacing = textJson.getLatter_spacing() != null ? textJson.getLatter_spacing().floatValue() : 0.0F;
            FontStore.lineSpacing = textJson.getLine_spacing() != null ? textJson.getLine_spacing().floatValue() : 0.0F;
            FontStore.angle = textJson.getAngle() != null ? textJson.getAngle().floatValue() : 360.0F;
            FontStore.defaultSize = 15.0F;
            FontStore.underline = textJson.getUnderline() != null ? textJson.getUnderline().booleanValue() : false;
            if (textJson.getTextStyle() != null) {
                textJson.getTextStyle().intValue();
            }

            textJson.toString();
            Bundle bundle;
            FragmentManagerCompat fragmentManager;
            ColorPickerFragment fragment;
            // With refreshFragment set, the open picker is told to reload from the bundle.
            // Otherwise only its textJson field is replaced, without a redraw.
            if (refreshFragment) {
                bundle = new Bundle();
                if (AppUtils.isValidActivity(this.activity)) {
                    bundle.putSerializable("text_sticker", textJson);
                }

                fragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragment = (ColorPickerFragment)fragmentManager.findFragmentByTag(ColorPickerFragment.class.getName());
                    if (fragment != null) {
                        fragment.updateFromBundle(bundle);
                    }
                }
            } else {
                bundle = new Bundle();
                if (AppUtils.isValidActivity(this.activity)) {
                    bundle.putSerializable("text_sticker", textJson);
                }

                fragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragment = (ColorPickerFragment)fragmentManager.findFragmentByTag(ColorPickerFragment.class.getName());
                    if (fragment != null) {
                        // This is null if the activity check above failed, and the following
                        // toString call would then throw.
                        TextJson bundledText = (TextJson)bundle.getSerializable("text_sticker");
                        fragment.textJson = bundledText;
                        bundledText.toString();
                    }
                }
            }
        }

        if (AppUtils.isValidActivity(this.getLifecycleActivity()) && this.isAdded() && stickerJson != null) {
            // Unlike the text branch, an empty color string also falls back to white here.
            FontStore.color = stickerJson.getColor() != null && !stickerJson.getColor().isEmpty() ? Color.parseColor(stickerJson.getColor()) : Color.parseColor("#FFFFFF");
            FontStore.opacity = stickerJson.getOpacity() != null ? stickerJson.getOpacity().intValue() : 100.0F;
            FontStore.angle = stickerJson.getAngle() != null ? stickerJson.getAngle().floatValue() : 360.0F;
            FontStore.defaultSize = 15.0F;
            FontStore.stickerImage = stickerJson.getStickerImage() != null && !stickerJson.getStickerImage().isEmpty() ? stickerJson.getStickerImage() : "";
            stickerJson.toString();
            if (refreshFragment) {
                Bundle logoBundle = new Bundle();
                if (AppUtils.isValidActivity(this.activity)) {
                    logoBundle.putSerializable("logo_sticker", stickerJson);
                }

                FragmentManagerCompat logoFragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (logoFragmentManager != null) {
                    StickerEditFragment stickerFragment = (StickerEditFragment)logoFragmentManager.findFragmentByTag(StickerEditFragment.class.getName());
                    if (stickerFragment != null) {
                        stickerFragment.updateFromBundle(logoBundle);
                    }
                }
            } else {
                Bundle logoBundle = new Bundle();
                if (AppUtils.isValidActivity(this.activity)) {
                    logoBundle.putSerializable("logo_sticker", stickerJson);
                }

                FragmentManagerCompat logoFragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (logoFragmentManager != null) {
                    StickerEditFragment stickerFragment = (StickerEditFragment)logoFragmentManager.findFragmentByTag(StickerEditFragment.class.getName());
                    if (stickerFragment != null) {
                        stickerFragment.stickerJson = (StickerJson)logoBundle.getSerializable("logo_sticker");
                    }
                }
            }
        }

    }

    public final void hideTextOptions() {
        // The selected option and the current tab are cleared first, even if hiding the panel
        // fails.
        BaseGifMaker.selectedOption = "";
        this.currentTab = -1;

        try {
            if (this.canvasContainer.getVisibility() == View.VISIBLE) {
                int orientation = this.getResources().getConfiguration().orientation;
                Animation exitAnimation;
                // Orientation 1 is portrait, so the panel leaves downward; otherwise it leaves
                // sideways.
                if (orientation == 1) {
                    exitAnimation = AnimationUtils.loadAnimation(this.activity, com.gifmaker.videobanner.animated.R.anim.top_to_bottom_exit_anim);
                } else {
                    exitAnimation = AnimationUtils.loadAnimation(this.activity, com.gifmaker.videobanner.animated.R.anim.left_to_right_exit_anim);
                }

                // The view is set to GONE right after the animation starts, and the exit animation
                // is still shown.
                this.canvasContainer.startAnimation(exitAnimation);
                this.canvasContainer.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public final void onImageSelected(String imagePath) {
        // The extension is read before the null check below, so imagePath has to be non-null here.
        String extension = FileUtils.getExtension(imagePath);
        if (!extension.equals("jpg") && !extension.equals("png") && !extension.equals("jpeg")) {
            this.hideProgressBar();
            this.showSnackbar("Please select valid file");
            return;
        }

        if (imagePath != null) {
            // Images above 20 MB are rejected
            if (new File(imagePath).length() > 20971520L) {
                this.hideProgressBar();
                this.showSnackbar(this.getString(com.gifmaker.videobanner.animated.R.string.err_img_too_large));
                FileUtils.deleteFile(this.currentPath2);
                return;
            }

            this.currentPath2 = imagePath;
            this.colorBackgroundSet = true;
            // defaultOutputWidth serves as a mode here: 1 adds the image as a sticker, 2 sends it
            // to selectMediaTarget, and any other value does nothing after marking the background
            // as set.
            int outputMode = this.defaultOutputWidth;
            if (outputMode != 1) {
                if (outputMode == 2) {
                    this.selectMediaTarget(FileUtils.toUriString(imagePath), false);
                }
            } else {
                FileUtils.toUriString(imagePath);
                this.addStickerFromUrl(FileUtils.toUriString(imagePath), this.stickerView, false);
            }
        } else {
            this.hideProgressBar();
            if (AppUtils.isValidActivity(this.activity)) {
                Toast.makeText(this.activity, com.gifmaker.videobanner.animated.R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public final TextJson createTextSticker(String text) {
        TextJson textJson = new TextJson();
        Float position = 20.0F;
        textJson.setXPos(position);
        textJson.setYPos(position);
        textJson.setText(text);
        // The size is scaled from 20 by the static scale; with scale 1.5 it is 30.
        textJson.setSize(scale * 20.0F);
        // "#%06X" with 0 gives "#000000", black text.
        textJson.setColor(String.format("#%06X", 0));
        textJson.setTextAlign(2);
        textJson.setFontName("fonts/Chivo-Light.ttf");
        textJson.setAngle(0.0D);
        return textJson;
    }

}
