package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.io.IOException;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardViewNew.Listener, AdHelper.Listener, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {

    public ImageView backButton;
    public ImageView backgroundView;
    public TextView titleText;
    public ImageView closeButton;
    public CardView cardView;
    public ImageView fontIcon;
    public TextView label;
    public LinearLayout watermarkLayout;
    public LinearLayoutCompat bottomLayout;
    public LinearLayoutCompat actionLayout;
    public LinearLayoutCompat toolbarLayout;
    public LinearLayoutCompat toolbarLayout2;
    public LinearLayoutCompat extraLayout;
    public ProgressBar loadingBar;
    public ProgressBar bufferingBar;
    public AlertDialog progressDialog;
    public SimpleExoPlayer exoPlayer;
    public SeekBar seekBar;
    public String videoPath = "";
    public boolean hasUnsavedChanges = false;
    public static float scale;
    public AlertDialog watermarkDialog;

    public ProjectData projectData;
    public ProjectData currentFrame;
    public ImageRequestManager imageLoader;
    public StickerView stickerView;
    public int lastStickerIndex = -1;
    public int mediaType;
    public Gson gson;
    public CardDataLoader cardDataLoader;
    public ExportCallback2 databaseHelper;
    public boolean colorBackgroundSet = false;
    public int stickerIdCounter = 0;
    public StickerView textStickerView;
    public StickerView imageStickerView;
    public BackgroundEditor backgroundView2 = new BackgroundEditor();
    public long audioDurationMs = 0L;
    public long currentPositionMs = 0L;
    public boolean isPaused = false;
    public String currentPath;
    public boolean canSave = true;
    public SaveBitmapTask exportTask;
    public Activity activity;
    public Bitmap previewBitmap = null;
    public boolean hasPreviewShown = false;
    public boolean isExporting = false;

    public final void loadPreview(String str) {
        if (str == null || str.length() == 0) return;

        String mediaExtension = FileUtils.getExtension(str);
        int mediaIndex = -1;
        // Java compiles a switch on a String into a hashCode switch followed by an equals check,
        // so each case re-checks the exact text to rule out a hash collision. Only the lower-case
        // extensions "gif" and "mp4" are matched; anything else, including upper-case forms,
        // leaves mediaIndex at -1.
        switch (mediaExtension.hashCode()) {
            case 102340:
                if (mediaExtension.equals("gif")) {
                    mediaIndex = 0;
                }
                break;
            case 108273:
                if (mediaExtension.equals("mp4")) {
                    mediaIndex = 1;
                }
                break;
            default:

        }
        ImageRequestManager loader = imageLoader;
        // The listener returns false from both callbacks, so it never consumes the result and the
        // loader keeps its default handling of the resource or the failure.
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, LoadTarget target, ImageDataSource dataSource, boolean z) {
                Drawable obj4 = (Drawable) obj;
                return false;
            }

            @Override
            public boolean onLoadFailed(LoadException exception, Object obj, LoadTarget target, boolean z) {
                return false;
            }
        };
        // Only a "gif" extension takes the GIF-specific load with IMMEDIATE priority; "mp4" and
        // every other extension go through the plain image load into the same view.
        if (mediaIndex != 0) {

            ((ImageLoader) loader).loadImage(closeButton, str, listener);

        } else {

            ((ImageLoader) loader).loadImageWithOptions(closeButton, str, new LoadOptions().forGif(), listener, LoadPriority.IMMEDIATE);
        }
    }

    @Override
    public void showLoading() {
        ProgressBar obj = loadingBar;
        // 0 is View.VISIBLE.
        if (obj != null) obj.setVisibility(0);
    }

    public final void setHardwareLayer(boolean z) {
        // If any of the three sticker views is still null, nothing changes, so the layers never
        // end up in a mix of types.
        if (textStickerView == null || imageStickerView == null || stickerView == null) return;

        // The int passed to setLayerType follows the View constants: 1 is LAYER_TYPE_SOFTWARE and
        // 0 is LAYER_TYPE_NONE. True therefore puts all three sticker layers on a software layer,
        // false removes it, and all three always change together.
        if (z) {
            FrameLayout textLayer = textStickerView;
            textLayer.setLayerType(1, null);
            StickerView imgLayer = imageStickerView;
            imgLayer.setLayerType(1, null);
            StickerView stickerLayer = stickerView;
            stickerLayer.setLayerType(1, null);
        } else {
            FrameLayout textLayer = textStickerView;
            textLayer.setLayerType(0, null);
            StickerView imgLayer = imageStickerView;
            imgLayer.setLayerType(0, null);
            StickerView stickerLayer = stickerView;
            stickerLayer.setLayerType(0, null);
        }
    }

    public final void loadVideo(String videoPathStr, boolean isPaused) {

        new File(videoPathStr.replace("file://", "")).exists();

        bufferingBar.setVisibility(0);

        // Reset video playback state when loading a new video.
        audioDurationMs = 0L;
        currentPositionMs = 0L;

        // These checks come after the buffering bar is made visible, so an early return here
        // leaves that bar showing.
        if (!ActivityUtils.isValid(context) || !isAdded()) return;
        if (videoPathStr.isEmpty() || !FileUtils.isValidPath(videoPathStr))
            return;

        FilePathSource source = new FilePathSource(videoPathStr);
        MediaFileLoader loader = new MediaFileLoader(new ContextDataSource(context));

        // A failure in setDataSource is only printed, so execution carries on and the duration
        // read below is taken from whatever state the loader is left in; a zero result sends the
        // method down the fallback chain.
        try {
            loader.setDataSource(source);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }

        // The duration arrives in microseconds and becomes milliseconds by dividing by 1000; for
        // example 12,500,000 us gives 12,500 ms. The division is done in float, so very long
        // durations can lose precision before the cast back to long.
        audioDurationMs = (long) (loader.getDurationUs() / 1000.0f);

        if (audioDurationMs != 0L) {
            prepareVideo2(videoPathStr, isPaused);
            SetSeekBar(audioDurationMs);
        } else {
            // Fall back to the media store duration, then to the player's duration.
            audioDurationMs = FileUtils.getMediaDuration(context, Uri.parse(FileUtils.toUriString(videoPathStr)));
            if (audioDurationMs != 0L) {
                prepareVideo2(videoPathStr, isPaused);
                SetSeekBar(audioDurationMs);
            } else if (audioDurationMs == 0L) {
                audioDurationMs = PlayerManager.getInstance().player.getDuration();
                // A zero duration from all three sources leaves the video unprepared and the seek
                // bar unset; the only outcome is a crash report, and it is recorded only when a
                // Crashlytics instance is available.
                if (audioDurationMs == 0L) {
                    String link = getString(com.karumi.dexter.R.string.app_name);

                    String videoPathLog = ActivityUtils.buildCrashReport("NEWEditorFragment", "getVideoDuration()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given video path !! ", StringUtils.concat("VideoPath :- ", videoPathStr), 21101, link,
                            StringUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to getVideoDuration!! ||  videoDurationInMillis = ").append(audioDurationMs).toString());

                    if (FirebaseCrashlytics.getInstance() != null)
                        StringUtils.recordError(videoPathLog, FirebaseCrashlytics.getInstance());
                }
            }
        }
    }

    public final void openBackgroundPicker(int mode) {
        try {
            if (ActivityUtils.isValid(activity) && isAdded()) {
                final Activity actvity = activity;
                int themeResId = ColorPickerDialog.themeResId;
                // If the dialog cannot be shown, no picker is built and the method does nothing.
                ColorPickerDialog picker = PermissionUtil.canShowDialog(actvity) ? new ColorPickerDialog(new ColorPickerSource(actvity, themeResId), themeResId) : null;

                if (picker != null) {
                    picker.listener = new ColorPickerDialog.Listener() {
                        @Override
                        public void onColorSelected(int color, String mColorHex) {

                            // The mode value picks the target of the chosen colour: 0 is the
                            // background, 1 applies it to a sticker as a colour, 2 passes it to
                            // the sticker opacity handler. Any other value ignores the selection.
                            switch (mode) {
                                case 1: {
                                    applyStickerColor(color);
                                    break;
                                }
                                case 0: {
                                    // Choosing a solid colour clears both the background image and
                                    // the video path, so the saved state holds only the colour.
                                    colorBackgroundSet = true;
                                    backgroundView2.setBackgroundImage("");
                                    videoPath = "";
                                    // Masking with 0xFFFFFF drops the alpha byte, so the stored
                                    // hex string is always six digits of RGB; for example
                                    // 0x80FF0000 is saved as "#FF0000". The view below still
                                    // receives the full ARGB int.
                                    backgroundView2.setBackgroundColor(String.format("#%06X", (16777215 & color)));
                                    backgroundView.setImageBitmap(null);
                                    ImageView textureImageView = backgroundView;
                                    textureImageView.setBackgroundColor(color);
                                    updateSticker(12, null);
                                    break;
                                }
                                case 2: {
                                    applyStickerOpacity(color);
                                    break;
                                }
                            }


                        }

                        @Override
                        public void onColorChanged(int color, String mHexVal, int a) {

                        }

                        @Override
                        public void onDismiss() {
                        }
                    };
                    picker.setCancelable(false);
                    picker.presetColors = AppConstants.PRESET_COLORS;
                    picker.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void confirmExit() {
        try {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(com.gifmaker.videobanner.animated.R.string.dialog_confirm), getString(com.gifmaker.videobanner.animated.R.string.stop_editing_dialog), getString(com.gifmaker.videobanner.animated.R.string.yes), getString(com.gifmaker.videobanner.animated.R.string.no));
            confirmDialog.listener = new ConfirmDialogListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int i, Object obj) {
                    DialogInterface dialogInterface2 = dialogInterface;
                    int i2 = i;
                    // The button codes follow DialogInterface: -1 is BUTTON_POSITIVE and -2 is
                    // BUTTON_NEGATIVE. Yes clears the last-edit flag, saves, then finishes the
                    // activity; No restores the software layers and only dismisses.
                    if (i2 != -2) {
                        if (i2 == -1) {
                            ProjectData project = currentFrame;
                            if (project != null) {
                                // The flag is cleared before saveTemplate runs, so the saved
                                // project carries the cleared value.
                                project.setShowLastEditDialog(false);
                            }
                            saveTemplate("");
                            if (ActivityUtils.isValid(activity) && isAdded()) {
                                activity.finish();
                            }
                        }
                    } else {
                        setHardwareLayer(true);
                        if (dialogInterface2 != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }
            };
            if (ActivityUtils.isValid(activity) && isAdded()) {
                ConfirmDialog confirmDialog2 = confirmDialog;
                Dialog dialog = confirmDialog2.createDialog(activity);
                if (dialog != null) dialog.show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void showWatermarkDialog() {
        try {
            if (ActivityUtils.isValid(activity) && isAdded()) {
                View inflate = LayoutInflater.from(activity).inflate(com.gifmaker.videobanner.animated.R.layout.dialog_move_watermark, null);
                ImageView btnClose = inflate.findViewById(com.gifmaker.videobanner.animated.R.id.btnClose);
                LinearLayout btnPurchase = inflate.findViewById(com.gifmaker.videobanner.animated.R.id.btnPurchase);
                LinearLayout btnTopLeft = inflate.findViewById(com.gifmaker.videobanner.animated.R.id.BtnTopLeft);
                LinearLayout btnTopRight = inflate.findViewById(com.gifmaker.videobanner.animated.R.id.BtnTopRight);
                LinearLayout btnBottomLeft = inflate.findViewById(com.gifmaker.videobanner.animated.R.id.BtnBottomLeft);
                LinearLayout btnBottomRight = inflate.findViewById(com.gifmaker.videobanner.animated.R.id.BtnBottomRight);
                ImageView btnCenter = inflate.findViewById(com.gifmaker.videobanner.animated.R.id.BtnCenter);
                AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setView(inflate);
                watermarkDialog = builder.create();
                // The window background is set after show(), once getWindow() can be relied on to
                // exist; the transparent drawable lets the inflated layout supply the dialog's
                // visible shape.
                watermarkDialog.show();
                if (watermarkDialog.getWindow() != null) {
                    watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // With outside touches ignored, the dialog closes only through one of its own
                // buttons or a back press.
                watermarkDialog.setCanceledOnTouchOutside(false);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = watermarkDialog;
                        if (dialog != null && dialog.isShowing()) {
                            watermarkDialog.dismiss();
                        }
                    }
                });
                btnPurchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSignupActivity();
                        AlertDialog dialog = watermarkDialog;
                        if (dialog != null && dialog.isShowing()) {
                            watermarkDialog.dismiss();
                        }
                    }
                });
                btnTopLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the LayoutParams constructor -2 is WRAP_CONTENT. Each corner button
                        // rebuilds the watermark params with a new gravity, applies one shared
                        // LinearLayout params object to both the label and the icon, and then
                        // dismisses the dialog.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams.gravity = GravityCompat.START | Gravity.TOP;
                        watermarkLayout.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams fontIconParams = new LinearLayout.LayoutParams(-2, -2);
                        fontIconParams.gravity = GravityCompat.START | Gravity.TOP;
                        label.setLayoutParams(fontIconParams);
                        fontIcon.setLayoutParams(fontIconParams);

                        AlertDialog dialog = watermarkDialog;
                        if (dialog != null && dialog.isShowing()) {
                            watermarkDialog.dismiss();
                        }
                    }
                });
                btnTopRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams.gravity = GravityCompat.END | Gravity.TOP;
                        watermarkLayout.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams fontIconParams = new LinearLayout.LayoutParams(-2, -2);
                        fontIconParams.gravity = GravityCompat.END | Gravity.TOP;
                        label.setLayoutParams(fontIconParams);
                        fontIcon.setLayoutParams(fontIconParams);

                        AlertDialog dialog = watermarkDialog;
                        if (dialog != null && dialog.isShowing()) {
                            watermarkDialog.dismiss();
                        }
                    }
                });
                btnBottomLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams.gravity = GravityCompat.START | Gravity.BOTTOM;
                        watermarkLayout.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams fontIconParams = new LinearLayout.LayoutParams(-2, -2);
                        fontIconParams.gravity = GravityCompat.START | Gravity.BOTTOM;
                        label.setLayoutParams(fontIconParams);
                        fontIcon.setLayoutParams(fontIconParams);

                        AlertDialog dialog = watermarkDialog;
                        if (dialog != null && dialog.isShowing()) {
                            watermarkDialog.dismiss();
                        }
                    }
                });
                btnBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams.gravity = GravityCompat.END | Gravity.BOTTOM;
                        watermarkLayout.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams fontIconParams = new LinearLayout.LayoutParams(-2, -2);
                        fontIconParams.gravity = GravityCompat.END | Gravity.BOTTOM;
                        label.setLayoutParams(fontIconParams);
                        fontIcon.setLayoutParams(fontIconParams);

                        AlertDialog dialog = watermarkDialog;
                        if (dialog != null && dialog.isShowing()) {
                            watermarkDialog.dismiss();
                        }
                    }
                });
                btnCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams.gravity = Gravity.CENTER;
                        watermarkLayout.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams fontIconParams = new LinearLayout.LayoutParams(-2, -2);
                        fontIconParams.gravity = Gravity.CENTER;
                        label.setLayoutParams(fontIconParams);
                        fontIcon.setLayoutParams(fontIconParams);

                        AlertDialog dialog = watermarkDialog;
                        if (dialog != null && dialog.isShowing()) {
                            watermarkDialog.dismiss();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final void confirmSaveDraft() {
        try {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstanceWithNeutral("Confirm", "Do you want to save template in draft?", "Save as Draft", "Discard", "Cancel");
            confirmDialog.listener = new ConfirmDialogListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int i, Object obj) {
                    DialogInterface dialogInterface2 = dialogInterface;
                    int i2 = i;
                    // -3 is BUTTON_NEUTRAL ("Cancel"), which keeps the editor open. -2 ("Discard")
                    // deletes the stored entry at lastStickerIndex and exits, and -1 ("Save as
                    // Draft") saves and exits.
                    if (i2 != -3) {
                        if (i2 != -2) {
                            if (i2 == -1) {
                                ProjectData project = currentFrame;
                                if (project != null) {
                                    project.setShowLastEditDialog(false);
                                }
                                saveTemplate("");
                                if (ActivityUtils.isValid(activity) && isAdded()) {
                                    activity.finish();
                                }
                            }
                        } else {

                            if (cardDataLoader != null) {
                                CardDataLoader cardDataLoader2 = cardDataLoader;
                                int i3 = lastStickerIndex;
                                // An index of -1 means there is no stored entry yet, so Discard
                                // has nothing to delete and just finishes the activity.
                                if (i3 != -1) {
                                    cardDataLoader2.delete(i3);
                                }
                            }
                            if (ActivityUtils.isValid(activity) && isAdded()) {
                                activity.finish();
                            }
                        }
                    } else {
                        setHardwareLayer(true);
                        if (dialogInterface2 != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }
            };
            if (ActivityUtils.isValid(activity) && isAdded()) {
                ConfirmDialog confirmDialog2 = confirmDialog;
                Dialog dialog = confirmDialog2.createDialog(activity);
                if (dialog != null) dialog.show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void addStickerFromUrl(final String url, final StickerView targetView, final boolean isCustom) {

        ImageRequestManager loader = imageLoader;
        ImageLoadListener newRequestDataBuilder = new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, LoadTarget target, ImageDataSource dataSource, boolean z) {
                Drawable obj4 = (Drawable) obj;
                obj4.getIntrinsicWidth();
                obj4.getIntrinsicHeight();
                // A failure while building or adding the sticker is only printed and stops
                // nothing, although stickerIdCounter may already have been incremented.
                try {
                    StickerItem bitmapStickerDrawable = new StickerItem(obj4);
                    // The counter goes up before addSticker, so every sticker gets a fresh,
                    // increasing id; the first one added gets id 1.
                    stickerIdCounter++;
                    bitmapStickerDrawable.imagePath = url;
                    bitmapStickerDrawable.setOpacity(100);
                    bitmapStickerDrawable.isCustom = isCustom;
                    targetView.addSticker(bitmapStickerDrawable, stickerIdCounter);
                    logCropImagePath(EditorFragment.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(LoadException exception, Object obj, LoadTarget target, boolean z) {
                return false;
            }
        };
        ImageTarget c = new ImageTarget() {
            public void onResourceReady(Object obj, ImageLoadTransition transition) {
                Drawable obj2 = (Drawable) obj;
            }
        };
        ((ImageLoader) loader).loadIntoTarget(null, url, newRequestDataBuilder, c, LoadPriority.IMMEDIATE);
    }

    public final void showIpTextDialog(String ipText, boolean isUpdate) {
        try {
            HostActivity activity2 = getLifecycleActivity();
            if (ActivityUtils.isValid(activity2) && isAdded()) {
                FragmentManagerCompat fragmentManager = activity2.getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransactionCompat beginTransaction = fragmentManager.beginTransaction();
                    IpTextDialog dialog = new IpTextDialog();
                    Bundle args = new Bundle();
                    args.putString("ip_text", ipText);
                    args.putBoolean("is_update", isUpdate);
                    dialog.setArguments(args);
                    // Style 0 is DialogFragment.STYLE_NORMAL, combined with a full-screen theme
                    // that has no title bar.
                    dialog.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                    dialog.callback = this;
                    // The transaction commits without any operations; the dialog adds itself
                    // through show() with its class name as the tag.
                    beginTransaction.commit();
                    dialog.show(fragmentManager, IpTextDialog.class.getName());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void hideLoading() {

        ProgressBar progressBar = loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Show the ad once loading has finished.
        if (ActivityUtils.isValid(activity)) {
            // The rewarded ad is requested every time loading is hidden, as long as the activity
            // is still valid.
            AdManager2.getInstance().showRewardedAd(this, activity);
        }
    }


}
