package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.core.database.providers.BusinessCardContentProvider;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.ui.view.MyCardViewNew;
import com.yalantis.ucrop.UCrop;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener,
        MyCardViewNew.CardViewListener, AdCallbacks.AdListener2, ChangeListener, VideoFrameMetadataListener,
        FrameMetadataCallback {
    public static float scale;
    public AlertDialog watermarkDialog;
    public ProgressBar loadingBar;
    public LinearLayout watermarkLayout;
    public LinearLayoutCompat adLayout;
    public PlayerView playerView;
    public TextView footerText;
    public ProgressBar videoProgressBar;
    public TextView titleText;
    public SimpleExoPlayer exoPlayer;
    public LinearLayoutCompat bottomBarLayout;
    public ImageLoader imageLoader;
    public Activity activity;
    public AlertDialog progressDialog;
    public CardDataLoader cardDataLoader;
    public ExportCallback2 databaseHelper;
    public ImageView doneIcon;
    public ProjectData currentFrame;
    public ImageView previewImage;
    public int lastStickerIndex = -1;
    public int currentTab = -1;
    public String audioPath = "";
    public int editCount = 0;
    public String assetBasePath = "file:///android_asset/";
    public boolean isPaused = false;

    /**
     * Builds a text sticker from stored sticker data. Null text becomes "", and a missing optional
     * attribute falls back to its default value.
     */
    public final TextSticker createStyledText(StickerMatrix stickerMatrix) {
        TextSticker textSticker = new TextSticker(activity);
        // Text style 1 upper-cases, 2 lower-cases and 3 title-cases the text. Any other value
        // keeps the text as given. The same code is copied into textStyle further down.
        switch (stickerMatrix.getTextStyle()) {
            case 1:
                textSticker.text = stickerMatrix.getText() != null ? stickerMatrix.getText().toUpperCase() : "";
                break;
            case 2:
                textSticker.text = stickerMatrix.getText() != null ? stickerMatrix.getText().toLowerCase() : "";
                break;
            case 3:
                String titleCased = "";
                if (stickerMatrix.getText() != null) {
                    // Title case: first letter of every word upper, the rest lower
                    StringBuilder builder = new StringBuilder(stickerMatrix.getText().toLowerCase());
                    int length = builder.length();
                    boolean capitalizeNext = true;
                    // Runs of whitespace keep capitalizeNext set, so the first non-space after
                    // them is capitalised. For example "hello  WORLD" becomes "Hello  World".
                    for (int i = 0; i < length; i++) {
                        char ch = builder.charAt(i);
                        if (capitalizeNext) {
                            if (!Character.isWhitespace(ch)) {
                                builder.setCharAt(i, Character.toTitleCase(ch));
                                capitalizeNext = false;
                            }
                        } else if (Character.isWhitespace(ch)) {
                            capitalizeNext = true;
                        } else {
                            builder.setCharAt(i, Character.toLowerCase(ch));
                        }
                    }
                    titleCased = builder.toString();
                }
                textSticker.text = titleCased;
                break;
            default:
                textSticker.text = stickerMatrix.getText() != null ? stickerMatrix.getText() : "";
                break;
        }

        // If any step in this block throws, such as an unparsable colour, the steps after it are
        // skipped. The sticker is still returned with the values set so far.
        try {
            textSticker.setOpacity(stickerMatrix.getOpacity() != null ? stickerMatrix.getOpacity() : 100);
            textSticker.setTextColor(stickerMatrix.getColor() != null ? Color.parseColor(ActivityUtils.formatColor(stickerMatrix.getColor())) : Color.BLACK);
            textSticker.setShadow(stickerMatrix.getShadowDistance() != null ? stickerMatrix.getShadowDistance() : 0.0f, stickerMatrix.getShadowColor() != null ? Color.parseColor(ActivityUtils.formatColor(stickerMatrix.getShadowColor())) : Color.BLACK);
            // Letter spacing needs API 21 or higher. On older devices the stored value is neither
            // applied nor copied to the sticker.
            if (Build.VERSION.SDK_INT >= 21) {
                float latter_spacing = stickerMatrix.getLatter_spacing() != null ? stickerMatrix.getLatter_spacing() : 0.0f;
                // The stored value is scaled into ems at 0.02 per unit, so 10 gives 0.2em. The raw
                // value is kept so it can be saved back unchanged.
                float f2 = (latter_spacing * 0.02f);
                textSticker.textPaint.setLetterSpacing(f2);
                textSticker.letterSpacing = latter_spacing;
            }
            float line_spacing = stickerMatrix.getLine_spacing() != null ? stickerMatrix.getLine_spacing() : 0.0f;
            // The multiplier stays fixed at 1. The stored value plus one is added as extra spacing
            // instead, so 4 gives 5 extra pixels.
            textSticker.lineSpacingMultiplier = 1.0f;
            textSticker.lineSpacingExtra = (1.0f * line_spacing) + 1.0f;
            textSticker.lineSpacing = line_spacing;
        } catch (Throwable th3) {
            stickerMatrix.getColor();
            th3.printStackTrace();
        }

        // A missing alignment falls back to 2.
        textSticker.setTextAlign(stickerMatrix.getTextAlign() != null ? stickerMatrix.getTextAlign() : 2);
        boolean underline = stickerMatrix.getUnderline() != null ? stickerMatrix.getUnderline() : false;
        textSticker.textPaint.setUnderlineText(underline);
        textSticker.underline = underline;
        switch (stickerMatrix.getTextStyle()) {
            case 1:
                textSticker.textStyle = 1;
                break;
            case 2:
                textSticker.textStyle = 2;
                break;
            case 3:
                textSticker.textStyle = 3;
                break;
        }
        if (!(stickerMatrix.getFontName() == null || stickerMatrix.getFontName().length() <= 0 || stickerMatrix.getFontName() == null || stickerMatrix.getFontName().length() <= 0)) {
            try {
                String fontName = stickerMatrix.getFontName();
                // If the typeface fails to load, the paint keeps its current typeface and fontName
                // is not recorded.
                Typeface fromFontName = ActivityUtils.getTypeface(activity, stickerMatrix.getFontName());
                textSticker.textPaint.setTypeface(fromFontName);
                textSticker.fontName = fontName;
            } catch (Throwable th4) {
                stickerMatrix.getFontName();
                th4.printStackTrace();
            }
        }
        // Unit 1 is dp. The stored size is divided by the shared scale first, so size 40 at scale
        // 2 renders at 20dp.
        textSticker.textPaint.setTextSize(TypedValue.applyDimension(1, stickerMatrix.getSize() / scale, activity.getResources().getDisplayMetrics()));
        stickerMatrix.getSize();
        textSticker.textSize = stickerMatrix.getSize();
        // The layout must be updated before the size is read, so that the drawable below matches
        // the measured text bounds.
        textSticker.updateLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        stickerMatrix.getText();
        // A transparent rectangle sized to the text serves as the sticker's drawable, giving it
        // bounds without drawing anything. The layout is updated again once it is attached.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(textSticker.getWidth());
        shapeDrawable.setIntrinsicHeight(textSticker.getHeight());
        shapeDrawable.getPaint().setColor(0);
        textSticker.setDrawable(shapeDrawable);
        textSticker.updateLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        stickerMatrix.getText();
        return textSticker;
    }

    /**
     * Shows the remove-watermark dialog. It does nothing when the activity is unavailable or the
     * fragment is not attached. Any failure while building the dialog is only logged.
     */
    public void showRemoveWatermarkDialog() {
        try {
            if (!ActivityUtils.isActivityAvailable(activity) || !isAdded()) {
                return;
            }
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_watermark, null);

            FrameLayout sp = (CardView) inflate.findViewById(R.id.btnWatchVideo);
            FrameLayout tp = (CardView) inflate.findViewById(R.id.btnPurchase);
            FrameLayout tw = (CardView) inflate.findViewById(R.id.btnWatermark);
            // The watch-video button is hidden, so the listener attached to it below cannot be
            // reached from this dialog.
            sp.setVisibility(View.GONE);
            ImageView sb = inflate.findViewById(R.id.btnClose);
            ProgressBar vg = inflate.findViewById(R.id.bannerProgressBar);
            // The shared field is pointed at this dialog's retry progress bar, replacing the one
            // from any dialog shown earlier.
            loadingBar = inflate.findViewById(R.id.progressRewardRetry);
            ImageView ig = inflate.findViewById(R.id.imgWallpaper);
            TextView tt = inflate.findViewById(R.id.txtTerms);
            // The terms text is hidden, so the spans set below are not visible in this dialog.
            tt.setVisibility(View.GONE);
            String tmsCond = getString(R.string.terms_n_cond_for_watermark_remove);
            SpannableString ss = new SpannableString(tmsCond);
            ss.setSpan(new ForegroundColorSpan(Color.RED), tmsCond.indexOf("*Note:"), 6, 0);
            ss.setSpan(new ForegroundColorSpan(ColorCompat.getColor(activity, R.color.colorAccent)), tmsCond.indexOf("1 Watermark"), (tmsCond.indexOf("1 Watermark") + 11), 0);
            tt.setText(ss);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(inflate);
            watermarkDialog = builder.create();
            watermarkDialog.show();
            if (watermarkDialog.getWindow() != null) {
                // A transparent window background lets the layout's own card shape show instead of
                // the default dialog frame.
                watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            // Touching outside does not close the dialog, so it is closed only through its
            // buttons.
            watermarkDialog.setCanceledOnTouchOutside(false);
            sb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Closing cancels any pending rewarded-ad retry, so a late load does not act
                    // on a dismissed dialog.
                    AdManager2.getInstance().cancelRewardRetry();
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                }
            });
            tp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdManager2.getInstance().cancelRewardRetry();
                    openSignupActivity();
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                }
            });

            // The current dialog is dismissed first so that the watermark dialog does not open on
            // top of it.
            tw.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                    showWatermarkDialog();
                }
            });
            sp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (AppContext.isOnline() && ActivityUtils.isActivityAvailable(activity)) {
                        try {
                            // A loaded ad is shown at once. Otherwise a load is started with this
                            // fragment as the listener, and nothing is shown yet.
                            if (AdManager2.getInstance().isRewardedAdLoaded()) {
                                AdManager2.getInstance().showRewardedAd(EditorFragment.this, activity);
                            } else {
                                AdManager2 e = AdManager2.getInstance();
                                EditorFragment editorFragment = EditorFragment.this;
                                e.loadRewardedAd(editorFragment);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    } else if (sb != null && ActivityUtils.isActivityAvailable(activity)) {
                        Snackbar.make(sb, "No internet connection.", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * PNG output is lossless, so the quality value does not change the result. Free-style cropping
     * lets the user choose any aspect ratio.
     */
    public final UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ColorCompat.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ColorCompat.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ColorCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ColorCompat.getColor(activity, R.color.color_app_font_secondary));
        return uCrop.withOptions(options);
    }

    /**
     * Same dialog as showRemoveWatermarkDialog, but with the watch-video button and the terms text
     * left visible.
     */
    public void showRemoveWatermarkDialogWithTerms() {
        try {
            if (!ActivityUtils.isActivityAvailable(activity) || !isAdded()) {
                return;
            }
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_watermark, null);

            FrameLayout sp = (CardView) inflate.findViewById(R.id.btnWatchVideo);
            FrameLayout tp = (CardView) inflate.findViewById(R.id.btnPurchase);
            FrameLayout tw = (CardView) inflate.findViewById(R.id.btnWatermark);

            ImageView sb = inflate.findViewById(R.id.btnClose);
            ProgressBar vg = inflate.findViewById(R.id.bannerProgressBar);
            loadingBar = inflate.findViewById(R.id.progressRewardRetry);
            ImageView ig = inflate.findViewById(R.id.imgWallpaper);
            TextView tt = inflate.findViewById(R.id.txtTerms);

            String tmsCond = getString(R.string.terms_n_cond_for_watermark_remove);
            SpannableString ss = new SpannableString(tmsCond);
            // Colouring is attempted only on non-empty text. If setting a span throws, the plain
            // text is shown instead, so the dialog still opens.
            if (ss.length() > 0) {
                try {
                    ss.setSpan(new ForegroundColorSpan(Color.RED), tmsCond.indexOf("*Note:"), 6, 0);
                    ss.setSpan(new ForegroundColorSpan(ColorCompat.getColor(activity, R.color.colorAccent)), tmsCond.indexOf("1 Watermark"), (tmsCond.indexOf("1 Watermark") + 11), 0);
                    tt.setText(ss);
                } catch (Exception e) {
                    tt.setText(tmsCond);
                    e.printStackTrace();
                }
            } else {
                tt.setText(tmsCond);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(inflate);
            watermarkDialog = builder.create();
            watermarkDialog.show();
            if (watermarkDialog.getWindow() != null) {
                watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            watermarkDialog.setCanceledOnTouchOutside(false);
            sb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdManager2.getInstance().cancelRewardRetry();
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                }
            });
            tp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdManager2.getInstance().cancelRewardRetry();
                    openSignupActivity();
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                }
            });

            tw.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                    showWatermarkDialog();
                }
            });
            sp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (AppContext.isOnline() && ActivityUtils.isActivityAvailable(activity)) {
                        try {
                            if (AdManager2.getInstance().isRewardedAdLoaded()) {
                                AdManager2.getInstance().showRewardedAd(EditorFragment.this, activity);
                            } else {
                                AdManager2 e = AdManager2.getInstance();
                                EditorFragment editorFragment = EditorFragment.this;
                                e.loadRewardedAd(editorFragment);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    } else if (sb != null && ActivityUtils.isActivityAvailable(activity)) {
                        Snackbar.make(sb, "No internet connection.", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Saves a copy of the current template in the background, then refreshes the UI. An empty
     * sampleImg keeps the template's own preview. A non-empty one replaces it and is marked as the
     * original preview.
     */
    public final void saveTemplate(String sampleImg) {
        try {
            // Stores a copy of the current template (with preview image and audio) in the database
            BackgroundJob.Task backgroundTask = new BackgroundJob.Task() {
                public Object call() {
                    // currentFrame is read when the task runs, not when it is queued, so the saved
                    // copy reflects edits made in between.
                    ProjectData frame = currentFrame;
                    if (frame != null) {
                        // A clone is saved so the flags and paths changed below do not alter the
                        // template being edited.
                        ProjectData clone = cloneMasterJson(frame);
                        if (clone != null) {
                            clone.setIsFree(1);
                            if (sampleImg.isEmpty()) {
                                if (!(clone.getSampleImg() == null || clone.getSampleImg().equals(""))) {
                                    String image = clone.getSampleImg();
                                    // A relative preview path on an online template (isOffline 0)
                                    // is made absolute with the sample image base URL. Paths that
                                    // are already http, https or file URLs, and paths on offline
                                    // templates, are kept as they are.
                                    clone.setSampleImg(!image.startsWith("http://") && !image.startsWith("https://")
                                            && !image.startsWith("file://") && clone.getIsOffline().intValue() == 0
                                            ? StringUtils.concat(new StringBuilder(), ApiConstants.sampleImageBaseUrl, image) : image);
                                }
                                clone.setPreviewOriginall(false);
                            } else {
                                clone.setSampleImg(sampleImg);
                                clone.setPreviewOriginall(true);
                            }
                            AudioJson audioJson = new AudioJson();
                            // audioPath defaults to "", so a template without chosen audio is
                            // saved with an empty audio URL.
                            audioJson.setAudio_url(audioPath);
                            clone.setAudioJson(audioJson);
                            // Nothing is written while either database helper is missing, but the
                            // callback below still runs.
                            if (!(databaseHelper == null || cardDataLoader == null)) {
                                // lastStickerIndex is -1 until the first save. After that, later
                                // saves update the same row.
                                if (lastStickerIndex != -1) {
                                    if (databaseHelper.isRecordExists(BusinessCardContentProvider.contentUri, null, "id", (long) lastStickerIndex)) {
                                        cardDataLoader.updateRecord(getGson().toJson(clone), lastStickerIndex);
                                    } else {
                                        // If the remembered row no longer exists, a new one is
                                        // inserted and its id replaces the old index.
                                        lastStickerIndex = cardDataLoader.insertRecord(getGson().toJson(clone));
                                    }
                                } else {
                                    lastStickerIndex = cardDataLoader.insertRecord(getGson().toJson(clone));
                                }
                            }
                        }
                    }
                    return Boolean.TRUE;
                }
            };
            BackgroundJob.Callback callback = new BackgroundJob.Callback() {
                @Override
                public void onResult(Object result) {
                    // Runs after the task whether or not anything was saved, because the task
                    // always returns TRUE.
                    refreshUiAfterPick(EditorFragment.this);
                }
            };

            BackgroundJob backgroundJob = new BackgroundJob<>();
            backgroundJob.task = backgroundTask;
            backgroundJob.callback = callback;
            backgroundJob.executor = null;
            backgroundJob.execute();

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
