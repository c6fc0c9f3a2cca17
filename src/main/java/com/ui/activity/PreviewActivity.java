/*
 * Previews a chosen background image or video and hands the chosen file on to a background,
 * sticker or editor screen. onCreate reads the launch extras and decides the path. An "mp4" path
 * shows its thumbnail, is downloaded into a local folder unless already cached, and then plays
 * through the shared PlayerManager; any other path is shown as a still image. Tapping select on a
 * free, purchased or premium item compares the video's reduced aspect ratio with the target ratio,
 * and then either calls navigateToEditor directly or offers VideoCropActivity first. A locked item
 * opens a purchase dialog instead, and a rewarded ad that is watched to the end unlocks the id and
 * resumes the same flow. The progress bar and error view are driven by downloads and playback, and
 * they also block selection while either is visible.
 */
package com.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.ui.videcrop.VideoCropActivity;
import com.ui.view.MyCardView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import unnamed.ActivityUtils;
import unnamed.AdMobRewardedVideoAdHandler;
import unnamed.AdManager2;
import unnamed.ApiConstants;
import unnamed.AspectRatioUtils;
import unnamed.BackgroundEditor;
import unnamed.BaseActivity;
import unnamed.OnCancelListener;
import unnamed.PlaybackErrorTypes;
import unnamed.CardDataLoader;
import androidx.core.content.ContextCompat;
import unnamed.ConfirmDialog;
import unnamed.ConfirmDialogListener;
import unnamed.ContextDataSource;
import unnamed.DownloadError;
import unnamed.OnDownloadListener;
import unnamed.DownloadProgress;
import unnamed.DownloadRequest;
import unnamed.DownloadRequestBuilder;
import unnamed.ExportCallback2;
import unnamed.FileManager;
import unnamed.FilePathSource;
import unnamed.FileUtils;
import unnamed.FrameJson;
import unnamed.ImageRequestManager;
import unnamed.MediaFileLoader;
import unnamed.MediaInfo;
import unnamed.PauseListener;
import unnamed.PlayerManager;
import unnamed.PremiumManager;
import unnamed.ProgressListener;
import unnamed.ProjectData;
import unnamed.PurchaseDialogBuyListener;
import unnamed.PurchaseDialogCloseListener;
import unnamed.PurchaseDialogWatchVideoListener;
import unnamed.StartOrResumeListener;
import unnamed.StringUtils;
import unnamed.VideoSize;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import unnamed.GlideImageLoader;

/**
 * Serves as the select button's click listener and as the rewarded-ad listener handed to
 * AdManager2. It is also handed to PlayerManager.prepareVideo, and it implements that manager's
 * PlaybackListener callbacks.
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener, AdMobRewardedVideoAdHandler.RewardedListener, PlayerManager.PlaybackListener {
    /**
     * Read from the "orientation" extra, defaulting to ApiConstants.PORTRAIT_ORIENTATION. It picks
     * the portrait or landscape sticker screen and is copied into every result intent.
     */
    public int orientation;
    public FileManager storageHelper;
    public ImageRequestManager imageLoader;
    /**
     * Starts as the "img_path" extra, which may be a remote URL. After a video download it becomes
     * the file URI of the local copy. That value is then read for metadata, reloaded on player
     * errors and passed to the crop screen.
     */
    public String imgPath;
    public String thumbnailPath;
    public ImageView previewImage;
    public ProgressBar progressBar;
    /**
     * Passed to every prepareVideo call and never reassigned in this class.
     */
    public boolean playWhenReady = true;
    public MyCardView frontCard;
    /**
     * Set only by loadVideo. It is used for the duration fallback and in the playback crash
     * report.
     */
    public String videoPath;
    public PlayerView playerView;
    /**
     * Used only as a non-null gate in the create-your-own branch of navigateToEditor.
     */
    public ExportCallback2 rewardHelper;
    public FrameLayout videoLayout;
    /**
     * Stores a new design's JSON and returns its row id as text.
     */
    public CardDataLoader designStore;
    /**
     * Defaults to 1 when the "is_from_sticker" extra is missing. Only 0 routes the result to the
     * background screen.
     */
    public int fromSticker;
    public ImageView btnClose;
    public LinearLayout btnSelect;
    /**
     * Holds the current purchase dialog so that a second tap cannot open another while one is
     * showing, and so that a rewarded unlock can dismiss it.
     */
    public AlertDialog purchaseDialog;
    public TextView proLabel;
    public boolean selectedCreateYourOwn = false;
    /**
     * Copied into ratioWidth and ratioHeight when the user chose create-your-own.
     */
    public float sampleHeight = 0;
    public float sampleWidth = 0;
    /**
     * Only used to give frontCard its aspect ratio, and only when both are non-zero.
     */
    public float videoWidth = 0;
    public float videoHeight = 0;
    /**
     * Target size of the design. It comes from the intent, or falls back to the decoded video size
     * when both are still 0. It feeds parseTargetRatio, the crop screen and the new design's width
     * and height.
     */
    public float ratioWidth = 0;
    public float ratioHeight = 0;
    /**
     * Built once in onCreate. It is replaced by the file URI the crop screen returns.
     */
    public String cropOutputPath = "";
    public String cropFileName = "";
    public RelativeLayout errorView;
    public ProjectData designJson;
    public boolean isFree = false;
    /**
     * Key under which a rewarded unlock is recorded and looked up by isPurchased.
     */
    public String videoId = "";
    /**
     * Null until the purchase dialog is built and bound to that dialog's retry spinner, which is
     * why every use checks for null.
     */
    public ProgressBar rewardProgress;
    /**
     * Set when the ad grants its reward and consumed when the ad is dismissed. An ad closed
     * without a reward therefore unlocks nothing.
     */
    public boolean rewardEarned = false;
    public MediaInfo mediaInfo = null;
    /**
     * Decoded video size, 0 until readVideoMetadata succeeds. While it is 0, parseSourceRatio
     * assumes 16:9.
     */
    public int mediaWidth;
    public int mediaHeight;
    /**
     * Best-effort duration from three sources tried in turn. It stays 0 when all of them fail.
     */
    public long videoDurationMs = 0;
    /**
     * Ratio text such as "16:9", and the two integers parsed from it. Source and target are
     * compared side by side to decide whether cropping is offered.
     */
    public String sourceAspectRatio = "16:9";
    public String targetAspectRatio = "16:9";
    public int sourceRatioWidth = 0;
    public int sourceRatioHeight = 0;
    public int targetRatioWidth = 0;
    public int targetRatioHeight = 0;

    /**
     * Counts consecutive reloads in onPlayerError and is reset after a failure is reported.
     */
    public int errorRetryCount = 0;
    /**
     * Read from "cat_id" and only written into the playback crash report.
     */
    public int catId = 0;

    @Override
    public void showProgressDialog() {
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.GONE);
        }
    }

    /**
     * When the ad handler reports a loaded ad, the spinner is hidden and the ad is shown at once,
     * but only while the activity is still alive.
     */
    @Override
    public void onAdLoaded() {
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityAlive(this)) {
            AdManager2.getInstance().showRewardedAd(this, this);
        }
    }

    /**
     * Hides the spinner in every case. A null or empty message shows no toast.
     */
    public void showToast(String message) {
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityAlive(this)) {
            if (message != null && message.length() > 0) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRewardAdFailed(AdError adError, String placementId) {
        adError.toString();

        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.GONE);
        }

        if (ActivityUtils.isActivityAlive(this)) {
            if (placementId != null && placementId.length() > 0) {
                Toast.makeText(this, placementId, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAdClosed() {
        // The rewarded handler reports the dismissal only through onAdClosed.
        onRewardDismissed();
    }

    /**
     * Acts only when onUserEarnedReward set the flag earlier, so closing an ad before the reward
     * does nothing. The flag is cleared first, so a repeated dismissal cannot record or navigate
     * twice. Recording the id makes isPurchased true for it, so later select taps skip the
     * purchase dialog.
     */
    public void onRewardDismissed() {
        if (rewardEarned) {
            rewardEarned = false;
            PremiumManager.getInstance().addPurchasedId(videoId);
            // Metadata must be read before the source ratio is parsed, because parseSourceRatio
            // works from mediaWidth and mediaHeight. Without it, the source ratio would fall back
            // to 16:9.
            readVideoMetadata();
            parseSourceRatio();
            parseTargetRatio();
            // Cropping is offered when either ratio side differs
            boolean sameAspectRatio = false;
            // Both sides must match to count as the same ratio. For example, 16:9 against 16:10
            // differs on height and offers the crop dialog, as does 4:3 against 16:9.
            if ((sourceRatioWidth == targetRatioWidth) && (sourceRatioHeight == targetRatioHeight)) {
                sameAspectRatio = true;
            }
            if (sameAspectRatio) {
                navigateToEditor(imgPath);
            } else {
                showCropDialog();
            }
            if (rewardProgress != null) {
                rewardProgress.setVisibility(View.GONE);
            }
            // The purchase dialog is closed whichever screen comes next.
            if (purchaseDialog != null) {
                purchaseDialog.dismiss();
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();
        rewardEarned = true;
    }

    /**
     * Makes sure a local copy of the video exists and then plays it. The file lives in the
     * download folder under the storage base directory and is named after the URL. Both branches
     * end in loadVideo with a file URI.
     */
    public final void downloadVideo(String url) {
        errorView.setVisibility(View.GONE);
        if (storageHelper != null) {
            String dir = storageHelper.getBaseDirectory() + File.separator + BusinessCardApplication.DOWNLOAD_FOLDER;
            String nameFromUrl = ActivityUtils.getFileNameFromUrl(url);
            // A URL with no usable file name gets a name from seconds since the epoch, so
            // 1700000000 gives "1700000000.mp4". A name made this way never matches a cached file
            // on a later run.
            Long tsLong = System.currentTimeMillis() / 1000;
            String name = nameFromUrl.isEmpty() ? tsLong + ".mp4" : nameFromUrl;
            storageHelper.createDirectory(dir);
            // The cache check is by file name only, so an existing file with that name is played
            // without downloading again.
            if (!storageHelper.isFileExist(dir + "/" + name)) {
                //So need to download
                DownloadRequestBuilder prDownloaderConfig = new DownloadRequestBuilder(url, dir, name);
                DownloadRequest downloadRequest = new DownloadRequest(prDownloaderConfig);
                downloadRequest.onStartOrResumeListener = new StartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                };
                downloadRequest.onPauseListener = new PauseListener() {
                    @Override
                    public void onPause() {
                    }
                };
                downloadRequest.onCancelListener = new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                };
                downloadRequest.onProgressListener = new ProgressListener() {
                    @Override
                    public void onProgress(DownloadProgress progress) {
                        String downloadProgressStatusLog = " PRDownloader onProgress " + progress;
                    }
                };
                downloadRequest.start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Swaps the thumbnail for the player. The progress bar stays up until
                        // playback reports ready.
                        videoLayout.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.GONE);
                        ((GlideImageLoader) imageLoader).clear(previewImage);

                        String path = FileUtils.toFileUri(dir + "/" + name);
                        String pathLocal = dir + "/" + name;
                        storageHelper.isFileExist(pathLocal);
                        // imgPath moves from the URL to the local file URI, so metadata reads, the
                        // crop screen and player retries all use the downloaded copy.
                        imgPath = path;
                        loadVideo(imgPath);
                    }

                    @Override
                    public void onError(DownloadError error) {
                        String downloadErrorStatusLog = " PRDownloader onError" + error;

                        // Showing the error view blocks selection until the user taps it to retry.
                        progressBar.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.GONE);
                        ((GlideImageLoader) imageLoader).clear(previewImage);
                    }
                });
            } else {
                // Cached file: it plays immediately, and imgPath becomes its file URI just as
                // after a download.
                imgPath = FileUtils.toFileUri(dir + "/" + name);
                videoLayout.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.GONE);
                loadVideo(imgPath);
            }
        }
    }

    /**
     * Delivers the chosen file, which may be the original or the cropped copy. Nothing happens
     * while the progress bar or error view is visible, or while imgPath is empty.
     */
    public final void navigateToEditor(String filePath) {
        if (progressBar.getVisibility() != View.VISIBLE && errorView.getVisibility() != View.VISIBLE) {
            // The check is on imgPath, not filePath, so a crop result still needs the original
            // path to be set.
            if (imgPath != null && !imgPath.isEmpty()) {
                if (fromSticker == 0) {
                    // Both orientations return the same result intent aimed at
                    // BackgroundActivityPortrait.
                    if (orientation == ApiConstants.PORTRAIT_ORIENTATION) {
                        // Calling onPause directly pauses the shared player before the activity
                        // finishes.
                        onPause();
                        Intent data = new Intent(PreviewActivity.this, BackgroundActivityPortrait.class);
                        data.putExtra("img_path", filePath);
                        data.putExtra("orientation", orientation);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        onPause();
                        Intent data = new Intent(PreviewActivity.this, BackgroundActivityPortrait.class);
                        data.putExtra("img_path", filePath);
                        data.putExtra("orientation", orientation);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else {
                    if (selectedCreateYourOwn) {
                        // Both ratio sides must be positive; otherwise this branch returns without
                        // navigating or setting a result.
                        if ((ratioWidth > 0 && ratioHeight > 0) && selectedCreateYourOwn) {
                            designJson = new ProjectData();
                            designJson.setWidth(ratioWidth);
                            designJson.setHeight(ratioHeight);
                            designJson.setIsOffline(1);
                            designJson.setIsFree(1);
                            BackgroundEditor backgroundJson = new BackgroundEditor();
                            backgroundJson.setBackgroundColor("");
                            backgroundJson.setBackgroundImage(filePath);
                            designJson.setBackgroundJson(backgroundJson);

                            FrameJson frameJson = new FrameJson();
                            designJson.setFrameJson(frameJson);
                            designJson.setTextJson(new ArrayList<>());
                            designJson.setImageStickerJson(new ArrayList<>());
                            designJson.setStickerJson(new ArrayList<>());
                            ProjectData projectData = designJson;

                            // The design is stored and the editor opened only when both helpers
                            // exist.
                            if (rewardHelper != null) {
                                if (designStore != null) {
                                    // The store returns the new row id as text, and -1 means the
                                    // design was not stored.
                                    int designId = Integer.valueOf(designStore.insertJson(new Gson().toJson(projectData)));
                                    if (designId != -1 && projectData != null) {
                                        // Portrait test on the design size: 1080 wide by 1920 high
                                        // gives -840, so calW is 1; 1920 by 1080 gives 840, so
                                        // calW is 0. A square design counts as 1.
                                        float wSize = projectData.getWidth() - projectData.getHeight();
                                        int calW = wSize <= 0 ? 1 : 0;
                                        if (ActivityUtils.isActivityAlive(this)) {
                                            if (selectedCreateYourOwn) {
                                                if (calW == ApiConstants.PORTRAIT_ORIENTATION) {
                                                    Intent intent = new Intent(PreviewActivity.this, EditorActivity.class);

                                                    // The editor receives the orientation, the stored
                                                    // row id, the create-your-own flag and the design
                                                    // object in a single bundle.
                                                    Bundle orientationBundle = StringUtils.createBundle("orientation", calW, "re_edit_id", designId);
                                                    orientationBundle.putBoolean("selected_create_your_own", selectedCreateYourOwn);
                                                    orientationBundle.putSerializable("json_obj", projectData);
                                                    intent.putExtra("bundle", orientationBundle);
                                                    startActivity(intent);
                                                    // The caller gets result code 3112 with no data
                                                    // rather than RESULT_OK, because the editor has
                                                    // already been started.
                                                    setResult(3112);
                                                    finish();
                                                } else {
                                                    Intent intent = new Intent(PreviewActivity.this, LandScapEditorActivity.class);
                                                    Bundle orientationBundle = StringUtils.createBundle("orientation", calW, "re_edit_id", designId);
                                                    orientationBundle.putBoolean("selected_create_your_own", selectedCreateYourOwn);
                                                    orientationBundle.putSerializable("json_obj", projectData);
                                                    intent.putExtra("bundle", orientationBundle);
                                                    startActivity(intent);
                                                    setResult(3112);
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Without create-your-own, the file goes back to the sticker screen that
                        // matches the orientation.
                        if (orientation == ApiConstants.PORTRAIT_ORIENTATION) {
                            Intent data = new Intent(PreviewActivity.this, StickerActivityPortrait.class);
                            data.putExtra("img_path", filePath);
                            data.putExtra("orientation", orientation);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            Intent data = new Intent(PreviewActivity.this, StickerActivityLandscape.class);
                            data.putExtra("img_path", filePath);
                            data.putExtra("orientation", orientation);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks the id up in the purchased ids kept by PremiumManager. A null or empty list gives
     * false.
     */
    public final boolean isPurchased(String id) {
        boolean available = false;
        String[] purchasedIds = PremiumManager.getInstance().getPurchasedIds();
        if (purchasedIds != null && purchasedIds.length > 0) {
            List<String> purchaseList = new ArrayList<>();
            Collections.addAll(purchaseList, purchasedIds);
            if (purchaseList.size() > 0) {
                available = purchaseList.contains(id);
            }
        }
        return available;
    }

    /**
     * The pro label is hidden when the item is free, the id is unlocked or the user is premium,
     * which are the same three conditions under which onClick lets selection through.
     */
    public final void updateProLabel() {
        if (isFree || isPurchased(videoId) || PremiumManager.getInstance().isPremiumUser()) {
            proLabel.setVisibility(View.GONE);
        } else {
            proLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reduces the target size to ratio text, or assumes "16:9" when either side is 0. The text is
     * then split into integers, so "16 : 9" becomes "16:9" and then 16 and 9. The helper's output
     * must contain a colon with an integer on each side; otherwise the split or the parse throws.
     */
    public void parseTargetRatio() {
        if (ratioWidth == 0 || ratioHeight == 0) {
            targetAspectRatio = "16:9";
        } else {
            // Float sides are cut to int before reducing, so 1080.7 counts as 1080.
            targetAspectRatio = AspectRatioUtils.getAspectRatio((int) ratioWidth, (int) ratioHeight);
        }
        targetAspectRatio = targetAspectRatio.replace(" ", "");
        String[] sideText = targetAspectRatio.split(":");
        String sideTextWidth = sideText[0];
        String sideTextHeight = sideText[1];
        targetRatioWidth = Integer.parseInt(sideTextWidth);
        targetRatioHeight = Integer.parseInt(sideTextHeight);
    }

    /**
     * Same parsing as parseTargetRatio, applied to the decoded video size. When readVideoMetadata
     * has not filled mediaWidth and mediaHeight, the ratio falls back to "16:9".
     */
    public void parseSourceRatio() {
        if (mediaWidth == 0 || mediaHeight == 0) {
            sourceAspectRatio = "16:9";
        } else {
            sourceAspectRatio = AspectRatioUtils.getAspectRatio(mediaWidth, mediaHeight);
        }
        sourceAspectRatio = sourceAspectRatio.replace(" ", "");
        String[] sideText = sourceAspectRatio.split(":");
        String sideTextWidth = sideText[0];
        String sideTextHeight = sideText[1];
        sourceRatioWidth = Integer.parseInt(sideTextWidth);
        sourceRatioHeight = Integer.parseInt(sideTextHeight);
    }

    /**
     * Fills mediaWidth, mediaHeight and videoDurationMs from the current imgPath. It returns
     * early, leaving the old values, when the activity is gone or the file is missing or empty.
     */
    public void readVideoMetadata() {
        if (!ActivityUtils.isActivityAlive(this))
            return;
        if (imgPath == null || imgPath.isEmpty() || (!FileUtils.isFileExist(imgPath))) {
            return;
        }
        FilePathSource mediaUri = new FilePathSource(imgPath);
        MediaFileLoader mediaFileLoader = new MediaFileLoader(new ContextDataSource(this));
        try {
            // Load failures are only printed. The media info may then be null, and the size fields
            // keep their previous values.
            mediaFileLoader.load(mediaUri);
        } catch (IOException ignored) {
            ignored.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (mediaFileLoader.getMediaInfo() != null) {
            mediaInfo = (MediaInfo) mediaFileLoader.getMediaInfo();
            if (mediaInfo != null) {
                VideoSize videoSizeMe = mediaInfo.getVideoSize();
                mediaWidth = videoSizeMe.width();
                mediaHeight = videoSizeMe.height();

                // When no target size came in the intent, the video's own size becomes the target.
                // Both ratios are then computed from the same numbers, so they match and the crop
                // dialog is skipped.
                if (ratioHeight == 0 && ratioWidth == 0) {
                    ratioWidth = videoSizeMe.width();
                    ratioHeight = videoSizeMe.height();
                }
            }
        }
        // The loader's duration is divided by 1000 before use.
        videoDurationMs = (long) (mediaFileLoader.getDuration() / 1000.0F);
        if (videoDurationMs == 0) {
            // Fallbacks in order: the platform duration read from videoPath, then the shared
            // player's duration. The failure is reported only if every source gives 0.
            videoDurationMs = FileUtils.getVideoDuration(this, Uri.parse(FileUtils.toFileUri(videoPath)));
            if (videoDurationMs == 0) {
                if (PlayerManager.getInstance().player != null) {
                    videoDurationMs = PlayerManager.getInstance().player.getDuration();
                }
                if (videoDurationMs == 0) {
                    // Records the path and the final duration in a crash report.
                    String crashlyticsLog = ActivityUtils.buildCrashReport("PreviewActivity", "getVideoDuration()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given video path !! ",
                            StringUtils.newStringBuilder("VideoPath :- ").append(videoPath).toString(), 21101, getString(com.karumi.dexter.R.string.app_name), StringUtils.newStringBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to getVideoDuration!! ||  videoDurationInMillis = ").append(videoDurationMs).toString());
                    if (FirebaseCrashlytics.getInstance() != null)
                        StringUtils.recordCrash(crashlyticsLog, FirebaseCrashlytics.getInstance());
                }
            }
        }
    }

    public final void loadVideo(String path) {
        videoLayout.setVisibility(View.VISIBLE);
        videoPath = path;
        if (path.startsWith("file://")) {
            try {
                PlayerManager.getInstance().prepareVideo(videoPath, this, 2, playWhenReady);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            try {
                PlayerManager.getInstance().prepareVideo(videoPath, this, 2, playWhenReady);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the helpers, binds the views and the shared player, reads the launch extras and then
     * starts loading the preview. The order matters: the views must be found before the extension
     * switch and the click handlers use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        rewardHelper = new ExportCallback2(this);
        designStore = new CardDataLoader(this);

        storageHelper = new FileManager(getApplicationContext());
        imageLoader = new GlideImageLoader(getApplicationContext());

        System.gc();

        // A rewarded ad load is started here only for non-premium users.
        if (!PremiumManager.getInstance().isPremiumUser()) {
            PremiumManager.getInstance().isPremiumUser();
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadRewardedVideoAd(this);
            }
        } else {
            PremiumManager.getInstance().isPremiumUser();
        }
        // The crop output name is fixed once per activity as the crop folder, a separator, the
        // generated name and ".mp4".
        cropFileName = FileUtils.generateFileName("crop_video");
        cropOutputPath = StringUtils.buildString(new StringBuilder().append(FileUtils.getDirectoryPath(BusinessCardApplication.CROP_FOLDER, this)).append(File.separator), cropFileName, ".mp4");

        previewImage = findViewById(R.id.imageViewTest);
        progressBar = findViewById(R.id.progressBar);
        btnClose = findViewById(R.id.btnClose);
        playerView = findViewById(R.id.firstSurface);
        btnSelect = findViewById(R.id.btnSelect);
        videoLayout = findViewById(R.id.layoutVideo);
        proLabel = findViewById(R.id.proLabel);
        frontCard = findViewById(R.id.layoutFHostFront);
        errorView = findViewById(R.id.errorView);
        TextView labelError = findViewById(R.id.labelError);
        labelError.setText(getString(R.string.err_download_video));
        btnSelect.setOnClickListener(this);

        if ((PlayerManager.getInstance() != null)) {
            // The shared player renders into this screen's view. It is initialized and attached
            // before any video is prepared.
            PlayerManager.getInstance().playerView = playerView;
            PlayerManager.getInstance().initializePlayer(false, 3);
            PlayerManager.getInstance().attachSurfaceView();
        }

        playerView.setRepeatToggleModes(2);
        playerView.setResizeMode(0);
        Intent intent = getIntent();
        if (intent != null) {
            imgPath = intent.getStringExtra("img_path");
            thumbnailPath = intent.getStringExtra("img_path_thumbnail");
            orientation = intent.getIntExtra("orientation", ApiConstants.PORTRAIT_ORIENTATION);
            // A missing "is_from_sticker" extra counts as 1.
            fromSticker = intent.getIntExtra("is_from_sticker", 1);
            selectedCreateYourOwn = intent.getBooleanExtra("selected_create_your_own", false);
            sampleHeight = intent.getFloatExtra("sample_height", 0);
            sampleWidth = intent.getFloatExtra("sample_width", 0);
            videoHeight = intent.getFloatExtra("video_height", 0);
            videoWidth = intent.getFloatExtra("video_width", 0);
            videoId = intent.getStringExtra("video_id");
            catId = intent.getIntExtra("cat_id", 0);
            isFree = intent.getBooleanExtra("is_free", false);
            boolean isBackgroundVideo = intent.getBooleanExtra("bg_video", false);
            // Create-your-own takes the target size from the sample dimensions; other flows take
            // it from the image ratio extras.
            if (selectedCreateYourOwn) {
                ratioHeight = sampleHeight;
                ratioWidth = sampleWidth;
            } else {
                ratioWidth = intent.getFloatExtra("image_ratio_width", 0);
                ratioHeight = intent.getFloatExtra("image_ratio_height", 0);
            }
        }
        try {
            if (imgPath != null) {
                // Only the extension "mp4" takes the video path. Anything else is loaded as a
                // still image.
                switch (FileUtils.getFileExtension(imgPath)) {
                    case "mp4":
                        progressBar.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);
                        previewImage.setVisibility(View.VISIBLE);
                        ((GlideImageLoader) imageLoader).loadImageWithPriority(previewImage, thumbnailPath, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object model, Object target, Target dataSource, DataSource dataSource2, boolean isFirstResource) {


                                Drawable drawableImage = (Drawable) model;
                                return false;
                            }
                        }, Priority.IMMEDIATE);
                        downloadVideo(imgPath);
                        break;
                    default:
                        progressBar.setVisibility(View.GONE);
                        previewImage.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);

                        ((GlideImageLoader) imageLoader).loadImage(previewImage, imgPath, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object model, Object target, Target dataSource, DataSource dataSource2, boolean isFirstResource) {
                                Drawable drawableImage = (Drawable) model;
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        });
                        break;
                }
            } else {
                // With no path the error view is shown, and this also blocks selection.
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

        } catch (Throwable throwable) {
            // Any failure while starting the preview only hides the spinner.
            progressBar.setVisibility(View.GONE);
            throwable.printStackTrace();
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns RESULT_OK with no intent data.
                setResult(RESULT_OK);
                finish();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner and downloads again. downloadVideo hides the error view first.
                progressBar.setVisibility(View.VISIBLE);
                downloadVideo(imgPath);
            }
        });

        if (frontCard != null) {
            // Both sides must be non-zero to avoid dividing by zero. For example, 1920 by 1080
            // gives about 1.78.
            if (videoWidth != 0 && videoHeight != 0) {
                frontCard.setAspectRatio(videoWidth / videoHeight, videoWidth, videoHeight);
            }
        }
        updateProLabel();
    }

    /**
     * Asks whether to crop before continuing. Yes opens the crop screen with request code 200,
     * which onActivityResult matches. No continues with the uncropped file.
     */
    public final void showCropDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Crop Video?", "Do you want to Crop this video?", "Yes", "No", "");
        confirmDialog.listener = new ConfirmDialogListener() {
            @Override
            public void onDialogAction(DialogInterface dialog, int which, Object extra) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The crop screen gets the source path, the prepared output path, and the
                        // target height before the target width.
                        startActivityForResult(VideoCropActivity.createIntent(PreviewActivity.this, imgPath, cropOutputPath, ratioHeight, ratioWidth), 200);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (dialog != null) {
                            dialog.dismiss();
                            // Declining uses the original imgPath unchanged.
                            navigateToEditor(imgPath);
                        }
                        break;
                }
            }
        };
        Dialog dialog = confirmDialog.createDialog(PreviewActivity.this);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String dataLog = "onActivityResult: data is : " + data;
                    // The crop screen's "crop_screen" path is turned into a file URI, which
                    // replaces cropOutputPath before navigating.
                    cropOutputPath = FileUtils.toFileUri(data.getStringExtra("crop_screen"));
                    navigateToEditor(cropOutputPath);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (progressBar.getVisibility() != View.VISIBLE && errorView.getVisibility() != View.VISIBLE) {
            String id = videoId;
            if (isFree || isPurchased(id) || PremiumManager.getInstance().isPremiumUser()) {
                readVideoMetadata();
                parseSourceRatio();
                parseTargetRatio();
                boolean sameAspectRatio = false;
                // Same rule as after a rewarded ad: both sides must be equal to skip the crop
                // dialog.
                if ((sourceRatioWidth == targetRatioWidth) && (sourceRatioHeight == targetRatioHeight)) {
                    sameAspectRatio = true;
                }
                if (sameAspectRatio) {
                    navigateToEditor(imgPath);
                } else {
                    showCropDialog();
                }
            } else {
                try {
                    // Only one purchase dialog at a time, and only while the activity is alive.
                    if ((purchaseDialog == null || !purchaseDialog.isShowing()) && ActivityUtils.isActivityAlive(this)) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View purchaseView = inflater.inflate(R.layout.dialog_sticker_purchase, null);

                        RelativeLayout btnWatchVideo = purchaseView.findViewById(R.id.btnWatchVideo);
                        LinearLayout btnPurchase = purchaseView.findViewById(R.id.btnPurchase);
                        ImageView btnClose = purchaseView.findViewById(R.id.btnClose);
                        TextView txtTitle = purchaseView.findViewById(R.id.txtTitle);
                        ProgressBar bannerProgressBar = purchaseView.findViewById(R.id.bannerProgressBar);
                        // Binding this field lets the progress and ad callbacks show and hide the
                        // dialog's spinner.
                        rewardProgress = (ProgressBar) purchaseView.findViewById(R.id.progressRewardRetry);
                        ImageView imgWallpaper = purchaseView.findViewById(R.id.imgWallpaper);
                        TextView textViewTitle = purchaseView.findViewById(R.id.textViewTitle);
                        TextView txtTerms = purchaseView.findViewById(R.id.txtTerms);

                        txtTitle.setText(getString(R.string.terms_n_title_background));
                        textViewTitle.setText(getString(R.string.unlimited_backgrounds));

                        String terms = getString(R.string.terms_n_cond_background);
                        SpannableString ss = new SpannableString(terms);
                        if (ss.length() > 0) {
                            try {
                                // If a marker is missing or a span range is invalid, setSpan
                                // throws and the catch shows the terms unstyled.
                                ss.setSpan(new ForegroundColorSpan(Color.RED), terms.indexOf("*Note:"), 6, 0);
                                // The end is offset by 7, the length of "1 Video", so the colour
                                // covers exactly that phrase.
                                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), terms.indexOf("1 Video"), terms.indexOf("1 Video") + 7, 0);
                                txtTerms.setText(ss);
                            } catch (Exception e) {
                                txtTerms.setText(terms);
                                e.printStackTrace();
                            }
                        } else {
                            txtTerms.setText(terms);
                        }

                        AlertDialog.Builder alert = new AlertDialog.Builder(PreviewActivity.this);
                        alert.setView(purchaseView);
                        purchaseDialog = alert.create();
                        purchaseDialog.show();
                        // The window background is made transparent after show, so only the
                        // inflated layout is drawn.
                        if (purchaseDialog.getWindow() != null) purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        purchaseDialog.setCanceledOnTouchOutside(false);

                        // Each button listener receives this activity. The watch-video listener
                        // also gets the close button.
                        btnClose.setOnClickListener(new PurchaseDialogCloseListener(this));
                        btnPurchase.setOnClickListener(new PurchaseDialogBuyListener(this));
                        btnWatchVideo.setOnClickListener(new PurchaseDialogWatchVideoListener(this, btnClose));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pauses the shared player whenever the screen leaves the foreground. navigateToEditor also
     * calls this directly before finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            PlayerManager.getInstance().play();
            updateProLabel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reads the error text; nothing is shown or stored.
     */
    public void onAdLoadFailed(LoadAdError loadAdError) {
        if (loadAdError != null) {
            if (loadAdError.toString() != null) {
                if (loadAdError.toString().length() > 0) {
                    loadAdError.toString();
                }
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String log = " onPlayerError : error: " + error;

        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        // Retry loading up to ten times before reporting the failure
        if (errorRetryCount > 10) {
            if (error != null) {
                String errorLocalizedMessage = "";
                String errorMessage = "";
                String rendererName = "Getting NULL";
                String rendererFormat = "Getting NULL";
                // Pulls the localized and plain messages from the exception that matches the error
                // type. Renderer name and format are kept only for renderer errors, and other
                // types leave the placeholder values.
                switch (error.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        IOException e = error.getSourceException();
                        errorLocalizedMessage = e.getLocalizedMessage();
                        errorMessage = e.getMessage();

                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        RuntimeException re = error.getUnexpectedException();
                        errorLocalizedMessage = re.getLocalizedMessage();
                        errorMessage = re.getMessage();

                        break;
                    case ExoPlaybackException.TYPE_REMOTE:
                        errorLocalizedMessage = error.getLocalizedMessage();
                        errorMessage = error.getMessage();

                        break;
                    case PlaybackErrorTypes.TYPE_OUT_OF_MEMORY:
                        OutOfMemoryError outOfMemoryError = PlaybackErrorTypes.getOutOfMemoryError(error);

                        errorLocalizedMessage = outOfMemoryError.getLocalizedMessage();
                        errorMessage = outOfMemoryError.getMessage();

                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        Exception renderException = error.getRendererException();

                        // The format text is used only when it is non-empty; otherwise "Getting
                        // NULL" stays.
                        if (error.rendererFormat != null) {
                            if (error.rendererFormat.toString() != null) {
                                if (error.rendererFormat.toString().length() > 0) {
                                    rendererFormat = error.rendererFormat.toString();
                                }
                            }
                        }

                        if (error.rendererName != null) {
                            if (error.rendererName.length() > 0) {
                                rendererName = error.rendererName;
                            }
                        }
                        errorLocalizedMessage = renderException.getLocalizedMessage();
                        errorMessage = renderException.getMessage();

                        break;
                    case PlaybackErrorTypes.TYPE_TIMEOUT:
                        TimeoutException timeoutExcept = PlaybackErrorTypes.getTimeoutException(error);
                        errorLocalizedMessage = timeoutExcept.getLocalizedMessage();
                        errorMessage = timeoutExcept.getMessage();

                        break;
                }
                try {
                    // The user sees a retry hint only after retries are exhausted. A failure to
                    // show it is only printed.
                    if (playerView != null) {

                        Snackbar
                                .make(playerView, "We encountered a problem while processing the video. Please try again.", Snackbar.LENGTH_LONG)
                                .show();
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                String errorLog = error.getMessage();
                int errorTypeLog = error.type;

                String applicationHeadingLog = getString(com.karumi.dexter.R.string.app_name);
                // The report records the path, whether the file exists, the category id, renderer
                // details and both messages.
                String errorCauseLog2STR = "Video path start with http : " + videoPath + "\n Is Video path exist ? " + FileUtils.isFileExist(videoPath) + "\n catlog ID : " + catId
                        + "\n Error rendererName : " + rendererName + "\n Error rendererFormat : " + rendererFormat + "\n Error LocalizedMessage : " + errorLocalizedMessage + "\n Error Message : " + errorMessage;

                String videoviewErrorMessageLog = ActivityUtils.buildCrashReport("Videoview Blackscreen issue : PreviewActivity", "prepareVideo()", "videoview setOnErrorListener()", errorLog, errorTypeLog, applicationHeadingLog, errorCauseLog2STR);

                StringUtils.recordCrash(videoviewErrorMessageLog, FirebaseCrashlytics.getInstance());
            }
            // Resetting lets a later error start a fresh round of reloads.
            errorRetryCount = 0;
        } else {
            // The reload uses imgPath, which is the local file URI once a download has finished.
            loadVideo(imgPath);
            errorRetryCount += 1;
        }
    }
}
