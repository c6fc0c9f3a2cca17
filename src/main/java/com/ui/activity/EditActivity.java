/*
 * Shows a template's sample image and, when the user asks to edit, prepares the card and opens the
 * editor. Card data comes from the intent JSON for offline or saved cards, or else from a
 * token-authorised POST to the card-details API. Loading then runs in three steps. Font names are
 * resolved against the font catalog, or the fonts are downloaded. Stage one downloads each asset
 * file into storageDir/jsonId, and stage two reloads the local files through Glide. The card JSON
 * is then stored in the content provider, and the portrait or landscape editor opens, sometimes
 * after an image or video picker. Two sets of counters (totalImages/readyImages/doneImages and
 * totalAssets/readyAssets/doneAssets) track the two stages and decide between finishing and the
 * retry state. Locked templates for non-premium users show a purchase dialog with a rewarded-ad
 * option. The share buttons share previewPath.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gifmaker.videobanner.animated.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.BusinessCardApplication;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;
import com.ui.view.fab.FloatingActionButton;
import com.ui.view.fab.FloatingActionMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityCallback;
import unnamed.BaseActivity;
import unnamed.FontFamilyResponse;
import unnamed.EditActivityHolder;
import unnamed.DownloadRequest;
import unnamed.DialogImageCallback;
import unnamed.PickedMedia;
import unnamed.FontCatalog;
import unnamed.AdMobRewardedVideoAdHandler;
import unnamed.CloseClickListener;
import unnamed.PurchaseClickListener;
import androidx.core.content.ContextCompat;
import unnamed.ImageStickerData;
import unnamed.EditActivityClickListener;
import unnamed.ImageOptions;
import unnamed.ProjectData;
import unnamed.DownloadRequestBuilder;
import unnamed.EditActivityGlideListener;
import unnamed.ImagePicker;
import unnamed.DownloadSuccessListener;
import unnamed.CatalogRequest;
import unnamed.DownloadErrorListener;
import unnamed.LinkResponse;
import unnamed.PermissionSettingsListener2;
import unnamed.AdManager2;
import unnamed.ImageRequestManager;
import unnamed.StickerItem2;
import unnamed.ApiConstants;
import unnamed.MediaScanUtils;
import unnamed.StickerMatrix;
import unnamed.ApiError;
import unnamed.BackgroundEditor;
import unnamed.JsonRequest;
import unnamed.VolleySingleton;
import unnamed.ActivityUtils;
import unnamed.CacheHelper;
import unnamed.PremiumManager;
import unnamed.ConfirmDialog;
import unnamed.CardDataLoader;
import unnamed.ConfirmDialogListener;
import unnamed.FileUtils;
import unnamed.EditorHelper;
import unnamed.FontManager;
import unnamed.FileManager;
import unnamed.BitmapUtils;
import unnamed.StringUtils;
import unnamed.ExportCallback2;
import unnamed.SessionResponse2;
import unnamed.PickerCallback;
import unnamed.AssetLoadSuccess;
import unnamed.BaseDialog;
import unnamed.FontItem;
import unnamed.FrameJson;
import unnamed.AssetLoadError;
import unnamed.MediaItem;
import com.bumptech.glide.Priority;
import unnamed.GlideImageLoader;

/**
 * Serves as the click listener for every button and floating share button, as the rewarded-ad
 * listener, and as the callback object handed to FontManager.downloadFonts. Callbacks from
 * network, download, Glide and picker helpers all come back into the same activity fields, so
 * those fields hold the loading state.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, AdMobRewardedVideoAdHandler.RewardedListener, ActivityCallback {
    public static final int initialValue = 0;

    public ImageView frontCard;
    public MyCardView frontCardLayout;
    public LinearLayout editButton;

    public ImageView closeButton;
    public FileManager storage;
    /**
     * 1 marks a card whose full data arrived as JSON in the intent. Such a card skips the network
     * fetch and the file downloads; any other value is treated as online.
     */
    public int isOffline;
    public View disableView;
    public ProgressBar progressBar;
    public LinearLayout reTryButton;
    public TextView textShareButton;

    /**
     * Raw card JSON from the "json_obj" extra. onCreate parses it for offline or saved cards, and
     * loadBackUp parses it again to restore a saved design.
     */
    public String jsonObj;

    /**
     * The card model that every stage reads and edits in place. It is null until it is parsed or
     * fetched. downloadAssets swaps its remote image names for local file URIs, and loadFonts
     * swaps font names for catalog URLs.
     */
    public ProjectData cardData;

    /**
     * Dimensions of the template preview, read from the intent. Both default to 0 when the extras
     * are absent, and onCreate divides one by the other to get the card aspect ratio.
     */
    public float sampleWidth;
    public float sampleHeight;
    public String sampleImg;
    /**
     * -1 means a new card with no stored row. Any other value is the row id in the card content
     * provider. onAssetsReady sets it after inserting a new online card.
     */
    public int reEditId;
    /**
     * Path or URI of the rendered preview, taken from the card's sample image. An empty value
     * makes the share and full-screen actions show an explanation dialog instead.
     */
    public String previewPath;

    /**
     * Together with isFree, decides whether the template is locked. When both are 0 and the user
     * is not premium, the edit button opens the purchase or reward flow and the PRO label is
     * visible.
     */
    public int sampleFree;

    public ImageView previewFailedIcon;
    public RelativeLayout previewFailedLayout;
    public TextView previewFailedText;

    public RelativeLayout previewNotGenerateLayout;

    public TextView proLabel;
    public ImageRequestManager imageLoader;
    public Gson gson;

    public FrameLayout bannerAdContainer;

    public MaxHeightLinearLayout clickContainer;
    public boolean fromNotification;
    public FloatingActionMenu shareMenu;
    public ImageView playVideoIcon;
    public ProgressBar rewardProgressBar;
    public int isFree;
    /**
     * Root folder for downloaded assets. Each card's files go into a subfolder named after jsonId,
     * and downloadAllImages and downloadAssets both build paths from it.
     */
    public String storageDir;
    /**
     * Stage-one counters. totalImages is the number of URLs queued, readyImages counts successful
     * files, and doneImages counts every callback, success or not. When doneImages reaches the
     * total while readyImages is short, the retry state is shown.
     */
    public int totalImages;
    public int doneImages;
    /**
     * Picks the picker flow in onAssetsReady. 1 starts the multi-image ImagePicker, whose result
     * returns as request 223, and 2 starts the single-pick EditorHelper, whose result goes to
     * pickerCallback. The constructor sets 1.
     */
    public int editorMode;
    /**
     * Shared list of URLs or paths for the current stage. Each stage clears and refills it, and
     * onDestroy nulls it, after which the null checks make late callbacks skip the list work.
     */
    public ArrayList<String> imageUrls;
    /**
     * Stage-two counters, the same scheme as the stage-one counters. They are kept apart so that
     * stage one's totals are not disturbed while stage-two loads finish.
     */
    public int totalAssets;
    public int doneAssets;
    public int readyAssets;
    public int readyImages;
    public ImageView wallpaperImage;
    public int jsonId;
    public boolean isComeFromMyDesign;
    /**
     * Set when the ad reports an earned reward and consumed in onAdClosed. This way the template
     * is only unlocked after the ad is closed and only if the reward was actually earned.
     */
    public boolean rewardGranted;
    public CardDataLoader cardLoader;
    public ExportCallback2 cardDao;
    public CacheHelper rewardHelper;
    public int orientation;
    /**
     * The purchase dialog. It is kept so that a second tap while it is showing does not open
     * another one, and so that onAdClosed and onResume can dismiss it.
     */
    public BaseDialog dialog;
    public PickerCallback pickerCallback;
    /**
     * Created lazily, either in onActivityResult or when editorMode is 2. Its callback is always
     * pickerCallback.
     */
    public EditorHelper imagePicker;

    /**
     * Sets defaults before onCreate runs and builds the callback that receives media picked
     * through EditorHelper.
     */
    public EditActivity() {
        orientation = ApiConstants.ORIENTATION_PORTRAIT;
        storageDir = "";
        imageUrls = new ArrayList<>();
        editorMode = 1;
        previewPath = "";
        fromNotification = false;
        rewardGranted = false;
        pickerCallback = new PickerCallback() {
            @Override
            public void onPickCancelled(String error) {
            }

            @Override
            public void onMediaPicked(List<MediaItem> selection) {
                try {
                    // A null selection throws here, and the catch below swallows the exception, so
                    // nothing is shown in that case.
                    selection.size();
                    if (selection.size() == 0) {
                        Snackbar.make(editButton, R.string.err_failed_to_pick_img, Snackbar.LENGTH_LONG).show();
                    } else {
                        // Only the first picked item is used; any others in the selection are
                        // ignored.
                        final MediaItem picked = selection.get(0);
                        // The Snackbar and the editor launch run on the UI thread, whatever thread
                        // delivered the pick.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MediaItem item = picked;
                                if (item != null) {
                                    String path = item.path;
                                    EditActivity activity = EditActivity.this;
                                    int value = EditActivity.initialValue;
                                    // Only an "mp4" extension is accepted. For example, a picked
                                    // "clip.mp4" opens the editor with that path as the selected
                                    // video, while "photo.jpg" only shows the "select valid file"
                                    // snackbar.
                                    if (FileUtils.getExtension(path).equals("mp4")) {
                                        if (path != null) {
                                            activity.openEditor(activity.cardData, path);
                                        } else {
                                            Toast.makeText(activity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Snackbar.make(activity.editButton, "Please select valid file", Snackbar.LENGTH_LONG).show();
                                    }
                                } else {
                                    Snackbar.make(editButton, "Failed to choose image", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        };
    }

    /**
     * Offers a route to the app settings when the storage permission is permanently denied or
     * Dexter reports an error. The button handling belongs to PermissionSettingsListener2, which
     * receives this activity.
     */
    public static void showPermissionDialog(EditActivity activity) {
        if (ActivityUtils.isActivityValid(activity)) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(
                "Need Permissions !",
                "This app needs permission to use this feature. You can grant them in app settings.",
                "GOTO SETTINGS",
                "Cancel",
                ""
            );
            dialog.listener = new PermissionSettingsListener2(activity);
            if (ActivityUtils.isActivityValid(activity)) {
                Dialog alert = dialog.createDialog(activity);
                if (alert != null) {
                    alert.show();
                }
            }
        }
    }

    /**
     * Counts one finished stage-two asset load, successful or not. readyAssets only increments on
     * success, because the && short-circuits. Example with totalAssets 3: three successes bring
     * readyAssets to 3 and call onAssetsReady. With one failure, doneAssets reaches 3 while
     * readyAssets is 2, so the retry state is shown instead.
     */
    public static void onAssetLoaded(EditActivity activity, boolean success) {
        if (success && ++activity.readyAssets == activity.totalAssets) {
            activity.onAssetsReady();
        }
        if (++activity.doneAssets == activity.totalAssets && activity.totalAssets != activity.readyAssets) {
            activity.showRetryState();
        }
    }

    /**
     * Only checks that the activity is still valid. The delayed edit-button re-enable uses it to
     * avoid touching a finished activity.
     */
    public static boolean isPermissionGranted(EditActivity activity) {
        return ActivityUtils.isActivityValid(activity);
    }

    /**
     * Puts the screen into its loading state. It acts only when all four views exist, so after
     * onDestroy has nulled them the call has no effect.
     */
    public final void showLoading() {
        if (ActivityUtils.isActivityValid(this)) {
            ProgressBar bar = progressBar;
            if (bar != null && disableView != null && reTryButton != null && editButton != null) {
                bar.setVisibility(View.VISIBLE);
                disableView.setVisibility(View.VISIBLE);
                reTryButton.setVisibility(View.GONE);
                editButton.setEnabled(false);
            }
        }
    }

    /**
     * Chooses the loading path. Offline and saved cards already have cardData from the intent, so
     * they go straight to the permission check and local processing; with null cardData nothing
     * starts. Any other card is fetched by jsonId over the network after the loading state is
     * shown.
     */
    public final void startLoading() {
        if (isOfflineCard()) {
            if (cardData != null) {
                requestStoragePermission();
            }
        } else if (isReEdit()) {
            if (cardData != null) {
                requestStoragePermission();
            }
        } else {
            showLoading();
            fetchCardDetails(jsonId);
        }
    }

    /**
     * The bar lives in the purchase dialog, so it stays null until that dialog has been inflated,
     * and both calls do nothing before then.
     */
    @Override
    public void showProgressDialog() {
        ProgressBar bar = rewardProgressBar;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressDialog() {
        ProgressBar bar = rewardProgressBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * Called once per stage-one file with its result; downloadAllImages calls it with true when
     * the file is already on disk. The last success rewrites each asset name in cardData to a
     * local file URI and then starts stage two. For example, jsonId 42 and a sticker "a.png"
     * become the file URI of storageDir/42/a.png.
     */
    public final void downloadAssets(boolean loaded) {
        if (loaded && (++readyImages) == totalImages) {
            if (cardData != null) {
                if (cardData.getBackgroundJson() != null) {
                    if (cardData.getBackgroundJson().getBackgroundImage() != null) {
                        if (!cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                            String imageName = cardData.getBackgroundJson().getBackgroundImage();
                            BackgroundEditor bg = cardData.getBackgroundJson();
                            String localPath = FileUtils.toFileUri(storageDir + File.separator + jsonId + File.separator + imageName);
                            bg.setBackgroundImage(localPath);
                        }
                    }
                }
                if (cardData.getImageStickerJson() != null) {
                    for (ImageStickerData imgSticker : cardData.getImageStickerJson()) {
                        if (imgSticker.getImageStickerImage() != null) {
                            if (!imgSticker.getImageStickerImage().equals("")) {
                                String sticker = imgSticker.getImageStickerImage();
                                String localPath = FileUtils.toFileUri(storageDir + File.separator + jsonId + File.separator + sticker);
                                imgSticker.setImageStickerImage(localPath);
                            }
                        }
                    }
                }
                if (cardData.getStickerJson() != null) {
                    for (StickerItem2 stickerItem : cardData.getStickerJson()) {
                        if (stickerItem.getStickerImage() != null) {
                            if (!stickerItem.getStickerImage().equals("")) {
                                String stImage = stickerItem.getStickerImage();
                                String localPath = FileUtils.toFileUri(storageDir + File.separator + jsonId + File.separator + stImage);
                                stickerItem.setStickerImage(localPath);
                            }
                        }
                    }
                }
                if (cardData.getFrameJson() != null) {
                    if (cardData.getFrameJson().getFrameImage() != null) {
                        if (!cardData.getFrameJson().getFrameImage().equals("")) {
                            String frameImg = cardData.getFrameJson().getFrameImage();
                            FrameJson frame = cardData.getFrameJson();
                            String localPath = FileUtils.toFileUri(storageDir + File.separator + jsonId + File.separator + frameImg);
                            frame.setFrameImage(localPath);
                        }
                    }
                }
                if (cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                    cardData.getSampleImg();
                    String sample = cardData.getSampleImg();
                    String localPath = FileUtils.toFileUri(storageDir + File.separator + jsonId + File.separator + sample);
                    cardData.setSampleImg(localPath);
                    cardData.getSampleImg();
                }
                // When a background exists, the sample image is replaced by the background's local
                // URI. So the background file is loaded in stage two through the sample-image
                // entry rather than on its own.
                if (cardData.getBackgroundJson() != null) {
                    if (cardData.getBackgroundJson().getBackgroundImage() != null) {
                        if (!cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                            if (cardData.getSampleImg() != null) {
                                String bgImg = cardData.getBackgroundJson().getBackgroundImage();
                                cardData.setSampleImg(bgImg);
                            }
                        }
                    }
                }
                ProjectData currentCard = cardData;
                // Stage two reuses imageUrls and resets its own counters. It also resets
                // doneImages, so the stage-one failure check below counts again from zero after
                // this point.
                if (imageUrls != null) {
                    imageUrls.clear();
                    totalAssets = 0;
                    doneImages = 0;
                    doneAssets = 0;
                    readyAssets = 0;
                    ArrayList<String> urls = imageUrls;
                    if (currentCard != null) {
                        if (currentCard.getImageStickerJson() != null) {
                            for (ImageStickerData img : currentCard.getImageStickerJson()) {
                                urls.add(img.getImageStickerImage());
                            }
                        }
                        if (currentCard.getStickerJson() != null) {
                            for (StickerItem2 sticker : currentCard.getStickerJson()) {
                                if (!sticker.getStickerImage().equals("")) {
                                    urls.add(sticker.getStickerImage());
                                }
                            }
                        }
                        if (currentCard.getFrameJson() != null && currentCard.getFrameJson().getFrameImage() != null && !currentCard.getFrameJson().getFrameImage().equals("")) {
                            urls.add(currentCard.getFrameJson().getFrameImage());
                        }
                        // Stage two loads the paths already rewritten above, not the remote URLs.
                        // The background is only included through the sample image.
                        if (currentCard.getSampleImg() != null && currentCard.getSampleImg() != null && !currentCard.getSampleImg().equals("")) {
                            urls.add(currentCard.getSampleImg());
                        }
                    }
                    // The total is set before any load starts, so onAssetLoaded can compare
                    // against it however quickly the callbacks arrive.
                    totalAssets = urls.size();
                    for (String url : urls) {
                        // onDestroy nulls the loader, so it is rebuilt here if a late callback
                        // still reaches this point.
                        if (imageLoader == null) {
                            imageLoader = new GlideImageLoader(this);
                        }
                        ImageRequestManager loader = imageLoader;
                        AssetLoadSuccess onSuccess = new AssetLoadSuccess(this);
                        AssetLoadError onError = new AssetLoadError(this);
                        Priority priority = Priority.IMMEDIATE;
                        ((GlideImageLoader) loader).downloadBitmap(url, onSuccess, onError, false, priority);
                    }
                }
            }
        }
        // doneImages counts every callback. Example with totalImages 2 and one failure: the second
        // callback brings doneImages to 2 while readyImages is 1, so the retry state appears. When
        // everything succeeds, the reset above keeps this condition false.
        if (++doneImages == totalImages && totalImages != readyImages) {
            showRetryState();
        }
    }

    /**
     * Resolves each text sticker's font before any image work starts. The file name is cut from
     * the last "/" and its extension lowercased, so "fonts/Roboto-Bold.TTF" becomes
     * "Roboto-Bold.ttf". A catalog entry with exactly that file name replaces the sticker's font
     * name with the entry's URL. Otherwise a FontItem pointing at fontBaseUrl plus the name is
     * queued for download.
     */
    public final void loadFonts() {
        FontFamilyResponse fontResponse = FontManager.getInstance().getFontCatalog();
        ArrayList<FontCatalog> fontFamilies = new ArrayList<>();
        // When the catalog is missing or empty, no font matches, so every named font goes to the
        // download list.
        if (fontResponse != null && fontResponse.getData() != null && fontResponse.getData().getFontFamily() != null && StringUtils.getFontFamilyCount(fontResponse) > 0) {
            fontFamilies.addAll(fontResponse.getData().getFontFamily());
        }
        ArrayList<FontItem> fontsToDownload = new ArrayList<>();
        if (cardData != null) {
            ArrayList<StickerMatrix> textStickers = cardData.getTextJson();
            if (textStickers != null && textStickers.size() > 0) {
            outer:
                for (StickerMatrix text : textStickers) {
                    text.toString();
                    if (text.getFontName() != null && !text.getFontName().isEmpty()) {
                        String name = text.getFontName();
                        String fileName = name.substring(name.lastIndexOf("/") + 1);
                        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                        // A file name without a dot has no base, so it is kept as it is.
                        String base = fileName.lastIndexOf(".") >= 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : "";
                        String finalFileName = fileName;
                        if (ext != null && !ext.isEmpty() && base != null && !base.isEmpty()) {
                            finalFileName = StringUtils.concatBuilder(base, ".").append(ext.toLowerCase()).toString();
                        }
                        String currentName = text.getFontName();
                        for (FontCatalog category : fontFamilies) {
                            String currentPath = category.getName();
                            for (FontItem fontItem : category.getFontList()) {
                                if (fontItem.getFontFile().equals(finalFileName)) {
                                    String fileName2 = fontItem.getFontUrl();
                                    text.setFontName(fontItem.getFontUrl());
                                    // A match stops the search for this sticker and skips queuing
                                    // it for download.
                                    continue outer;
                                }
                            }
                        }
                        String defaultUrl = ApiConstants.fontBaseUrl;
                        String url = ApiConstants.fontBaseUrl + finalFileName;
                        FontItem fontItem = new FontItem();
                        fontItem.setFontUrl(url);
                        fontItem.setFontFile(finalFileName);
                        fontItem.setFontName("Text");
                        fontsToDownload.add(fontItem);
                    }
                }
            }
            // Fonts to fetch are de-duplicated and handed to FontManager with this activity as the
            // callback. Only when nothing needs downloading does the code continue to image
            // downloads here.
            if (fontsToDownload.size() > 0) {
                FontManager.getInstance().downloadFonts(removeDuplicateFonts(fontsToDownload), this);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int reId = reEditId;
                        // A saved card whose row still exists has its stored JSON refreshed first,
                        // so the resolved font names are persisted before the images load.
                        if (cardDao != null && getGson() != null) {
                            int currentId = reEditId;
                            if (currentId != -1 && cardDao.recordExists(BusinessCardContentProvider.CARD_CONTENT_URI, null, "id", (long) currentId)) {
                                CardDataLoader loader = cardLoader;
                                String json = getGson().toJson(cardData);
                                int id = reEditId;
                                Uri uri = BusinessCardContentProvider.CARD_CONTENT_URI;
                                ContentResolver resolver = loader.resolver;
                                if (resolver != null && uri != null) {
                                    ContentValues values = new ContentValues();
                                    values.put("json_data", json);
                                    // Rewrites only the json_data column of the row whose id
                                    // matches. notifyChange then tells observers of the card URI
                                    // that the data changed.
                                    resolver.update(uri, values, "id =?", new String[]{String.valueOf(id)});
                                    loader.resolver.notifyChange(BusinessCardContentProvider.CARD_CONTENT_URI, null);
                                }
                            }
                        }
                        downloadAllImages();
                    }
                });
            }
        } else {
            showRetryState();
        }
    }

    /**
     * Hides the reward spinner and shows the rewarded ad as soon as it reports loaded, if the
     * activity is still valid. Reward handling continues in onUserEarnedReward and onAdClosed.
     */
    @Override
    public void onAdLoaded() {
        ProgressBar bar = rewardProgressBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityValid(this)) {
            AdManager2.getInstance().showRewardedAd(this, this);
        }
    }

    /**
     * Asks for read access to external storage before using local card files. On a grant, the
     * loading state is shown, and any local background and audio files are handed to the media
     * scanner before fonts load. Without local files, fonts load directly. A permanent denial and
     * a Dexter error both lead to the settings dialog.
     */
    public final void requestStoragePermission() {
        if (ActivityUtils.isActivityValid(this)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> denied, PermissionToken token) {
                    // Continues the request without showing a rationale, so the system prompt
                    // appears straight away.
                    token.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        EditActivity activity = EditActivity.this;
                        int value = EditActivity.initialValue;
                        activity.showLoading();
                        if (activity.cardData != null) {
                            ArrayList<String> files = new ArrayList<>();
                            // A file is only collected when its path is non-empty and FileUtils
                            // reports it as local to this app's storage. Remote URLs are never
                            // sent to the scanner.
                            if (activity.cardData.getBackgroundJson() != null && activity.cardData.getBackgroundJson().getBackgroundImage() != null && !activity.cardData.getBackgroundJson().getBackgroundImage().isEmpty() && FileUtils.isLocalFile(activity.cardData.getBackgroundJson().getBackgroundImage(), activity.storage)) {
                                files.add(FileUtils.getRealPath(activity.cardData.getBackgroundJson().getBackgroundImage()));
                            }
                            if (activity.cardData.getAudioJson() != null && activity.cardData.getAudioJson().getAudio_url() != null && !activity.cardData.getAudioJson().getAudio_url().isEmpty() && FileUtils.isLocalFile(activity.cardData.getAudioJson().getAudio_url(), activity.storage)) {
                                files.add(FileUtils.getRealPath(activity.cardData.getAudioJson().getAudio_url()));
                            }
                            if (files.size() > 0) {
                                int count = files.size();
                                String[] paths = new String[count];
                                files.toArray(paths);
                                if (count > 0) {
                                    EditActivityHolder self = new EditActivityHolder(activity);
                                    String type = MediaScanUtils.mimeType;
                                    if (ActivityUtils.isActivityValid(activity)) {
                                        // The task holds the paths and an EditActivityHolder for
                                        // this activity. The connection is built with the task as
                                        // its client, so the scanner's callbacks reach the task
                                        // once connect() completes.
                                        MediaScanUtils.MediaScanTask client = new MediaScanUtils.MediaScanTask(paths, null, self);
                                        client.connection = new MediaScannerConnection(activity, client);
                                        client.connection.connect();
                                    } else {
                                        // If the activity stops being valid before the scan
                                        // starts, loading continues with fonts instead of
                                        // scanning.
                                        activity.loadFonts();
                                    }
                                }
                            } else {
                                activity.loadFonts();
                            }
                        } else {
                            activity.loadFonts();
                        }
                    }
                    // This check runs after the grant branch, so a partial grant can still show
                    // the settings dialog.
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        EditActivity.showPermissionDialog(EditActivity.this);
                    }
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                    EditActivity.showPermissionDialog(EditActivity.this);
                }
            }).onSameThread().check();
        }
    }

    /**
     * Starts the editor with the card and an optional video path, then finishes this screen. With
     * null data nothing happens. Both branches put the same bundle keys under "bundle", so the two
     * editors read identical extras.
     */
    public void openEditor(ProjectData data, String videoPath) {
        if (data != null) {
            float w = data.getWidth();
            float h = data.getHeight();
            // or is 1 when the height is at least the width and 0 otherwise. For example,
            // 1080x1920 gives 1 and 1920x1080 gives 0. That value then picks EditorActivity when
            // it equals ORIENTATION_PORTRAIT and LandScapEditorActivity otherwise.
            int or = (w - h) <= 0.0f ? 1 : 0;
            if (or == ApiConstants.ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(this, EditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orientation", or);
                bundle.putInt("re_edit_id", reEditId);
                bundle.putInt("json_id", jsonId);
                bundle.putString("selected_video", videoPath);
                bundle.putSerializable("json_obj", data);
                bundle.putBoolean("is_come_from_my_design", isComeFromMyDesign);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                finish();
            } else {
                Intent intent2 = new Intent(this, LandScapEditorActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("orientation", or);
                bundle2.putInt("re_edit_id", reEditId);
                bundle2.putInt("json_id", jsonId);
                bundle2.putString("selected_video", videoPath);
                bundle2.putSerializable("json_obj", data);
                bundle2.putBoolean("is_come_from_my_design", isComeFromMyDesign);
                intent2.putExtra("bundle", bundle2);
                startActivity(intent2);
                finish();
            }
        }
    }

    public void onAdFailed(LoadAdError error) {
        if (error != null) {
            if (error.toString() != null) {
                if (error.toString().length() > 0) {
                    error.toString();
                }
            }
        }
    }

    /**
     * Acts only when a reward was earned before the ad closed. It stores the reward time that
     * canWatchReward compares against, records this jsonId as rewarded, hides the PRO label,
     * spinner and dialog, and starts loading. The edit button stays disabled until onAssetsReady
     * re-enables it.
     */
    @Override
    public void onAdClosed() {
        if (rewardGranted) {
            rewardGranted = false;
            PremiumManager.getInstance().setRewardTime(ActivityUtils.getCurrentDate());
            TextView pro = proLabel;
            if (pro != null) {
                pro.setVisibility(View.GONE);
            }
            PremiumManager.getInstance().addRewardedId(String.valueOf(jsonId));
            ProgressBar bar = rewardProgressBar;
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
            BaseDialog dlg = dialog;
            if (dlg != null) {
                dlg.dismiss();
            }
            startLoading();
            editButton.setEnabled(false);
        }
    }

    /**
     * Gets a fresh session token with an empty JSON body and then retries the card fetch for the
     * same jsonId. A response without a token returns silently and leaves the screen in its
     * current state. A network error shows the retry state.
     */
    public final void fetchSessionToken(final int jsonId) {
        try {
            String url = ApiConstants.sessionTokenUrl;
            String body = "{}";
            JsonRequest<SessionResponse2> request = new JsonRequest<>(
                Request.Method.POST,
                url,
                body,
                SessionResponse2.class,
                null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {
                        String token = response.getResponse().getSessionToken();
                        if (token == null || token.length() <= 0) {
                            return;
                        }
                        PremiumManager pm = PremiumManager.getInstance();
                        StringUtils.saveSession(response, pm);
                        fetchCardDetails(jsonId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        EditActivity activity = EditActivity.this;
                        if (activity != null) {
                            BitmapUtils.getErrorMessage(error, activity);
                            activity.showRetryState();
                        }
                    }
                }
            );
            request.setShouldCache(false);
            int timeout = ApiConstants.TIMEOUT_MS.intValue();
            // Each attempt waits ApiConstants.TIMEOUT_MS, with one retry and a backoff multiplier
            // of 1.0, so the retry uses the same timeout. Responses are not cached, so every call
            // reaches the server.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 1, 1.0f);
            request.setRetryPolicy(policy);
            VolleySingleton.getInstance(this.getApplicationContext()).getRequestQueue().add(request);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Stage one. Offline and saved cards already point at local files, so they skip to
     * onAssetsReady. Otherwise a URL is built for each asset and each file is either found on disk
     * or downloaded into storageDir/jsonId. The callbacks feed downloadAssets.
     */
    public void downloadAllImages() {
        if (isOfflineCard() || isReEdit()) {
            onAssetsReady();
        } else {
            ProjectData card = cardData;
            ArrayList<String> urls = imageUrls;
            if (urls != null) {
                urls.clear();
                totalImages = 0;
                doneImages = 0;
                doneAssets = 0;
                readyImages = 0;
                if (card != null) {
                    if (card.getBackgroundJson() != null) {
                        if (card.getBackgroundJson().getBackgroundImage() != null && !card.getBackgroundJson().getBackgroundImage().equals("")) {
                            // Backgrounds come from videoBaseUrl and every other asset from
                            // resourceBaseUrl, with spaces encoded. For example, "my bg.mp4"
                            // becomes videoBaseUrl plus "my%20bg.mp4".
                            String url = (ApiConstants.videoBaseUrl + card.getBackgroundJson().getBackgroundImage()).replace(" ", "%20");
                            urls.add(url);
                        }
                    }
                    if (card.getImageStickerJson() != null) {
                        for (ImageStickerData img : card.getImageStickerJson()) {
                            String url = (ApiConstants.resourceBaseUrl + img.getImageStickerImage()).replace(" ", "%20");
                            urls.add(url);
                        }
                    }
                    if (card.getStickerJson() != null) {
                        for (StickerItem2 sticker : card.getStickerJson()) {
                            if (!sticker.getStickerImage().equals("")) {
                                String url = (ApiConstants.resourceBaseUrl + sticker.getStickerImage()).replace(" ", "%20");
                                urls.add(url);
                            }
                        }
                    }
                    if (card.getFrameJson() != null) {
                        if (card.getFrameJson().getFrameImage() != null && !card.getFrameJson().getFrameImage().equals("")) {
                            String url = (ApiConstants.resourceBaseUrl + card.getFrameJson().getFrameImage()).replace(" ", "%20");
                            urls.add(url);
                        }
                    }
                    if (card.getSampleImg() != null && card.getSampleImg() != null && !card.getSampleImg().equals("")) {
                        String url = (ApiConstants.resourceBaseUrl + card.getSampleImg()).replace(" ", "%20");
                        urls.add(url);
                    }
                }
                // The total is fixed before any file is checked, so the counters compare against
                // the full count even when existing files report at once.
                totalImages = urls.size();
                // A copy: when every file is already here, the last one starts the second stage
                // at once, which refills imageUrls.
                for (String url : new ArrayList<>(urls)) {
                    // Without a FileManager the URL is skipped and produces no callback.
                    if (storage == null) {
                        continue;
                    }
                    // The stored file name is the last URL segment with %20 turned back into
                    // spaces. This matches the raw asset name that downloadAssets later joins to
                    // the same folder.
                    String fileName = ActivityUtils.getFileName(url);
                    fileName = fileName.replace("%20", " ");
                    storage.createFolder(storageDir);
                    StringBuilder builder = new StringBuilder().append(storageDir);
                    String filePath = StringUtils.appendPath(builder.append(File.separator), jsonId, File.separator);
                    FileManager fh = storage;
                    String v2 = filePath + fileName;
                    // A file already on disk counts as a success immediately, and nothing is
                    // downloaded.
                    if (fh.exists(v2)) {
                        String path = FileUtils.toFileUri(v2);
                        downloadAssets(true);
                    } else {
                        // Otherwise the file is downloaded into the card folder under the same
                        // name. The success and error listeners receive this activity together
                        // with the target folder and name.
                        DownloadRequestBuilder req = new DownloadRequestBuilder(url, filePath, fileName);
                        DownloadRequest dl = new DownloadRequest(req);
                        dl.errorListener = new DownloadErrorListener(this);
                        dl.start(new DownloadSuccessListener(this, filePath, fileName));
                    }
                }
            }
        }
    }

    public final Gson getGson() {
        Gson g = gson;
        if (g == null) {
            g = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeSpecialFloatingPointValues()
                .create();
            gson = g;
        }
        return g;
    }

    /**
     * Fetches the full card for jsonId with the session token as a Bearer header. Without a token
     * it first goes through fetchSessionToken, which calls back here. On success the card becomes
     * cardData, marked online, and font resolution starts. A response with null data does nothing.
     */
    public void fetchCardDetails(final int jsonId) {
        try {
            String token = PremiumManager.getInstance().getSessionToken();
            if (token == null || token.length() == 0) {
                fetchSessionToken(jsonId);
                return;
            }
            CatalogRequest reqObj = new CatalogRequest();
            reqObj.setJsonId(jsonId);
            final String requestBody = getGson().toJson(reqObj, CatalogRequest.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            JsonRequest<LinkResponse> cr = new JsonRequest<>(
                Request.Method.POST,
                ApiConstants.cardDetailsUrl,
                requestBody,
                LinkResponse.class,
                headers,
                new Response.Listener<LinkResponse>() {
                    @Override
                    public void onResponse(LinkResponse response) {
                        if (EditActivity.this != null && response.getData() != null) {
                            StringUtils.builder("SuggestionResponse:").append(response.getData()).toString();
                            String prefix = response.getData().getPrefixUrl();
                            // A non-empty prefix is saved to preferences and rebuilds the three
                            // static base URLs that all later downloads use. A prefix P gives
                            // P+"resource/", P+"video/" and P+"fonts/".
                            if (prefix != null && !prefix.isEmpty()) {
                                PremiumManager pm = PremiumManager.getInstance();
                                String prefixUrl = response.getData().getPrefixUrl();
                                pm.editor.putString("prefix_url", prefixUrl);
                                pm.editor.commit();
                                ApiConstants.resourceBaseUrl = PremiumManager.getInstance().getPrefixUrl() + "resource/";
                                ApiConstants.videoBaseUrl = PremiumManager.getInstance().getPrefixUrl() + "video/";
                                ApiConstants.fontBaseUrl = PremiumManager.getInstance().getPrefixUrl() + "fonts/";
                                String a = ApiConstants.resourceBaseUrl;
                                String b = ApiConstants.videoBaseUrl;
                                String c = ApiConstants.fontBaseUrl;
                            } else {
                                String apiName = ApiConstants.cardDetailsApiName;
                                String requestData = requestBody;
                                // knownTag is "true" whenever a prefix is present. isEmptyStr is
                                // "true" only for a present but empty prefix, so a null prefix
                                // gives "true"/"false" and "" gives "true"/"true". Both go into
                                // the crash report with the request and response.
                                String knownTag = response.getData().getPrefixUrl() != null ? "true" : "false";
                                String isEmptyStr = response.getData().getPrefixUrl() == null || !response.getData().getPrefixUrl().isEmpty() ? "false" : "true";
                                Gson g = new Gson();
                                String msg = "Prefix url not found";
                                LinkResponse resp = response;
                                String responseStr = g.toJson(resp, LinkResponse.class);
                                SimpleDateFormat format = ActivityUtils.dateFormat;
                                StringBuilder err = new StringBuilder();
                                err.append("TITLE : ");
                                err.append(msg);
                                err.append("\nAPI_NAME : ");
                                err.append(apiName);
                                err.append("\nAPI_REQUEST : ");
                                StringUtils.appendAll(err, requestData, "\nIS_PREFIX_TAG_FOUND : ", knownTag, "\nIS_PREFIX_URL_EMPTY : ");
                                StringUtils.appendAll(err, isEmptyStr, "\nERROR : ", msg, "\nAPI_RESPONSE : ");
                                String crashMsg = err.append(responseStr).toString();
                                FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
                                if (fc != null) {
                                    StringUtils.logCrash(crashMsg, FirebaseCrashlytics.getInstance());
                                }
                            }
                            // Runs whether or not a prefix came back. Without a prefix the static
                            // base URLs keep their current values.
                            response.getData().setIsOffline(0);
                            cardData = response.getData();
                            loadFonts();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EditActivity activity = EditActivity.this;
                        if (ActivityUtils.isActivityValid(activity)) {
                            if (error instanceof ApiError) {
                                ApiError apiErr = (ApiError) error;
                                StringUtils.builder("Status Code: ").append(apiErr.getCode()).toString();
                                int code = apiErr.getCode();
                                // A 400 response requests a new session token. A 401 that carries
                                // a non-empty cause stores that cause as the session token and
                                // repeats the fetch. Other codes get nothing extra.
                                if (code != 400) {
                                    if (code == 401) {
                                        String cause = apiErr.getErrCause();
                                        if (cause != null) {
                                            if (!cause.isEmpty()) {
                                                PremiumManager pm = PremiumManager.getInstance();
                                                pm.editor.putString("session_token", cause);
                                                pm.editor.commit();
                                                fetchCardDetails(jsonId);
                                            }
                                        }
                                    }
                                } else {
                                    fetchSessionToken(jsonId);
                                }
                            } else {
                                // Errors that are not API errors show their message in a snackbar
                                // anchored to the edit button.
                                String msg = BitmapUtils.getErrorMessage(error, activity);
                                View view = findViewById(R.id.btnEdit);
                                Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
                            }
                            EditActivity activity2 = EditActivity.this;
                            int value = EditActivity.initialValue;
                            // The retry state is shown for every error, including those that have
                            // just queued another request. A later success hides it again in
                            // onAssetsReady.
                            activity2.showRetryState();
                        }
                    }
                }
            );
            cr.setShouldCache(false);
            int timeout = ApiConstants.TIMEOUT_MS.intValue();
            DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 1, 1.0f);
            cr.setRetryPolicy(policy);
            VolleySingleton.getInstance(this).getRequestQueue().add(cr);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final boolean isReEdit() {
        return reEditId != -1;
    }

    /**
     * Request 223 returns from the ImagePicker started in onAssetsReady; its result carries the
     * updated card under "bg_image_res" and opens the editor without a video. Request 5333 results
     * go to an EditorHelper, created here if none exists, which reports through pickerCallback.
     * Results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 223) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("bg_image_res")) {
                        ProjectData d = (ProjectData) data.getSerializableExtra("bg_image_res");
                        openEditor(d, null);
                    }
                }
            }
        } else if (reqCode == 5333) {
            if (resultCode == RESULT_OK) {
                if (imagePicker == null) {
                    imagePicker = new EditorHelper(this);
                    imagePicker.callback = pickerCallback;
                }
                imagePicker.handleResult(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnEdit) {
            // A template is locked when both free flags are 0. A non-premium user gets the
            // purchase dialog only when a reward is currently allowed and fewer than 15 sample ids
            // are recorded. Otherwise the fragment screen opens with EXTRA_FRAGMENT_SIGNUP 4.
            // Premium users and free templates start loading at once.
            if (isFree == 0 && sampleFree == 0) {
                if (!PremiumManager.getInstance().isPremium()) {
                    if (rewardHelper != null && canWatchReward()) {
                        rewardHelper.getSampleIds();
                        int watchedCount = rewardHelper.getSampleIds().size();
                        if (watchedCount < 15) {
                            String sample = sampleImg;
                            try {
                                Dialog alert = dialog;
                                // A dialog that is already showing is left alone, so repeated taps
                                // do not stack dialogs.
                                if (alert == null || !alert.isShowing()) {
                                    View dView = LayoutInflater.from(this).inflate(R.layout.dialog_purchase, null);
                                    RelativeLayout watchVideo = dView.findViewById(R.id.btnWatchVideo);
                                    LinearLayout purchase = dView.findViewById(R.id.btnPurchase);
                                    ImageView close = dView.findViewById(R.id.btnClose);
                                    ProgressBar loading = dView.findViewById(R.id.bannerProgressBar);
                                    rewardProgressBar = dView.findViewById(R.id.progressRewardRetry);
                                    wallpaperImage = dView.findViewById(R.id.imgWallpaper);
                                    TextView terms = dView.findViewById(R.id.txtTerms);
                                    String text = getString(R.string.terms_n_cond_for_sample);
                                    SpannableString span = new SpannableString(text);
                                    if (span.length() > 0) {
                                        try {
                                            // The first span runs from the position of "*Note:" to
                                            // index 6, which covers the tag when it opens the
                                            // text. If the tag is missing or appears later,
                                            // setSpan throws, and the catch falls back to plain
                                            // text.
                                            int star = text.indexOf("*Note:");
                                            ForegroundColorSpan fs1 = new ForegroundColorSpan(-65536);
                                            span.setSpan(fs1, star, 6, 0);
                                            // "1 PRO" is five characters long, so the accent color
                                            // covers exactly that phrase.
                                            int pro = text.indexOf("1 PRO");
                                            int len = 5;
                                            ForegroundColorSpan fs2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent));
                                            span.setSpan(fs2, pro, pro + len, 0);
                                            terms.setText(span);
                                        } catch (Exception ex) {
                                            terms.setText(text);
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        terms.setText(text);
                                    }
                                    BaseDialog.AppDialogBuilder b = new BaseDialog.AppDialogBuilder(this);
                                    b.setView(dView);
                                    dialog = b.create();
                                    dialog.show();
                                    if (dialog.getWindow() != null) {
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    }
                                    // Touches outside the dialog do not close it. The close button
                                    // has its own listener for that.
                                    dialog.setCanceledOnTouchOutside(false);
                                    // The template sample is loaded into the dialog with a
                                    // spinner, which DialogImageCallback receives. A missing
                                    // sample leaves the image empty.
                                    if (sample != null && !sample.isEmpty()) {
                                        try {
                                            loading.setVisibility(View.VISIBLE);
                                            ImageRequestManager loader = imageLoader;
                                            ImageView img = wallpaperImage;
                                            DialogImageCallback cb = new DialogImageCallback(this, loading);
                                            Priority prio = Priority.IMMEDIATE;
                                            ((GlideImageLoader) loader).loadImageWithPriority(img, sample, cb, prio);
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                    }
                                    close.setOnClickListener(new CloseClickListener(this));
                                    purchase.setOnClickListener(new PurchaseClickListener(this));
                                    // The watch-video listener also receives the close view.
                                    watchVideo.setOnClickListener(new EditActivityClickListener(this, close));
                                }
                            } catch (Throwable th2) {
                                th2.printStackTrace();
                            }
                            return;
                        }
                    }
                    Intent fragFlow = new Intent(this, BaseFragmentActivity.class);
                    fragFlow.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                    startActivity(fragFlow);
                } else {
                    // The button is disabled at once. After 1000 ms it comes back only if the
                    // activity is still valid and the view has not been nulled by onDestroy.
                    startLoading();
                    editButton.setEnabled(false);
                    Handler h = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (EditActivity.isPermissionGranted(EditActivity.this) && editButton != null) {
                                editButton.setEnabled(true);
                            }
                        }
                    };
                    h.postDelayed(r, 1000);
                }
            } else {
                startLoading();
                editButton.setEnabled(false);
                Handler h = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (EditActivity.isPermissionGranted(EditActivity.this) && editButton != null) {
                            editButton.setEnabled(true);
                        }
                    }
                };
                h.postDelayed(r, 1000);
            }
        } else if (id == R.id.btnTextShare) {
            // The share buttons differ only in the package name passed to
            // ActivityUtils.shareMedia. Each one needs a non-empty previewPath and shows an
            // explanation dialog without it.
            if (!previewPath.isEmpty()) {
                ActivityUtils.shareMedia(this, FileUtils.toFileUri(previewPath), "");
            } else {
                showMessageDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
            }
        } else if (id == R.id.btnShare) {
            if (!previewPath.isEmpty()) {
                ActivityUtils.shareMedia(this, FileUtils.toFileUri(previewPath), "");
            } else {
                showMessageDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
            }
        } else if (id == R.id.btnFB) {
            if (!previewPath.isEmpty()) {
                ActivityUtils.shareMedia(this, FileUtils.toFileUri(previewPath), "com.facebook.katana");
            } else {
                showMessageDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
            }
        } else if (id == R.id.btnWP) {
            if (!previewPath.isEmpty()) {
                ActivityUtils.shareMedia(this, FileUtils.toFileUri(previewPath), "com.whatsapp");
            } else {
                showMessageDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
            }
        } else if (id == R.id.btnInsta) {
            if (!previewPath.isEmpty()) {
                ActivityUtils.shareMedia(this, FileUtils.toFileUri(previewPath), "com.instagram.android");
            } else {
                showMessageDialog("Share unavailable!", "Video preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
            }
        } else if (id == R.id.btnReTry) {
            // Retry runs the same path as the first attempt, starting from the loading state.
            showLoading();
            startLoading();
        } else if (id == R.id.frontCard) {
            // A new card has no preview to open, so a tap only keeps the image enabled. A saved
            // card opens its preview full screen with the orientation and the card's width and
            // height as the ratio, or explains that no preview exists.
            if (reEditId == -1) {
                frontCard.setEnabled(true);
            } else if (!previewPath.isEmpty()) {
                try {
                    if (cardData != null) {
                        Intent intent = new Intent(this, FullScreenActivity.class);
                        intent.putExtra("orientation", orientation);
                        intent.putExtra("img_path", previewPath);
                        intent.putExtra("image_ratio_width", cardData.getWidth());
                        intent.putExtra("image_ratio_height", cardData.getHeight());
                        startActivity(intent);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                showMessageDialog("Preview unavailable!", "Video preview was not generated so you can't preview it.\nPlease save again to generate a new preview.");
            }
        }
    }

    /**
     * Creates the helpers before the layout, because storageDir depends on the FileManager's root
     * path. It reads the intent, sizes the preview, shows the share menu only for saved cards,
     * parses the card JSON, loads the sample image, sets up ads for non-premium users, and finally
     * attaches the click listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cardLoader = new CardDataLoader(this);
        cardDao = new ExportCallback2(this);
        imageLoader = new GlideImageLoader(this.getApplicationContext());
        storage = new FileManager(this.getApplicationContext());
        rewardHelper = new CacheHelper(this);
        getGson();
        storageDir = storage.getRootPath() + "/" + BusinessCardApplication.FOLDER_NAME;

        setContentView(R.layout.activity_aspect_edit_card);

        disableView = findViewById(R.id.layDisableView);
        editButton = findViewById(R.id.btnEdit);
        proLabel = findViewById(R.id.proLabel);
        closeButton = findViewById(R.id.btnClose);
        progressBar = findViewById(R.id.progressBar);
        frontCard = findViewById(R.id.frontCard);
        frontCardLayout = findViewById(R.id.layoutFHostFront);
        playVideoIcon = findViewById(R.id.icPlayVideo);
        reTryButton = findViewById(R.id.btnReTry);
        textShareButton = findViewById(R.id.btnTextShare);
        bannerAdContainer = findViewById(R.id.bannerAdView);
        clickContainer = findViewById(R.id.clickView);
        previewFailedLayout = findViewById(R.id.imgPreviewFailed);
        previewNotGenerateLayout = findViewById(R.id.layPreviewNotGenerate);
        previewFailedIcon = findViewById(R.id.ic_preview_failed);
        previewFailedText = findViewById(R.id.txt_preview_failed);

        shareMenu = findViewById(R.id.btnFabShare);
        FloatingActionButton fab1 = findViewById(R.id.btnFB);
        FloatingActionButton fab2 = findViewById(R.id.btnWP);
        FloatingActionButton fab3 = findViewById(R.id.btnInsta);
        FloatingActionButton fab4 = findViewById(R.id.btnShare);

        Intent receivedIntent = getIntent();
        if (receivedIntent != null) {
            jsonObj = receivedIntent.getStringExtra("json_obj");
            float ratio = receivedIntent.getFloatExtra("aspec_ratio", 1.0f);
            jsonId = receivedIntent.getIntExtra("json_id", 0);
            isOffline = receivedIntent.getIntExtra("is_offline", 0);
            sampleImg = receivedIntent.getStringExtra("sample_img");
            sampleWidth = receivedIntent.getFloatExtra("sample_width", 0);
            sampleHeight = receivedIntent.getFloatExtra("sample_height", 0);
            // A missing extra means -1, which every later check treats as a new, unsaved card.
            reEditId = receivedIntent.getIntExtra("re_edit_id", -1);
            fromNotification = receivedIntent.getBooleanExtra("notification_id", false);
            isFree = receivedIntent.getIntExtra("is_free", 0);
            sampleFree = receivedIntent.getIntExtra("sample_free", 0);
            isComeFromMyDesign = receivedIntent.getBooleanExtra("is_come_from_my_design", false);

            int navHeight = BitmapUtils.getScreenHeight(this);
            clickContainer.setMaxHeight(navHeight, this);

            // For example, a 1080x1920 sample gives a ratio of 0.5625, which the card view uses to
            // size itself.
            float frontRatio = sampleWidth / sampleHeight;
            frontCardLayout.setAspectRatio(frontRatio, sampleWidth, sampleHeight);

            if (reEditId == -1) {
                shareMenu.setVisibility(View.GONE);
                textShareButton.setVisibility(View.GONE);
            } else {
                shareMenu.setVisibility(View.VISIBLE);
                textShareButton.setVisibility(View.VISIBLE);

                FloatingActionMenu fabMenu = shareMenu;

                try {
                    // The share button wobbles for 700 ms per cycle, and repeat(-1) keeps it
                    // going. Animation errors are caught so they cannot stop onCreate.
                    YoYo.with(Techniques.Wobble).duration(700L).repeat(-1).playOn(fabMenu.menuButton);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            // Offline cards and saved cards parse the same intent JSON. When both apply it is
            // parsed once, and a null parse result leaves cardData unset.
            if (isOffline == 1) {
                Gson parser = getGson();
                String raw = jsonObj;
                ProjectData parsed = parser.fromJson(raw, ProjectData.class);
                if (parsed != null) {
                    cardData = parsed;
                    cardData.toString();
                }
            } else if (reEditId != -1) {
                Gson parser = getGson();
                String raw = jsonObj;
                ProjectData parsed = parser.fromJson(raw, ProjectData.class);
                if (parsed != null) {
                    cardData = parsed;
                    cardData.toString();
                }
            }

            // With no sample image the "preview not generated" views replace the spinner.
            // Otherwise the spinner stays until Glide reports back through
            // EditActivityGlideListener.
            if (sampleImg == null || sampleImg.equals("")) {
                if (previewNotGenerateLayout != null && previewFailedIcon != null && previewFailedText != null && progressBar != null) {
                    previewNotGenerateLayout.setVisibility(View.VISIBLE);
                    previewFailedIcon.setVisibility(View.VISIBLE);
                    previewFailedText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                if (previewNotGenerateLayout != null && previewFailedIcon != null && previewFailedText != null && progressBar != null) {
                    previewNotGenerateLayout.setVisibility(View.GONE);
                    previewFailedIcon.setVisibility(View.GONE);
                    previewFailedText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                ImageRequestManager loader = imageLoader;
                String url = sampleImg;
                ImageView view = frontCard;
                EditActivityGlideListener callback = new EditActivityGlideListener(this);
                ((GlideImageLoader) loader).loadImage(view, url, callback);
            }

            // The PRO label uses the same lock condition as the edit button, so the label and the
            // purchase flow agree.
            if (isFree == 0 && sampleFree == 0 && !PremiumManager.getInstance().isPremium()) {
                proLabel.setVisibility(View.VISIBLE);
            } else {
                proLabel.setVisibility(View.INVISIBLE);
            }
        }

        // Ads load only for non-premium users. The rewarded ad is only requested while
        // canWatchReward allows another reward.
        if (!PremiumManager.getInstance().isPremium()) {
            if (canWatchReward()) {
                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().loadRewardedVideoAd(this);
                }
            }
            if (bannerAdContainer != null) {
                AdManager2.BannerPosition pos = null;
                AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdContainer, this, true, pos.BOTTOM, null);
            }
        }

        if (isReEdit()) {
            playVideoIcon.setVisibility(View.VISIBLE);
        } else {
            playVideoIcon.setVisibility(View.GONE);
        }

        if (cardData != null) {
            // Only an explicit false shows the "preview failed" banner; a null value hides it as
            // it does true.
            if (cardData.getPreviewOriginal() != null && !cardData.getPreviewOriginal()) {
                previewFailedLayout.setVisibility(View.VISIBLE);
            } else {
                previewFailedLayout.setVisibility(View.GONE);
            }
        }

        if (cardData != null && cardData.getSampleImg() != null && cardData.getSampleImg().length() > 0) {
            previewPath = cardData.getSampleImg();
        } else {
            previewPath = "";
        }

        editButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        reTryButton.setOnClickListener(this);
        frontCard.setOnClickListener(this);

        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        fab4.setOnClickListener(this);
        textShareButton.setOnClickListener(this);
    }

    /**
     * Releases what this activity handed to long-lived objects. Ad callbacks are removed from the
     * AdManager2 singleton. FontManager's callback is cleared and its pending and downloaded font
     * lists are emptied, so the singleton no longer refers to this activity. Views, helpers and
     * card data are nulled, so later callbacks find nothing to update.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        AdManager2.getInstance().removeCallbacks();

        if (frontCard != null) {
            frontCard = null;
        }

        ImageView close = closeButton;
        if (close != null) {
            close.setOnClickListener(null);
            closeButton = null;
        }

        if (frontCardLayout != null) {
            frontCardLayout = null;
        }

        LinearLayout retry = reTryButton;
        if (retry != null) {
            retry.setOnClickListener(null);
            reTryButton = null;
        }

        TextView text = textShareButton;
        if (text != null) {
            text.setOnClickListener(null);
            textShareButton = null;
        }

        LinearLayout edit = editButton;
        if (edit != null) {
            edit.setOnClickListener(null);
            editButton = null;
        }

        if (disableView != null) {
            disableView = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (previewFailedIcon != null) {
            previewFailedIcon = null;
        }

        if (previewNotGenerateLayout != null) {
            previewNotGenerateLayout = null;
        }

        if (previewFailedLayout != null) {
            previewFailedLayout = null;
        }

        if (previewFailedText != null) {
            previewFailedText = null;
        }

        ImageView wp = wallpaperImage;
        if (wp != null) {
            wp.setImageDrawable(null);
            wallpaperImage = null;
        }

        if (proLabel != null) {
            proLabel = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (gson != null) {
            gson = null;
        }

        if (storage != null) {
            storage = null;
        }

        FontManager fm = FontManager.getInstance();
        if (fm.activityCallback != null) {
            fm.activityCallback = null;
        }
        if (fm.pendingFonts != null) {
            fm.pendingFonts.clear();
        }
        if (fm.downloadedFonts != null) {
            fm.downloadedFonts.clear();
        }

        if (jsonObj != null) {
            jsonObj = null;
        }

        if (previewPath != null) {
            previewPath = null;
        }

        if (cardData != null) {
            cardData = null;
        }

        if (jsonObj != null) {
            jsonObj = null;
        }

        storageDir = "";

        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user who became premium while away gets the banner and PRO label hidden, when both
        // views exist, and the purchase dialog dismissed.
        if (PremiumManager.getInstance().isPremium()) {
            FrameLayout banner = bannerAdContainer;
            if (banner != null) {
                TextView pro = proLabel;
                if (pro != null) {
                    banner.setVisibility(View.GONE);
                    pro.setVisibility(View.GONE);
                }
            }

            BaseDialog dlg = dialog;
            if (dlg != null) {
                dlg.dismiss();
            }
        }
    }

    public final boolean isOfflineCard() {
        return isOffline == 1;
    }

    /**
     * Decides whether another reward may be earned. "0", the default, means no reward was ever
     * stored, so it returns true. Otherwise the stored time and the current time are both parsed
     * with the same format, and the result is true only when the stored one is strictly earlier,
     * so equal values give false. A parse failure returns false.
     */
    public final boolean canWatchReward() {
        Boolean result;
        String lastTime = PremiumManager.getInstance().preferences.getString("reward_time", "0");
        if (lastTime.equals("0")) {
            result = true;
        } else {
            try {
                SimpleDateFormat fmt = ActivityUtils.dateFormat;
                Date last = fmt.parse(lastTime);
                Date now = ActivityUtils.dateFormat.parse(ActivityUtils.getCurrentDate());
                result = last.before(now);
            } catch (Throwable th) {
                th.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Keeps the first FontItem for each font file name and preserves order. For example, [a.ttf,
     * b.ttf, a.ttf] becomes [a.ttf, b.ttf]. Items after the first with a matching name are
     * dropped, whatever their URL.
     */
    public final ArrayList<FontItem> removeDuplicateFonts(ArrayList<FontItem> list) {
        ArrayList<FontItem> result = new ArrayList<>();
        for (FontItem item : list) {
            String fileName = item.getFontFile();
            boolean exists = false;
            for (FontItem existing : result) {
                if (existing != null && existing.getFontFile() != null && existing.getFontFile().equals(fileName)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Hides the reward spinner and toasts the message only when it is non-empty and the activity
     * is still valid.
     */
    public void showLoadError(String message) {
        ProgressBar bar = rewardProgressBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityValid(this) && message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the missing font URL with the jsonId. A non-empty URL with jsonId 0 gets a second,
     * looser catalog pass; every other case, including an empty URL, shows the retry state.
     */
    public void onFontNotFound(String url) {
        if (ActivityUtils.isActivityValid(this)) {
            if (!url.isEmpty()) {
                String msg = StringUtils.builder("Font Not Found : Json_id : ").append(jsonId).append(" URL : ").append(url).toString();
                Throwable t = new Throwable(msg);
                ActivityUtils.logError(t);
                if (jsonId == 0) {
                    FontFamilyResponse fontResponse = FontManager.getInstance().getFontCatalog();
                    ArrayList<FontCatalog> fontFamilies = new ArrayList<>();
                    if (fontResponse != null && fontResponse.getData() != null && fontResponse.getData().getFontFamily() != null && StringUtils.getFontFamilyCount(fontResponse) > 0) {
                        fontFamilies.addAll(fontResponse.getData().getFontFamily());
                    }
                    ArrayList<FontItem> fontsToDownload = new ArrayList<>();
                    if (cardData != null) {
                        ArrayList<StickerMatrix> textStickers = cardData.getTextJson();
                        if (textStickers != null && textStickers.size() > 0) {
                        outer:
                            for (StickerMatrix text : textStickers) {
                                if (text.getFontName() != null && !text.getFontName().isEmpty()) {
                                    String name = text.getFontName();
                                    String fileName = name.substring(name.lastIndexOf("/") + 1);
                                    String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                                    String base = fileName;
                                    if (fileName.length() > 0 && fileName.contains(".")) {
                                        base = fileName.substring(0, fileName.lastIndexOf("."));
                                    }
                                    if (ext != null && !ext.isEmpty() && base != null && !base.isEmpty()) {
                                        fileName = StringUtils.concatBuilder(base, ".").append(ext.toLowerCase()).toString();
                                    }
                                    String currentName = text.getFontName();
                                    for (FontCatalog category : fontFamilies) {
                                        String currentPath = category.getName();
                                        for (FontItem item : category.getFontList()) {
                                            // The looser match accepts an exact name, a catalog
                                            // name that contains it, or one that contains it with
                                            // "ttf" or "otf" uppercased. For example, "Lato.ttf"
                                            // matches a catalog "Lato.TTF" through the uppercase
                                            // variant.
                                            if (!item.getFontFile().equals(fileName)) {
                                                if (!item.getFontFile().contains(fileName)) {
                                                    String upperTtf = fileName.replace("ttf", "TTF");
                                                    if (!item.getFontFile().contains(upperTtf)) {
                                                        String upperOtf = fileName.replace("otf", "OTF");
                                                        if (!item.getFontFile().contains(upperOtf)) {
                                                            continue;
                                                        }
                                                    }
                                                }
                                            }
                                            String fontUrl = item.getFontUrl();
                                            text.setFontName(item.getFontUrl());
                                            continue outer;
                                        }
                                    }
                                    // A font with no catalog match at all falls back to the
                                    // built-in "fonts/Chivo-Light.ttf" rather than being
                                    // downloaded.
                                    text.setFontName("fonts/Chivo-Light.ttf");
                                }
                            }
                        }
                        // With nothing queued in this pass, loading continues with
                        // downloadAllImages.
                        if (fontsToDownload.size() > 0) {
                            FontManager.getInstance().downloadFonts(removeDuplicateFonts(fontsToDownload), this);
                        } else {
                            downloadAllImages();
                        }
                    } else {
                        showRetryState();
                    }
                } else if (ActivityUtils.isActivityValid(this)) {
                    showRetryState();
                }
            } else if (ActivityUtils.isActivityValid(this)) {
                showRetryState();
            }
        }
    }

    /**
     * Hides the reward spinner and toasts the mediation error when one is given and the activity
     * is still valid.
     */
    @Override
    public void onRewardAdFailed(AdError error, String mediationError) {
        error.toString();
        ProgressBar bar = rewardProgressBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityValid(this) && mediationError != null && mediationError.length() > 0) {
            Toast.makeText(this, mediationError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs once every asset is available locally. It needs all five views, so it does nothing
     * after onDestroy. The orientation uses the same rule as openEditor, the loading state is
     * cleared, and both buttons are enabled again.
     */
    public final void onAssetsReady() {
        if (ActivityUtils.isActivityValid(this) && progressBar != null && disableView != null && reTryButton != null && editButton != null && frontCard != null) {
            orientation = (cardData.getWidth() - cardData.getHeight()) <= 0.0f ? ApiConstants.ORIENTATION_PORTRAIT : 0;
            progressBar.setVisibility(View.GONE);
            disableView.setVisibility(View.GONE);
            reTryButton.setVisibility(View.GONE);
            editButton.setEnabled(true);
            frontCard.setEnabled(true);

            // Only online cards that have not been saved are written here. insertJson returns the
            // new row id as a string; for example "17" sets reEditId to 17, so the card now counts
            // as saved.
            if (!isOfflineCard() && !isReEdit() && cardDao != null && cardLoader != null && getGson() != null) {
                if (reEditId != -1) {
                    if (cardDao.recordExists(BusinessCardContentProvider.CARD_CONTENT_URI, null, "id", (long) reEditId)) {
                        cardLoader.updateJson(getGson().toJson(cardData), reEditId);
                    } else {
                        String id = cardLoader.insertJson(getGson().toJson(cardData));
                        reEditId = Integer.parseInt(id);
                    }
                } else {
                    String id = cardLoader.insertJson(getGson().toJson(cardData));
                    reEditId = Integer.parseInt(id);
                }
            }

            // The next step is posted 100 ms later on a Handler. The runnable reads cardData and
            // reEditId when it runs, not when it is posted.
            Handler h = new Handler();
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    EditActivity activity = EditActivity.this;
                    ProjectData data = cardData;
                    if (data != null && data.getImageStickerJson() != null) {
                        StringUtils.builder("Image sticker: ").append(data.getImageStickerJson()).toString();
                        int validStickers = 0;
                        for (ImageStickerData sticker : data.getImageStickerJson()) {
                            if (sticker != null) {
                                validStickers++;
                            }
                        }

                        // The picker runs only while reEditId is still -1 and the card has at
                        // least one non-null image sticker. Online cards inserted above already
                        // have an id and go straight to openEditor, as do cards without image
                        // stickers.
                        if (validStickers > 0 && data.getImageStickerJson() != null && data.getImageStickerJson().size() > 0 && activity.reEditId == -1) {
                            activity.cardData = data;
                            int mode = activity.editorMode;
                            if (mode != 1) {
                                if (mode == 2) {
                                    activity.imagePicker = new EditorHelper(activity);
                                    activity.imagePicker.callback = activity.pickerCallback;
                                    activity.imagePicker.multiple = false;
                                    activity.imagePicker.pick();
                                }
                            } else {
                                int choice = ApiConstants.PICKER_TYPE;
                                try {
                                    ImageOptions.Builder b = new ImageOptions.Builder();
                                    b.context = activity;
                                    b.imageLoader = new GlideImageLoader(activity);
                                    b.backIcon = R.drawable.ic_editor_back_white;
                                    b.color = ContextCompat.getColor(activity, R.color.white);
                                    ImageOptions options = new ImageOptions(b);
                                    ImagePicker.init(options);
                                    int maxItems = 0;
                                    // The picker allows between 1 and as many images as there are
                                    // non-null image stickers. Its result returns to
                                    // onActivityResult as request 223.
                                    for (ImageStickerData item : activity.cardData.getImageStickerJson()) {
                                        if (item != null) {
                                            maxItems++;
                                        }
                                    }

                                    ImagePicker picker = new ImagePicker(activity);
                                    picker.position = -1;
                                    picker.maxCount = maxItems;
                                    picker.mode = ApiConstants.PICKER_MODE;
                                    picker.minCount = 1;
                                    picker.cardData = data;
                                    picker.reEditId = activity.reEditId;
                                    picker.start(223);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        } else {
                            activity.openEditor(data, null);
                        }
                    } else if (data != null) {
                        activity.openEditor(data, null);
                    }
                }
            };
            h.postDelayed(r, 100);
        }
    }

    /**
     * Called by FontManager after onFontNotFound. For a saved design the card is parsed again from
     * the stored JSON, so a retry starts from the saved copy rather than from the font names that
     * were rewritten while resolving. New online cards have no saved copy and keep their data.
     */
    @Override
    public void loadBackUp() {
        // A parse failure or null result keeps the current cardData, so a failed restore leaves
        // the card as it was.
        if (isReEdit() && jsonObj != null && !jsonObj.isEmpty() && getGson() != null) {
            try {
                ProjectData saved = getGson().fromJson(jsonObj, ProjectData.class);
                if (saved != null) {
                    cardData = saved;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Shows a one-button dialog. The listener ignores the action, so the button only closes it.
     * Dialog errors are caught and printed.
     */
    public final void showMessageDialog(String title, String message) {
        try {
            ConfirmDialog dlg = ConfirmDialog.newSimpleInstance(title, message, "Ok");
            dlg.listener = new ConfirmDialogListener() {
                @Override
                public void onDialogAction(DialogInterface dialog, int which, Object obj) {
                }
            };
            if (ActivityUtils.isActivityValid(this)) {
                Dialog alert = dlg.createDialog(this);
                if (alert != null) {
                    alert.show();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Stops the loading state and leaves the card waiting for a retry. The overlay stays, the
     * retry button appears, and the edit button and preview are disabled until a later
     * onAssetsReady.
     */
    public final void showRetryState() {
        if (ActivityUtils.isActivityValid(this)) {
            ProgressBar bar = progressBar;
            if (bar != null && disableView != null && reTryButton != null && editButton != null && frontCard != null) {
                bar.setVisibility(View.GONE);
                playVideoIcon.setVisibility(View.GONE);
                disableView.setVisibility(View.VISIBLE);
                reTryButton.setVisibility(View.VISIBLE);
                editButton.setEnabled(false);
                frontCard.setEnabled(false);
            }
        }
    }

    /**
     * Only records that the reward was earned. onAdClosed applies it, so the unlock happens after
     * the ad is dismissed.
     */
    @Override
    public void onUserEarnedReward(RewardItem item) {
        item.getType();
        item.getAmount();
        rewardGranted = true;
    }

    public void onAdDismissed() {
    }
}
