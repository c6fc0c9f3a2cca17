package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardViewNew.Callback, AdManager.AdListener2, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {

    public FrameImageTask loadTask;
    public StickerView stickerView, imageStickerView, textStickerView;
    public MyCardViewNew cardContainer;
    public CardView cardView;
    public ProgressBar progressBar;
    public ImageView backgroundView, frameView;
    public Handler uiHandler;
    public Bitmap backgroundBitmap2 = null;
    public TextView titleText, subtitleText;
    public LinearLayoutCompat toolbarLayout, bottomLayout;
    public ImageView backButton, bottomButton1;

    public ProjectData projectData;
    public LoadMediaTask exportTask;
    public ProjectData currentFrame;
    public String frameImagePath = "";
    public String videoPath = "";
    public ArrayList<ProjectData> undoStack = new ArrayList<>();
    public Activity activity;
    public ImageRequestManager imageLoader;
    public int stickerIdCounter = 0;
    public String audioPath = "";
    public String currentPath2;
    public boolean createOwnSelected = false;
    public boolean hasAudio = false;
    public PlayerView playerView;
    public int exportModeAudio = 2;

    public int exportState = 0;

    public ImageView previewImage;

    public int activeTab = 0;

    public int editMode = 1;
    public int viewMode = 1;

    public Bitmap previewBitmap = null;
    public boolean cameFromMyDesign = false;

    public ImageView anchorView, closeButton, audioButton2, closeImage;

    public int mediaType;

    public static float scale;

    public AlertDialog progressDialog;

    public LinearLayoutCompat actionLayout;



    /**
     * Rebuilds the whole editor from one saved project: frame overlay, audio, background image or
     * video, sample preview, canvas size, then image stickers, clip-art stickers and text, in that
     * order. Does nothing unless the activity is valid and the fragment is attached. A null item
     * leaves the views configured but loads no content and pushes nothing onto the undo stack.
     */
    public final void applyFrame(ProjectData item) {
        // Ids restart at 1 for every call, so ids from an earlier load are reused. Synchronous
        // stickers get their ids in list order. Network stickers get theirs only when their
        // download finishes, so their ids follow completion order, not list order.
        stickerIdCounter = 0;
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            // Each sticker view gets its own three icon instances, built separately, so no icon
            // object is shared between views. The second constructor argument sets where each
            // handle sits: 3 for scale, 0 for delete, 2 for rotate.
            StickerIcon icon_scale_id = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_scale), 3);
            icon_scale_id.setIconEvent(new ScaleIconListener());

            StickerIcon icon_delete_id = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_remove), 0);
            icon_delete_id.setIconEvent(new RemoveIconListener());

            StickerIcon icon_rotate_id = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_rotate), 2);
            icon_rotate_id.setIconEvent(new RotateIconListener());
            ArrayList<StickerIcon> mIcons1 = new ArrayList<>();
            mIcons1.add(icon_scale_id);
            mIcons1.add(icon_delete_id);
            mIcons1.add(icon_rotate_id);

            StickerIcon icon_scale_id2 = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_scale), 3);
            icon_scale_id2.setIconEvent(new ScaleIconListener());

            StickerIcon icon_delete_id2 = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_remove), 0);
            icon_delete_id2.setIconEvent(new RemoveIconListener());
            ArrayList<StickerIcon> mIcons = new ArrayList<>();

            StickerIcon icon_rotate_id2 = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_rotate), 2);
            icon_rotate_id2.setIconEvent(new RotateIconListener());

            mIcons.add(icon_scale_id2);
            mIcons.add(icon_delete_id2);
            mIcons.add(icon_rotate_id2);

            // stickerView gets the second list and imageStickerView the first. Both lists hold the
            // same kinds of handles.
            stickerView.setIcons(mIcons);
            stickerView.setBackgroundColor(Color.TRANSPARENT);
            stickerView.setConstrained(true);
            stickerView.setLocked(false);
            stickerView.updateView();

            imageStickerView.setIcons(mIcons1);
            imageStickerView.setBackgroundColor(Color.TRANSPARENT);
            imageStickerView.setConstrained(true);
            imageStickerView.setLocked(false);
            imageStickerView.updateView();

            StickerIcon icon_scale_id3 = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_scale), 3);
            icon_scale_id3.setIconEvent(new ScaleIconListener());

            StickerIcon icon_delete_id3 = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_remove), 0);
            icon_delete_id3.setIconEvent(new RemoveIconListener());

            StickerIcon icon_rotate_id3 = new StickerIcon(ColorCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_rotate), 2);
            icon_rotate_id3.setIconEvent(new RotateIconListener());

            ArrayList<StickerIcon> mIcons2 = new ArrayList<>();
            mIcons2.add(icon_scale_id3);
            mIcons2.add(icon_delete_id3);
            mIcons2.add(icon_rotate_id3);

            textStickerView.setIcons(mIcons2);
            textStickerView.setBackgroundColor(Color.TRANSPARENT);
            textStickerView.setConstrained(true);
            textStickerView.setLocked(false);
            textStickerView.updateView();

            // Everything below runs inside one try block. An exception from any step, such as a
            // bad color string or a missing asset, skips all later steps. Loading is still hidden
            // and the undo entry is still pushed after it.
            if (item != null) {
                try {
                    if (item.getFrameJson() != null) {
                        if (item.getFrameJson().getFrameImage() != null && item.getFrameJson().getFrameImage().length() > 0) {
                            // A frame path with no scheme is treated as relative. When the project
                            // is online (isOffline == 0) it gets the image base URL; when offline
                            // it is passed to the loader unchanged. A path with a scheme is always
                            // used as is.
                            if (!item.getFrameJson().getFrameImage().startsWith("http://") && !item.getFrameJson().getFrameImage().startsWith("https://")
                                    && !item.getFrameJson().getFrameImage().startsWith("file://")) {
                                if (item.getIsOffline() == 0) {
                                    // frameImagePath keeps the exact string sent to the loader, so
                                    // later code sees the same resolved location.
                                    frameImagePath = ApiConstants.imageBaseUrl + item.getFrameJson().getFrameImage();
                                    loadImageIntoView(frameView, ApiConstants.imageBaseUrl + item.getFrameJson().getFrameImage());
                                } else {
                                    frameImagePath = item.getFrameJson().getFrameImage();
                                    loadImageIntoView(frameView, item.getFrameJson().getFrameImage());
                                }
                            } else {
                                frameImagePath = item.getFrameJson().getFrameImage();
                                loadImageIntoView(frameView, item.getFrameJson().getFrameImage());
                            }
                        }
                    }

                    if (item.getAudioJson() != null) {
                        if (item.getAudioJson().getAudio_url() != null && item.getAudioJson().getAudio_url().length() > 0)
                            if (item.getAudioJson().getAudio_url().startsWith("file://")) {
                                audioPath = item.getAudioJson().getAudio_url();
                            }
                    }

                    if (item.getBackgroundJson() != null) {
                        if (item.getBackgroundJson().getBackgroundImage() != null && item.getBackgroundJson().getBackgroundImage().length() > 0) {
                            // The extension is taken from the raw stored value, before any base
                            // URL is added, and decides between the video and image paths below.
                            // Only a value equal to "mp4" counts as video.
                            String fileExt = FileUtils.getFileExtension(item.getBackgroundJson().getBackgroundImage());
                            // Background paths that already have a scheme are used exactly as
                            // stored, whether online or offline.
                            if (item.getBackgroundJson().getBackgroundImage().startsWith("http://") || item.getBackgroundJson().getBackgroundImage().startsWith("https://") || item.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                                videoPath = item.getBackgroundJson().getBackgroundImage();
                            } else {
                                if (item.getIsOffline() == 0) {

                                    if (fileExt.equals("mp4")) {
                                        videoPath = ApiConstants.videoBaseUrl + item.getBackgroundJson().getBackgroundImage();
                                    } else {
                                        videoPath = ApiConstants.imageBaseUrl + item.getBackgroundJson().getBackgroundImage();
                                    }
                                } else {
                                    // Offline mp4 backgrounds still get the video base URL, unlike
                                    // offline images, which keep their bare path. The online and
                                    // offline branches differ only for non-video files.
                                    if (fileExt.equals("mp4")) {
                                        videoPath = ApiConstants.videoBaseUrl + item.getBackgroundJson().getBackgroundImage();
                                    } else {
                                        videoPath = item.getBackgroundJson().getBackgroundImage();
                                    }
                                }
                            }

                            if (fileExt.equals("mp4")) {
                                // A design reopened from the user's own designs, and not in
                                // create-own mode, is treated as already having audio, without
                                // checking for a temp music file.
                                if (cameFromMyDesign && !createOwnSelected) {
                                    hasAudio = true;
                                } else {
                                    String musicName = FileUtils.getFile(videoPath).getAbsolutePath();
                                    // When the resolved background is not recognised as a video
                                    // path, audio depends on the temp music file in the app temp
                                    // folder. hasAudio and audioPath are set only if that file
                                    // exists, and audioPath becomes its file URI.
                                    if (!isVideoPath(musicName)) {
                                        String path = FileUtils.buildFilePath(activity, "temp_music.mp3", BusinessCardApplication.tempFolderName);
                                        if (!path.isEmpty()) {
                                            if (FileUtils.fileExists(path)) {
                                                hasAudio = true;
                                                audioPath = FileUtils.toFileUri(path);
                                            }
                                        }
                                    } else {
                                        hasAudio = true;
                                    }
                                }
                                // Video backgrounds go to the player, while image backgrounds go
                                // to backgroundView. hasAudio is settled before loadVideo runs.
                                loadVideo(videoPath, true);
                            } else {
                                loadImageIntoView(backgroundView, videoPath);
                            }

                        } else {
                            // With no background image, the old bitmap is cleared first so the
                            // color shows through. Color.parseColor throws on a string it cannot
                            // parse, and the outer catch handles that.
                            backgroundView.setImageBitmap(null);
                            if (item.getBackgroundJson().getBackgroundColor() != null)
                                if (!item.getBackgroundJson().getBackgroundColor().isEmpty())
                                    backgroundView.setBackgroundColor(Color.parseColor(item.getBackgroundJson().getBackgroundColor()));
                        }
                    }

                    // The preview comes from projectData, not from item, so it follows whatever
                    // project the fragment holds even when item is a different frame.
                    if (projectData != null)
                        if (projectData.getSampleImg() != null) {
                            if (projectData.getSampleImg().length() > 0) {
                                if (!projectData.getSampleImg().startsWith("http://") && !projectData.getSampleImg().startsWith("https://")
                                        && !projectData.getSampleImg().startsWith("file://")) {
                                    if (projectData.getIsOffline() == 0) {
                                        loadPreview(ApiConstants.imageBaseUrl + projectData.getSampleImg());
                                    } else {
                                        loadPreview(projectData.getSampleImg());
                                    }
                                    // The close button is hidden only for relative sample paths.
                                    // For scheme-prefixed sample paths its visibility is left as
                                    // it was.
                                    closeButton.setVisibility(View.GONE);
                                } else {
                                    loadPreview(projectData.getSampleImg());
                                }
                            }
                        }

                    // The canvas size must be known before any sticker is placed, because every
                    // add call below takes width and height to map the saved coordinates.
                    float width = item.getWidth();
                    float height = item.getHeight();

                    // A zero dimension would make the aspect ratio width / height infinite or NaN.
                    // This return also skips hideLoading and the undo push, unlike the exception
                    // path.
                    if (width == 0 || height == 0) {
                        showSnackbar(getString(com.gifmaker.videobanner.animated.R.string.err_process_img));
                        return;
                    }

                    imageStickerView.setCanvasSize(width, height);
                    stickerView.setCanvasSize(width, height);
                    textStickerView.setCanvasSize(width, height);
                    // The aspect ratio is a float quotient. For example, 1080 by 1920 gives
                    // 0.5625.
                    cardContainer.setAspectRatio(width / height, width, height);

                    if (item.getImageStickerJson() != null) {
                        ArrayList<ImageStickerData> pairArrayList5 = item.getImageStickerJson();
                        if (pairArrayList5 != null && pairArrayList5.size() > 0) {
                            pairArrayList5.toString();
                            for (ImageStickerData imageStickerData : pairArrayList5) {
                                if (imageStickerData != null) {
                                    if (imageStickerData.getImageStickerImage() != null && imageStickerData.getImageStickerImage().length() > 0) {
                                        float f = imageStickerData.getWidth();
                                        float f2 = imageStickerData.getHeight();
                                        float f3 = imageStickerData.getXPos();
                                        float f4 = imageStickerData.getYPos();
                                        double angle = imageStickerData.getAngle();

                                        if (imageStickerData.getImageStickerImage().startsWith("file://")) {

                                            Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(imageStickerData.getImageStickerImage().replace("file://", "")), f, f2);
                                            // previewBitmap holds only the last local image
                                            // sticker decoded in this loop.
                                            previewBitmap = bitmap;
                                            if (previewBitmap != null) {

                                                BitmapDrawable drawable = new BitmapDrawable(getResources(), previewBitmap);

                                                StickerItem stickerItem = new StickerItem(drawable);
                                                stickerIdCounter++;
                                                // Writes the assigned id back into currentFrame at
                                                // the same index as in item's list. This assumes
                                                // both lists line up. indexOf matches by equals, so
                                                // two equal entries both resolve to the first index.
                                                if (currentFrame != null)
                                                    currentFrame.getImageStickerJson().get(pairArrayList5.indexOf(imageStickerData)).setId(stickerIdCounter);

                                                stickerItem.setImagePath(imageStickerData.getImageStickerImage());
                                                stickerItem.applyOpacity(imageStickerData.getOpacity());

                                                // Placement rule, shared by every sticker branch. In
                                                // edit mode 1, a sticker whose stored values pass
                                                // matchesValues is fitted, and any other is placed
                                                // at its raw position. In other modes, a matching
                                                // sticker is fitted only if it was not re-edited. A
                                                // re-edited sticker keeps the exact position the
                                                // user set.
                                                if (AppConfig.getInstance().getEditMode() == 1) {

                                                    if (matchesValues(imageStickerData.getValues())) {
                                                        imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                    } else {
                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                    }
                                                } else {
                                                    if (matchesValues(imageStickerData.getValues())) {
                                                        if (imageStickerData.getReEdited()) {
                                                            imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                        } else {
                                                            imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                        }
                                                    } else {
                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                    }
                                                }
                                            }
                                        } else {
                                            // This branch handles remote URLs. Loading is
                                            // asynchronous, so these stickers appear, and get
                                            // their ids, after applyFrame has returned and after
                                            // any synchronous stickers that come later in the
                                            // list.
                                            if (imageStickerData.getImageStickerImage().startsWith("http://") || imageStickerData.getImageStickerImage().startsWith("https://")
                                                    || imageStickerData.getImageStickerImage().startsWith("file://")) {
                                                ((ImageRequestManagerImpl) imageLoader).loadImage(null, imageStickerData.getImageStickerImage(), new ImageLoadListener() {
                                                    @Override
                                                    public boolean onResourceReady(Object o, Object o2, LoadTarget loadTarget, ResourceSource resourceSource, boolean b) {
                                                        Drawable drawable = (Drawable) o;
                                                        try {
                                                            // width, height, f through f4 and angle are captured
                                                            // from the enclosing loop, which is why they are
                                                            // effectively final locals.
                                                            StickerItem stickerItem = new StickerItem(drawable, f, f2);
                                                            stickerIdCounter++;

                                                            if (currentFrame != null)
                                                                currentFrame.getImageStickerJson().get(pairArrayList5.indexOf(imageStickerData)).setId(stickerIdCounter);

                                                            stickerItem.imagePath = imageStickerData.getImageStickerImage();
                                                            stickerItem.setOpacity(imageStickerData.getOpacity());
                                                            if (AppConfig.getInstance().getEditMode() == 1) {

                                                                if (matchesValues(imageStickerData.getValues())) {
                                                                    imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                } else {
                                                                    imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                }
                                                            } else {
                                                                if (matchesValues(imageStickerData.getValues())) {
                                                                    if (imageStickerData.getReEdited()) {
                                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    } else {
                                                                        imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                } else {
                                                                    imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                }
                                                            }
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        // Returns false from the listener. The ImageTarget
                                                        // below receives the drawable but does nothing with
                                                        // it.
                                                        return false;
                                                    }


                                                    @Override
                                                    public boolean onLoadFailed(LoadException e, Object o, LoadTarget loadTarget, boolean b) {
                                                        return false;
                                                    }
                                                }, new ImageTarget() {
                                                    @Override
                                                    public void onResourceReady(Object o, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) o;
                                                    }
                                                }, LoadPriority.IMMEDIATE);
                                            } else if (item.getIsOffline() == 0) {
                                                String imgUrls = ApiConstants.imageBaseUrl + imageStickerData.getImageStickerImage();
                                                ((ImageRequestManagerImpl) imageLoader).loadImage(null, imgUrls, new ImageLoadListener() {
                                                    @Override
                                                    public boolean onResourceReady(Object o, Object o2, LoadTarget loadTarget, ResourceSource resourceSource, boolean b) {
                                                        Drawable drawable = (Drawable) o;
                                                        try {
                                                            StickerItem stickerItem = new StickerItem(drawable, f, f2);
                                                            stickerIdCounter++;

                                                            if (currentFrame != null)
                                                                currentFrame.getImageStickerJson().get(pairArrayList5.indexOf(imageStickerData)).setId(stickerIdCounter);
                                                            // imagePath stores the relative name, not the full
                                                            // URL, so saving the project keeps the relative
                                                            // form.
                                                            stickerItem.imagePath = imageStickerData.getImageStickerImage();
                                                            stickerItem.setOpacity(imageStickerData.getOpacity());

                                                            if (AppConfig.getInstance().getEditMode() == 1) {

                                                                if (matchesValues(imageStickerData.getValues())) {
                                                                    imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                } else {
                                                                    imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                }
                                                            } else {
                                                                if (matchesValues(imageStickerData.getValues())) {
                                                                    if (imageStickerData.getReEdited()) {
                                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    } else {
                                                                        imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                } else {
                                                                    imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                }
                                                            }
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }


                                                    @Override
                                                    public boolean onLoadFailed(LoadException e, Object o, LoadTarget loadTarget, boolean b) {
                                                        return false;
                                                    }
                                                }, new ImageTarget() {
                                                    @Override
                                                    public void onResourceReady(Object o, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) o;
                                                    }
                                                }, LoadPriority.IMMEDIATE);
                                            } else {

                                                // An offline relative sticker is read from the APK
                                                // assets, synchronously. A missing asset throws, and
                                                // the outer catch stops all remaining stickers and
                                                // text.
                                                StickerItem stickerItem = new StickerItem(Drawable.createFromStream(activity.getAssets()
                                                        .open(imageStickerData.getImageStickerImage()), null), f, f2);
                                                stickerIdCounter++;

                                                if (currentFrame != null)
                                                    currentFrame.getImageStickerJson().get(pairArrayList5.indexOf(imageStickerData)).setId(stickerIdCounter);
                                                stickerItem.setImagePath(imageStickerData.getImageStickerImage());
                                                stickerItem.applyOpacity(imageStickerData.getOpacity());

                                                if (AppConfig.getInstance().getEditMode() == 1) {

                                                    if (matchesValues(imageStickerData.getValues())) {
                                                        // Asset stickers pass true as the last argument,
                                                        // while downloaded and file stickers pass false.
                                                        imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                    } else {
                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                    }
                                                } else {
                                                    if (matchesValues(imageStickerData.getValues())) {
                                                        if (imageStickerData.getReEdited()) {
                                                            imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                        } else {
                                                            imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                        }
                                                    } else {
                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (item.getStickerJson() != null) {
                        ArrayList<StickerItem2> pairArrayList2 = item.getStickerJson();
                        if (pairArrayList2 != null && pairArrayList2.size() > 0) {
                            pairArrayList2.toString();
                            for (StickerItem2 stickerItem2 : pairArrayList2) {
                                if (stickerItem2 != null) {
                                    if (stickerItem2.getStickerImage() != null) {
                                        if (stickerItem2.getStickerImage().length() > 0) {
                                            float width1 = stickerItem2.getWidth();
                                            float height1 = stickerItem2.getHeight();
                                            float f3 = stickerItem2.getXPos();
                                            float f4 = stickerItem2.getYPos();
                                            double angle = stickerItem2.getAngle();

                                            // Local clip-art stickers are decoded in full, without
                                            // scaling, and then copied with Bitmap.createBitmap.
                                            // The stored width and height are passed to the
                                            // sticker item instead.
                                            if (stickerItem2.getStickerImage().startsWith("file://")) {
                                                backgroundBitmap2 = Bitmap.createBitmap(BitmapFactory.decodeFile(stickerItem2.getStickerImage().replace("file://", "")));

                                                if (backgroundBitmap2 != null) {

                                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), backgroundBitmap2);
                                                    StickerItem stickerItem = new StickerItem(drawable, width1, height1);
                                                    stickerIdCounter++;

                                                    if (currentFrame != null)
                                                        currentFrame.getStickerJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);
                                                    stickerItem.setImagePath(stickerItem2.getStickerImage());
                                                    stickerItem.setOpacity(stickerItem2.getOpacity());

                                                    // The color-change flag is written back to the
                                                    // source data as well as to the sticker, so it is
                                                    // saved again with the project. An empty color
                                                    // string counts as no color.
                                                    stickerItem2.setStickerColorChange(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());

                                                    stickerItem.setColorChangeEnabled(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());
                                                    stickerItem.setStickerVisible(stickerItem2.getStickerVisible());

                                                    if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                        // The stored color is normalised by formatColor
                                                        // before parsing. A value it cannot make parseable
                                                        // throws, and the outer catch handles that.
                                                        String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                        stickerItem.setStickerColor(Color.parseColor(colorCode));
                                                    }

                                                    if (AppConfig.getInstance().getEditMode() == 1) {
                                                        if (matchesValues(stickerItem2.getValues())) {
                                                            stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                        } else {
                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                        }
                                                    } else {

                                                        if (matchesValues(stickerItem2.getValues())) {
                                                            if (stickerItem2.getReEdited()) {
                                                                stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                            } else {
                                                                stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                            }
                                                        } else {
                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // This branch handles remote clip-art URLs. It
                                                // follows the same asynchronous rules as image
                                                // stickers: the id is assigned on completion, and
                                                // errors are caught inside the callback.
                                                if (stickerItem2.getStickerImage().startsWith("http://") || stickerItem2.getStickerImage().startsWith("https://")
                                                        || stickerItem2.getStickerImage().startsWith("file://")) {
                                                    ((ImageRequestManagerImpl) imageLoader).loadImage(null, stickerItem2.getStickerImage(), new ImageLoadListener() {
                                                        @Override
                                                        public boolean onResourceReady(Object o, Object o2, LoadTarget loadTarget, ResourceSource resourceSource, boolean b) {
                                                            Drawable drawable = (Drawable) o;
                                                            try {
                                                                StickerItem stickerItem = new StickerItem(drawable, width1, height1);
                                                                stickerIdCounter++;

                                                                if (currentFrame != null)
                                                                    currentFrame.getStickerJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);

                                                                stickerItem.imagePath = stickerItem2.getStickerImage();
                                                                stickerItem.setOpacity(stickerItem2.getOpacity());

                                                                stickerItem2.setStickerColorChange(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());

                                                                stickerItem.colorChangeEnabled = stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty();
                                                                stickerItem.stickerVisible = stickerItem2.getStickerVisible();

                                                                if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                                    String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                                    stickerItem.stickerColor = Color.parseColor(colorCode);
                                                                }

                                                                if (AppConfig.getInstance().getEditMode() == 1) {
                                                                    if (matchesValues(stickerItem2.getValues())) {
                                                                        stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    } else {
                                                                        stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                } else {

                                                                    if (matchesValues(stickerItem2.getValues())) {
                                                                        if (stickerItem2.getReEdited()) {
                                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                        } else {
                                                                            stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                        }
                                                                    } else {
                                                                        stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                }
                                                            } catch (Throwable th) {
                                                                th.printStackTrace();
                                                            }
                                                            return false;
                                                        }


                                                        @Override
                                                        public boolean onLoadFailed(LoadException e, Object o, LoadTarget loadTarget, boolean b) {
                                                            return false;
                                                        }
                                                    }, new ImageTarget() {
                                                        @Override
                                                        public void onResourceReady(Object o, ImageTransition transition) {
                                                            Drawable drawable = (Drawable) o;
                                                        }
                                                    }, LoadPriority.IMMEDIATE);
                                                } else if (item.getIsOffline() == 0) {
                                                    // A relative clip-art path in an online project
                                                    // resolves against the image base URL, the same as
                                                    // image stickers.
                                                    String imgUrls = ApiConstants.imageBaseUrl + stickerItem2.getStickerImage();
                                                    ((ImageRequestManagerImpl) imageLoader).loadImage(null, imgUrls, new ImageLoadListener() {
                                                        @Override
                                                        public boolean onResourceReady(Object o, Object o2, LoadTarget loadTarget, ResourceSource resourceSource, boolean b) {
                                                            Drawable drawable = (Drawable) o;
                                                            try {
                                                                StickerItem stickerItem = new StickerItem(drawable, width1, height1);
                                                                stickerIdCounter++;

                                                                if (currentFrame != null)
                                                                    currentFrame.getStickerJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);
                                                                stickerItem.imagePath = stickerItem2.getStickerImage();
                                                                stickerItem.setOpacity(stickerItem2.getOpacity());

                                                                stickerItem2.setStickerColorChange(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());

                                                                stickerItem.colorChangeEnabled = stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty();
                                                                stickerItem.stickerVisible = stickerItem2.getStickerVisible();

                                                                if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                                    String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                                    stickerItem.stickerColor = Color.parseColor(colorCode);
                                                                }

                                                                if (AppConfig.getInstance().getEditMode() == 1) {
                                                                    if (matchesValues(stickerItem2.getValues())) {
                                                                        stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    } else {
                                                                        stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                } else {

                                                                    if (matchesValues(stickerItem2.getValues())) {
                                                                        if (stickerItem2.getReEdited()) {
                                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                        } else {
                                                                            stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                        }
                                                                    } else {
                                                                        stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                }
                                                            } catch (Throwable th) {
                                                                th.printStackTrace();
                                                            }
                                                            return false;
                                                        }


                                                        @Override
                                                        public boolean onLoadFailed(LoadException e, Object o, LoadTarget loadTarget, boolean b) {
                                                            return false;
                                                        }
                                                    }, new ImageTarget() {
                                                        @Override
                                                        public void onResourceReady(Object o, ImageTransition transition) {
                                                            Drawable drawable = (Drawable) o;
                                                        }
                                                    }, LoadPriority.IMMEDIATE);
                                                } else {
                                                    // Asset clip-art uses the one-argument constructor,
                                                    // so the stored width and height are not applied
                                                    // here, unlike every other branch.
                                                    StickerItem stickerItem = new StickerItem(Drawable.createFromStream(activity.getAssets().open(stickerItem2.getStickerImage()), null));
                                                    stickerIdCounter++;

                                                    if (currentFrame != null)
                                                        currentFrame.getStickerJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);
                                                    stickerItem.setImagePath(stickerItem2.getStickerImage());
                                                    stickerItem.setOpacity(stickerItem2.getOpacity());

                                                    stickerItem2.setStickerColorChange(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());

                                                    stickerItem.setColorChangeEnabled(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());
                                                    stickerItem.setStickerVisible(stickerItem2.getStickerVisible());

                                                    if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                        String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                        stickerItem.setStickerColor(Color.parseColor(colorCode));
                                                    }

                                                    if (AppConfig.getInstance().getEditMode() == 1) {
                                                        if (matchesValues(stickerItem2.getValues())) {
                                                            stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                        } else {
                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                        }
                                                    } else {

                                                        if (matchesValues(stickerItem2.getValues())) {
                                                            if (stickerItem2.getReEdited()) {
                                                                stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                            } else {
                                                                stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                            }
                                                        } else {
                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Text is added last and synchronously, so text ids follow all synchronous
                    // stickers but may come before stickers still downloading. Entries with null
                    // or empty text are skipped and use no id.
                    if (item.getTextJson() != null) {
                        ArrayList<StickerMatrix> pairArrayList2 = item.getTextJson();
                        for (StickerMatrix stickerItem2 : pairArrayList2) {
                            if (stickerItem2 != null) {
                                if (stickerItem2.getText() != null && stickerItem2.getText().length() > 0) {

                                    // Positioned text is placed by coordinates; otherwise its saved matrix is applied
                                    if (stickerItem2.getXPos() != null && stickerItem2.getYPos() != null) {

                                        stickerItem2.toString();
                                        TextSticker textSticker2 = createStyledText(stickerItem2);
                                        float f3 = stickerItem2.getXPos();
                                        float f4 = stickerItem2.getYPos();
                                        double angle = stickerItem2.getAngle();

                                        stickerIdCounter++;
                                        if (currentFrame != null)
                                            currentFrame.getTextJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);

                                        // Positioned text is mapped onto the canvas width and
                                        // height with its angle. It takes no scale argument,
                                        // unlike image stickers.
                                        textStickerView.addTextSticker(textSticker2, stickerIdCounter, f3, f4, width, height, angle);

                                        continue;
                                    }

                                    BaseSticker baseSticker = createStyledText(stickerItem2);
                                    Matrix matrix = new Matrix();
                                    // The saved matrix values are applied as they are stored, with
                                    // no rescaling to the current canvas.
                                    matrix.setValues(stickerItem2.getValues());
                                    baseSticker.setMatrix(matrix);
                                    stickerIdCounter++;

                                    if (currentFrame != null)
                                        currentFrame.getTextJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);

                                    textStickerView.addStickerWithId(baseSticker, stickerIdCounter);
                                    matrix.toString();
                                }
                            }
                        }
                    }

                } catch (Throwable th) {
                    th.printStackTrace();
                    showSnackbar(getString(com.gifmaker.videobanner.animated.R.string.err_process_img));
                }

                // Reached after success or after a caught exception, but not after the zero-size
                // return above.
                hideLoading();

                if (currentFrame != null)
                    currentFrame.toString();

                // Pushes the current frame as an undo entry after every completed load.
                // currentFrame may be null here, and the list then holds a null entry.
                undoStack.add(currentFrame);
            }
        }
    }
}
