package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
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
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EditorFragment extends BaseFragment implements View.OnClickListener, EditorToolsHost.ExportListener, EditorCallback, MyCardViewNew.Listener, AdManager.AdEventListener, MediaPickerCallback, VideoFrameMetadataListener, AdsCallbackListener {

    public static float scale;
    public ImageView previewImage;
    public StickerView imageStickerView;
    public SaveTemplateTask loadTask;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew myCardView;
    public int selectedPosition;
    public PlayerView playerView;
    public LinearLayoutCompat toolsLayout;
    public SimpleExoPlayer exoPlayer;
    public Handler handler;
    public RelativeLayout rootLayout;
    public LinearLayoutCompat optionsLayout;
    public String selectedFilePath;
    public ImageLoader imageLoader;
    public Activity activity;
    public AlertDialog dialog;
    public ProgressBar progressBar;
    public CardView cardContainer;
    public EditStatus currentStatus;
    public ImageView iconAudio;
    public ImageView iconAudioDisable;
    public NotificationManager notificationManager;
    public ImageView playIcon;
    public ImageView pauseIcon;
    public TextView titleText;
    public ImageView backgroundView;
    public EditStatus lastStatus;
    public ImageView overlayImage;
    public ImageView frameImage;
    public boolean isFirstLoad = true;
    public String backgroundPath = "";
    public boolean isStatusApplied = false;
    public boolean isProcessing = false;
    public String assetPrefix = "file:///android_asset/";
    public int selectedMode = 2;
    public int requestCode = 222;
    public Bitmap imageStickerBitmap = null;
    public Bitmap reEditedImageStickerBitmap = null;
    public Bitmap newImageStickerBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap reEditedStickerBitmap = null;
    public Bitmap newStickerBitmap = null;
    public String pendingText = "";

    // Applies the background, sticker, text and layer changes of an edit status to the views.
    // Change status of a sticker or text: 1 removed, 2 edited, 3 added, 4 image replaced.
    public final void applyEditStatus(EditStatus status) {
        new Gson().toJson(status);
        if (status != null) {
            try {
                // A status without background data leaves the current background, image and colour
                // untouched.
                if (status.getBackgroundJson() != null) {
                    if (status.getBackgroundJson().getBackgroundImage() != null
                            && status.getBackgroundJson().getBackgroundImage().length() > 0) {
                        String extension = FileUtils.getFileExtension(status.getBackgroundJson().getBackgroundImage());
                        // Only bare paths get a base URL prepended. Values that already carry an
                        // http, https or file scheme are used exactly as given.
                        if (!status.getBackgroundJson().getBackgroundImage().startsWith("http://")
                                && !status.getBackgroundJson().getBackgroundImage().startsWith("https://")
                                && !status.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                            // An online status takes the image base URL for pictures and the video
                            // base URL for mp4 files.
                            if (status.getIsOffline().intValue() == 0) {
                                if (!extension.equals("mp4")) {
                                    backgroundPath = ApiConstants.imageBaseUrl + status.getBackgroundJson().getBackgroundImage();
                                    loadImageIntoView(backgroundView, ApiConstants.imageBaseUrl + status.getBackgroundJson().getBackgroundImage());
                                } else {
                                    backgroundPath = ApiConstants.videoBaseUrl + status.getBackgroundJson().getBackgroundImage();
                                }
                            } else if (!extension.equals("mp4")) {
                                backgroundPath = status.getBackgroundJson().getBackgroundImage();
                                loadImageIntoView(backgroundView, status.getBackgroundJson().getBackgroundImage());
                            } else {
                                backgroundPath = ApiConstants.videoBaseUrl + status.getBackgroundJson().getBackgroundImage();
                            }
                        } else {
                            backgroundPath = status.getBackgroundJson().getBackgroundImage();
                        }
                        // Every non-mp4 background is loaded here from backgroundPath, whichever
                        // branch built the path. Only an mp4 extension switches to the video
                        // player.
                        if (!extension.equals("mp4")) {
                            loadImageIntoView(backgroundView, backgroundPath);
                        } else {
                            loadVideo(backgroundPath, false);
                        }
                    } else {
                        // With no background image, the bitmap and backgroundPath are cleared so
                        // that a later save does not keep the old image.
                        backgroundView.setImageBitmap(null);
                        backgroundPath = "";
                        if (status.getBackgroundJson().getBackgroundColor() != null
                                && !status.getBackgroundJson().getBackgroundColor().isEmpty()) {
                            // Color.parseColor throws on a malformed string. That exception is
                            // caught by the outer handler and shown as the processing error.
                            backgroundView.setBackgroundColor(Color.parseColor(status.getBackgroundJson().getBackgroundColor()));
                        } else {
                            // A missing or empty colour becomes 0, which is a fully transparent
                            // background.
                            backgroundView.setBackgroundColor(0);
                        }
                    }
                }
                final float canvasWidth = status.getWidth();
                final float canvasHeight = status.getHeight();
                // A zero width or height would make the aspect ratio below divide by zero, so the
                // status is rejected here. This return skips the bookkeeping after the try block,
                // so lastStatus is not updated and isStatusApplied is not set.
                if (canvasWidth == 0.0F || canvasHeight == 0.0F) {
                    showSnackbar(getString(com.gifmaker.videobanner.animated.R.string.err_process_img));
                    return;
                }
                // All three sticker layers and the card must share one canvas size, so that stored
                // positions map to the same coordinates on each layer.
                imageStickerView.setCanvasSize(canvasWidth, canvasHeight);
                stickerView.setCanvasSize(canvasWidth, canvasHeight);
                textStickerView.setCanvasSize(canvasWidth, canvasHeight);
                // For example, a 1080 by 1920 canvas gives an aspect ratio of 0.5625.
                myCardView.setAspectRatio(canvasWidth / canvasHeight, canvasWidth, canvasHeight);
                myCardView.setRestartActivity(this);

                // Image stickers
                if (status.getImageStickerJson() != null && status.getChangedImageStickerJson() != null) {
                    ArrayList imageStickerList = status.getImageStickerJson();
                    final ImageStickerJson changedImageSticker = status.getChangedImageStickerJson();
                    // Change types for image stickers are: 1 remove, 2 edit, 3 add, and 4 replace
                    // the image of an existing sticker.
                    int changeType = changedImageSticker.getStatus();
                    if (changeType == 1) {
                        // Removal only needs the id from the changed entry. The full list is not
                        // consulted.
                        imageStickerView.removeSticker(changedImageSticker.getId());
                    } else if (changeType == 2) {
                        // The binary search assumes the image sticker list is sorted by id in
                        // ascending String order. If the id is missing, the negative result makes
                        // get() throw, and the outer catch turns that into the error snackbar.
                        final ImageStickerJson imageSticker = (ImageStickerJson) imageStickerList.get(Collections.binarySearch(imageStickerList,
                                new ImageStickerJson(status.getChangedImageStickerJson().getId()),
                                new Comparator<ImageStickerJson>() {
                                    @Override
                                    public int compare(ImageStickerJson first, ImageStickerJson second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                        // A sticker that has not been re-edited is rebuilt from scratch and placed
                        // with insertSticker. A re-edited one is handled in the branch that uses
                        // addSticker.
                        if (!imageSticker.getReEdited()) {
                            // The old sticker is removed first so that the rebuilt one does not
                            // sit beside it under the same id.
                            imageStickerView.removeSticker(imageSticker.getId());
                            if (imageSticker.getImageStickerImage() != null
                                    && imageSticker.getImageStickerImage().length() > 0) {
                                final float stickerWidth = imageSticker.getWidth();
                                final float stickerHeight = imageSticker.getHeight();
                                final float xPos = imageSticker.getXPos();
                                final float yPos = imageSticker.getYPos();
                                final double angle = imageSticker.getAngle();
                                if (imageSticker.getImageStickerImage().startsWith("file://")) {
                                    String imageStickerImage = imageSticker.getImageStickerImage();
                                    // If decoding or resizing yields null, the sticker stays
                                    // removed and nothing is inserted.
                                    if ((imageStickerBitmap = BitmapUtils.resizeBitmap(BitmapFactory.decodeFile(imageStickerImage.replace("file://",
                                            "")), stickerWidth, stickerHeight)) != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), imageStickerBitmap);
                                        DrawableSticker drawableSticker = new DrawableSticker(drawable);
                                        imageStickerView.removeSticker(imageSticker.getId());
                                        drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                        drawableSticker.setOpacity(imageSticker.getOpacity());
                                        imageStickerView.insertSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                    }
                                } else if (imageSticker.getImageStickerImage().startsWith("http://")
                                        || imageSticker.getImageStickerImage().startsWith("https://")) {
                                    ImageLoadListener listener = new ImageLoadListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                                DataSourceType dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                // The remove is repeated inside the callback because
                                                // other changes may have put a sticker under this id
                                                // before the download finished.
                                                EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                                DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                                drawableSticker.applyOpacity(imageSticker.getOpacity());
                                                EditorFragment.this.imageStickerView.insertSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            // Returning false leaves the result to the loader's
                                            // normal handling. The target's own handler is empty,
                                            // so the sticker is not drawn twice.
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    ImageTarget target = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, TransitionInfo transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((DefaultImageLoader) imageLoader).loadImage(null, imageSticker.getImageStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                                } else if (status.getIsOffline().intValue() != 0) {
                                    DrawableSticker drawableSticker = new DrawableSticker(Drawable.createFromStream(this.activity.getAssets()
                                            .open(imageSticker.getImageStickerImage()), null), stickerWidth, stickerHeight);
                                    drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                    drawableSticker.setOpacity(imageSticker.getOpacity());
                                    imageStickerView.removeSticker(imageSticker.getId());
                                    // Asset-loaded stickers pass true as the last argument, where
                                    // the file and network paths pass false.
                                    imageStickerView.insertSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                } else {
                                    ImageLoadListener listener = new ImageLoadListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                                DataSourceType dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                                DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                                drawableSticker.applyOpacity(imageSticker.getOpacity());
                                                EditorFragment.this.imageStickerView.insertSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    ImageTarget target = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, TransitionInfo transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + imageSticker.getImageStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                                }
                            }
                        } else if (imageStickerView.findSticker(imageSticker.getId()) != null
                                && imageSticker.getImageStickerImage() != null
                                && imageSticker.getImageStickerImage().length() > 0) {
                            final float stickerWidth = imageSticker.getWidth();
                            final float stickerHeight = imageSticker.getHeight();
                            final float xPos = imageSticker.getXPos();
                            final float yPos = imageSticker.getYPos();
                            final double angle = imageSticker.getAngle();
                            if (imageSticker.getImageStickerImage().startsWith("file://")) {
                                String imageStickerImage = imageSticker.getImageStickerImage();
                                if ((reEditedImageStickerBitmap = BitmapUtils.resizeBitmap(BitmapFactory.decodeFile(imageStickerImage.replace("file://",
                                        "")), stickerWidth, stickerHeight)) != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), reEditedImageStickerBitmap);
                                    imageStickerView.removeSticker(imageSticker.getId());
                                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                                    drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                    drawableSticker.setOpacity(imageSticker.getOpacity());
                                    // Re-edited stickers use addSticker instead of insertSticker,
                                    // with the same position, canvas and angle arguments.
                                    imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                }
                            } else if (imageSticker.getImageStickerImage().startsWith("http://")
                                    || imageSticker.getImageStickerImage().startsWith("https://")) {
                                ImageLoadListener listener = new ImageLoadListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                            DataSourceType dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                            DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(imageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                ImageTarget target = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, TransitionInfo transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((DefaultImageLoader) imageLoader).loadImage(null, imageSticker.getImageStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                            } else if (status.getIsOffline().intValue() != 0) {
                                DrawableSticker drawableSticker = new DrawableSticker(Drawable.createFromStream(this.activity.getAssets()
                                        .open(imageSticker.getImageStickerImage()), null), stickerWidth, stickerHeight);
                                imageStickerView.removeSticker(imageSticker.getId());
                                drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                drawableSticker.setOpacity(imageSticker.getOpacity());
                                imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                            } else {
                                ImageLoadListener listener = new ImageLoadListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                            DataSourceType dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                            DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(imageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                ImageTarget target = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, TransitionInfo transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + imageSticker.getImageStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                            }
                        }
                    } else if (changeType == 3) {
                        // An added sticker with an empty image path is ignored, so no placeholder
                        // is created.
                        if (changedImageSticker.getImageStickerImage() != null
                                && changedImageSticker.getImageStickerImage().length() > 0) {
                            final float stickerWidth = changedImageSticker.getWidth();
                            final float stickerHeight = changedImageSticker.getHeight();
                            final float xPos = changedImageSticker.getXPos();
                            final float yPos = changedImageSticker.getYPos();
                            final double angle = changedImageSticker.getAngle();
                            if (changedImageSticker.getImageStickerImage().startsWith("file://")) {
                                if ((newImageStickerBitmap = BitmapUtils.resizeBitmap(BitmapFactory.decodeFile(changedImageSticker.getImageStickerImage()
                                        .replace("file://", "")), stickerWidth, stickerHeight)) != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), newImageStickerBitmap);
                                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                                    drawableSticker.setImagePath(changedImageSticker.getImageStickerImage());
                                    drawableSticker.setOpacity(changedImageSticker.getOpacity());
                                    // A newly added sticker has no previous copy, so nothing is
                                    // removed before it is added.
                                    imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                }
                            } else if (changedImageSticker.getImageStickerImage().startsWith("http://")
                                    || changedImageSticker.getImageStickerImage().startsWith("https://")) {
                                ImageLoadListener listener = new ImageLoadListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                            DataSourceType dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            // The add path does not remove first. If the same add
                                            // is applied twice, two stickers with this id may be
                                            // added.
                                            DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = changedImageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(changedImageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                ImageTarget target = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, TransitionInfo transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((DefaultImageLoader) imageLoader).loadImage(null, changedImageSticker.getImageStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                            } else if (status.getIsOffline().intValue() != 0) {
                                DrawableSticker drawableSticker = new DrawableSticker(Drawable.createFromStream(this.activity.getAssets()
                                        .open(changedImageSticker.getImageStickerImage()), null), stickerWidth, stickerHeight);
                                drawableSticker.setImagePath(changedImageSticker.getImageStickerImage());
                                drawableSticker.setOpacity(changedImageSticker.getOpacity());
                                imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                            } else {
                                ImageLoadListener listener = new ImageLoadListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                            DataSourceType dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = changedImageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(changedImageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                ImageTarget target = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, TransitionInfo transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + changedImageSticker.getImageStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                            }
                        }
                    } else if (changeType == 4) {
                        // This lookup uses the same ascending-id search as the edit case, so the
                        // image sticker list must stay sorted by id. A missing id throws and is
                        // reported through the outer catch.
                        ImageStickerJson imageSticker = (ImageStickerJson) imageStickerList.get(Collections.binarySearch(imageStickerList,
                                new ImageStickerJson(status.getChangedImageStickerJson().getId()),
                                new Comparator<ImageStickerJson>() {
                                    @Override
                                    public int compare(ImageStickerJson first, ImageStickerJson second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                        // The replaced image is applied to whichever sticker is current, so
                        // selecting by id must happen first.
                        imageStickerView.setCurrentSticker(imageSticker.getId());
                        applyImageToSticker(imageSticker.getImageStickerImage(), imageStickerView);
                    }
                }

                // Stickers
                if (status.getChangedStickerJson() != null && status.getChangedStickerJson() != null) {
                    ArrayList stickerList = status.getStickerJson();
                    final StickerJson changedSticker = status.getChangedStickerJson();
                    // Sticker change types follow the same numbering as image stickers: 1 remove,
                    // 2 edit, 3 add, 4 replace image.
                    int changeType = changedSticker.getStatus();
                    if (changeType == 1) {
                        stickerView.removeSticker(changedSticker.getId());
                    } else if (changeType == 2) {
                        // The binary search needs the sticker list sorted by id. If the id is not
                        // found, get() throws, the rest of this status is skipped and the error
                        // snackbar is shown.
                        final StickerJson sticker = (StickerJson) stickerList.get(Collections.binarySearch(stickerList,
                                new StickerJson(status.getChangedStickerJson().getId()),
                                new Comparator<StickerJson>() {
                                    @Override
                                    public int compare(StickerJson first, StickerJson second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                        // For stickers the branches are ordered the other way round: re-edited
                        // first, using addSticker, then fresh ones, using insertSticker.
                        if (sticker.getReEdited()) {
                            // A re-edited sticker that is no longer on the view is skipped.
                            Sticker existingSticker = stickerView.findSticker(sticker.getId());
                            if (existingSticker != null && sticker.getStickerImage() != null
                                    && sticker.getStickerImage().length() > 0) {
                                final float stickerWidth = sticker.getWidth();
                                final float stickerHeight = sticker.getHeight();
                                final float xPos = sticker.getXPos();
                                final float yPos = sticker.getYPos();
                                final double angle = sticker.getAngle();
                                if (!sticker.getStickerImage().startsWith("file://")) {
                                    if (!sticker.getStickerImage().startsWith("http://")
                                            && !sticker.getStickerImage().startsWith("https://")) {
                                        if (status.getIsOffline().intValue() == 0) {
                                            ImageLoadListener listener = new ImageLoadListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                                        DataSourceType dataSource, boolean isFirstResource) {
                                                    Drawable loaded = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                        DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                                        drawableSticker.imagePath = sticker.getStickerImage();
                                                        drawableSticker.applyOpacity(sticker.getOpacity());
                                                        drawableSticker.colorChangeEnabled = sticker.getStickerColorChange();
                                                        drawableSticker.stickerVisible = sticker.getStickerVisible();
                                                        // A colour is applied only when colour change is
                                                        // enabled and a non-empty colour string exists. It
                                                        // is normalised before parsing because
                                                        // Color.parseColor rejects some formats.
                                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                                && !sticker.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(sticker.getColor());
                                                            drawableSticker.stickerColor = Color.parseColor(AppUtils.normalizeColor(sticker.getColor()));
                                                        }
                                                        EditorFragment.this.stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            };
                                            ImageTarget target = new ImageTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, TransitionInfo transition) {
                                                    // The sticker is added by the request listener.
                                                }
                                            };
                                            ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + sticker.getStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                                        } else {
                                            DrawableSticker drawableSticker = new DrawableSticker(Drawable.createFromStream(this.activity.getAssets()
                                                    .open(sticker.getStickerImage()), null), stickerWidth, stickerHeight);
                                            stickerView.removeSticker(sticker.getId());
                                            drawableSticker.setImagePath(sticker.getStickerImage());
                                            drawableSticker.setOpacity(sticker.getOpacity());
                                            drawableSticker.setColorChangeEnabled(sticker.getStickerColorChange());
                                            drawableSticker.setVisible(sticker.getStickerVisible());
                                            if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                    && !sticker.getColor().isEmpty()) {
                                                AppUtils.normalizeColor(sticker.getColor());
                                                drawableSticker.setStickerColor(Color.parseColor(AppUtils.normalizeColor(sticker.getColor())));
                                            }
                                            stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                        }
                                    } else {
                                        ImageLoadListener listener = new ImageLoadListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                                    DataSourceType dataSource, boolean isFirstResource) {
                                                Drawable loaded = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                    DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                                    drawableSticker.imagePath = sticker.getStickerImage();
                                                    drawableSticker.applyOpacity(sticker.getOpacity());
                                                    drawableSticker.colorChangeEnabled = sticker.getStickerColorChange();
                                                    drawableSticker.stickerVisible = sticker.getStickerVisible();
                                                    if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                            && !sticker.getColor().isEmpty()) {
                                                        AppUtils.normalizeColor(sticker.getColor());
                                                        drawableSticker.stickerColor = Color.parseColor(AppUtils.normalizeColor(sticker.getColor()));
                                                    }
                                                    EditorFragment.this.stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                                return false;
                                            }
                                        };
                                        ImageTarget target = new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, TransitionInfo transition) {
                                                // The sticker is added by the request listener.
                                            }
                                        };
                                        ((DefaultImageLoader) imageLoader).loadImage(null, sticker.getStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                                    }
                                } else {
                                    String stickerImage = sticker.getStickerImage();
                                    // Unlike image stickers, this decodes at full size and sizes
                                    // through the DrawableSticker constructor instead of resizing
                                    // the bitmap.
                                    if ((reEditedStickerBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(stickerImage.replace("file://",
                                            "")))) != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), reEditedStickerBitmap);
                                        stickerView.removeSticker(sticker.getId());
                                        DrawableSticker drawableSticker = new DrawableSticker(drawable, stickerWidth, stickerHeight);
                                        drawableSticker.setImagePath(sticker.getStickerImage());
                                        drawableSticker.setOpacity(sticker.getOpacity());
                                        drawableSticker.setColorChangeEnabled(sticker.getStickerColorChange());
                                        drawableSticker.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                && !sticker.getColor().isEmpty()) {
                                            AppUtils.normalizeColor(sticker.getColor());
                                            drawableSticker.setStickerColor(Color.parseColor(AppUtils.normalizeColor(sticker.getColor())));
                                        }
                                        stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                    }
                                }
                            }
                        } else {
                            // A fresh sticker is always removed first, even if the rebuild below
                            // has no image to load.
                            stickerView.removeSticker(sticker.getId());
                            if (sticker.getStickerImage() != null && sticker.getStickerImage().length() > 0) {
                                final float stickerWidth = sticker.getWidth();
                                final float stickerHeight = sticker.getHeight();
                                final float xPos = sticker.getXPos();
                                final float yPos = sticker.getYPos();
                                final double angle = sticker.getAngle();
                                if (sticker.getStickerImage().startsWith("file://")) {
                                    if ((stickerBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(sticker.getStickerImage()
                                            .replace("file://", "")))) != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                                        DrawableSticker drawableSticker = new DrawableSticker(drawable, stickerWidth, stickerHeight);
                                        stickerView.removeSticker(sticker.getId());
                                        drawableSticker.setImagePath(sticker.getStickerImage());
                                        drawableSticker.setOpacity(sticker.getOpacity());
                                        drawableSticker.setColorChangeEnabled(sticker.getStickerColorChange());
                                        drawableSticker.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                && !sticker.getColor().isEmpty()) {
                                            AppUtils.normalizeColor(sticker.getColor());
                                            drawableSticker.setStickerColor(Color.parseColor(AppUtils.normalizeColor(sticker.getColor())));
                                        }
                                        stickerView.insertSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                    }
                                } else if (!sticker.getStickerImage().startsWith("http://")
                                        && !sticker.getStickerImage().startsWith("https://")) {
                                    if (status.getIsOffline().intValue() == 0) {
                                        ImageLoadListener listener = new ImageLoadListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                                    DataSourceType dataSource, boolean isFirstResource) {
                                                Drawable loaded = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                    DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                                    drawableSticker.imagePath = sticker.getStickerImage();
                                                    drawableSticker.applyOpacity(sticker.getOpacity());
                                                    // toString has no effect on the result.
                                                    sticker.toString();
                                                    drawableSticker.colorChangeEnabled = sticker.getStickerColorChange();
                                                    drawableSticker.stickerVisible = sticker.getStickerVisible();
                                                    if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                            && !sticker.getColor().isEmpty()) {
                                                        AppUtils.normalizeColor(sticker.getColor());
                                                        drawableSticker.stickerColor = Color.parseColor(AppUtils.normalizeColor(sticker.getColor()));
                                                    }
                                                    EditorFragment.this.stickerView.insertSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                                return false;
                                            }
                                        };
                                        ImageTarget target = new ImageTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, TransitionInfo transition) {
                                                // The sticker is added by the request listener.
                                            }
                                        };
                                        ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + sticker.getStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                                    } else {
                                        DrawableSticker drawableSticker = new DrawableSticker(Drawable.createFromStream(this.activity.getAssets()
                                                .open(sticker.getStickerImage()), null), stickerWidth, stickerHeight);
                                        drawableSticker.setImagePath(sticker.getStickerImage());
                                        drawableSticker.setOpacity(sticker.getOpacity());
                                        drawableSticker.setColorChangeEnabled(sticker.getStickerColorChange());
                                        drawableSticker.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                && !sticker.getColor().isEmpty()) {
                                            AppUtils.normalizeColor(sticker.getColor());
                                            drawableSticker.setStickerColor(Color.parseColor(AppUtils.normalizeColor(sticker.getColor())));
                                        }
                                        stickerView.removeSticker(sticker.getId());
                                        stickerView.insertSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                    }
                                } else {
                                    ImageLoadListener listener = new ImageLoadListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                                DataSourceType dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = sticker.getStickerImage();
                                                drawableSticker.applyOpacity(sticker.getOpacity());
                                                drawableSticker.colorChangeEnabled = sticker.getStickerColorChange();
                                                drawableSticker.stickerVisible = sticker.getStickerVisible();
                                                if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                        && !sticker.getColor().isEmpty()) {
                                                    AppUtils.normalizeColor(sticker.getColor());
                                                    drawableSticker.stickerColor = Color.parseColor(AppUtils.normalizeColor(sticker.getColor()));
                                                }
                                                EditorFragment.this.stickerView.insertSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    ImageTarget target = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, TransitionInfo transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((DefaultImageLoader) imageLoader).loadImage(null, sticker.getStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                                }
                            }
                        }
                        // The selection is refreshed for every edit, including the cases where the
                        // sticker is only being loaded asynchronously.
                        refreshSelection(null, sticker, true);
                    } else if (changeType == 3) {
                        if (changedSticker.getStickerImage() != null && changedSticker.getStickerImage().length() > 0) {
                            final float stickerWidth = changedSticker.getWidth();
                            final float stickerHeight = changedSticker.getHeight();
                            final float xPos = changedSticker.getXPos();
                            final float yPos = changedSticker.getYPos();
                            final double angle = changedSticker.getAngle();
                            if (changedSticker.getStickerImage().startsWith("file://")) {
                                if ((newStickerBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(changedSticker.getStickerImage()
                                        .replace("file://", "")))) != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), newStickerBitmap);
                                    DrawableSticker drawableSticker = new DrawableSticker(drawable, stickerWidth, stickerHeight);
                                    drawableSticker.setImagePath(changedSticker.getStickerImage());
                                    drawableSticker.setOpacity(changedSticker.getOpacity());
                                    drawableSticker.setColorChangeEnabled(changedSticker.getStickerColorChange());
                                    drawableSticker.setVisible(changedSticker.getStickerVisible());
                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                            && !changedSticker.getColor().isEmpty()) {
                                        AppUtils.normalizeColor(changedSticker.getColor());
                                        drawableSticker.setStickerColor(Color.parseColor(AppUtils.normalizeColor(changedSticker.getColor())));
                                    }
                                    stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                }
                            } else if (!changedSticker.getStickerImage().startsWith("http://")
                                    && !changedSticker.getStickerImage().startsWith("https://")) {
                                if (status.getIsOffline().intValue() == 0) {
                                    ImageLoadListener listener = new ImageLoadListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                                DataSourceType dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = changedSticker.getStickerImage();
                                                drawableSticker.applyOpacity(changedSticker.getOpacity());
                                                drawableSticker.colorChangeEnabled = changedSticker.getStickerColorChange();
                                                drawableSticker.stickerVisible = changedSticker.getStickerVisible();
                                                if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                                        && !changedSticker.getColor().isEmpty()) {
                                                    AppUtils.normalizeColor(changedSticker.getColor());
                                                    drawableSticker.stickerColor = Color.parseColor(AppUtils.normalizeColor(changedSticker.getColor()));
                                                }
                                                EditorFragment.this.stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    ImageTarget target = new ImageTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, TransitionInfo transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((DefaultImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + changedSticker.getStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                                } else {
                                    DrawableSticker drawableSticker = new DrawableSticker(Drawable.createFromStream(this.activity.getAssets()
                                            .open(changedSticker.getStickerImage()), null), stickerWidth, stickerHeight);
                                    drawableSticker.setImagePath(changedSticker.getStickerImage());
                                    drawableSticker.setOpacity(changedSticker.getOpacity());
                                    drawableSticker.setColorChangeEnabled(changedSticker.getStickerColorChange());
                                    drawableSticker.setVisible(changedSticker.getStickerVisible());
                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                            && !changedSticker.getColor().isEmpty()) {
                                        AppUtils.normalizeColor(changedSticker.getColor());
                                        drawableSticker.setStickerColor(Color.parseColor(AppUtils.normalizeColor(changedSticker.getColor())));
                                    }
                                    stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                }
                            } else {
                                ImageLoadListener listener = new ImageLoadListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, LoadTarget target,
                                            DataSourceType dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            DrawableSticker drawableSticker = new DrawableSticker(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = changedSticker.getStickerImage();
                                            drawableSticker.applyOpacity(changedSticker.getOpacity());
                                            drawableSticker.colorChangeEnabled = changedSticker.getStickerColorChange();
                                            drawableSticker.stickerVisible = changedSticker.getStickerVisible();
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                                    && !changedSticker.getColor().isEmpty()) {
                                                AppUtils.normalizeColor(changedSticker.getColor());
                                                drawableSticker.stickerColor = Color.parseColor(AppUtils.normalizeColor(changedSticker.getColor()));
                                            }
                                            EditorFragment.this.stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                ImageTarget target = new ImageTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, TransitionInfo transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((DefaultImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), listener, target, LoadPriority.IMMEDIATE);
                            }
                            // For added stickers the selection is refreshed only when an image
                            // path was present.
                            refreshSelection(null, changedSticker, true);
                        }
                    } else if (changeType == 4) {
                        // This uses the same sorted-by-id lookup as the edit case above. An absent
                        // id throws into the outer catch.
                        StickerJson sticker = (StickerJson) stickerList.get(Collections.binarySearch(stickerList,
                                new StickerJson(status.getChangedStickerJson().getId()), new Comparator<StickerJson>() {
                                    @Override
                                    public int compare(StickerJson first, StickerJson second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                        imageStickerView.setCurrentSticker(sticker.getId());
                        applyImageToSticker(sticker.getStickerImage(), imageStickerView);
                        // The selection is refreshed after the image replacement so that it
                        // reflects the sticker being shown.
                        refreshSelection(null, sticker, true);
                    }
                }

                // Texts
                if (status.getTextJson() != null && status.getChangedTextJson() != null) {
                    ArrayList textList = status.getTextJson();
                    TextJson changedText = status.getChangedTextJson();
                    int changeType = changedText.getStatus();
                    // Text change types are 1 remove, 2 edit and 3 add. Other values are ignored.
                    if (changeType != 1) {
                        if (changeType != 2) {
                            if (changeType == 3) {
                                // An added text restores its full saved transform from the nine
                                // matrix values instead of from separate position and angle.
                                Sticker textSticker = createStyledText(changedText);
                                Matrix matrix = new Matrix();
                                // Matrix.setValues needs at least nine floats. A shorter array
                                // throws into the outer catch.
                                matrix.setValues(changedText.getValues());
                                textSticker.applyMatrix(matrix);
                                textStickerView.attachSticker(textSticker, changedText.getId());
                                matrix.toString();
                                refreshSelection(changedText, null, true);
                            }
                        } else {
                            // The text list must be sorted by id for this search. A missing id
                            // throws and ends processing of the remaining sections, including the
                            // layer order.
                            TextJson text = (TextJson) textList.get(Collections.binarySearch(textList,
                                    new TextJson(status.getChangedTextJson().getId()), new Comparator<TextJson>() {
                                        @Override
                                        public int compare(TextJson first, TextJson second) {
                                            return first.getId().compareTo(second.getId());
                                        }
                                    }));
                            // The old text is removed before either rebuild, so only one sticker
                            // ever holds this id.
                            textStickerView.removeSticker(text.getId());
                            // A text that has not been re-edited is placed from its x, y and
                            // angle. A re-edited text reuses its stored matrix so that scale and
                            // skew survive.
                            if (!text.getReEdited()) {
                                text.toString();
                                TextSticker textSticker = createStyledText(text);
                                float xPos = text.getXPos();
                                float yPos = text.getYPos();
                                double angle = text.getAngle();
                                // The text is positioned relative to the same canvas size as the
                                // other layers.
                                textStickerView.addTextSticker(textSticker, text.getId(), xPos, yPos, canvasWidth, canvasHeight, angle);
                            } else {
                                Sticker textSticker = createStyledText(text);
                                Matrix matrix = new Matrix();
                                matrix.setValues(text.getValues());
                                textSticker.applyMatrix(matrix);
                                textStickerView.attachSticker(textSticker, text.getId());
                                matrix.getValues(new float[9]);
                                matrix.toString();
                                matrix.isIdentity();
                            }
                            // The selection is refreshed for both rebuild paths of an edited text.
                            refreshSelection(text, null, true);
                        }
                    } else {
                        textStickerView.removeSticker(changedText.getId());
                    }
                }

                // Layer order
                if (status.getChangedLayerJson() != null
                        && status.getChangedLayerJson().getLayerPositionList() != null
                        && status.getChangedLayerJson().getLayerPositionList().size() != 0) {
                    // A clone is reordered so that the status's own sticker list is not changed by
                    // the moves. Each position change is applied in list order, and later moves
                    // act on the result of earlier ones.
                    ArrayList list = (ArrayList) status.getStickerJson().clone();
                    for (int i = 0; i < status.getChangedLayerJson().getLayerPositionList().size(); i++) {
                        // The copy is reordered from the old position to the new one. The sticker
                        // view below receives the same two positions in the other argument order,
                        // so the two calls must stay paired in this way.
                        reorderStickers(list, ((LayerPosition) status.getChangedLayerJson().getLayerPositionList().get(i))
                                .getFromPosition(),
                                ((LayerPosition) status.getChangedLayerJson().getLayerPositionList().get(i))
                                .getToPosition());
                        stickerView.moveLayer(((LayerPosition) status.getChangedLayerJson().getLayerPositionList().get(i))
                                .getToPosition(),
                                ((LayerPosition) status.getChangedLayerJson().getLayerPositionList().get(i))
                                .getFromPosition());
                    }
                    // The layer list is refreshed after all moves, so that intermediate orders are
                    // never shown.
                    refreshLayers();
                }
            } catch (Throwable e) {
                // Any failure in any section stops the remaining sections and is reported with a
                // single generic message.
                e.printStackTrace();
                showSnackbar(getString(com.gifmaker.videobanner.animated.R.string.err_process_img));
            }
            // This runs even when the try block failed part way, so lastStatus always reflects the
            // requested status, not what actually got drawn. The clone keeps later changes to the
            // status from altering the stored copy.
            lastStatus = cloneStatus(status);
            // The layers are refreshed again here so that the displayed order matches even when no
            // layer change was present or an error occurred.
            refreshLayers();
            // This flag is set only on paths that pass the zero-size check above.
            isStatusApplied = true;
            // The status text is cleared once the edit has been applied.
            updateStatus("");
        }
    }
}
