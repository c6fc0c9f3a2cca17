package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener,
        MyCardViewNew.CardListener, AdManager.AdListener2, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {
    public static float scale;
    public ImageView previewImage;
    public StickerView imageStickerView;
    public SaveOverlayTask loadTask;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardContainer;
    public int mediaType;
    public PlayerView playerView;
    public LinearLayoutCompat addImageButton;
    public Handler uiHandler;
    public RelativeLayout rootLayout;
    public LinearLayoutCompat toolbarLayout;
    public String currentPath2;
    public ImageRequestManager imageLoader;
    public Activity activity;
    public AlertDialog progressDialog;
    public ProgressBar progressBar;
    public CardView cardView;
    public ProjectData projectData;
    public ImageView backButton;
    public ImageView doneIcon;
    public NotificationManager notificationManager;
    public ImageView audioButton;
    public ImageView closeButton;
    public TextView saveButton;
    public ImageView backgroundView;
    public ImageView frameView;
    public ImageView anchorView;
    public boolean audioEnabled = true;
    public String videoPath = "";
    public LayerPosition activeSticker = new LayerPosition();
    public long endTime = 0L;
    public int exportModeAudio = 2;
    public Bitmap previewBitmap = null;
    public Bitmap imageStickerBitmap = null;
    public Bitmap stickerBitmap = null;
    public String cachedStickerText = "";
    public String cachedTitleText = "";

    // Replays the re-edited background, image sticker, sticker, text and layer changes of a project onto the editor views.
    public final void applyProjectChanges(ProjectData project) {
        // A null project is ignored without any message; every other failure below ends in the
        // outer catch and shows the generic processing error.
        if (project == null) {
            return;
        }
        try {
            // The background is replayed only when a changed background exists; otherwise the
            // current background view is left as it is.
            if (project.getChangedBackgroundJson() != null) {
                // A missing or empty image path means a plain colour background. Color.parseColor
                // throws on a malformed colour string, which lands in the outer catch.
                if (project.getChangedBackgroundJson().getBackgroundImage() == null || project.getChangedBackgroundJson().getBackgroundImage().length() <= 0) {
                    backgroundView.setImageBitmap(null);
                    backgroundView.setBackgroundColor(Color.parseColor(project.getChangedBackgroundJson().getBackgroundColor()));
                    // The path is cleared so later code sees no image or video background.
                    videoPath = "";
                } else {
                    // The file extension alone decides between image and video: "mp4" goes to the
                    // video player, anything else to the image view.
                    String type = FileUtils.getExtension(project.getBackgroundJson().getBackgroundImage());
                    // Full http, https and file URIs are used exactly as stored, with no base URL
                    // added.
                    if (project.getChangedBackgroundJson().getBackgroundImage().startsWith("http://") || project.getChangedBackgroundJson().getBackgroundImage().startsWith("https://") || project.getChangedBackgroundJson().getBackgroundImage().startsWith("file://")) {
                        videoPath = project.getChangedBackgroundJson().getBackgroundImage();
                    } else {
                        // For online projects (isOffline == 0) a bare name is prefixed with the
                        // image or video base URL, chosen by the extension.
                        if (project.getIsOffline().intValue() == 0) {
                            if (!type.equals("mp4")) {
                                videoPath = ApiConstants.BASE_URL_IMAGE + project.getBackgroundJson().getBackgroundImage();
                            } else {
                                videoPath = ApiConstants.BASE_URL_VIDEO + project.getBackgroundJson().getBackgroundImage();
                            }
                        } else if (!type.equals("mp4")) {
                            videoPath = project.getBackgroundJson().getBackgroundImage();
                        } else {
                            videoPath = ApiConstants.BASE_URL_VIDEO + project.getBackgroundJson().getBackgroundImage();
                        }
                    }
                    if (!type.equals("mp4")) {
                        loadImageIntoView(backgroundView, videoPath);
                    } else {
                        loadVideo(videoPath, true);
                    }
                }
                // Runs once for any changed background, whether it was a colour or an image or
                // video.
                applyChange(12, project);
            }
            float width = project.getWidth();
            float height = project.getHeight();
            // A zero width or height aborts here, before the width / height division below, which
            // would otherwise give Infinity or NaN. This return also skips every sticker, text and
            // layer change and the final list refresh.
            if (width == 0.0f || height == 0.0f) {
                showSnackbar(getString(R.string.err_process_img));
                return;
            }
            // All three sticker layers get the project canvas size before any sticker is placed,
            // because addStickerAt places stickers relative to these same width and height values.
            imageStickerView.setCanvasSize(width, height);
            stickerView.setCanvasSize(width, height);
            textStickerView.setCanvasSize(width, height);
            // The aspect ratio is width / height, for example 1080 / 1920 = 0.5625 for a portrait
            // canvas.
            cardContainer.setAspectRatio(width / height, width, height);
            // Status: 1 = added, 2 = edited, 3 = deleted, 4 = image replaced
            if (project.getChangedImageStickerJson() != null) {
                final ImageStickerData changedImageSticker = project.getChangedImageStickerJson();
                // Only stickers marked as re-edited and carrying a status are replayed. A null
                // status skips the whole switch.
                if (changedImageSticker != null && changedImageSticker.getReEdited() && changedImageSticker.getStatus() != null) {
                    switch (changedImageSticker.getStatus().intValue()) {
                        case 1:
                            // Anything that is not http or https is resolved to a local path
                            // through FileUtils.resolvePath before loading; remote URLs go
                            // straight to the loader.
                            if (!changedImageSticker.getImageStickerImage().startsWith("http://") && !changedImageSticker.getImageStickerImage().startsWith("https://")) {
                                ((DefaultImageLoader) imageLoader).loadImage(null, FileUtils.resolvePath(changedImageSticker.getImageStickerImage()), new ImageLoadListener() {
                                    @Override
                                    public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                        Drawable drawable = (Drawable) obj;
                                        try {
                                            // If any placement value is missing, the sticker gets
                                            // its default placement through addSticker. Unboxing a
                                            // null Float or Double in the else branch would throw.
                                            if (changedImageSticker.getXPos() == null || changedImageSticker.getYPos() == null || changedImageSticker.getHeight() == null || changedImageSticker.getWidth() == null || changedImageSticker.getAngle() == null) {
                                                StickerItem stickerItem = new StickerItem(drawable);
                                                stickerItem.imagePath = changedImageSticker.getImageStickerImage();
                                                stickerItem.applyOpacity(changedImageSticker.getOpacity());
                                                imageStickerView.addSticker(stickerItem, changedImageSticker.getId());
                                            } else {
                                                StickerItem sticker = new StickerItem(drawable, changedImageSticker.getWidth().floatValue(), changedImageSticker.getHeight().floatValue());
                                                sticker.imagePath = changedImageSticker.getImageStickerImage();
                                                sticker.applyOpacity(changedImageSticker.getOpacity());
                                                imageStickerView.addStickerAt(sticker, changedImageSticker.getId(), changedImageSticker.getXPos(), changedImageSticker.getYPos(), width, height, scale, changedImageSticker.getAngle(), false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Returning false leaves the result for the loader to pass
                                        // on to the target as usual.
                                        return false;
                                    }
                                }, new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                        Drawable drawable = (Drawable) resource;
                                    }
                                }, LoadPriority.IMMEDIATE);
                            } else {
                                ((DefaultImageLoader) imageLoader).loadImage(null, changedImageSticker.getImageStickerImage(), new ImageLoadListener() {
                                    @Override
                                    public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                        Drawable drawable = (Drawable) obj;
                                        try {
                                            if (changedImageSticker.getXPos() == null || changedImageSticker.getYPos() == null || changedImageSticker.getHeight() == null || changedImageSticker.getWidth() == null || changedImageSticker.getAngle() == null) {
                                                StickerItem stickerItem = new StickerItem(drawable);
                                                stickerItem.imagePath = changedImageSticker.getImageStickerImage();
                                                stickerItem.applyOpacity(changedImageSticker.getOpacity());
                                                imageStickerView.addSticker(stickerItem, changedImageSticker.getId());
                                            } else {
                                                StickerItem sticker = new StickerItem(drawable, changedImageSticker.getWidth().floatValue(), changedImageSticker.getHeight().floatValue());
                                                sticker.imagePath = changedImageSticker.getImageStickerImage();
                                                sticker.applyOpacity(changedImageSticker.getOpacity());
                                                imageStickerView.addStickerAt(sticker, changedImageSticker.getId(), changedImageSticker.getXPos(), changedImageSticker.getYPos(), width, height, scale, changedImageSticker.getAngle(), false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }, new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                        Drawable drawable = (Drawable) resource;
                                    }
                                }, LoadPriority.IMMEDIATE);
                            }
                            // Recorded right away, while the image load above may still be
                            // pending.
                            applyChange(0, project);
                            break;
                        case 2:
                            // An edit applies only when a sticker with this id is already on the
                            // layer. Otherwise it is skipped and no change is recorded.
                            if (imageStickerView.findSticker(changedImageSticker.getId()) != null) {
                                if (changedImageSticker.getImageStickerImage() != null && changedImageSticker.getImageStickerImage().length() > 0) {
                                    // These unbox Float and Double values, so a missing size,
                                    // position or angle throws here and lands in the outer catch.
                                    // They are copied into finals so the load callbacks can use
                                    // them.
                                    final float fWidth = changedImageSticker.getWidth();
                                    final float fHeight = changedImageSticker.getHeight();
                                    final float fXPos = changedImageSticker.getXPos();
                                    final float fYPos = changedImageSticker.getYPos();
                                    final double dAngle = changedImageSticker.getAngle();
                                    if (!changedImageSticker.getImageStickerImage().startsWith("file://")) {
                                        if (changedImageSticker.getImageStickerImage().startsWith("http://") || changedImageSticker.getImageStickerImage().startsWith("https://")) {
                                            ((DefaultImageLoader) imageLoader).loadImage(null, changedImageSticker.getImageStickerImage(), new ImageLoadListener() {
                                                @Override
                                                public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        // The old sticker is removed only once the new
                                                        // drawable has arrived, so it stays visible while
                                                        // the load is running.
                                                        imageStickerView.removeSticker(changedImageSticker.getId());
                                                        StickerItem stickerItem = new StickerItem(drawable, fWidth, fHeight);
                                                        stickerItem.imagePath = changedImageSticker.getImageStickerImage();
                                                        stickerItem.applyOpacity(changedImageSticker.getOpacity());
                                                        imageStickerView.addStickerAt(stickerItem, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, LoadPriority.IMMEDIATE);
                                        } else if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.BASE_URL_IMAGE + changedImageSticker.getImageStickerImage(), new ImageLoadListener() {
                                                @Override
                                                public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        imageStickerView.removeSticker(changedImageSticker.getId());
                                                        StickerItem stickerItem = new StickerItem(drawable, fWidth, fHeight);
                                                        stickerItem.imagePath = changedImageSticker.getImageStickerImage();
                                                        stickerItem.applyOpacity(changedImageSticker.getOpacity());
                                                        imageStickerView.addStickerAt(stickerItem, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, LoadPriority.IMMEDIATE);
                                        } else {
                                            // An offline project with a bare name reads the image
                                            // from the app assets on this thread. A missing asset
                                            // throws an IOException, which goes to the outer
                                            // catch.
                                            final AssetManager assets = this.activity.getAssets();
                                            String imageStickerImage = changedImageSticker.getImageStickerImage();
                                            StickerItem fileItem = new StickerItem(Drawable.createFromStream(assets.open(imageStickerImage), null), fWidth, fHeight);
                                            imageStickerView.removeSticker(changedImageSticker.getId());
                                            fileItem.setImagePath(changedImageSticker.getImageStickerImage());
                                            fileItem.setOpacity(changedImageSticker.getOpacity());
                                            // Unlike the loader paths, this asset-based sticker is
                                            // added with the last flag set to true.
                                            imageStickerView.addStickerAt(fileItem, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, true);
                                        }
                                    } else {
                                        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(changedImageSticker.getImageStickerImage().replace("file://", "")), fWidth, fHeight);
                                        imageStickerBitmap = scaledBitmap;
                                        // If the bitmap is null nothing is replaced, but the edit
                                        // is still recorded below.
                                        if (scaledBitmap != null) {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imageStickerBitmap);
                                            imageStickerView.removeSticker(changedImageSticker.getId());
                                            // No size is passed here because the bitmap has
                                            // already been scaled to the target width and height.
                                            StickerItem fileItem3 = new StickerItem(bitmapDrawable);
                                            fileItem3.setImagePath(changedImageSticker.getImageStickerImage());
                                            fileItem3.setOpacity(changedImageSticker.getOpacity());
                                            imageStickerView.addStickerAt(fileItem3, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, false);
                                        }
                                    }
                                }
                                applyChange(3, project);
                            }
                            break;
                        case 3:
                            // Deletion needs no lookup; the change is recorded either way.
                            imageStickerView.removeSticker(changedImageSticker.getId());
                            applyChange(2, project);
                            break;
                        case 4:
                            // The sticker must be made current first, because applyImageToSticker
                            // works on the current sticker of the given view.
                            imageStickerView.setCurrentSticker(changedImageSticker.getId());
                            applyImageToSticker(changedImageSticker.getImageStickerImage(), imageStickerView);
                            applyChange(1, project);
                            break;
                    }
                }
            }
            if (project.getChangedStickerJson() != null) {
                final StickerItem2 changedSticker = project.getChangedStickerJson();
                if (changedSticker != null && changedSticker.getReEdited() && changedSticker.getStatus() != null) {
                    switch (changedSticker.getStatus().intValue()) {
                        case 1:
                            // Sticker paths take three routes: file URIs are resolved locally,
                            // other non-URL names depend on the offline flag, and http or https
                            // URLs load as they are.
                            if (!changedSticker.getStickerImage().startsWith("http://") && !changedSticker.getStickerImage().startsWith("https://")) {
                                if (changedSticker.getStickerImage().startsWith("file://")) {
                                    ((DefaultImageLoader) imageLoader).loadImage(null, FileUtils.resolvePath(changedSticker.getStickerImage()), new ImageLoadListener() {
                                        @Override
                                        public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                            Drawable drawable = (Drawable) obj;
                                            try {
                                                if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                    StickerItem stickerItem = new StickerItem(drawable);
                                                    stickerItem.imagePath = changedSticker.getStickerImage();
                                                    stickerItem.applyOpacity(changedSticker.getOpacity());
                                                    stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                    stickerItem.stickerVisible = changedSticker.getStickerVisible();
                                                    // A tint is applied only when the sticker allows
                                                    // colour changes and has a non-empty colour. The
                                                    // colour is converted by toColorString before
                                                    // parsing, and a value that cannot be parsed throws
                                                    // inside the callback and is only logged.
                                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                        ActivityUtils.toColorString(changedSticker.getColor());
                                                        stickerItem.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                    }
                                                    stickerView.addSticker(stickerItem, changedSticker.getId());
                                                } else {
                                                    StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                    sticker.imagePath = changedSticker.getStickerImage();
                                                    sticker.applyOpacity(changedSticker.getOpacity());
                                                    sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                    sticker.stickerVisible = changedSticker.getStickerVisible();
                                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                        ActivityUtils.toColorString(changedSticker.getColor());
                                                        sticker.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                    }
                                                    stickerView.addStickerAt(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    }, new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                            Drawable drawable = (Drawable) resource;
                                        }
                                    }, LoadPriority.IMMEDIATE);
                                } else {
                                    // Offline projects load the stored name as it is. Online ones
                                    // prefix it with the image base URL.
                                    if (project.getIsOffline().intValue() == 1) {
                                        ((DefaultImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), new ImageLoadListener() {
                                            @Override
                                            public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                                Drawable drawable = (Drawable) obj;
                                                try {
                                                    if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                        StickerItem stickerItem = new StickerItem(drawable);
                                                        stickerItem.imagePath = changedSticker.getStickerImage();
                                                        stickerItem.applyOpacity(changedSticker.getOpacity());
                                                        stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                        stickerItem.stickerVisible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            stickerItem.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(stickerItem, changedSticker.getId());
                                                    } else {
                                                        StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.stickerVisible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        }, new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object obj, SizeReadyCallback sizeReadyCallback) {
                                                Drawable drawable = (Drawable) obj;
                                            }
                                        }, LoadPriority.IMMEDIATE);
                                    } else {
                                        ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.BASE_URL_IMAGE + changedSticker.getStickerImage(), new ImageLoadListener() {
                                            @Override
                                            public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                                Drawable drawable = (Drawable) obj;
                                                try {
                                                    if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                        StickerItem stickerItem = new StickerItem(drawable);
                                                        stickerItem.imagePath = changedSticker.getStickerImage();
                                                        stickerItem.applyOpacity(changedSticker.getOpacity());
                                                        stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                        stickerItem.stickerVisible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            stickerItem.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(stickerItem, changedSticker.getId());
                                                    } else {
                                                        StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.stickerVisible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        }, new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        }, LoadPriority.IMMEDIATE);
                                    }
                                }
                            } else {
                                ((DefaultImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), new ImageLoadListener() {
                                    @Override
                                    public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                        Drawable drawable = (Drawable) obj;
                                        try {
                                            if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                StickerItem stickerItem = new StickerItem(drawable);
                                                stickerItem.imagePath = changedSticker.getStickerImage();
                                                stickerItem.applyOpacity(changedSticker.getOpacity());
                                                stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                stickerItem.stickerVisible = changedSticker.getStickerVisible();
                                                if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                    ActivityUtils.toColorString(changedSticker.getColor());
                                                    stickerItem.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                }
                                                stickerView.addSticker(stickerItem, changedSticker.getId());
                                            } else {
                                                StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                sticker.imagePath = changedSticker.getStickerImage();
                                                sticker.applyOpacity(changedSticker.getOpacity());
                                                sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                sticker.stickerVisible = changedSticker.getStickerVisible();
                                                if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                    ActivityUtils.toColorString(changedSticker.getColor());
                                                    sticker.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                }
                                                stickerView.addStickerAt(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }, new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                        Drawable drawable = (Drawable) resource;
                                    }
                                }, LoadPriority.IMMEDIATE);
                            }
                            // Recorded right away, before the asynchronous load has finished.
                            applyChange(4, project);
                            break;
                        case 2:
                            if (stickerView.findSticker(changedSticker.getId()) != null) {
                                // An empty image path skips the redraw and the style update, but
                                // the edit is still recorded.
                                if (changedSticker.getStickerImage() != null && changedSticker.getStickerImage().length() > 0) {
                                    final float fWidth2 = changedSticker.getWidth();
                                    final float fHeight2 = changedSticker.getHeight();
                                    final float fXPos2 = changedSticker.getXPos();
                                    final float fYPos2 = changedSticker.getYPos();
                                    final double dAngle2 = changedSticker.getAngle();
                                    if (!changedSticker.getStickerImage().startsWith("file://")) {
                                        if (changedSticker.getStickerImage().startsWith("http://") || changedSticker.getStickerImage().startsWith("https://")) {
                                            ((DefaultImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), new ImageLoadListener() {
                                                @Override
                                                public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        // The existing sticker is swapped for the new one
                                                        // only after the new image has loaded.
                                                        stickerView.removeSticker(changedSticker.getId());
                                                        StickerItem sticker = new StickerItem(drawable, fWidth2, fHeight2);
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.stickerVisible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, LoadPriority.IMMEDIATE);
                                        } else if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.BASE_URL_IMAGE + changedSticker.getStickerImage(), new ImageLoadListener() {
                                                @Override
                                                public boolean onLoadFailed(LoadException loadException, Object obj, DataSource2 dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, DataSource2 dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        stickerView.removeSticker(changedSticker.getId());
                                                        StickerItem sticker = new StickerItem(drawable, fWidth2, fHeight2);
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.stickerVisible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.stickerColor = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, SizeReadyCallback sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, LoadPriority.IMMEDIATE);
                                        } else {
                                            // Offline bare names are read from assets on this
                                            // thread. IOException goes to the outer catch.
                                            final AssetManager assets4 = this.activity.getAssets();
                                            String stickerImage2 = changedSticker.getStickerImage();
                                            StickerItem sticker2 = new StickerItem(Drawable.createFromStream(assets4.open(stickerImage2), null), fWidth2, fHeight2);
                                            stickerView.removeSticker(changedSticker.getId());
                                            sticker2.setImagePath(changedSticker.getStickerImage());
                                            sticker2.setOpacity(changedSticker.getOpacity());
                                            sticker2.setColorChangeable(changedSticker.getStickerColorChange());
                                            sticker2.setStickerVisible(changedSticker.getStickerVisible());
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                ActivityUtils.toColorString(changedSticker.getColor());
                                                sticker2.setStickerColor(Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor())));
                                            }
                                            stickerView.addStickerAt(sticker2, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, true);
                                        }
                                    } else {
                                        stickerBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(changedSticker.getStickerImage().replace("file://", "")));
                                        if (stickerBitmap != null) {
                                            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), stickerBitmap);
                                            stickerView.removeSticker(changedSticker.getId());
                                            StickerItem stickerItem2 = new StickerItem(bitmapDrawable2, fWidth2, fHeight2);
                                            stickerItem2.setImagePath(changedSticker.getStickerImage());
                                            stickerItem2.setOpacity(changedSticker.getOpacity());
                                            stickerItem2.setColorChangeable(changedSticker.getStickerColorChange());
                                            stickerItem2.setStickerVisible(changedSticker.getStickerVisible());
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                ActivityUtils.toColorString(changedSticker.getColor());
                                                stickerItem2.setStickerColor(Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor())));
                                            }
                                            stickerView.addStickerAt(stickerItem2, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, false);
                                        }
                                    }
                                    // Styles are reapplied after the sticker is rebuilt, on the
                                    // same thread, while any network load may still be pending.
                                    applyStickerStyles(null, changedSticker, true);
                                }
                                applyChange(7, project);
                            }
                            break;
                        case 3:
                            stickerView.removeSticker(changedSticker.getId());
                            applyChange(6, project);
                            // Styles are refreshed after the removal so they match the remaining
                            // stickers.
                            applyStickerStyles(null, changedSticker, true);
                            break;
                        case 4:
                            stickerView.setCurrentSticker(changedSticker.getId());
                            applyImageToSticker(changedSticker.getStickerImage(), stickerView);
                            applyStickerStyles(null, changedSticker, true);
                            applyChange(5, project);
                            break;
                    }
                }
            }
            if (project.getChangedTextJson() != null) {
                final StickerMatrix textSticker = project.getChangedTextJson();
                // A text change is replayed only when it has non-empty text, is marked re-edited
                // and has a status.
                if (textSticker != null && textSticker.getText() != null && textSticker.getText().length() > 0 && textSticker.getReEdited() && textSticker.getStatus() != null) {
                    switch (textSticker.getStatus().intValue()) {
                        case 1:
                            BaseSticker baseSticker = createStyledText(textSticker);
                            Matrix matrix = new Matrix();
                            // Matrix.setValues reads nine floats, so shorter value arrays throw
                            // and land in the outer catch.
                            matrix.setValues(textSticker.getValues());
                            baseSticker.setMatrix(matrix);
                            textStickerView.addTextSticker(baseSticker, textSticker.getId());
                            matrix.toString();
                            applyChange(8, project);
                            applyStickerStyles(textSticker, null, true);
                            break;
                        case 2:
                            // An edit always removes and re-adds, so the same id keeps exactly one
                            // text sticker.
                            textStickerView.removeSticker(textSticker.getId());
                            BaseSticker textSticker2 = createStyledText(textSticker);
                            Matrix matrix2 = new Matrix();
                            matrix2.setValues(textSticker.getValues());
                            textSticker2.setMatrix(matrix2);
                            textStickerView.addTextSticker(textSticker2, textSticker.getId());
                            matrix2.toString();
                            applyChange(11, project);
                            applyStickerStyles(textSticker, null, true);
                            break;
                        case 3:
                            // A text status of 4 is not handled; only add, edit and delete are
                            // replayed for text.
                            textStickerView.removeSticker(textSticker.getId());
                            applyChange(10, project);
                            break;
                    }
                }
            }
            // Layer moves are replayed only when the move list is non-empty.
            if (project.getChangedLayerJson() != null && project.getChangedLayerJson().getLayerPositionList() != null && project.getChangedLayerJson().getLayerPositionList().size() != 0) {
                // Cloned so that the reordering does not change the project's own list. This is a
                // shallow clone, so the elements themselves are shared.
                ArrayList listClone = (ArrayList) project.getStickerJson().clone();
                // Moves are applied in list order, and each from / to index refers to the order
                // left by the previous move, so the order of the list matters.
                for (int i = 0; i < project.getChangedLayerJson().getLayerPositionList().size(); i++) {
                    swapItems(listClone, project.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(), project.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());
                    stickerView.moveLayer(project.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(), project.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());
                }
                // The applied layer change is stored in activeSticker, and applyChange is called
                // with a null project for this case.
                activeSticker.setAllValues(project.getChangedLayerJson());
                applyChange(14, null);
            }
            // The sticker list is refreshed once, after all synchronous changes have been applied.
            // Stickers that are still loading appear later.
            refreshStickerList();
        } catch (Throwable th) {
            th.printStackTrace();
            showSnackbar(getString(R.string.err_process_img));
        }
    }
}
