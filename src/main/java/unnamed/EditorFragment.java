package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.activity.ShareImgActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardViewNew.CardListener, AdLoader.AdListener2, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {

  public static float scale;
  public ImageView closeButton;
  public StickerView imageStickerView;
  public SaveOverlayTask loadTask;
  public StickerView textStickerView;
  public SaveBitmapTask exportTask;
  public StickerView stickerView;
  public CardDataLoader cardDataLoader;
  public MyCardViewNew cardContainer;
  public int activeStickerPosition;
  public FrameLayout canvasContainer;
  public LayerAdapter dataHolder;
  public RecyclerView itemRecycler;
  public AlertDialog watermarkDialog;
  public LinearLayout headerLayout;
  public ProgressBar loadingBar;
  public LinearLayout footerLayout;
  public Gson gson;
  public LinearLayoutCompat bottomLayout;
  public String currentPath;
  public SeekBar seekBar;
  public LinearLayoutCompat bottomToolbar;
  public PlayerView playerView;
  public TextView cancelText;
  public LinearLayoutCompat backgroundButton;
  public ProgressBar bufferingBar;
  public TextView footerText;
  public LinearLayoutCompat audioButton;
  public SimpleExoPlayer exoPlayer;
  public float durationSec;
  public LinearLayoutCompat actionLayout;
  public Handler uiHandler;
  public LinearLayoutCompat toolbarLayout;
  public ImageView doneIcon;
  public LinearLayoutCompat toolLayout;
  public LinearLayoutCompat toolbarLayout2;
  public String exportPath;
  public RelativeLayout rootLayout;
  public LinearLayoutCompat addImageButton;
  public LinearLayoutCompat adLayout;
  public LinearLayoutCompat watermarkLayout;
  public LinearLayoutCompat optionsLayout;
  public String currentPath2;
  public float outputHeight;
  public float outputWidth;
  public EditorHelper editorHelper;
  public ImagePickerHelper imagePicker;
  public CameraPickerHelper cameraPicker;
  public ImageRequestManager imageLoader;
  public VideoPickerHelper videoPicker;
  public Activity activity;
  public CameraVideoPickerHelper cameraVideoPicker;
  public AlertDialog progressDialog;
  public ProgressBar progressBar;
  public TextView progressText;
  public CardView cardView;
  public ProjectData projectData;
  public ShapeStore shapeStore;
  public ImageView backButton;
  public TextStore textStore;
  public ImageView undoButton;
  public NotificationManager notificationManager;
  public ImageView redoButton;
  public ProgressTracker notificationBuilder;
  public ImageView fontIcon;
  public ImageView filterIcon;
  public ImageView closeImage;
  public ImageView closeImage2;
  public ImageView closeImage3;
  public ImageView closeImage4;
  public ImageView closeImage5;
  public TextView saveButton;
  public TextView titleText;
  public ImageView backgroundView;
  public ProjectData previewSticker;
  public ImageView frameView;
  public ImageView playPauseButton;
  public int defaultOutputWidth = 1;
  public int defaultOutputHeight = 1;
  public boolean isPaused = false;
  public boolean playWhenReady = true;
  public boolean includeAudio = true;
  public int actionMode = 1;
  public boolean audioMuted = false;
  public int orientation = ApiConstants.DEFAULT_ORIENTATION;
  public String frameImagePath = "";
  public String videoPath = "";
  public int lastStickerIndex = -1;
  public boolean colorBackgroundSet = false;
  public boolean hasChanges = false;
  public BaseSticker selectedItem = null;
  public int modeSticker = 1;
  public int landscapeRatioMode = 2;
  public int modeDraw = 3;
  public int activeStickerIndex = -1;
  public ArrayList<ProjectData> redoStack = new ArrayList<>();
  public ArrayList<ProjectData> undoStack = new ArrayList<>();
  public int stickerIdCounter = 0;
  public BackgroundEditor backgroundView2 = new BackgroundEditor();
  public boolean isNewDesign = false;
  public int jsonId = -1;
  public int currentTab = -1;
  public int graphicsType = 1;
  public List<BaseSticker> textItems = new ArrayList<>();
  public boolean isEditingText = false;
  public LayerPosition activeSticker = new LayerPosition();
  public ArrayList<LayerPosition> itemList = new ArrayList<>();
  public boolean isFirstLaunch = true;
  public String audioPath = "";
  public String audioFileName = "";
  public long pausedPosition = 0L;
  public long endTime = 0L;
  public boolean isCustomSize = false;
  public boolean hasAudio = false;
  public long audioDurationMs = 0L;
  public long currentPositionMs = 0L;
  public int editCount = 0;
  public String assetBasePath = "file:///android_asset/";
  public boolean isExporting = false;
  public int defaultState = 1;
  public int exportModeAudio = 2;
  public int failureState = 3;
  public int exportState = 0;
  public String isWatermarkRewardExpired = "";
  public int saveStatus = 0;
  public String imageUrl = "";
  public boolean isFirstShare = true;
  public boolean hasPreviewShown = false;
  public int downloadNotificationId = 777;
  public int cancelNotificationId = 222;
  public ArrayList<HouseAdApp> imageItems = new ArrayList<>();
  public Bitmap backgroundBitmap = null;
  public Bitmap overlayBitmap = null;
  public Bitmap previewBitmap = null;
  public Bitmap backgroundBitmap2 = null;
  public Bitmap backgroundBitmap3 = null;
  public Bitmap stickerBitmap = null;
  public Bitmap backgroundBitmap4 = null;
  public Bitmap audioBitmap = null;
  public Bitmap frameBitmap = null;
  public Bitmap maskBitmap = null;
  public Bitmap thumbBitmap = null;
  public Bitmap exportBitmap = null;
  public boolean hasUnsavedChanges = false;
  public boolean cameFromMyDesign = false;
  public int cropMode = 0;
  public float imageRatioWidth = 0.0F;
  public float imageRatioHeight = 0.0F;
  public String cachedStickerText = "";
  public String cachedTitleText = "";
  public String cachedSubtitleText = "";
  public boolean canSave = true;
  public boolean isFirstResume = true;
  public boolean hasAdWarningShown = false;
  public int errorCount = 0;
  // Refreshes the playback position labels and seek bar every 200 ms.
  public final Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      if (PlayerManager.getInstance().player != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          // Math.toIntExact throws instead of wrapping if the position in seconds exceeds the int
          // range. That method exists only from API 24, so older devices use a plain cast.
          cropMode = Math.toIntExact(PlayerManager.getInstance().player.getCurrentPosition() / 1000L);
        } else {
          cropMode = (int) (PlayerManager.getInstance().player.getCurrentPosition() / 1000L);
        }

        // cropMode holds the playback position in whole seconds here, and that same value drives
        // both the label and the seek bar, so the bar's max has to be in seconds.
        updateTimeLabels(EditorFragment.this, cropMode);
        seekBar.setProgress(cropMode);
      }

      // The updater reposts itself even when there is no player, so it keeps running every 200 ms
      // until the handler callbacks are removed.
      uiHandler.postDelayed(progressUpdater, 200L);
    }
  };
  public ImagePickCallback imagePickListener = new ImagePickCallback() {
    @Override
    public void onImagesPicked(List<PickedImage> list) {
      try {
        // An empty list shows an error and returns before list.get(0), which would otherwise
        // throw.
        if (list.size() == 0) {
          showSnackbar(getString(R.string.err_failed_to_pick_img));
          return;
        }
        final PickedImage pickedImage = list.get(0);
        if (ActivityUtils.isActivityAvailable(activity) && isAdded()) {
          // The selection is handled on the UI thread, and only while the activity is available
          // and the fragment is attached.
          activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
              // Paths are tried in order: originalPath, then path, then fallbackPath. The first
              // one that is non-null and non-empty wins.
              if (pickedImage != null) {
                if (pickedImage.originalPath != null && !pickedImage.originalPath.isEmpty()) {
                  onImageSelected(pickedImage.originalPath);
                } else if (pickedImage.path != null && !pickedImage.path.isEmpty()) {
                  onImageSelected(pickedImage.path);
                } else if (pickedImage.fallbackPath != null && !pickedImage.fallbackPath.isEmpty()) {
                  onImageSelected(pickedImage.fallbackPath);
                } else {
                  showSnackbar("Please select valid file.");
                }
              } else {
                showSnackbar("Failed to choose image");
              }
            }
          });
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }

    @Override
    public void onImagePickError(String s) {
    }
  };
  public VideoPickCallback videoPickListener = new VideoPickCallback() {
    @Override
    public void onVideosPicked(List<PickedVideo> list) {
      // The progress bar is hidden before the list is checked, so it goes away even when picking
      // fails.
      hideProgressBar();
      try {
        if (list.size() == 0) {
          Snackbar.make(saveButton, R.string.err_failed_to_pick_video, Snackbar.LENGTH_LONG).show();
          return;
        }
        final PickedVideo pickedVideo = list.get(0);
        if (ActivityUtils.isActivityAvailable(activity) && isAdded()) {
          activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
              PickedMedia pickedMedia = pickedVideo;
              if (pickedMedia != null) {
                // Unlike the image picker, path is passed on without checking for null or empty.
                onVideoSelected(pickedMedia.path);
              } else {
                Snackbar.make(saveButton, "Failed to choose video", Snackbar.LENGTH_LONG).show();
              }
            }
          });
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }

    @Override
    public void onVideoPickError(String s) {
    }
  };

  public static StickerView getStickerView(EditorFragment fragment) {
    return fragment.stickerView;
  }

  public static void runUiRefresh(EditorFragment fragment) {
    if (ActivityUtils.isActivityAvailable(fragment.activity) && fragment.isAdded()) {
      fragment.activity.runOnUiThread(new EditorUiRefresher(fragment));
    }
  }

  public static void runUiReset(EditorFragment fragment) {
    if (ActivityUtils.isActivityAvailable(fragment.activity) && fragment.isAdded()) {
      fragment.activity.runOnUiThread(new EditorUiResetter(fragment));
    }
  }

  public static ArrayList getUndoStack(EditorFragment fragment) {
    return fragment.undoStack;
  }

  public static ProjectData cloneProject(EditorFragment fragment, ProjectData project) {
    return fragment.cloneMasterJson(project);
  }

  public static void applyProjectChange(EditorFragment fragment, int index, ProjectData project) {
    fragment.applyChange(index, project);
  }

  public static void applyStyles(EditorFragment fragment, StickerMatrix matrix, ImageStickerData stickerData, StickerItem2 item, boolean flag) {
    fragment.applyStickerStyles(matrix, item, flag);
  }

  public static ArrayList getRedoStack(EditorFragment fragment) {
    return fragment.redoStack;
  }

  /**
   * This post-increments errorCount, so the first call returns 0 and the next call returns 1.
   */
  public static int nextSequenceId(EditorFragment fragment) {
    return fragment.errorCount++;
  }

  public static void exportStandardQuality(EditorFragment fragment, String overlayPath) {
    FileUtils.normalizePath(fragment.currentPath);
    ProjectData project = fragment.projectData;
    // A zero width or height would divide by zero in the ratio math, so export is skipped entirely
    // and startExport is never called.
    if (project != null && project.getWidth() != 0.0F && fragment.projectData.getHeight() != 0.0F) {
      String[] args = new String[0];
      float width = fragment.projectData.getWidth();
      float height = fragment.projectData.getHeight();
      // Custom sizes keep the design's own even dimensions; standard banner sizes are scaled to 720 px.
      if (fragment.isCustomSize && (height != 600.0F || width != 160.0F) && (height != 50.0F || width != 300.0F)
              && (height != 90.0F || width != 728.0F) && (height != 250.0F || width != 250.0F)) {
        ProjectData current = fragment.projectData;
        if (current != null) {
          float designHeight = current.getHeight();
          fragment.outputHeight = designHeight;
          // Odd sides are made even because the ffmpeg filters below also round the scaled size to
          // multiples of 2.
          if (designHeight % 2.0F != 0.0F) {
            fragment.outputHeight = designHeight + 1.0F;
          }
          float designWidth = fragment.projectData.getWidth();
          fragment.outputWidth = designWidth;
          if (designWidth % 2.0F != 0.0F) {
            fragment.outputWidth = designWidth + 1.0F;
          }
        }
      } else if (width > height) {
        // The long side becomes 720 and the short side is rounded to keep the aspect ratio, then
        // made even. Example: 728x90 gives round(90/728*720) = 89, which is bumped to 90, so the
        // output is 720x90.
        float scaled = Math.round(height / width * 720.0F);
        fragment.outputHeight = scaled;
        fragment.outputWidth = 720.0F;
        if (scaled % 2.0F != 0.0F) {
          fragment.outputHeight = scaled + 1.0F;
        }
      } else if (height > width) {
        // This is the portrait mirror of the landscape case. Example: 160x600 gives
        // round(160/600*720) = 192, which is already even, so the output is 192x720.
        float scaled = Math.round(width / height * 720.0F);
        fragment.outputWidth = scaled;
        fragment.outputHeight = 720.0F;
        if (scaled % 2.0F != 0.0F) {
          fragment.outputWidth = scaled + 1.0F;
        }
      } else {
        fragment.outputWidth = 720.0F;
        fragment.outputHeight = 720.0F;
      }
      // This writes back the same width and height that were read above, so the design size is
      // left unchanged. Only outputWidth and outputHeight carry the export size.
      fragment.projectData.setWidth(width);
      fragment.projectData.setHeight(height);
      // If exportPath has no extension, or an extension other than gif or mp4, args stays an empty
      // array and startExport still runs with it.
      if (FileUtils.getExtension(fragment.exportPath) != null && !FileUtils.getExtension(fragment.exportPath).isEmpty()) {
        if (FileUtils.getExtension(fragment.exportPath).equalsIgnoreCase("gif")) {
          args = FfmpegCommands.buildGif(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "2M", fragment.exportPath);
        } else if (FileUtils.getExtension(fragment.exportPath).equalsIgnoreCase("mp4")) {
          if (fragment.includeAudio) {
            // When includeAudio is set but no audio has been chosen, the mp4 export is built with
            // buildGif, the same call used for gif output.
            if (fragment.audioPath.isEmpty()) {
              args = FfmpegCommands.buildGif(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "2M", fragment.exportPath);
            } else if (new File(fragment.audioFileName).exists()) {
              String sourcePath = FileUtils.normalizePath(fragment.currentPath);
              String audioListPath = fragment.audioFileName;
              int outWidth = (int) fragment.outputWidth;
              int outHeight = (int) fragment.outputHeight;
              String targetPath = fragment.exportPath;
              // Input 0 is the source video, input 1 is the overlay, and input 2 is the concat
              // audio. Only video from input 0 and audio from input 2 are mapped. The overlay is
              // centred on the background, and -shortest ends the output at the shorter stream.
              args = new String[]{"-i", sourcePath, "-hide_banner", "-framerate", "60", "-i", overlayPath, "-f", "concat",
                      "-safe", "0", "-i", audioListPath, "-map", "0:v", "-map", "2:a", "-strict", "experimental",
                      "-filter_complex",
                      StringUtil.newBuilder("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight, "/2)*2[bg];[1:v]scale=trunc(")
                              .append(outWidth).append("/2)*2:trunc(").append(outHeight)
                              .append("/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2")
                              .toString(), "-s", outWidth + "X" + outHeight, "-crf", "18", "-y", "-preset", "veryfast",
                      "-shortest", targetPath};
            } else {
              args = FfmpegCommands.buildVideo(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "2M", fragment.exportPath);
            }
          } else {
            args = FfmpegCommands.buildVideo(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "2M", fragment.exportPath);
          }
        }
      }
      Arrays.toString(args);
      fragment.startExport(args, overlayPath);
    }
  }

  public static void exportHighQuality(EditorFragment fragment, String overlayPath) {
    FileUtils.normalizePath(fragment.currentPath);
    ProjectData project = fragment.projectData;
    if (project != null && project.getWidth() != 0.0F && fragment.projectData.getHeight() != 0.0F) {
      String[] args = new String[0];
      float width = fragment.projectData.getWidth();
      float height = fragment.projectData.getHeight();
      // Custom sizes keep the design's own even dimensions; standard banner sizes are scaled to 1080 px.
      if (fragment.isCustomSize && (height != 600.0F || width != 160.0F) && (height != 50.0F || width != 300.0F)
              && (height != 90.0F || width != 728.0F) && (height != 250.0F || width != 250.0F)) {
        ProjectData current = fragment.projectData;
        if (current != null) {
          float designHeight = current.getHeight();
          fragment.outputHeight = designHeight;
          if (designHeight % 2.0F != 0.0F) {
            fragment.outputHeight = designHeight + 1.0F;
          }
          float designWidth = fragment.projectData.getWidth();
          fragment.outputWidth = designWidth;
          if (designWidth % 2.0F != 0.0F) {
            fragment.outputWidth = designWidth + 1.0F;
          }
        }
      } else if (width > height) {
        // The HD path uses the same scaling with a long side of 1080. Example: 300x50 gives
        // round(50/300*1080) = 180, so the output is 1080x180.
        float scaled = Math.round(height / width * 1080.0F);
        fragment.outputHeight = scaled;
        fragment.outputWidth = 1080.0F;
        if (scaled % 2.0F != 0.0F) {
          fragment.outputHeight = scaled + 1.0F;
        }
      } else if (height > width) {
        // This is the portrait HD case. Example: 160x600 gives round(160/600*1080) = 288, so the
        // output is 288x1080.
        float scaled = Math.round(width / height * 1080.0F);
        fragment.outputWidth = scaled;
        fragment.outputHeight = 1080.0F;
        if (scaled % 2.0F != 0.0F) {
          fragment.outputWidth = scaled + 1.0F;
        }
      } else {
        fragment.outputWidth = 1080.0F;
        fragment.outputHeight = 1080.0F;
      }
      fragment.projectData.setWidth(width);
      fragment.projectData.setHeight(height);
      if (FileUtils.getExtension(fragment.exportPath) != null && !FileUtils.getExtension(fragment.exportPath).isEmpty()) {
        if (FileUtils.getExtension(fragment.exportPath).equalsIgnoreCase("gif")) {
          args = FfmpegCommands.buildGifHd(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "20M", fragment.exportPath);
        } else if (FileUtils.getExtension(fragment.exportPath).equalsIgnoreCase("mp4")) {
          if (fragment.includeAudio) {
            if (fragment.audioPath.isEmpty()) {
              args = FfmpegCommands.buildGifHd(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "20M", fragment.exportPath);
            } else if (new File(fragment.audioFileName).exists()) {
              String sourcePath = FileUtils.normalizePath(fragment.currentPath);
              String audioListPath = fragment.audioFileName;
              int outWidth = (int) fragment.outputWidth;
              int outHeight = (int) fragment.outputHeight;
              String targetPath = fragment.exportPath;
              // This HD audio command uses framerate 24 and crf 25, while the standard one uses
              // framerate 60 and crf 18. The bitrate passed to the builders is 20M here and 2M in
              // the standard path.
              args = new String[]{"-i", sourcePath, "-hide_banner", "-framerate", "24", "-i", overlayPath, "-f", "concat",
                      "-safe", "0", "-i", audioListPath, "-map", "0:v", "-map", "2:a", "-strict", "experimental",
                      "-filter_complex",
                      StringUtil.newBuilder("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight, "/2)*2[bg];[1:v]scale=trunc(")
                              .append(outWidth).append("/2)*2:trunc(").append(outHeight)
                              .append("/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2")
                              .toString(), "-s", outWidth + "X" + outHeight, "-crf", "25", "-y", "-preset", "veryfast",
                      "-shortest", targetPath};
            } else {
              args = FfmpegCommands.buildVideoHd(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "20M", fragment.exportPath);
            }
          } else {
            args = FfmpegCommands.buildVideoHd(FileUtils.normalizePath(fragment.currentPath), overlayPath, (int) fragment.outputWidth, (int) fragment.outputHeight, "20M", fragment.exportPath);
          }
        }
      }
      Arrays.toString(args);
      fragment.startExport(args, overlayPath);
    }
  }

  public static void updateExportProgress(EditorFragment fragment, int progress) {
    ProgressBar bar = fragment.progressBar;
    // Updating the in-app progress cancels the notification with cancelNotificationId, while the
    // download notification is reposted with the same id on every call. That means only one
    // progress notification stays visible.
    if (bar != null && fragment.progressText != null) {
      bar.setProgress(progress);
      fragment.progressText.setText(progress + "%");
      NotificationManager manager = fragment.notificationManager;
      if (manager != null) {
        manager.cancel(fragment.cancelNotificationId);
      }
    }
    ProgressTracker builder = fragment.notificationBuilder;
    if (builder != null && fragment.notificationManager != null) {
      builder.setContentText(progress + "%");
      // The notification progress is on a fixed 0–100 scale, so the progress argument is expected
      // to be a percentage.
      fragment.notificationBuilder.setProgress(100, progress, false);
      fragment.notificationManager.notify(fragment.downloadNotificationId, fragment.notificationBuilder.build());
    }
  }

  public static void dismissProgressDialog(EditorFragment fragment) {
    try {
      AlertDialog dialog = fragment.progressDialog;
      if (dialog != null && dialog.isShowing()) {
        fragment.progressDialog.dismiss();
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static void updateTimeLabels(EditorFragment fragment, int time) {
    int minute = time / 60;
    int second = time % 60;
    fragment.footerText.setText(String.format("%02d:%02d", minute, second));
    // The total duration label is recomputed on every tick from durationSec, truncated to whole
    // seconds.
    fragment.cancelText.setText(String.format("%02d:%02d", (int) fragment.durationSec / 60, (int) fragment.durationSec % 60));
  }

  public static Activity getHostActivity(EditorFragment fragment) {
    return fragment.activity;
  }

  public static void openShareScreen(EditorFragment fragment, String imagePath) {
    // This only acts once a save has reached the exportModeAudio status (2). Before opening the
    // share screen, it resets isExporting, canSave and saveStatus so another save can start.
    if (fragment.isFirstShare && fragment.saveStatus == fragment.exportModeAudio) {
      try {
        if (ActivityUtils.isActivityAvailable(fragment.activity) && fragment.isAdded() && ActivityUtils.isActivityAvailable(fragment.activity) && fragment.isAdded() && fragment.projectData != null) {
          Intent intent = new Intent(fragment.activity, ShareImgActivity.class);
          intent.putExtra("img_path", imagePath);
          intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
          intent.putExtra("image_ratio_width", fragment.projectData.getWidth());
          intent.putExtra("image_ratio_height", fragment.projectData.getHeight());
          fragment.isExporting = false;
          fragment.canSave = true;
          fragment.saveStatus = 0;
          fragment.startActivity(intent);
        }
      } catch (Throwable throwable) {
        // On failure, saveStatus is set to failureState (3) rather than 0, and the share state is
        // reset.
        fragment.isExporting = false;
        fragment.saveStatus = fragment.failureState;
        fragment.resetShareState();
        Snackbar.make(fragment.saveButton, "Please try again.", Snackbar.LENGTH_LONG).show();
        throwable.printStackTrace();
      }
    }
  }

  public static StickerView getImageStickerView(EditorFragment fragment) {
    return fragment.imageStickerView;
  }

  public static BackgroundEditor getBackgroundEditor(EditorFragment fragment) {
    return fragment.backgroundView2;
  }

  public static void logCropImagePath(EditorFragment fragment, String path) {
    path.contains("U_Crop_Image_");
  }

  public static ProjectData getPreviewProject(EditorFragment fragment) {
    return fragment.previewSticker;
  }

  public static LayerPosition getActiveLayer(EditorFragment fragment) {
    return fragment.activeSticker;
  }

  public final String saveDrawableToFile(Drawable drawable) {
    String timestamp = Long.valueOf(System.currentTimeMillis()).toString();
    // The drawable must be a BitmapDrawable, otherwise the cast throws. The current time in
    // milliseconds is used as the file name, so two saves in the same millisecond would share a
    // name.
    return FileUtils.normalizePath(FileUtils.saveBitmap(activity, ((BitmapDrawable) drawable).getBitmap(), BusinessCardApplication.appFolderName, timestamp,
            Bitmap.CompressFormat.PNG));
  }

  public final void loadImageIntoView(ImageView imageView, final String imagePath) {
    // Null or empty paths are ignored, and the background colour is left as it is.
    if (imagePath != null && imagePath.length() != 0) {
      backgroundView.setBackgroundColor(0);
      ImageRequestManager loader = imageLoader;
      ImageLoadListener listener = new ImageLoadListener() {
        @Override
        public boolean onResourceReady(Object resource, Object model, DataSource2 target, ResourceSource source, boolean isFirstResource) {
          // The background is recorded as a sticker (type 12) only when colorBackgroundSet is
          // true. Clearing the colour string makes the image take the place of any colour
          // background.
          if (colorBackgroundSet) {
            backgroundView2.setBackgroundImage(imagePath);
            backgroundView2.setBackgroundColor("");
            addSticker(12, null);
            logCropImagePath(EditorFragment.this, imagePath);
          }
          // Returning false lets the image loader go on to set the resource into the view.
          return false;
        }

        @Override
        public boolean onLoadFailed(LoadException exception, Object model, DataSource2 target, boolean isFirstResource) {
          return false;
        }
      };
      ((DefaultImageRequestManager) loader).loadImage(imageView, imagePath, listener);
    }
  }
}
