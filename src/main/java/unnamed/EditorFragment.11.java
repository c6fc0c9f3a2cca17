package unnamed;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Editor screen that routes lock, center and fit commands to the text, image or main sticker view,
 * and records sticker and background edits as undo entries.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, SaveListener, MyCardViewNew.Listener, AdHelper.AdListener2, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {

    public static float scale;
    /**
     * Despite its name, this flag only stops the "Unlock your position" tooltip from repeating; it
     * is set when the tooltip is shown and cleared on the next allowed edit.
     */
    public boolean audioMuted = false; // unLock toast
    public BaseSticker selectedItem = null;
    public int landscapeRatioMode = 2;

    public int activeStickerIndex = -1;
    /**
     * Cleared at the start of every recorded undo action, so any new edit discards the redo
     * history.
     */
    public ArrayList<ProjectData> redoStack = new ArrayList<>();

    public BackgroundEditor backgroundView2 = new BackgroundEditor();
    public boolean isNewDesign = false;
    public int jsonId = -1;
    public StickerView stickerView;
    public int currentTab = -1;
    public boolean colorBackgroundSet = false;
    public int modeSticker = 1;
    public int orientation = ApiConstants.DEFAULT_ORIENTATION;
    public int editCount = 0;
    public ImageView previewImage;
    public NotificationManager notificationManager;
    public AlertDialog progressDialog;

    public LinearLayout bottomToolbar;
    public String exportPath;
    public boolean isEditingText = false;
    public LayerPosition layerPosition = new LayerPosition();
    public int exportState = 0;
    public boolean createOwnSelected = false;
    public String textInput = "";

    public String imageUrl = "";
    public boolean canSave = true;
    public ImageRequestManager imageLoader;

    public String frameImagePath = "";
    /**
     * While true, lock, center and fit requests are refused and show a tooltip once, instead of
     * changing any sticker view.
     */
    public boolean hasUnsavedChanges = false; // lock/unLock
    public int cancelNotificationId = 222;
    public String currentPath2;
    public EditorHelper editorHelper;

    public StickerView imageStickerView;
    public StickerView textStickerView;
    public ToolsAdapter toolsAdapter;
    public DialogHelper dialogHelper;
    public SeekBar seekBar;
    public LinearLayoutCompat controlsLayout;
    public ImageRequestOptions imageRequestOptions;
    public TextView titleText;
    public ImageView thumbnailImage;
    public int viewMode = 1;
    public boolean isPreviewMode = false;
    public int stickerMode = 1;
    public List<BaseSticker> selectedStickers = new ArrayList<>();
    public int columnCount = 3;
    public int retryCount = 0;
    public int selectedIndex = 0;

    /**
     * Routes the lock to the text view only when a TextSticker is selected and activeStickerIndex
     * equals modeSticker, to the image view only when a StickerItem is selected and
     * activeStickerIndex equals landscapeRatioMode, and otherwise to stickerView.
     */
    public void setStickerLocked(boolean lock) {
        if (!hasUnsavedChanges) {
            audioMuted = false;
            if (selectedItem != null && selectedItem instanceof TextSticker && activeStickerIndex == modeSticker) {
                textStickerView.setLocked(lock);
            } else if (selectedItem != null && selectedItem instanceof StickerItem && activeStickerIndex == landscapeRatioMode) {
                imageStickerView.setLocked(lock);
            } else {
                stickerView.setLocked(lock);
            }
        } else if (!audioMuted) {
            showTooltip("Unlock your position");
            audioMuted = true;
        }
    }

    /**
     * Hides the progress bar and fills the shared AppConfig singleton before showing it, so every
     * field set here overwrites values left by an earlier caller.
     */
    public final void showSaveDialog(String str) {
        hideProgressBar();
        String str2 = "";
        ArrayList<HouseAdApp> apps = AppPromotion.getInstance().getApps();
        // With no promoted apps, promotedAppJson stays the empty string. Otherwise the list is
        // shuffled in place and its first entry is sent, which picks a random app each time.
        if (apps.size() > 0) {
            Collections.shuffle(apps);
            str2 = getGson().toJson(apps.get(0));
        }

        AppConfig config = AppConfig.getInstance();
        config.title = "";
        config.promotedAppJson = str2;
        config.showShare = true;
        config.showRate = true;
        config.showHome = true;
        config.showEdit = true;
        config.showMoreApps = true;
        config.showFeedback = true;
        config.filePath = str;
        config.isPurchased = PremiumManager.getInstance().isPurchased();
        config.showWatermark = true;
        config.showAds = true;
        config.listener = this;
        // The request code 111 is passed to show; results are matched against this value.
        AppConfig.getInstance().show(activity, null, 111);
    }

    /**
     * Uses the same routing and unlock-tooltip rule as setStickerLocked.
     */
    public void alignStickerCenter() {
        if (!hasUnsavedChanges) {
            audioMuted = false;
            if (this.selectedItem != null && (this.selectedItem instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.alignCenter();
            } else if (this.selectedItem != null && (this.selectedItem instanceof StickerItem) && this.activeStickerIndex == this.landscapeRatioMode) {
                this.imageStickerView.alignCenter();
            } else {
                this.stickerView.alignCenter();
            }
        } else if (!this.audioMuted) {
            showTooltip("Unlock your position");
            this.audioMuted = true;
        }
    }

    /**
     * Despite its name, this returns true only when all nine values are exactly zero. It also
     * returns true for null or for any length other than 9, so a malformed array counts as
     * "empty".
     */
    public final boolean isIdentityMatrix(float[] values) {
        if (values != null && values.length == 9) {
            boolean z = false;
            for (float f : values) {
                // Widening to double does not change the comparison. Both -0.0 and 0.0 count as
                // zero.
                if (((double) f) != 0.0d) {
                    z = true;
                }
            }
            return !z;
        }
        return true;
    }

    /**
     * Uses the same routing and unlock-tooltip rule as setStickerLocked.
     */
    public void fitSticker() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            if (this.selectedItem != null && (this.selectedItem instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.fitToScreen();
            } else if (this.selectedItem != null && (this.selectedItem instanceof StickerItem) && this.activeStickerIndex == this.landscapeRatioMode) {
                this.imageStickerView.fitToScreen();
            } else {
                this.stickerView.fitToScreen();
            }
        } else if (!this.audioMuted) {
            showTooltip("Unlock your position");
            this.audioMuted = true;
        }
    }

    /**
     * A stored value of "0", which is also the default when the key is missing, means no reward
     * was recorded and counts as expired.
     */
    public final boolean isWatermarkRewardExpired() {
        boolean z;
        String string = PremiumManager.getInstance().preferences.getString("reward_time_watermark", "0");
        if (!string.equals("0")) {
            try {
                // Both dates pass through the same formatter, so precision is limited to the
                // format. A reward stamped with the current formatted date is not yet expired,
                // because before() is strict.
                z = ActivityUtils.dateFormat.parse(string).before(ActivityUtils.dateFormat.parse(ActivityUtils.getCurrentDate()));
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
        return z;
    }

    /**
     * Acts only on an image sticker (StickerItem) with a non-empty path. Text and other stickers
     * are ignored.
     */
    public void resolveCurrentStickerPath() {
        StickerView stickerView2;
        if (!(this.stickerView == null || (stickerView2 = this.stickerView) == null)) {
            BaseSticker currentSticker = stickerView2.getCurrentSticker();
            if (currentSticker instanceof StickerItem) {
                try {
                    if (currentSticker.path != null && currentSticker.path.length() > 0) {
                        this.currentPath2 = resolveMediaPath(currentSticker.path);
                        // currentPath2 must be set before the crop starts, because the crop reads
                        // the resolved path from that field.
                        launchImageCrop();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false on any failure, including a bad path, so an unreadable file is treated as
     * having no audio.
     */
    public final boolean hasAudioTrack(String pathStr) {
        boolean z = false;
        try {
            // The retriever is never released on any path.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(pathStr);
            // 16 is MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, which reports the string "yes"
            // when an audio track is present.
            String extractMetadata = mediaMetadataRetriever.extractMetadata(16);
            if (extractMetadata != null && extractMetadata.equals("yes")) {
                z = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return z;
    }

    /**
     * The global current font name and colorBackgroundSet change even when no text sticker is
     * selected. Only the sticker update depends on the selection.
     */
    public void applyFontToText(int mode, String fontName, Typeface typeface) {
        AppConstants.currentFontName = fontName;
        this.colorBackgroundSet = true;
        try {
            if (this.textStickerView != null) {
                BaseSticker currentSticker = this.textStickerView.getCurrentSticker();
                if (!(currentSticker == null || !(currentSticker instanceof TextSticker))) {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    textSticker.textPaint.setTypeface(typeface);
                    textSticker.fontName = fontName;
                    ((TextSticker) currentSticker).updateLayout();
                    this.textStickerView.postInvalidate();
                    // Action 11 is the text-move record, which stores the sticker's full text
                    // JSON, including the new font.
                    saveUndoAction(11, currentSticker);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * true slides the toolbar in and makes it visible when the animation starts. false slides it
     * out and hides it (GONE) only when the animation ends, so it stays visible while it moves
     * out.
     */
    public final void animateToolbar(boolean z) {
        try {
            // Refreshes the list before the toolbar animates, so the toolbar shows current
            // stickers.
            refreshStickerList();
            this.isEditingText = z;
            if (z) {
                YoYo.with(Techniques.SlideInLeft).duration(700).repeat(0).withListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animator) {
                        if (EditorFragment.this.bottomToolbar != null) {
                            EditorFragment.this.bottomToolbar.setVisibility(View.VISIBLE);
                        }
                    }

                    public void onAnimationEnd(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }
                }).playOn(this.bottomToolbar);
                return;
            }
            YoYo.with(Techniques.SlideOutLeft).duration(700).repeat(0).withListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    if (EditorFragment.this.bottomToolbar != null) {
                        EditorFragment.this.bottomToolbar.setVisibility(View.GONE);
                    }
                }

                public void onAnimationCancel(Animator animator) {
                }
            }).playOn(this.bottomToolbar);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // This only checks and evaluates the error text. Nothing is logged or shown.
        if (!(loadAdError == null || loadAdError.toString() == null || loadAdError.toString().length() <= 0)) {
            loadAdError.toString();
        }
    }

    /**
     * With a text sticker selected, opens the dialog pre-filled in edit mode. With nothing
     * selected, opens an empty dialog for new text. A selected non-text sticker opens nothing.
     */
    public void refreshIpTextDialog() {
        if (this.textStickerView != null) {
            BaseSticker currentSticker = this.textStickerView.getCurrentSticker();
            if (currentSticker != null) {
                if (currentSticker instanceof TextSticker) {
                    showIpTextDialog(currentSticker.getText(), true);
                }
            } else {
                showIpTextDialog("", false);
            }
        }
    }

    // Records the given sticker action as an undo step in the background.
    public final void saveUndoAction(final int action, final BaseSticker sticker) {

        // Runs off the UI thread. It snapshots the preview project, stores exactly one
        // changed-JSON slot for the action, and appends the snapshot to the undo list.
        BackgroundJob.Job job = new BackgroundJob.Job() {

            @Override
            public Object doJob() {
                refreshUiAfterExport(EditorFragment.this);
                try {
                    if (getPreviewSticker(EditorFragment.this) != null && ActivityUtils.isActivityValid(getHostActivity(EditorFragment.this))) {
                        // A new action makes any redo entries invalid.
                        getRedoStickerList(EditorFragment.this).clear();
                        ProjectData userFilter = resolveSticker(EditorFragment.this, getPreviewSticker(EditorFragment.this));
                        // Action codes: 0-3 image sticker add/replace/delete/move, 4-7 logo
                        // add/replace/delete/move, 8-11 text add/replace/delete/move, 12
                        // background, 14 layer order. Other codes append a snapshot with no
                        // changed slot cleared.
                        if (userFilter != null) {
                            // Status values written to the changed JSON: 1 means added, 2 means
                            // replaced or moved, 3 means deleted.
                            switch (action) {
                                case 0:
                                    // An add is recorded without checking the id, because the new
                                    // sticker is not in the snapshot's list yet.
                                    if (userFilter.getImageStickerJson() != null) {
                                        StickerView view = getImageStickerView(EditorFragment.this);
                                        getHostActivity(EditorFragment.this);
                                        ImageStickerData addedJson = view.toImageStickerJson(sticker);
                                        addedJson.setStatus(1);
                                        String message = "ACTION_ADDED_NEW_STICKER : " + addedJson;
                                        userFilter.setChangedImageStickerJson(addedJson);
                                        setStickerAt(EditorFragment.this, 0, userFilter);
                                    }
                                    // The other changed-JSON slots are cleared so the snapshot
                                    // names only this edit when it is undone.
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 1:
                                    if (userFilter.getImageStickerJson() != null) {
                                        Iterator<ImageStickerData> it2 = userFilter.getImageStickerJson().iterator();
                                        while (it2.hasNext()) {
                                            ImageStickerData imageStickerData = it2.next();
                                            // Replace, delete and move are recorded only when the
                                            // sticker id already exists in the snapshot. If there
                                            // is no match, the other slots are still cleared and
                                            // the snapshot is still appended.
                                            if (imageStickerData != null && imageStickerData.getId() != null && imageStickerData.getId().intValue() == sticker.getStickerId()) {
                                                ImageStickerData replacedJson = getImageStickerView(EditorFragment.this).toUpdatedImageStickerJson(sticker);
                                                replacedJson.setStatus(2);
                                                String message = "ACTION_STICKER_REPLACE : " + replacedJson;
                                                userFilter.setChangedImageStickerJson(replacedJson);
                                                setStickerAt(EditorFragment.this, 1, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 2:
                                    if (userFilter.getImageStickerJson() != null) {
                                        Iterator<ImageStickerData> it3 = userFilter.getImageStickerJson().iterator();
                                        while (it3.hasNext()) {
                                            ImageStickerData imageStickerData2 = it3.next();
                                            if (imageStickerData2 != null && imageStickerData2.getId() != null && imageStickerData2.getId().intValue() == sticker.getStickerId()) {
                                                StickerView view = getImageStickerView(EditorFragment.this);
                                                getHostActivity(EditorFragment.this);
                                                ImageStickerData deletedJson = view.toImageStickerJson(sticker);
                                                deletedJson.setStatus(3);
                                                String message = "ACTION_STICKER_DELETE : " + deletedJson;
                                                userFilter.setChangedImageStickerJson(deletedJson);
                                                setStickerAt(EditorFragment.this, 2, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 3:
                                    sticker.getStickerId();
                                    if (userFilter.getImageStickerJson() != null) {
                                        Iterator<ImageStickerData> it4 = userFilter.getImageStickerJson().iterator();
                                        while (it4.hasNext()) {
                                            ImageStickerData imageStickerData3 = it4.next();
                                            if (imageStickerData3 != null && imageStickerData3.getId() != null && imageStickerData3.getId().intValue() == sticker.getStickerId()) {
                                                ImageStickerData movedJson = getImageStickerView(EditorFragment.this).toUpdatedImageStickerJson(sticker);
                                                movedJson.setStatus(2);
                                                String message = "ACTION_STICKER_MOVE : " + movedJson;
                                                userFilter.setChangedImageStickerJson(movedJson);
                                                setStickerAt(EditorFragment.this, 3, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 4:
                                    if (userFilter.getStickerJson() != null) {
                                        StickerView view = getLogoStickerView(EditorFragment.this);
                                        getHostActivity(EditorFragment.this);
                                        StickerItem2 addedLogo = view.toLogoStickerJson(sticker);
                                        addedLogo.setStatus(1);
                                        String message = "ACTION_ADDED_NEW_LOGO : " + addedLogo;
                                        userFilter.setChangedStickerJson(addedLogo);
                                        applyStickerEdit(EditorFragment.this, null, null, addedLogo, false);
                                        setStickerAt(EditorFragment.this, 4, userFilter);
                                    }
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 5:
                                    if (userFilter.getStickerJson() != null) {
                                        Iterator<StickerItem2> it5 = userFilter.getStickerJson().iterator();
                                        while (it5.hasNext()) {
                                            StickerItem2 stickerItem2 = it5.next();
                                            if (stickerItem2 != null && stickerItem2.getId() != null && stickerItem2.getId().intValue() == sticker.getStickerId()) {
                                                StickerItem2 replacedLogo = getLogoStickerView(EditorFragment.this).toUpdatedLogoStickerJson(sticker);
                                                replacedLogo.setStatus(2);
                                                String message = "ACTION_LOGO_REPLACE : " + replacedLogo;
                                                userFilter.setChangedStickerJson(replacedLogo);
                                                applyStickerEdit(EditorFragment.this, null, null, replacedLogo, false);
                                                setStickerAt(EditorFragment.this, 5, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 6:
                                    if (userFilter.getStickerJson() != null) {
                                        Iterator<StickerItem2> it6 = userFilter.getStickerJson().iterator();
                                        while (it6.hasNext()) {
                                            StickerItem2 stickerItem22 = it6.next();
                                            if (stickerItem22 != null && stickerItem22.getId() != null && stickerItem22.getId().intValue() == sticker.getStickerId()) {
                                                StickerView view = getLogoStickerView(EditorFragment.this);
                                                getHostActivity(EditorFragment.this);
                                                StickerItem2 deletedLogo = view.toLogoStickerJson(sticker);
                                                deletedLogo.setStatus(3);
                                                String message = "ACTION_LOGO_DELETE : " + deletedLogo;
                                                userFilter.setChangedStickerJson(deletedLogo);
                                                applyStickerEdit(EditorFragment.this, null, null, deletedLogo, false);
                                                setStickerAt(EditorFragment.this, 6, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 7:
                                    sticker.getStickerId();
                                    if (userFilter.getStickerJson() != null) {
                                        Iterator<StickerItem2> it7 = userFilter.getStickerJson().iterator();
                                        while (it7.hasNext()) {
                                            StickerItem2 stickerItem23 = it7.next();
                                            if (stickerItem23 != null && stickerItem23.getId() != null && stickerItem23.getId().intValue() == sticker.getStickerId()) {
                                                StickerItem2 movedLogo = getLogoStickerView(EditorFragment.this).toUpdatedLogoStickerJson(sticker);
                                                movedLogo.setStatus(2);
                                                String message = "ACTION_LOGO_MOVE : " + movedLogo;
                                                userFilter.setChangedStickerJson(movedLogo);
                                                applyStickerEdit(EditorFragment.this, null, null, movedLogo, false);
                                                setStickerAt(EditorFragment.this, 7, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 8:
                                    if (userFilter.getTextJson() != null) {
                                        // The casts in cases 8 to 11 assume the caller passes a
                                        // TextSticker. Any other type throws, which the outer
                                        // catch swallows, and no undo entry is added.
                                        StickerMatrix addedText = ((TextSticker) sticker).toTextJson();
                                        addedText.setStatus(1);
                                        String message = "ACTION_ADDED_NEW_TEXT_STICKER : " + addedText;
                                        userFilter.setChangedTextJson(addedText);
                                        applyStickerEdit(EditorFragment.this, addedText, null, null, false);
                                        setStickerAt(EditorFragment.this, 8, userFilter);
                                    }
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 9:
                                    if (userFilter.getTextJson() != null) {
                                        Iterator<StickerMatrix> it8 = userFilter.getTextJson().iterator();
                                        while (it8.hasNext()) {
                                            StickerMatrix stickerMatrix = it8.next();
                                            if (stickerMatrix != null && stickerMatrix.getId() != null && stickerMatrix.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                                StickerMatrix replacedText = ((TextSticker) sticker).toTextJson();
                                                replacedText.setStatus(2);
                                                String message = "ACTION_TEXT_STICKER_REPLACE : " + replacedText;
                                                userFilter.setChangedTextJson(replacedText);
                                                applyStickerEdit(EditorFragment.this, replacedText, null, null, false);
                                                setStickerAt(EditorFragment.this, 9, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 10:
                                    if (userFilter.getTextJson() != null) {
                                        Iterator<StickerMatrix> it9 = userFilter.getTextJson().iterator();
                                        while (it9.hasNext()) {
                                            StickerMatrix stickerMatrix2 = it9.next();
                                            if (stickerMatrix2 != null && stickerMatrix2.getId() != null && stickerMatrix2.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                                StickerMatrix deletedText = ((TextSticker) sticker).toTextJson();
                                                deletedText.setStatus(3);
                                                String message = "ACTION_TEXT_STICKER_DELETE : " + deletedText;
                                                userFilter.setChangedTextJson(deletedText);
                                                applyStickerEdit(EditorFragment.this, deletedText, null, null, false);
                                                setStickerAt(EditorFragment.this, 10, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 11:
                                    ((TextSticker) sticker).getStickerId();
                                    if (userFilter.getTextJson() != null) {
                                        Iterator<StickerMatrix> it10 = userFilter.getTextJson().iterator();
                                        while (it10.hasNext()) {
                                            StickerMatrix stickerMatrix3 = it10.next();
                                            if (stickerMatrix3 != null && stickerMatrix3.getId() != null && stickerMatrix3.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                                StickerMatrix movedText = ((TextSticker) sticker).toTextJson();
                                                movedText.setStatus(2);
                                                String message = "ACTION_TEXT_STICKER_MOVE : " + movedText;
                                                userFilter.setChangedTextJson(movedText);
                                                applyStickerEdit(EditorFragment.this, movedText, null, null, false);
                                                setStickerAt(EditorFragment.this, 11, userFilter);
                                                break;
                                            }
                                        }
                                    }
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                case 12:
                                    // The background state is copied into a new BackgroundEditor,
                                    // so later edits to the live view do not change this entry.
                                    String backgroundImage = getBackgroundView(EditorFragment.this).getBackgroundImage();
                                    String backgroundColor = getBackgroundView(EditorFragment.this).getBackgroundColor();
                                    BackgroundEditor backgroundEditor = new BackgroundEditor();
                                    backgroundEditor.setBackgroundColor(backgroundColor);
                                    backgroundEditor.setBackgroundImage(backgroundImage);
                                    String bgMessage = "ACTION_BG_CHANGE : " + backgroundEditor;
                                    userFilter.setChangedBackgroundJson(backgroundEditor);
                                    setStickerAt(EditorFragment.this, 12, userFilter);
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                // There is no case 13. That code falls to default and records no
                                // changed slot.
                                case 14:
                                    Integer fromPosition = getActiveSticker(EditorFragment.this).getFromPosition();
                                    Integer toPosition = getActiveSticker(EditorFragment.this).getToPosition();
                                    ArrayList<LayerPosition> layerPositionList = getActiveSticker(EditorFragment.this).getLayerPositionList();
                                    LayerPosition layerPosition = new LayerPosition();
                                    layerPosition.setFromPosition(fromPosition);
                                    layerPosition.setToPosition(toPosition);
                                    layerPosition.setLayerPositionList(layerPositionList);
                                    String layerMessage = "ACTION_LOGO_LAYER_UPDATE : " + layerPosition;
                                    userFilter.setChangedLayerJson(layerPosition);
                                    setStickerAt(EditorFragment.this, 14, userFilter);
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedBackgroundJson(null);
                                    break;
                                default:
                                    break;
                            }
                            Gson gson = new Gson();
                            gson.toJson(userFilter);
                            // The snapshot is appended even when no id matched in the replace,
                            // delete or move cases.
                            getStickerList(EditorFragment.this).add(userFilter);
                            getStickerList(EditorFragment.this).size();
                            try {
                                // The list is refreshed on the UI thread only while the fragment
                                // is attached and the activity is usable, which avoids touching
                                // views that have been torn down.
                                if (ActivityUtils.isActivityValid(getHostActivity(EditorFragment.this)) && EditorFragment.this.isAdded()) {
                                    getHostActivity(EditorFragment.this).runOnUiThread(new Runnable() {
                                        public void run() {
                                            EditorFragment.this.refreshStickerList();
                                        }
                                    });
                                }
                            } catch (Throwable th) {
                            }
                        }
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                // Always returns TRUE, even after an exception, so the callback cannot tell
                // failure from success.
                return Boolean.TRUE;
            }
        };
        BackgroundJob.Callback callback = new BackgroundJob.Callback() {
            @Override
            public void onComplete(Object bool) {
                String message = "Result was: " + ((Boolean) bool);
                refreshUiAfterPick(EditorFragment.this);
            }
        };
        BackgroundJob backgroundJob = new BackgroundJob<>();
        backgroundJob.job = job;
        backgroundJob.callback = callback;
        // A null executor leaves the choice of thread to BackgroundJob.
        backgroundJob.executor = null;
        backgroundJob.execute();
    }
}
