package unnamed;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.gson.Gson;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment that edits a card: sticker, image-sticker and text layers over a background, with
 * video/audio playback, reward-ad callbacks and image-picker callbacks all routed into this one
 * class.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditorActionListener,
        MyCardViewNew.Callback, ColorAdapter.Listener, RewardedAdListener, VideoFrameMetadataListener, BackgroundChangeListener {
    public StickerView imageStickerView;
    public FrameImageTask frameImageTask;
    public StickerView textStickerView;
    public StickerView stickerView;
    public int selectedPosition;
    public RecyclerView recyclerView;
    public ProgressBar loadingBar;
    public LinearLayout containerLayout;
    public String currentPath;
    public LinearLayoutCompat optionsLayout;
    public SimpleExoPlayer exoPlayer;
    public ImageView playPauseButton;
    public ImageLoaderCustom imageLoader;
    public Activity activity;
    public ProgressBar progressBar;
    public CardView cardView;
    public ProjectData projectData;
    public CardDataLoader cardDataLoader;
    public ImageView frameView;
    public DatabaseHelper databaseHelper;
    public ImageView overlayView;
    public ImageView leftIcon;
    public ImageView centerIcon;
    public ImageView rightIcon;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView backgroundView;
    public ProjectData currentFrame;
    public ImageView audioIcon;
    /**
     * Used by selectMediaTarget to choose the layer: 0 replaces the image sticker in
     * imageStickerView, 1 swaps the drawable of the current sticker in stickerView, 2 adds a new
     * sticker. Any other value ignores the picked image.
     */
    public int defaultOutputHeight = 1;
    public boolean audioEnabled = true;
    public boolean autoPlayEnabled = true;
    public String frameImagePath = "";
    public String videoPath = "";
    /**
     * -1 means no stored record yet. After the first insert it holds the id from insertTemplate,
     * so later saves update that row.
     */
    public int lastStickerIndex = -1;
    public boolean colorBackgroundSet = false;
    public int currentTab = -1;
    public boolean playWhenReady = true;
    public String audioPath = "";
    public int callVideoLast = 0;
    public ArrayList<HouseAdApp> imageItems = new ArrayList<>();
    public Bitmap backgroundBitmap2 = null;
    public Bitmap backgroundBitmap3 = null;
    public Bitmap stickerBitmap = null;
    public Bitmap backgroundBitmap4 = null;
    public Bitmap audioBitmap = null;
    public Bitmap frameBitmap = null;
    public Bitmap previewBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap thumbnailBitmap = null;
    public boolean hasPreviewShown = false;

    /**
     * Reloads videoPath only when the shared player exists. The player UI is refreshed either way.
     */
    public final void resumeVideo() {
        if (PlayerManager.getInstance().player != null) {
            loadVideo(videoPath, true);
            if (Build.VERSION.SDK_INT >= 21) {
                playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_pause);
            }
        }
        updatePlayerUi();
    }

    /**
     * Builds a fresh ProjectData snapshot of the editor and stores it. It does nothing unless both
     * projectData and currentFrame are set. The snapshot is always marked offline and free with
     * jsonId 0, and only width and height come from projectData.
     */
    public final void saveTemplate2(String path) {
        if (projectData != null && currentFrame != null) {
            ProjectData projectData = new ProjectData();
            FrameJson frameJson3 = new FrameJson();
            BackgroundEditor backgroundEditor = new BackgroundEditor();
            AudioInfo audioInfo = new AudioInfo();
            ArrayList<ImageStickerData> arrayList = new ArrayList<>();
            ArrayList<StickerItem2> arrayList2 = new ArrayList<>();
            ArrayList<TextJson> arrayList3 = new ArrayList<>();
            // The path is also set on the live currentFrame, not only on the snapshot.
            ProjectData projectData2 = currentFrame;
            if (projectData2 != null) {
                projectData2.setSampleImg(path);
            }
            projectData.setSampleImg(path);
            projectData.setIsFeatured(this.projectData.getIsFeatured());
            projectData.setShowLastEditDialog(false);
            projectData.setIsOffline(1);
            projectData.setIsFree(1);
            projectData.setJsonId(0);
            projectData.setWidth(this.projectData.getWidth());
            projectData.setHeight(this.projectData.getHeight());
            frameJson3.setFrameImage(frameImagePath);
            backgroundEditor.setBackgroundImage(videoPath);
            // An empty string stands in for a missing background or background colour, so the
            // saved JSON never carries null here.
            backgroundEditor.setBackgroundColor(currentFrame.getBackgroundJson() != null && currentFrame.getBackgroundJson().getBackgroundColor() != null ? currentFrame.getBackgroundJson().getBackgroundColor() : "");
            audioInfo.setAudio_url(audioPath);
            if (imageStickerView != null) {
                if (imageStickerView != null) {
                    int size = imageStickerView.getStickerCount();
                    new StringBuilder().append(size).toString();
                }
                // Walks a copy of the sticker list, so changes the view makes to its own list
                // during the loop do not disturb it.
                Iterator it = new ArrayList(imageStickerView.getAllSticker()).iterator();
                while (it.hasNext()) {
                    BaseSticker baseSticker = (BaseSticker) it.next();
                    if (imageStickerView != null) {
                        ImageStickerData imageStickerData = imageStickerView.getImageStickerJson(baseSticker);
                        // Each drawable is written out through saveDrawableToFile, and the
                        // resulting path replaces the image reference in the saved JSON.
                        imageStickerData.setImageStickerImage(saveDrawableToFile(baseSticker.getDrawable()));
                        arrayList.add(imageStickerData);
                    }
                }
            }
            if (stickerView != null) {
                if (stickerView != null) {
                    int size2 = stickerView.getStickerCount();
                    new StringBuilder().append(size2).toString();
                }
                ArrayList arrayList5 = new ArrayList(stickerView.getAllSticker());
                for (int i2 = 0; i2 < arrayList5.size(); i2++) {
                    StickerView stickerView3 = stickerView;
                    if (stickerView3 != null) {
                        StickerItem2 stickerData = stickerView3.getStickerJson((BaseSticker) arrayList5.get(i2));
                        stickerData.setStickerImage(saveDrawableToFile(((BaseSticker) arrayList5.get(i2)).getDrawable()));
                        arrayList2.add(stickerData);
                    }
                }
            }
            if (textStickerView != null) {
                if (textStickerView != null) {
                    int size3 = textStickerView.getStickerCount();
                    new StringBuilder().append(size3).toString();
                }
                Iterator it2 = new ArrayList(textStickerView.getAllSticker()).iterator();
                while (it2.hasNext()) {
                    // Every sticker in textStickerView must be a TextSticker. Any other type
                    // throws ClassCastException and aborts the save.
                    arrayList3.add(((TextSticker) it2.next()).toTextJson());
                }
            }
            projectData.setFrameJson(frameJson3);
            projectData.setBackgroundJson(backgroundEditor);
            projectData.setAudioJson(audioInfo);
            projectData.setImageStickerJson(arrayList);
            projectData.setStickerJson(arrayList2);
            projectData.setTextJson(arrayList3);
            // Update the stored record if it still exists, otherwise insert a new one and remember its id
            if (databaseHelper != null && cardDataLoader != null) {
                // A remembered id can point at a row that no longer exists. In that case a new row
                // is inserted and its id replaces the old one.
                if (lastStickerIndex != -1) {
                    if (databaseHelper.recordExists(BusinessCardContentProvider.CONTENT_URI, null, "id", (long) lastStickerIndex)) {
                        cardDataLoader.updateTemplate(getGson().toJson(projectData), lastStickerIndex);
                    } else {
                        lastStickerIndex = Integer.valueOf(cardDataLoader.insertTemplate(new Gson().toJson(projectData)));
                    }
                } else {
                    lastStickerIndex = Integer.valueOf(cardDataLoader.insertTemplate(new Gson().toJson(projectData)));
                }
            }
            projectData.toString();
        }
    }

    /**
     * The loading bar is always hidden. The toast appears only for a valid activity and a
     * non-empty message.
     */
    @Override
    public void showError(String error) {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityValid(activity) && error != null && error.length() > 0) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * playWhenReady is read before release so the play state can be restored when a player is
     * built again.
     */
    public final void releasePlayer() {
        SimpleExoPlayer simpleExoPlayer2 = this.exoPlayer;
        if (simpleExoPlayer2 != null) {
            simpleExoPlayer2.isLoading();
            this.playWhenReady = this.exoPlayer.getPlayWhenReady();
            this.exoPlayer.release();
        }
    }

    /**
     * zero=true turns autoplay off, and false turns it back on.
     */
    public void stopVideo(boolean zero) {
        if (zero) {
            autoPlayEnabled = false;
        } else {
            autoPlayEnabled = true;
        }

        // The audio path is cleared before the player stops and before saveTemplate runs.
        this.audioPath = "";
        SimpleExoPlayer simpleExoPlayer2 = this.exoPlayer;
        if (simpleExoPlayer2 != null) {
            this.playWhenReady = simpleExoPlayer2.getPlayWhenReady();
            // stop(true) also resets the player, so the current media has to be loaded again
            // before it can play.
            this.exoPlayer.stop(true);
        }
        // Puts the shared player back to full volume when audio is enabled.
        if (audioEnabled && PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVolume(1.0f);
        }
        saveTemplate("");
    }

    @Override
    public void onRewardFailed(AdError errorCode, String reward) {
        errorCode.toString();
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityValid(activity) && reward != null && reward.length() > 0) {
            Toast.makeText(activity, reward, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Swaps the image of the current sticker in place, keeping its width and height. With no
     * current sticker, a new one is added from the URL instead. A current sticker that is not a
     * StickerItem is left unchanged.
     */
    public final void loadStickerImage(final String imageUrl, final StickerView stickerView, final boolean isImage) {
        BaseSticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null) {
            addStickerFromUrl(imageUrl, stickerView, isImage);
            return;
        }
        final BaseSticker baseSticker = currentSticker;
        if (!(currentSticker instanceof StickerItem)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("sticker: ");
        sb.append(baseSticker.name);
        sb.toString();
        baseSticker.getWidth();
        baseSticker.getHeight();
        AdMobProvider loader = (AdMobProvider) imageLoader;
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                Drawable drawable = (Drawable) obj;
                try {
                    baseSticker.setDrawable(drawable, baseSticker.getWidth(), baseSticker.getHeight());
                    baseSticker.imagePath = imageUrl;
                    // Opacity carries over from the old sticker, truncated to int.
                    baseSticker.setOpacity((int) (baseSticker instanceof StickerItem ? ((StickerItem) baseSticker).opacity : 100.0f));
                    baseSticker.isImage = isImage;
                    baseSticker.metadata = baseSticker.metadata;
                    stickerView.replaceSticker(baseSticker);
                    // Only logged after the replace succeeds. Any exception in this block is
                    // printed and swallowed.
                    logCropImagePath(EditorFragment.this, imageUrl);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                return false;
            }
        };
        ImageTarget target = new ImageTarget() {

            @Override
            public void onResourceReady(Object obj, SizeReadyCallback sizeReadyCallback) {
                Drawable drawable = (Drawable) obj;
            }
        };
        loader.loadImage(null, imageUrl, listener, target, LoadPriority.IMMEDIATE);
        stickerView.getChildCount();
    }

    /**
     * Replaces the current sticker with a new square StickerItem whose side is the larger of the
     * old width and height. For example, 300x200 becomes 300x300. The null and non-StickerItem
     * rules match loadStickerImage.
     */
    public final void loadScaledStickerImage(final String imageUrl, final StickerView stickerView, final boolean isImage) {
        BaseSticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null) {
            addStickerFromUrl(imageUrl, stickerView, isImage);
            return;
        }
        final BaseSticker baseSticker = currentSticker;
        if (!(currentSticker instanceof StickerItem)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("sticker: ");
        sb.append(baseSticker.name);
        sb.toString();
        baseSticker.getWidth();
        baseSticker.getHeight();
        AdMobProvider loader = (AdMobProvider) imageLoader;
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                Drawable drawable = (Drawable) obj;
                try {
                    // Square sticker sized by the larger side of the current one
                    StickerItem stickerItem = baseSticker.getWidth() >= baseSticker.getHeight() ? new StickerItem(drawable, baseSticker.getWidth(), baseSticker.getWidth()) : new StickerItem(drawable, baseSticker.getHeight(), baseSticker.getHeight());
                    stickerItem.imagePath = imageUrl;
                    stickerItem.applyOpacity((int) (baseSticker instanceof StickerItem ? ((StickerItem) baseSticker).opacity : 100.0f));
                    stickerItem.isImage = isImage;
                    // Metadata is carried over from the replaced sticker so the new one keeps its
                    // identity.
                    stickerItem.metadata = baseSticker.metadata;
                    stickerView.replaceSticker(stickerItem);
                    logCropImagePath(EditorFragment.this, imageUrl);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return false;
            }


            @Override
            public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {

                return false;
            }
        };
        ImageTarget target = new ImageTarget() {

            @Override
            public void onResourceReady(Object obj, SizeReadyCallback sizeReadyCallback) {
                Drawable drawable = (Drawable) obj;
            }
        };
        loader.loadImage(null, imageUrl, listener, target, LoadPriority.IMMEDIATE);
        stickerView.getChildCount();
    }

    /**
     * Replaces the current sticker with a new StickerItem of exactly the old width and height,
     * carrying over opacity, metadata and the image flag.
     */
    public final void loadSimpleStickerImage(final String imageUrl, final StickerView stickerView, final boolean isImage) {
        BaseSticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null) {
            addStickerFromUrl(imageUrl, stickerView, isImage);
            return;
        }
        final BaseSticker baseSticker = currentSticker;
        if (!(currentSticker instanceof StickerItem)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("sticker: ");
        sb.append(baseSticker.name);
        sb.toString();
        baseSticker.getWidth();
        baseSticker.getHeight();
        AdMobProvider loader = (AdMobProvider) imageLoader;
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                Drawable drawable = (Drawable) obj;
                try {
                    StickerItem stickerItem = new StickerItem(drawable, baseSticker.getWidth(), baseSticker.getHeight());
                    stickerItem.imagePath = imageUrl;
                    stickerItem.applyOpacity((int) (baseSticker instanceof StickerItem ? ((StickerItem) baseSticker).opacity : 100.0f));
                    stickerItem.isImage = isImage;
                    stickerItem.metadata = baseSticker.metadata;
                    stickerView.replaceSticker(stickerItem);
                    logCropImagePath(EditorFragment.this, imageUrl);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return false;
            }


            @Override
            public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                return false;
            }
        };
        ImageTarget target = new ImageTarget() {

            @Override
            public void onResourceReady(Object obj, SizeReadyCallback sizeReadyCallback) {
                Drawable drawable = (Drawable) obj;
            }
        };
        loader.loadImage(null, imageUrl, listener, target, LoadPriority.IMMEDIATE);
        stickerView.getChildCount();
    }

    /**
     * Only acts when the current sticker is a StickerItem. Otherwise, and with no current sticker,
     * nothing happens.
     */
    public final void applyImageToSticker(final String resource, final StickerView stickerView) {
        BaseSticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker instanceof StickerItem) {
            StringBuilder sb = new StringBuilder();
            sb.append("sticker: ");
            sb.append(currentSticker.name);
            sb.toString();
            currentSticker.getWidth();
            currentSticker.getHeight();
            AdMobProvider loader = (AdMobProvider) imageLoader;
            final BaseSticker baseSticker = currentSticker;
            ImageLoadListener listener = new ImageLoadListener() {
                @Override
                public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                    Drawable drawable = (Drawable) obj;
                    try {
                        baseSticker.imagePath = resource;
                        // Opacity is reset to 100 rather than kept from the sticker.
                        baseSticker.setOpacity(100);
                        baseSticker.setDrawable(drawable, baseSticker.getWidth(), baseSticker.getHeight());
                        // The sticker is updated in place instead of replaced, so its existing
                        // position is kept.
                        stickerView.updateSticker(baseSticker, true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                    return false;
                }
            };
            ImageTarget target = new ImageTarget() {
                @Override
                public void onResourceReady(Object obj, SizeReadyCallback sizeReadyCallback) {
                    Drawable drawable = (Drawable) obj;
                }
            };
            loader.loadImage(null, resource, listener, target, LoadPriority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * Any reward marks the preview as shown; its type and amount are not used.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();
        this.hasPreviewShown = true;
    }

    /**
     * Routes a picked image by currentTab. Tabs 2, 4 and 8 and tab 6 go to a sticker layer, tab 5
     * sets the background, and any other tab ignores the image.
     */
    public final void selectMediaTarget(String imagePath, boolean isImage) {
        int i = this.currentTab;
        // Tabs 2, 4, 6 and 8 route the image to the sticker layer picked by defaultOutputHeight
        if (i == 2 || i == 8 || i == 4) {
            i = this.defaultOutputHeight;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        this.colorBackgroundSet = true;
                        addStickerFromUrl(imagePath, this.stickerView, isImage);
                        return;
                    }
                    return;
                }
                loadStickerImage(imagePath, this.stickerView, isImage);
            } else {
                loadSimpleStickerImage(imagePath, this.imageStickerView, isImage);
            }
        } else if (i == 5) {
            this.colorBackgroundSet = true;
            // On the background tab the image path is stored in videoPath, which saveTemplate2
            // writes as the background image.
            this.videoPath = imagePath;
            loadImageIntoView(this.backgroundView, imagePath);
        } else if (i == 6) {
            i = this.defaultOutputHeight;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        this.colorBackgroundSet = true;
                        addStickerFromUrl(imagePath, this.stickerView, isImage);
                    }
                } else {
                    loadStickerImage(imagePath, this.stickerView, isImage);
                }
            } else {
                loadSimpleStickerImage(imagePath, this.imageStickerView, isImage);
            }
        }
    }

    @Override
    public void onAdClosed() {

    }
}
