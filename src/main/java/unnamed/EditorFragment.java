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
import com.ui.view.MyCardView;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import androidx.core.view.GravityCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.IOException;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import com.core.database.providers.BusinessCardContentProvider;
import com.yalantis.ucrop.UCrop;
import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityLandscape;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import com.arthenica.mobileffmpeg.Config;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Pattern;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import com.ui.activity.BaseFragmentActivity;
import com.google.gson.GsonBuilder;
import android.animation.Animator;
import com.google.android.gms.ads.LoadAdError;
import java.util.Iterator;
import com.google.android.exoplayer2.BasePlayer;
import android.content.ContentResolver;
import android.database.Cursor;
import com.google.gson.stream.JsonReader;
import java.io.StringReader;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.view.ViewGroup;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import java.util.concurrent.TimeoutException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.core.reminder.broadcastreceiver.NotificationReceiver;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Comparator;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ui.user_guide.UserGuideActivity;
import java.io.BufferedWriter;
import java.io.FileWriter;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Editor screen that routes lock, center and fit commands to the text, image or main sticker view,
 * and records sticker and background edits as undo entries.
 */
/**
 * Editor screen for a video with sticker and text layers, optional music and export; it routes
 * picker, crop, trim and filter results back into the preview through onActivityResult.
 */
/**
 * Editor screen for a project: routes toolbar clicks and builds the editing state from fragment
 * arguments or the re-edit database row.
 */
/**
 * Main editor screen: hosts the canvas, three sticker layers, the layer list and a video preview,
 * and reacts to dialog, ad, edit and video-frame callbacks through the interfaces it implements.
 */
/**
 * Fragment that edits a card: sticker, image-sticker and text layers over a background, with
 * video/audio playback, reward-ad callbacks and image-picker callbacks all routed into this one
 * class.
 */
/**
 * Fragment for the editor screen.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardView.Listener, AdMobRewardedVideoAdHandler.RewardedListener, AdMobInterstitialHandler.InterstitialListener, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {

    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    /**
     * Static, so one value is shared by every instance of this fragment, not kept per screen.
     */
  public static float scale;
  public ImageView closeButton;
  public StickerView imageStickerView;
  public SaveOverlayTask loadTask;
  public StickerView textStickerView;
  public SaveBitmapTask exportTask;
  public StickerView stickerView;
  public CardDataLoader cardDataLoader;
  public MyCardView cardContainer;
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
  public LinearLayout bottomToolbar;
  public PlayerView playerView;
  public TextView cancelText;
  public LinearLayoutCompat backgroundButton;
  public ProgressBar bufferingBar;
  public TextView footerText;
  public ImageView audioButton;
  public SimpleExoPlayer exoPlayer;
  public float durationSec;
  public LinearLayoutCompat actionLayout;
  public Handler uiHandler;
  public LinearLayoutCompat toolbarLayout;
  public ImageView doneIcon;
  public LinearLayoutCompat toolLayout;
  public LinearLayoutCompat toolbarLayout2;
    // export-related variables
  public String exportPath;
  public RelativeLayout rootLayout;
  public LinearLayoutCompat addImageButton;
  public LinearLayoutCompat adLayout;
  public LinearLayout watermarkLayout;
  public LinearLayoutCompat optionsLayout;
  public String currentPath2;
  public float outputHeight;
  public float outputWidth;
  public EditorHelper editorHelper;
  public TextStore imagePicker;
  public ShapeStore cameraPicker;
  public ImageRequestManager imageLoader;
  public EditorHelper videoPicker;
  public Activity activity;
  public FilePicker cameraVideoPicker;
  public AlertDialog progressDialog;
  public ProgressBar progressBar;
  public CardView cardView;
  public ProjectData projectData;
  public ShapeStore shapeStore;
  public ImageView backButton;
  public TextStore textStore;
  public ImageView undoButton;
  public NotificationManager notificationManager;
  public ImageView redoButton;
  public NotificationCompat.Builder notificationBuilder;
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
    /**
     * Starts at 1 rather than 0, so any value derived from it before the real width is known is
     * not zero.
     */
  public int defaultOutputWidth = 1;
    /**
     * The default output height starts at 1, not 0, so a value that is never set still counts as a
     * nonzero height.
     */
    /**
     * Used by selectMediaTarget to choose the layer: 0 replaces the image sticker in
     * imageStickerView, 1 swaps the drawable of the current sticker in stickerView, 2 adds a new
     * sticker. Any other value ignores the picked image.
     */
  public int defaultOutputHeight = 1;
  public boolean isPaused = false;
    /**
     * Updated from the player in onDestroy before it is stopped, so it holds the last play/pause
     * choice.
     */
  public boolean playWhenReady = true;
  public boolean includeAudio = true;
    /**
     * actionMode starts at 1; the reward flow sets it back to 1 and the back press with edits and
     * the export button set it to 3.
     */
  public int actionMode = 1;
    /**
     * Despite its name, this flag only stops the "Unlock your position" tooltip from repeating; it
     * is set when the tooltip is shown and cleared on the next allowed edit.
     */
  public boolean audioMuted = false;
  public int orientation = ApiConstants.DEFAULT_ORIENTATION;
  public String frameImagePath = "";
    //media
    /**
     * An empty string, not null, means no video is loaded; audioPath and audioFileName use the
     * same rule.
     */
  public String videoPath = "";
    /**
     * -1 means no sticker index has been recorded yet.
     */
    /**
     * -1 means no stored record yet. After the first insert it holds the id from insertTemplate,
     * so later saves update that row.
     */
  public int lastStickerIndex = -1;
  public boolean colorBackgroundSet = false;
  public boolean hasChanges = false;
 // unLock toast
  public BaseSticker selectedItem = null;
  public int modeSticker = 1;
  public int landscapeRatioMode = 2;
  public int modeDraw = 3;
  public int activeStickerIndex = -1;
    /**
     * Cleared at the start of every recorded undo action, so any new edit discards the redo
     * history.
     */
  public ArrayList<ProjectData> redoStack = new ArrayList<>();
  public ArrayList<ProjectData> undoStack = new ArrayList<>();
  public int stickerIdCounter = 0;
  public BackgroundEditor backgroundView2 = new BackgroundEditor();
  public boolean isNewDesign = false;
    /**
     * -1 means no template id has been assigned. It appears as-is in the crash report details.
     */
  public int jsonId = -1;
    /**
     * -1 means no tab is selected; handleBackPress resets it to -1 after popping the back stack.
     */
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
    /**
     * Prefix for video paths that are neither file nor http(s) URLs. The trailing slash is part of
     * the contract with those relative paths.
     */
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
    /**
     * Fixed notification ids, so each later post with the same id replaces the earlier
     * notification.
     */
  public int downloadNotificationId = 777;
 // lock/unLock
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
    /**
     * While true, lock, center and fit requests are refused and show a tooltip once, instead of
     * changing any sticker view.
     */
  public boolean hasUnsavedChanges = false;
  public boolean cameFromMyDesign = false;
  public int cropMode = 0;
  public float imageRatioWidth = 0.0F;
  public float imageRatioHeight = 0.0F;
  public String cachedStickerText = "";
  public String cachedTitleText = "";
  public String cachedSubtitleText = "";
 // Track pause state
    /**
     * Playback auto-start in the player callbacks needs this to be true together with isPaused
     * being false.
     */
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
    public TextView label;
    public LinearLayoutCompat extraLayout;
    public ProjectData currentFrame;
    public int mediaType;
    public ExportCallback2 databaseHelper;
    public ProgressBar videoProgressBar;
    public LinearLayoutCompat bottomBarLayout;
    public ImageView previewImage;
    public boolean isVideoSelected = false;
    public ShapeStore imageFrameHelper;

    public LinearLayoutCompat stickerLayout;
    public LinearLayoutCompat textLayout;
    public LinearLayoutCompat audioLayout;
    public LinearLayoutCompat filterLayout;
    public ImageView anchorView;
    public TextStore audioPicker;
    public Bitmap resultBitmap = null;
    public Bitmap croppedBitmap = null;
    public Bitmap scaledBitmap = null;
    public Bitmap sourceBitmap = null;
    public boolean audioEnabled = true;
    public Bitmap imageStickerBitmap = null;
    public RelativeLayout editorLayout;
    public LinearLayoutCompat layoutMenu;
    public LinearLayoutCompat layoutSubMenu;
    public LinearLayoutCompat layoutControls;
    public boolean createOwnSelected = false;
    public String assetPath = "file:///android_asset/";
    public float endProgress;
    public boolean autoPlayEnabled = true;
    public String sourceVideoPath;
    public TextView subtitleText;
    public ImageView bottomButton1;

    public int editMode = 1;
    public int viewMode = 1;

    public ImageView audioButton2;
    public LayerPosition layerPosition = new LayerPosition();
    public String textInput = "";
    public LinearLayoutCompat controlsLayout;
    public ImageView thumbnailImage;
    public boolean isPreviewMode = false;
    public int stickerMode = 1;
    public List<BaseSticker> selectedStickers = new ArrayList<>();
    public int columnCount = 3;
    public int retryCount = 0;
    public int selectedIndex = 0;
    public float maxOutputWidth;
    public FilePicker filePicker;
    public boolean wasEdited = false;
    public String textToolImagePath = "";
    public boolean strokeEnabled = true;
    public boolean blackBackgroundEnabled = false;
    public int toolVersionCode = 0;
    public float startProgress = 0.0F;
    public boolean openedFromDraft = false;
  public FileManager fileManager;
  public String watermarkRewardText = "";
    public ImageView btnCloseLayer;
    public FrameLayout layoutTextFragment;
    public LinearLayoutCompat btnAddText;
    public LinearLayoutCompat btnText;
    public LinearLayoutCompat btnAddVideo;
    public LinearLayoutCompat btnMusic;
    public LinearLayoutCompat btnCamera;
    public LinearLayoutCompat btnSticker;
    public LinearLayoutCompat btnGraphics;
    public LinearLayoutCompat btnShapes;
    public LinearLayoutCompat btnTextArt;
    public LinearLayoutCompat btnMyArt;
    public AlertDialog alertDialog;
    public ImageView btnCopy;
    public ImageView btnShowSample;
    public ImageView btnLayer;
    public ImageView btnWaterMarkClose;
    public TextView txtMadeWidth;
    public ImageView imgSample;
    /**
     * Some onResume work, such as forwarding onResume to the preview fragment, runs only while
     * this equals ApiConstants.C.
     */
    public int editorType = ApiConstants.C;
    public long videoPosition = 0L;
    /**
     * Set when playback is paused by the user; onResume does not auto-resume while it is true.
     */
    public boolean userPaused = false;
    /**
     * Value that videoState or imageState must match for the delayed onResume action to fire. Both
     * start at 0, so with the default 2 nothing fires until one of them is set.
     */
    public int readyState = 2;
    public int videoState = 0;
    public int imageState = 0;
    public String imagePath = "";
    public boolean isFragmentVisible = true;
    public Bitmap textBitmap = null;
    public Bitmap logoBitmap = null;
    public Bitmap blurBitmap = null;
    public Bitmap shapeBitmap = null;
    public boolean isVideoMode = false;
    public int progress;
    public Handler mHandler;
    public LinearLayoutCompat containerLayout;
    /**
     * Stays 0 until an audio duration has been processed.
     */
    public long audioDuration = 0l;
    // Playback errors tolerated before the error is reported
    public int flayyyerr = 0;
    public int selectedPosition;
    public RecyclerView recyclerView;
    public ImageView overlayView;
    public ImageView leftIcon;
    public ImageView centerIcon;
    public ImageView rightIcon;
    public ImageView audioIcon;
    public int callVideoLast = 0;
    public Bitmap thumbnailBitmap = null;
    public LinearLayoutCompat toolsLayout;
    public Handler handler;
    public String selectedFilePath;
    public AlertDialog dialog;
    public ProjectData currentStatus;
    public ImageView iconAudio;
    public ImageView iconAudioDisable;
    public ImageView playIcon;
    public ImageView pauseIcon;
    public ImageView overlayImage;
    public ImageView frameImage;
    public boolean isFirstLoad = true;
    public boolean isStatusApplied = false;
    public boolean isProcessing = false;
    public String assetPrefix = "file:///android_asset/";
    public int selectedMode = 2;
    public int requestCode = 222;
    public Bitmap reEditedImageStickerBitmap = null;
    public Bitmap newImageStickerBitmap = null;
    public Bitmap reEditedStickerBitmap = null;
    public Bitmap newStickerBitmap = null;
    public String pendingText = "";
    public ItemTouchHelper itemTouchHelper;
    public LinearLayout layBottomMenu;
    public LinearLayoutCompat layText;
    public LinearLayoutCompat layImage;
    public LinearLayoutCompat layLogo;
    public LinearLayoutCompat layMusic;
    public LinearLayoutCompat layColor;
    public LinearLayoutCompat layFont;
    public LinearLayoutCompat layShadow;
    public LinearLayoutCompat layOpacity;
    public RelativeLayout hintLayout;
    public LinearLayoutCompat layRotate;
    public LinearLayoutCompat layFlip;
    public LinearLayoutCompat layDelete;
    public LinearLayoutCompat layDuplicate;
    public CardView previewCard;
      public ImageView btnBack;
    public ImageView btnExport;
    public ImageView btnCompare;
    public ImageView btnLogo;
    public ImageView btnLayers;
    public ImageView btnHelp;
    public ImageView sampleImageView;
    public int stickerCategory = 1;
    public boolean isSamplePreviewShown = false;
    public boolean isHistoryEnabled = false;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int logoStickerType = 3;
    public int selectedStickerType = -1;
    public boolean isAudioPlaying = true;
    public boolean isAudioChanged = false;
    public long totalDuration = 0L;
    public int currentStep = 1;
    public int totalSteps = 2;
    public boolean isChanged = false;
    public int requestCodePermission = 777;
    public Bitmap sampleBitmap = null;
    public boolean isFromTemplate = false;
    public float rotationAngle = 0.0F;

    // Actions queued for later: pendingAction runs once the views are bound in onViewCreated,
    // pendingResumeAction runs on every resume while it is set.
    public Runnable pendingAction;
    public Runnable pendingResumeAction;
    // Name of the music track shown on the audio button, "" when the track has no name of its own.
    public String musicName = "";
    // Status line over the canvas (updateStatus).
    public TextView statusText;

    /**
     * Binds the views of the editor that onCreateView leaves unbound: the top bar extras and the
     * bottom menu rows. The compare button and its sample image are the ones onCreateView already
     * bound (btnShowSample, imgSample); the back arrow is the close button.
     */
    public final void setupViews() {
        View root = getView();
        if (root == null) {
            return;
        }
        btnExport = (ImageView) root.findViewById(R.id.editorBtnExport);
        btnHelp = (ImageView) root.findViewById(R.id.editorBtnHelp);
        btnLogo = (ImageView) root.findViewById(R.id.editorBtnLogo);
        btnLayers = (ImageView) root.findViewById(R.id.editorBtnLayers);
        btnBack = backButton;
        btnCompare = btnShowSample;
        sampleImageView = imgSample;
        layBottomMenu = (LinearLayout) root.findViewById(R.id.editorLayBottomMenu);
        layText = (LinearLayoutCompat) root.findViewById(R.id.editorLayText);
        layImage = (LinearLayoutCompat) root.findViewById(R.id.editorLayImage);
        layLogo = (LinearLayoutCompat) root.findViewById(R.id.editorLayLogo);
        layMusic = (LinearLayoutCompat) root.findViewById(R.id.editorLayMusic);
        layColor = (LinearLayoutCompat) root.findViewById(R.id.editorLayColor);
        layFont = (LinearLayoutCompat) root.findViewById(R.id.editorLayFont);
        layShadow = (LinearLayoutCompat) root.findViewById(R.id.editorLayShadow);
        layOpacity = (LinearLayoutCompat) root.findViewById(R.id.editorLayOpacity);
        layRotate = (LinearLayoutCompat) root.findViewById(R.id.editorLayRotate);
        layFlip = (LinearLayoutCompat) root.findViewById(R.id.editorLayFlip);
        layDelete = (LinearLayoutCompat) root.findViewById(R.id.editorLayDelete);
        layDuplicate = (LinearLayoutCompat) root.findViewById(R.id.editorLayDuplicate);
        statusText = (TextView) root.findViewById(R.id.editorStatusText);
    }

    /**
     * The compare button is offered when the project carries a sample image (or was opened from
     * a template); the sample itself stays hidden until the button is held.
     */
    public final void applyTemplateLayout(boolean animate, boolean fromTemplate) {
        boolean hasSample = projectData != null && projectData.getSampleImg() != null && !projectData.getSampleImg().isEmpty();
        if (btnShowSample != null) {
            btnShowSample.setVisibility(hasSample || fromTemplate ? View.VISIBLE : View.GONE);
            if (animate && btnShowSample.getVisibility() == View.VISIBLE) {
                YoYo.with(Techniques.FadeIn).duration(300).playOn(btnShowSample);
            }
        }
        if (imgSample != null) {
            imgSample.setVisibility(View.GONE);
            if (hasSample) {
                loadImageIntoView(imgSample, projectData.getSampleImg());
            }
        }
    }

    // Shows a short status line over the canvas; an empty text hides it.
    public final void updateStatus(String text) {
        if (statusText != null) {
            statusText.setText(text);
            statusText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    // Brings the undo/redo buttons and the layer list in line with the current editor state.
    public final void refreshEditor() {
        updateUndoRedoButtons();
        if (stickerView != null) {
            refreshStickerList();
        }
    }

    /**
     * Shows the play or pause icon for the video player's state and restarts the position updater,
     * so the time labels and seek bar follow the playback again.
     */
    public final void updatePlayerUi() {
        boolean playing = PlayerManager.getInstance().player != null && PlayerManager.getInstance().player.getPlayWhenReady();
        if (playPauseButton != null) {
            playPauseButton.setImageResource(playing ? R.drawable.obaudiopicker_ic_pause : R.drawable.obaudiopicker_ic_play);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacks(progressUpdater);
            uiHandler.post(progressUpdater);
        }
    }

    // Shows the wait dialog (built once, not cancellable) with the given text.
    public final void showLoadingMessage(String message) {
        if (!ActivityUtils.isValid(activity) || !isAdded()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(baseActivity != null ? baseActivity : activity, R.style.RoundedProgressDialog);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    // Before the card is drawn for export: the tool panel closes and no sticker layer shows its
    // selection handles, so neither ends up in the exported frame.
    public final void prepareForCapture() {
        hideTextOptions();
        if (imageStickerView != null) {
            imageStickerView.setHandlesHidden(true);
        }
        if (stickerView != null) {
            stickerView.setHandlesHidden(true);
        }
        if (textStickerView != null) {
            textStickerView.setHandlesHidden(true);
        }
    }

    /**
     * Video export, first step: the layers over the video (background image, stickers, text,
     * frame) are drawn into a transparent bitmap at twice the canvas size; SaveOverlayTask saves
     * it and then goes on with the video (download if needed, then FFmpeg). The player view is
     * hidden while drawing so no video frame ends up in the overlay.
     */
    public final void startOverlayExport() {
        if (!ActivityUtils.isValid(activity) || !isAdded() || cardContainer == null
                || cardContainer.getWidth() <= 0 || cardContainer.getHeight() <= 0) {
            return;
        }
        prepareForCapture();
        int playerVisibility = playerView != null ? playerView.getVisibility() : View.GONE;
        if (playerView != null) {
            playerView.setVisibility(View.INVISIBLE);
        }
        float width = imageRatioWidth > 0 ? imageRatioWidth : cardContainer.getWidth();
        float height = imageRatioHeight > 0 ? imageRatioHeight : cardContainer.getHeight();
        try {
            overlayBitmap = Bitmap.createBitmap((int) width * 2, (int) height * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlayBitmap);
            canvas.scale(width / cardContainer.getWidth() * 2, height / cardContainer.getHeight() * 2);
            cardContainer.draw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
            overlayBitmap = null;
        } finally {
            if (playerView != null) {
                playerView.setVisibility(playerVisibility);
            }
        }
        if (overlayBitmap == null) {
            showSnackbar(getString(R.string.err_process_img));
            return;
        }
        loadTask = new SaveOverlayTask();
        loadTask.execute(overlayBitmap);
    }

    // Makes the next save start from scratch: no export running, saving and sharing allowed again,
    // and no wait dialog left open.
    public final void resetShareState() {
        isExporting = false;
        canSave = true;
        isFirstShare = true;
        exportState = 0;
        hideProgressBar();
        dismissProgressDialog(this);
    }

    // An export produced no file: the state is reset and the user is told to try again.
    public final void onExportFailed() {
        resetShareState();
        if (saveButton != null && isAdded()) {
            showSnackbar(getString(R.string.err_process_img));
        }
    }

    /**
     * The card measured to an empty size, so no sticker can be placed: the editor screen is
     * started again with the same intent.
     */
    @Override
    public void restartActivity() {
        if (ActivityUtils.isValid(activity) && isAdded()) {
            Intent intent = activity.getIntent();
            activity.finish();
            activity.overridePendingTransition(0, 0);
            startActivity(intent);
        }
    }

    // Before a video picker opens: the wait indicator shows until the picked video is handed
    // back (onVideosPicked hides it first thing).
    public final void prepareMediaPicker() {
        showLoading();
    }

    // Interstitial inside the editor: with no ad ready, or none loaded, the wait indicator goes
    // and the editor carries on.
    @Override
    public void notLoadedYetGoAhead() {
        hideProgressDialog();
    }

    @Override
    public void onAdFailedToLoad() {
        hideProgressDialog();
    }

    // One step of the zoom tool's buttons: the selected layer grows or shrinks by 5 %.
    public void zoomIn() {
        scaleSelectedLayer(1.05f);
    }

    public void zoomOut() {
        scaleSelectedLayer(0.95f);
    }

    // Scales the selected layer on the view that holds it, unless the layers are locked; the
    // view is chosen as scaleSticker chooses it.
    private void scaleSelectedLayer(float factor) {
        if (hasUnsavedChanges) {
            showTooltip("Unlock your position");
            return;
        }
        BaseSticker sticker = this.selectedItem;
        if (sticker instanceof TextSticker && this.activeStickerIndex == this.modeSticker) {
            this.textStickerView.zoom(factor);
        } else if (sticker instanceof StickerItem && this.activeStickerIndex == this.landscapeRatioMode) {
            this.imageStickerView.zoom(factor);
        } else {
            this.stickerView.zoom(factor);
        }
    }

    /**
     * Points at an editor; a posted task holding it (DelayedCallRunnable) acts on the editor it
     * points to when the task runs.
     */
    public static class Holder {
        public EditorFragment editor;

        public Holder(EditorFragment editor) {
            this.editor = editor;
        }
    }

    // Pauses the music preview player only; the video keeps its own state.
    public final void pauseAudio() {
        if (exoPlayer != null) {
            isAudioPlaying = false;
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Shows the music name on the audio button; an empty name falls back to the file name of
     * audioPath.
     */
    public final void updateMusicName(String name) {
        musicName = name != null && !name.isEmpty() ? name : (audioPath != null && !audioPath.isEmpty() ? new File(audioPath).getName() : "");
        if (audioButton != null) {
            audioButton.setContentDescription(musicName);
        }
    }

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
                      StringUtils.newBuilder("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight, "/2)*2[bg];[1:v]scale=trunc(")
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
                      StringUtils.newBuilder("[0:v]scale=trunc(", outWidth, "/2)*2:trunc(", outHeight, "/2)*2[bg];[1:v]scale=trunc(")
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
    if (bar != null && fragment.titleText != null) {
      bar.setProgress(progress);
      fragment.titleText.setText(progress + "%");
      NotificationManager manager = fragment.notificationManager;
      if (manager != null) {
        manager.cancel(fragment.cancelNotificationId);
      }
    }
    NotificationCompat.Builder builder = fragment.notificationBuilder;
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
    // This only acts once a save has reached the exportModeAudio status (2) while the editor shows
    // (isFragmentVisible: onPause clears it, onResume sets it). Before opening the share screen, it
    // resets isExporting, canSave and saveStatus so another save can start.
    if (fragment.isFragmentVisible && fragment.saveStatus == fragment.exportModeAudio) {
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
    return fragment.currentFrame;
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
      RequestListener listener = new RequestListener() {
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean isFirstResource) {
          // The background is recorded as a sticker (type 12) only when colorBackgroundSet is
          // true. Clearing the colour string makes the image take the place of any colour
          // background.
          if (colorBackgroundSet) {
            backgroundView2.setBackgroundImage(imagePath);
            backgroundView2.setBackgroundColor("");
            saveUndoAction(12, null);
            logCropImagePath(EditorFragment.this, imagePath);
          }
          // Returning false lets the image loader go on to set the resource into the view.
          return false;
        }

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
          return false;
        }
      };
      ((GlideImageLoader) loader).loadImage(imageView, imagePath, listener);
    }
  }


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
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
                Drawable obj4 = (Drawable) obj;
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean z) {
                return false;
            }
        };
        // Only a "gif" extension takes the GIF-specific load with IMMEDIATE priority; "mp4" and
        // every other extension go through the plain image load into the same view.
        if (mediaIndex != 0) {

            ((GlideImageLoader) loader).loadImage(closeButton, str, listener);

        } else {

            ((GlideImageLoader) loader).loadGif(closeButton, str, listener, Priority.IMMEDIATE);
        }
    }

    @Override
    public void showProgressDialog() {
        ProgressBar obj = loadingBar;
        // 0 is View.VISIBLE.
        if (obj != null) obj.setVisibility(View.VISIBLE);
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

        bufferingBar.setVisibility(View.VISIBLE);

        // Reset video playback state when loading a new video.
        audioDurationMs = 0L;
        currentPositionMs = 0L;

        // These checks come after the buffering bar is made visible, so an early return here
        // leaves that bar showing.
        if (!ActivityUtils.isValid(activity) || !isAdded()) return;
        if (videoPathStr.isEmpty() || !FileUtils.isValidPath(videoPathStr))
            return;
        // The video becomes the background: an image background would cover it (it lies above).
        backgroundView.setImageBitmap(null);

        FilePathSource source = new FilePathSource(videoPathStr);
        MediaFileLoader loader = new MediaFileLoader(new ContextDataSource(activity));

        // A failure in setDataSource is only printed, so execution carries on and the duration
        // read below is taken from whatever state the loader is left in; a zero result sends the
        // method down the fallback chain.
        try {
            loader.load(source);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }

        // The duration arrives in microseconds and becomes milliseconds by dividing by 1000; for
        // example 12,500,000 us gives 12,500 ms. The division is done in float, so very long
        // durations can lose precision before the cast back to long.
        audioDurationMs = (long) (loader.getDuration() / 1000.0f);

        if (audioDurationMs != 0L) {
            prepareVideo2(videoPathStr, isPaused);
            SetSeekBar(audioDurationMs);
        } else {
            // Fall back to the media store duration, then to the player's duration.
            audioDurationMs = FileUtils.getMediaDuration(activity, Uri.parse(FileUtils.toUriString(videoPathStr)));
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
                int themeResId = android.R.style.Theme_Material_Light_Dialog;
                // If the dialog cannot be shown, no picker is built and the method does nothing.
                ColorPickerDialog picker = PermissionUtil.canShowDialog(actvity) ? new ColorPickerDialog(new ColorPickerSource(actvity, themeResId), themeResId) : null;

                if (picker != null) {
                    picker.colorSelectionListener = new ColorPickerDialog.ColorSelectionListener() {
                        @Override
                        public void onColorSaved(int color, String mColorHex) {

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
                                    saveUndoAction(12, null);
                                    break;
                                }
                                case 2: {
                                    applyStickerOpacity(color);
                                    break;
                                }
                            }


                        }

                        @Override
                        public void onSolidColorSaved(int color, String mHexVal, int a) {

                        }

                        @Override
                        public void onDismissed() {
                        }
                    };
                    picker.setCancelable(false);
                    for (int presetColor : AppConstants.PRESET_COLORS) {
                        picker.colorSwatches.add(String.format("#%06X", 16777215 & presetColor));
                    }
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
                public void onDialogAction(DialogInterface dialogInterface, int i, Object obj) {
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
                public void onDialogAction(DialogInterface dialogInterface, int i, Object obj) {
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
                                    cardDataLoader2.deleteById(i3);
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
        RequestListener newRequestDataBuilder = new RequestListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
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
            public boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean z) {
                return false;
            }
        };
        SimpleTarget c = new SimpleTarget() {
            public void onResourceReady(Object obj, Transition transition) {
                Drawable obj2 = (Drawable) obj;
            }
        };
        ((GlideImageLoader) loader).loadIntoTarget(null, url, newRequestDataBuilder, c, Priority.IMMEDIATE);
    }

    public final void showIpTextDialog(String ipText, boolean isUpdate) {
        try {
            FragmentActivity activity2 = getLifecycleActivity();
            if (ActivityUtils.isValid(activity2) && isAdded()) {
                FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    IpTextDialog dialog = new IpTextDialog();
                    Bundle args = new Bundle();
                    args.putString("ip_text", ipText);
                    args.putBoolean("is_update", isUpdate);
                    dialog.setArguments(args);
                    // Style 0 is DialogFragment.STYLE_NORMAL, combined with a full-screen theme
                    // that has no title bar.
                    dialog.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                    dialog.listener = this;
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
    public void hideProgressDialog() {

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
            textSticker.setColor(stickerMatrix.getColor() != null ? Color.parseColor(ActivityUtils.formatColor(stickerMatrix.getColor())) : Color.BLACK);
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
        textSticker.setTextAlignment(stickerMatrix.getTextAlign() != null ? stickerMatrix.getTextAlign() : 2);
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
        textSticker.buildLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        stickerMatrix.getText();
        // A transparent rectangle sized to the text serves as the sticker's drawable, giving it
        // bounds without drawing anything. The layout is updated again once it is attached.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(textSticker.getWidth());
        shapeDrawable.setIntrinsicHeight(textSticker.getHeight());
        shapeDrawable.getPaint().setColor(0);
        textSticker.setBackground(shapeDrawable);
        textSticker.buildLayout();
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
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorAccent)), tmsCond.indexOf("1 Watermark"), (tmsCond.indexOf("1 Watermark") + 11), 0);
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
                    AdManager2.getInstance().cancelRetryRewardedAdShowing();
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                }
            });
            tp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdManager2.getInstance().cancelRetryRewardedAdShowing();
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
                    if (AppContext.isNetworkConnected() && ActivityUtils.isActivityAvailable(activity)) {
                        try {
                            // A loaded ad is shown at once. Otherwise a load is started with this
                            // fragment as the listener, and nothing is shown yet.
                            if (AdManager2.getInstance().isAdLoadedRewardedAd()) {
                                AdManager2.getInstance().showRewardedAd(EditorFragment.this, activity);
                            } else {
                                AdManager2 e = AdManager2.getInstance();
                                EditorFragment editorFragment = EditorFragment.this;
                                e.loadRewardedVideoAd(editorFragment);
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
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.color_app_font_secondary));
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
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorAccent)), tmsCond.indexOf("1 Watermark"), (tmsCond.indexOf("1 Watermark") + 11), 0);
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
                    AdManager2.getInstance().cancelRetryRewardedAdShowing();
                    if (watermarkDialog != null && watermarkDialog.isShowing()) {
                        watermarkDialog.dismiss();
                    }
                }
            });
            tp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdManager2.getInstance().cancelRetryRewardedAdShowing();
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
                    if (AppContext.isNetworkConnected() && ActivityUtils.isActivityAvailable(activity)) {
                        try {
                            if (AdManager2.getInstance().isAdLoadedRewardedAd()) {
                                AdManager2.getInstance().showRewardedAd(EditorFragment.this, activity);
                            } else {
                                AdManager2 e = AdManager2.getInstance();
                                EditorFragment editorFragment = EditorFragment.this;
                                e.loadRewardedVideoAd(editorFragment);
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
                public Object perform() {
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
                                    if (databaseHelper.recordExists(BusinessCardContentProvider.contentUri, null, "id", (long) lastStickerIndex)) {
                                        cardDataLoader.updateJson(getGson().toJson(clone), lastStickerIndex);
                                    } else {
                                        // If the remembered row no longer exists, a new one is
                                        // inserted and its id replaces the old index.
                                        lastStickerIndex = Integer.parseInt(cardDataLoader.insertJson(getGson().toJson(clone)));
                                    }
                                } else {
                                    lastStickerIndex = Integer.parseInt(cardDataLoader.insertJson(getGson().toJson(clone)));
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
                    runUiReset(EditorFragment.this);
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


    /**
     * Shows the four export choices. Each one sets exportPath before calling the matching export,
     * and the HD choices are gated on premium.
     */
    public final void showExportOptionsDialog(String videoPathPar) {
        ArrayList options = new ArrayList<>();
        options.add("Normal Video");

        if (PremiumManager.getInstance().isPremium()) {
            options.add("HD Video");
        } else {
            options.add(ActivityUtils.getProLabel("HD Video    PRO  ", activity));
        }

        options.add("Normal GIF");
        if (PremiumManager.getInstance().isPremium()) {
            options.add("HD GIF");
        } else {
            options.add(ActivityUtils.getProLabel("HD GIF    PRO  ", activity));
        }

        StockOptionsDialogFragment dialog = new StockOptionsDialogFragment();
        Bundle data = new Bundle();
        data.putSerializable("stockOptions", options);
        data.putSerializable("title", "Select Export Options:");
        data.putSerializable("cancelable", false);
        dialog.setArguments(data);
        dialog.dialogListener = (dialog1, pos, data1) -> {

            // The file name is save_video plus the current millisecond time, so two exports
            // started within the same millisecond would share a name.
            String fileName = getString(R.string.save_video) + System.currentTimeMillis();

            // The positions must match the order of the options list above: 0 is Normal Video, 1
            // is HD Video, 2 is Normal GIF and 3 is HD GIF. The GIF entries only change the file
            // extension and the Pictures folder; the same exportStandardQuality and exportHighQuality calls
            // are used for both formats.
            switch (pos) {
                case 0:
                    // From Android Q on, output goes to the app's output folder. Below Q it goes
                    // to a public Movies or Pictures subfolder, which is why write permission is
                    // requested only below Q.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.exportedFileFolder, activity));
                        exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                        exportPath = exportPath + ".mp4";

                    } else {

                        String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_MOVIES + File.separator + BusinessCardApplication.b, "", "");
                        exportPath = folderName + File.separator + fileName + ".mp4";
                    }
                    exportStandardQuality(this, videoPathPar);
                    break;
                case 1:
                    // The premium check runs again on selection, not only when the labels are
                    // built. A non-premium tap on an HD entry opens signup and leaves exportPath
                    // unchanged.
                    if (PremiumManager.getInstance().isPremium()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.exportedFileFolder, activity));
                            exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                            exportPath = exportPath + ".mp4";

                        } else {

                            String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_MOVIES + File.separator + BusinessCardApplication.b, "", "");
                            exportPath = folderName + File.separator + fileName + ".mp4";
                        }
                        exportHighQuality(this, videoPathPar);
                    } else {
                        openSignupActivity();
                    }
                    break;
                case 2:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.exportedFileFolder, activity));
                        exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                        exportPath = exportPath + ".gif";

                    } else {

                        String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_PICTURES + File.separator + BusinessCardApplication.b, "", "");
                        exportPath = folderName + File.separator + fileName + ".gif";
                    }
                    exportStandardQuality(this,videoPathPar);
                    break;

                case 3:
                    if (PremiumManager.getInstance().isPremium()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            File destinationOutputPixer = new File(FileUtils.getOutputFolder(BusinessCardApplication.exportedFileFolder, activity));
                            exportPath = destinationOutputPixer.getAbsolutePath() + File.separator + fileName;
                            exportPath = exportPath + ".gif";

                        } else {

                            String folderName = FileUtils.getPublicFolder(EditorFragment.this.activity, Environment.DIRECTORY_PICTURES + File.separator + BusinessCardApplication.b, "", "");
                            exportPath = folderName + File.separator + fileName + ".gif";
                        }
                        exportHighQuality(this, videoPathPar);
                    } else {
                        openSignupActivity();
                    }
                    break;
                // Cancelling deletes the input at videoPathPar, so that file must be a temporary
                // intermediate owned by this export flow. The cancel branch also restores the
                // controls and resumes playback.
                case DialogInterface.BUTTON_NEGATIVE:
                    updateControlVisibility(false, isExporting);
                    FileUtils.deleteFile(videoPathPar);
                    isPaused = false;
                    resumeVideo();
                    break;
            }
        };
        if (ActivityUtils.isValid(activity) && isAdded()) {
            Dialog dialogSc = dialog.createDialog(activity);
            if (dialogSc != null) {
                dialogSc.show();
            }
        }
    }

    public void cancelPendingCallback() {
        if (uiHandler != null) {
            if (progressUpdater != null) {
                uiHandler.removeCallbacks(progressUpdater);
            }
        }
    }

    public final void showSnackbar(String message) {
        if (saveButton != null) {
            if (ActivityUtils.isValid(activity)) {
                Snackbar.make(saveButton, message, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public final void playShakeAnimation() {
        try {
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(2)
                    .playOn(textStickerView);

            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(2)
                    .playOn(stickerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs 2, 3 and 6 are created only once while selected; choosing tab 3 or 6 again updates the
     * existing fragment's arguments instead. Tabs 4, 5 and 8 launch activities on every tap, and
     * tab 9 always adds a new preview.
     */
    public void openToolFragment(int buttonId, Bundle bundle) {
        switch (buttonId) {
            case 2:
                if (currentTab != 2) {
                    currentTab = 2;
                    EditOptionsFragment editOptionsFragment = new EditOptionsFragment();
                    editOptionsFragment.listener = this;
                    editOptionsFragment.setArguments(bundle);
                    showFragment(editOptionsFragment);
                }
                break;

            case 3:
                if (currentTab != 3) {
                    currentTab = 3;
                    TextEditorFragment textEditorFragment = new TextEditorFragment();
                    textEditorFragment.listener = this;
                    textEditorFragment.isFirstLaunch = isFirstLaunch;
                    textEditorFragment.setArguments(bundle);
                    showFragment(textEditorFragment);
                } else {
                    FragmentActivity activity = getLifecycleActivity();
                    if (ActivityUtils.isValid(activity) && isAdded()) {

                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            TextEditorFragment textEditorFragment = (TextEditorFragment) fragmentManager.findFragmentByTag(TextEditorFragment.class.getName());
                            if (textEditorFragment != null) {
                                textEditorFragment.updateArguments(bundle);
                            }
                        }
                    }
                }
                break;

            case 6:
                if (currentTab != 6) {
                    currentTab = 6;
                    StickerEditorFragment effectToolFragment = new StickerEditorFragment();
                    effectToolFragment.editor = this;
                    effectToolFragment.setArguments(bundle);
                    showFragment(effectToolFragment);
                } else {
                    FragmentActivity activity = getLifecycleActivity();
                    if (ActivityUtils.isValid(activity) && isAdded()) {

                        FragmentManager fragmentManager = getLifecycleActivity().getSupportFragmentManager();
                        if (fragmentManager != null) {
                            StickerEditorFragment effectToolFragment = (StickerEditorFragment) fragmentManager.findFragmentByTag(StickerEditorFragment.class.getName());
                            if (effectToolFragment != null) {
                                effectToolFragment.applyStickerSettings(bundle);
                            }
                        }
                    }
                }
                break;
            case 4:
                currentTab = 4;
                if (ActivityUtils.isValid(activity) && isAdded()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(activity, StickerActivityPortrait.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        // The sticker and MyArt screens share request code 1712, so the result
                        // handler cannot tell them apart by code alone.
                        startActivityForResult(intent, 1712);
                    } else {
                        Intent intent = new Intent(activity, StickerActivityLandscape.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 1712);
                    }

                }

                break;
            case 8:
                currentTab = 8;
                if (ActivityUtils.isValid(activity) && isAdded()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(activity, MyArtActivityPortrait.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 1712);
                    } else {
                        Intent intent = new Intent(activity, MyArtActivityLandscape.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putInt("logo_sticker_type", graphicsType);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 1712);
                    }

                }
                break;
            case 5:
                currentTab = 5;
                if (ActivityUtils.isValid(activity) && isAdded()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putFloat("image_ratio_width", imageRatioWidth);
                        bundle1.putFloat("image_ratio_height", imageRatioHeight);
                        bundle1.putInt("orientation", orientation);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 3112);
                    } else {
                        Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orientation", orientation);
                        bundle1.putFloat("image_ratio_width", imageRatioWidth);
                        bundle1.putFloat("image_ratio_height", imageRatioHeight);
                        intent.putExtra("bundle", bundle1);
                        startActivityForResult(intent, 3112);
                    }
                }

                break;
            case 9:
                currentTab = 9;
                PreviewFragment previewFragment = new PreviewFragment();
                previewFragment.listener = this;
                previewFragment.setArguments(bundle);
                showFragment(previewFragment);
                break;

        }
    }


    /**
     * Premium users never see the font icon or the watermark. For everyone else, exporting hides
     * both, while audio mode hides only the font icon.
     */
    public final void updateControlVisibility(boolean isAudio, boolean isExporting) {
        if (!PremiumManager.getInstance().isPremium()) {
            if (isExporting) {
                fontIcon.setVisibility(View.GONE);
                watermarkLayout.setVisibility(View.GONE);
            } else if (isAudio) {
                fontIcon.setVisibility(View.GONE);
                watermarkLayout.setVisibility(View.VISIBLE);
            } else {
                fontIcon.setVisibility(View.VISIBLE);
                watermarkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fontIcon.setVisibility(View.GONE);
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pops one back-stack entry, if there is one, before adding the new tool fragment, so at most
     * one tool panel is stacked in R.id.layoutTextFragment. The class name is used both as the
     * back-stack name and as the tag that openToolFragment later looks up.
     */
    public final void showFragment(Fragment fragment) {
        try {
            String fragmentClassName = fragment.getClass().getName();
            if (ActivityUtils.isValid(getLifecycleActivity()) && isAdded()) {
                try {

                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                FragmentManager fragmentManager = getLifecycleActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim);
                    transaction.addToBackStack(fragment.getClass().getName());
                    transaction.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
                    transaction.commitAllowingStateLoss();
                    try {
                        // The canvas container is revealed with an orientation-matched animation
                        // only when it is hidden, so repeated tool switches do not replay it.
                        if (canvasContainer.getVisibility() != View.VISIBLE) {
                            Animation animation;
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_enter_anim);
                            } else {
                                animation = AnimationUtils.loadAnimation(activity, R.anim.right_to_left_enter_anim);
                            }
                            canvasContainer.setVisibility(View.VISIBLE);
                            canvasContainer.startAnimation(animation);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    cancelPendingCallback();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the permission list for the current actionMode and runs the matching action only when
     * every permission is granted.
     */
    public final void requestMediaPermissions() {
        if (ActivityUtils.isValid(baseActivity) && isAdded()) {
            ArrayList<String> perm = new ArrayList<>();
            perm.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Camera is requested only for actionMode 2 and 4, the modes that offer capture. Modes
            // 1 and 3 only read and save.
            if (actionMode != 1 && actionMode != 3) {
                perm.add(Manifest.permission.CAMERA);

            }
            // Write permission is added only below Android Q; from Q on, output goes to the app's
            // own folder, as in showExportOptionsDialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                perm.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
            Dexter
                    .withContext(baseActivity)
                    .withPermissions(perm)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                       PermissionToken token) {
                            // The request continues with no rationale shown to the user; permanent
                            // denial is handled afterwards in onPermissionsChecked.
                            token.continuePermissionRequest();

                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // actionMode selects what happens once every permission is granted: 4
                            // picks a video source, 2 picks an image source, 3 captures the card
                            // as a still, and 1 pauses before the export path. Any other value
                            // does nothing.
                            if (report.areAllPermissionsGranted()) {
                                switch (actionMode) {
                                    case 4:
                                        try {
                                            ArrayList<String> items = new ArrayList<>();
                                            items.add("Capture Video");
                                            items.add("Gallery");
                                            ListBottomSheet listBottomSheet = ListBottomSheet.newInstance(items,
                                                    "Select option", false);
                                            listBottomSheet.listener = new MediaPickerDialogListener(EditorFragment.this);
                                            if (ActivityUtils.isValid(activity) && isAdded()) {
                                                Dialog dialogSc = listBottomSheet.createDialog(activity);
                                                if (dialogSc != null) {
                                                    dialogSc.show();
                                                }
                                            }
                                        } catch (Throwable ex) {
                                            ex.printStackTrace();
                                        }

                                        break;

                                    case 2:
                                        ArrayList<String> items2 = new ArrayList<>();
                                        items2.add("Capture Image");
                                        items2.add("Choose Image");
                                        ListBottomSheet listBottomSheet2 = ListBottomSheet.newInstance(items2,
                                                "Camera Options:", false);
                                        listBottomSheet2.listener = new ImageSourceListener(EditorFragment.this);
                                        if (ActivityUtils.isValid(activity) && isAdded()) {
                                            Dialog dialogSc = listBottomSheet2.createDialog(activity);
                                            if (dialogSc != null) {
                                                dialogSc.show();
                                            }
                                        }
                                        break;

                                    case 3:
                                        // Every sticker layer is locked before the card is drawn,
                                        // so the captured frame cannot change while it is being
                                        // rendered.
                                        prepareForCapture();
                                        imageStickerView.setLocked(true);
                                        stickerView.setLocked(true);
                                        textStickerView.setLocked(true);
                                        try {
                                            cardContainer.setDrawingCacheEnabled(true);
                                            cardContainer.buildDrawingCache(true);
                                            // The drawing cache is used only as a check that the
                                            // card can be rendered. Drawing happens from view.draw
                                            // into the separate exportBitmap, and the cache is
                                            // destroyed only on the success path.
                                            if (cardContainer.getDrawingCache() != null
                                                    && !cardContainer.getDrawingCache().isRecycled()) {
                                                // Render the card at twice the canvas size and save it in the background
                                                View view = cardContainer;
                                                Canvas canvas = new Canvas();
                                                // The export bitmap is twice the canvas size on each
                                                // axis, so a 540x960 canvas gives a 1080x1920
                                                // ARGB_8888 bitmap of about 8.3 MB. The (int) cast
                                                // applies to getWidth() before the doubling.
                                                exportBitmap = Bitmap.createBitmap((int) imageRatioWidth * 2,
                                                        (int) imageRatioHeight * 2, Bitmap.Config.ARGB_8888);
                                                canvas.setBitmap(exportBitmap);
                                                // The scale maps the view's on-screen pixels to
                                                // canvas units, and the factor of 2 then doubles the
                                                // result. For example, a 540-unit canvas drawn in a
                                                // 270 px view gives a scale of 2 × 2 = 4. This
                                                // assumes getWidth() returns a float, otherwise the
                                                // division would truncate; a zero view width would
                                                // make the scale infinite.
                                                float widthScale = imageRatioWidth / view.getWidth();
                                                float factor = 2;
                                                canvas.scale(widthScale * factor,
                                                        imageRatioHeight / view.getHeight() * factor);
                                                view.draw(canvas);
                                                exportTask = new SaveBitmapTask();
                                                exportTask.execute(new Bitmap[]{exportBitmap});
                                                cardContainer.destroyDrawingCache();
                                            }
                                        } catch (Throwable ex) {
                                            ex.printStackTrace();
                                        }
                                        break;

                                    case 1:
                                        // The current exportState is copied into defaultState
                                        // before pausing, presumably so that DelayedPauseTask has
                                        // a saved value to compare against.
                                        defaultState = exportState;

                                        if (textStickerView != null && imageStickerView != null && stickerView != null) {
                                            fontIcon.setVisibility(View.GONE);
                                            pauseVideo();
                                            // The pause work is posted to the looper of the
                                            // current thread rather than run inline, so it runs
                                            // after the current callback and the pauseVideo call
                                            // have finished. Because the request uses
                                            // onSameThread, this looper belongs to the calling
                                            // thread.
                                            Handler handler = new Handler();
                                            handler.post(new DelayedPauseTask(EditorFragment.this));

                                        }


                                        break;
                                }
                            }
                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {

                                if (ActivityUtils.isValid(baseActivity)) {
                                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Need Permissions !",
                                            "This app needs permission to use this feature. You can grant them in app settings.",
                                            "GOTO SETTINGS", "Cancel", "");
                                    confirmDialog.listener = new EditorSettingsRedirectListener(EditorFragment.this);
                                    if (ActivityUtils.isValid(activity) && isAdded()) {
                                        Dialog dialogSc = confirmDialog.createDialog(activity);
                                        if (dialogSc != null) {
                                            dialogSc.show();
                                        }
                                    }
                                }

                            }
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Entry point for a chosen video path. It either loads the file straight into the editor or
     * sends it to the trimmer, and does nothing unless the activity is valid and the fragment is
     * attached.
     */
    public final void onVideoSelected(String mVideo) {
        if (ActivityUtils.isValid(activity) && isAdded()) {
            // An empty path means nothing was picked and returns silently. mVideo must not be
            // null, since isEmpty() is called on it directly.
            if (mVideo.isEmpty()) {
                return;
            }

            // The mp4 check comes before duration and size are read, so other formats never reach
            // FileUtils.getDuration. The Snackbar is anchored to saveButton, so that view must
            // already be bound here.
            if (!FileUtils.isMp4(mVideo)) {
                Snackbar.make(saveButton, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
                return;
            }

            // This check is always true, because an empty path already returned above, so the
            // Toast branch below never runs.
            if (!mVideo.isEmpty()) {
                File file = new File(mVideo);
                long fileDurInSeconds = FileUtils.getDuration(activity, file);
                long fileInKb = file.length() / 1024;

                // Videos at or above either limit go to the trimmer (request 777) and are not
                // loaded directly; the units of the value from FileUtils.getDuration are not fixed
                // by this method, so the 4000 limit only holds against that helper's scale.
                if (fileDurInSeconds < 4000 && fileInKb < 50) {
                    // A zero duration or a size under 1 KB is treated as an unreadable file, and
                    // the method returns without loading and without any message. file.length() /
                    // 1024 truncates, so a 900-byte file gives fileInKb 0 and is dropped here.
                    if (fileDurInSeconds == 0 || fileInKb == 0) {
                        return;
                    }
                    isVideoSelected = true;
                    videoPath = FileUtils.resolvePath(mVideo);
                    loadVideo(videoPath, true);

                } else {
                    Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                    intent.putExtra("selected_video", mVideo);
                    startActivityForResult(intent, 777);
                }
            } else {
                Toast.makeText(activity, getString(R.string.toast_cannot_retrieve_selected_video), Toast.LENGTH_SHORT).show();
            }
        }
    }


    public final void startExport(final String[] command, final String str) {


        // The progress counter is reset before each export, so the forward-only check below starts
        // again from 0.
        saveStatus = defaultState;
        editCount = 0;
        // The dialog is built only while the activity is alive and the fragment is attached.
        // Without an activity there is no window to show it in, and the export still runs.
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            try {
                final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_exit, null);
                // Link those objects with their respective
                // id's that we have given in .XML file
                progressBar = dialogView.findViewById(R.id.progressBar);
                titleText = dialogView.findViewById(R.id.txtProgress);
                cardView = dialogView.findViewById(R.id.card_view_main_container);
                AlertDialog.Builder alertDialog;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    alertDialog = new AlertDialog.Builder(activity);
                }
                // A native ad is loaded into the dialog only for non-premium users. The fourth
                // argument is 2 in portrait and 1 otherwise.
                if (!PremiumManager.getInstance().isPremium()) {
                    if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                        AdManager2.getInstance().loadNativeAd(activity, dialogView.findViewById(R.id.adView_F), cardView, 2, false, false);

                    } else {
                        AdManager2.getInstance().loadNativeAd(activity, dialogView.findViewById(R.id.adView_F), cardView, 1, false, false);

                    }
                }

                // The dialog cannot be cancelled, so it stays up until the result callback
                // dismisses it.
                alertDialog.setCancelable(false);

                alertDialog.setView(dialogView);

                progressDialog = alertDialog.show();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
        Config.c();
        // Any notification still showing under cancelNotificationId is removed before the export
        // notification is posted.
        NotificationManager notificationManager2 = this.notificationManager;
        if (notificationManager2 != null) {
            notificationManager2.cancel(this.cancelNotificationId);
        }
        if (ActivityUtils.isActivityAlive(this.activity) && isAdded()) {
            this.notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O onward, a notification is only shown if its channel exists. Creating
            // a channel with the same id again is harmless, and setSound(null, null) keeps the
            // progress notification silent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_1", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                this.notificationManager.createNotificationChannel(notificationChannel);
            }
            this.notificationBuilder = new NotificationCompat.Builder(this.activity, "CHANNEL_1");
            // Tapping the notification reopens the editor activity that matches the current
            // orientation. It passes downloadNotificationId along, and the same id is used as the
            // PendingIntent request code.
            Intent intent = this.orientation == ApiConstants.ORIENTATION_PORTRAIT ? new Intent(this.activity, EditorActivity.class) : new Intent(this.activity, LandScapEditorActivity.class);
            intent.putExtra("notificationId", this.downloadNotificationId);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same request code, so repeated exports reuse one intent.
            PendingIntent intent2 = PendingIntent.getActivity(this.activity, this.downloadNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder helper = this.notificationBuilder;
            helper.setContentIntent(intent2);
            helper.setContentTitle("Exporting...");
            helper.setContentText("Exporting in progress");
            helper.setSmallIcon(R.drawable.ic_notification);
            Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            helper.setLargeIcon(bitmap3);
            // Flag 16 is passed as given. Sound and defaults are cleared so progress updates do
            // not alert the user.
            helper.setAutoCancel(true);
            helper.setDefaults(0);
            helper.setSound(null);
            helper.setWhen(System.currentTimeMillis());

            this.notificationManager.notify(this.downloadNotificationId, this.notificationBuilder.build());
        }
        // The start time of this export is recorded in pausedPosition, and endTime is set on
        // success.
        this.pausedPosition = System.currentTimeMillis();
        Config.a = new FfmpegLogCallback() {
            @Override
            public void onLog(LogMessage logEntry) {
                EditorFragment editorFragment = EditorFragment.this;
                // Log lines are handled only while isFirstShare is true. The success callback sets
                // it to false, so lines that arrive after a finished export no longer update the
                // bar.
                if (editorFragment.isFirstShare) {
                    // The FFmpeg log callback arrives off the main thread, so view state is
                    // touched only inside the posted runnable.
                    UiThreadRunner.post(new Runnable() {
                        public void run() {
                            EditorFragment editorFragment = EditorFragment.this;
                            editorFragment.isPaused = true;
                            String message = logEntry.text;

                            // Parse the "time=hh:mm:ss.xx" value from the FFmpeg log line into a percentage
                            Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
                            Scanner sc = new Scanner(message);
                            float progress = 0f;
                            // A malformed timestamp, such as one with fewer than three parts or
                            // non-numeric fields, throws here and is swallowed, so progress stays
                            // at 0 for that line.
                            try {
                                String match = sc.findWithinHorizon(pattern, 0);
                                if (match != null && !match.isEmpty()) {
                                    String[] matchSplit = match.split(":");
                                    if (editorFragment.audioDurationMs != 0) {
                                        // The timestamp is converted to milliseconds and divided
                                        // by audioDurationMs, so "time=00:01:30.50" with
                                        // audioDurationMs 180000 gives 90500 / 180000 * 100, about
                                        // 50.3, shown as 50. A duration of 0 leaves progress at 0
                                        // and avoids division by zero.
                                        progress = ((Integer.parseInt(matchSplit[0]) * 3600 +
                                                Integer.parseInt(matchSplit[1]) * 60 +
                                                Float.parseFloat(matchSplit[2]))
                                                * 1000) / editorFragment.audioDurationMs * 100;
                                    }
                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }

                            long currentTimeMs = editorFragment.audioDurationMs / 1000;
                            int currentProgress = (int) (progress);
                            // The bar only moves forward. editCount holds the highest percentage
                            // shown so far, so lines that parse to 0 or to an earlier time cannot
                            // pull it back.
                            if (currentProgress >= editorFragment.editCount) {
                                editorFragment.editCount = currentProgress;
                                // The value is capped at 99 so the bar never reads complete before
                                // FFmpeg returns success and the download task runs.
                                updateExportProgress(editorFragment, currentProgress > 99 ? 99 : currentProgress);
                            }
                        }
                    });
                }
            }
        };
        FFmpegRunner.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                // Return code 0 means success. The output file is registered, the end time is
                // noted, and DownloadCompleteTask takes over using exportPath.
                if (returnCode == 0) {
                    editCount = 0;
                    isFirstShare = false;
                    FileUtils.registerFile(str);
                    endTime = System.currentTimeMillis();
                    new DownloadCompleteTask().execute(exportPath);
                } else if (returnCode == 255) {
                    editCount = 0;
                } else {
                    dismissProgressDialog(EditorFragment.this);
                    isPaused = false;
                    // cardContainer may already be null after releaseResources, so the snackbar is
                    // skipped in that case.
                    if (cardContainer != null)
                        Snackbar.make(cardContainer, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Paths that already have a file or http(s) scheme pass through unchanged. Offline projects
     * resolve to a file under the app storage folder, and anything else gets BASE_URL prepended. A
     * null path throws on startsWith.
     */
    public final String resolveMediaPath(String path) {
        if (path.startsWith("file://") || path.startsWith("http://") || path.startsWith("https://")) {
            path = path;
        } else if (projectData != null && projectData.getIsOffline() == 1) {
            path = FileUtils.getUriPath(FileUtils.getLocalFile(activity, path, BusinessCardApplication.templatesFolder));
        } else {
            path = ApiConstants.BASE_URL + path;
        }
        return path;
    }

    /**
     * The list is swapped in place, and the same instance is returned.
     */
    public final ArrayList<StickerItem2> swapItems(ArrayList<StickerItem2> arrayList, int i, int i2) {

        // Collections.swap throws IndexOutOfBoundsException when either index is negative or not
        // less than size().
        if (arrayList.size() >= i && arrayList.size() >= i2) {
            Collections.swap(arrayList, i, i2);
        }
        return arrayList;
    }

    /**
     * Nothing starts unless the activity is alive and the fragment is attached. Both branches send
     * the same bundle and request code 3112, which the result handler uses to recognise the
     * background picker.
     */
    public void openBackgroundEditor() {
        if (ActivityUtils.isActivityAlive(activity) && isAdded())
            if (orientation == ApiConstants.ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("image_ratio_width", imageRatioWidth);
                bundle.putFloat("image_ratio_height", imageRatioHeight);
                bundle.putInt("orientation", orientation);
                bundle.putBoolean("bg_video", true);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 3112);
            } else {
                Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orientation", orientation);
                bundle.putFloat("image_ratio_width", imageRatioWidth);
                bundle.putFloat("image_ratio_height", imageRatioHeight);
                bundle.putBoolean("bg_video", true);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 3112);
            }
    }

    /**
     * This runs when tearing down the editor. It cancels the export task, drops references, and
     * recycles every held bitmap. After it runs, any field may be null, so callers must not use
     * the fragment's views or data.
     */
    public final void releaseResources() {

        if (exportTask != null) {
            // cancel(true) also interrupts the task's thread if it is already running.
            exportTask.cancel(true);
        }

        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (dataHolder != null) {
            dataHolder = null;
        }

        if (exportTask != null) {

            exportTask.cancel(true);
        }
        if (cardDataLoader != null) {
            cardDataLoader = null;
        }

        if (databaseHelper != null) {

            databaseHelper = null;
        }

        projectData = null;
        previewImage = null;
        frameView = null;
        closeImage = null;
        backButton = null;
        anchorView = null;
        filterIcon = null;
        undoButton = null;
        redoButton = null;
        saveButton = null;
        fontIcon = null;
        backgroundView = null;
        doneIcon = null;
        closeButton = null;
        imageStickerView = null;
        textStickerView = null;
        stickerView = null;
        cardContainer = null;
        bottomToolbar = null;
        watermarkLayout = null;
        adLayout = null;
        toolbarLayout = null;
        addImageButton = null;
        actionLayout = null;
        bottomLayout = null;
        backgroundButton = null;
        stickerLayout = null;
        textLayout = null;
        audioLayout = null;
        filterLayout = null;
        audioPicker = null;
        imageFrameHelper = null;
        cardDataLoader = null;
        databaseHelper = null;
        selectedItem = null;
        undoStack = null;
        redoStack = null;
        currentFrame = null;
        backgroundView2 = null;
        textItems = null;
        activeSticker = null;
        itemList = null;

        // Bitmaps are recycled before the references are cleared, which frees their pixel memory
        // now instead of waiting for garbage collection. A recycled bitmap must not be drawn
        // again.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (backgroundBitmap2 != null) {
            backgroundBitmap2.recycle();
            backgroundBitmap2 = null;
        }
        if (backgroundBitmap3 != null) {
            backgroundBitmap3.recycle();
            backgroundBitmap3 = null;
        }
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (backgroundBitmap4 != null) {
            backgroundBitmap4.recycle();
            backgroundBitmap4 = null;
        }
        if (audioBitmap != null) {
            audioBitmap.recycle();
            audioBitmap = null;
        }
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (undoStack != null) {
            undoStack.clear();
        }
        if (redoStack != null) {
            redoStack.clear();
        }

        if (projectData != null) {
            projectData = null;
        }
        if (currentFrame != null) {
            currentFrame = null;
        }
        if (audioPicker != null) {
            audioPicker = null;
        }

        if (backgroundView2 != null) {
            backgroundView2 = null;
        }

        if (dataHolder != null) {
            dataHolder = null;
        }

        if (textItems != null) {
            textItems.clear();
            textItems = null;
        }

        if (imageFrameHelper != null) {
            imageFrameHelper = null;
        }
        if (activeSticker != null) {
            activeSticker = null;
        }
        if (itemList != null) {
            itemList = null;
        }
    }


    public final void restoreVolume() {
        // The player is copied to a local so the null check and the call use the same reference.
        SimpleExoPlayer simpleExoPlayer = exoPlayer;
        if (simpleExoPlayer != null)
            simpleExoPlayer.setVolume(1f);
    }

    public void openTrimVideo() {
        String filePath = String.valueOf(new File(videoPath.replace("file://", "")));
        Intent intent = new Intent(activity, VideoTrimmerActivity.class);
        intent.putExtra("selected_video", filePath);
        // Request code 7 marks the trim result in onActivityResult.
        startActivityForResult(intent, 7);
    }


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
                                ((GlideImageLoader) imageLoader).loadImage(null, FileUtils.resolvePath(changedImageSticker.getImageStickerImage()), new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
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
                                                imageStickerView.addSticker(sticker, changedImageSticker.getId(), changedImageSticker.getXPos(), changedImageSticker.getYPos(), width, height, scale, changedImageSticker.getAngle(), false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Returning false leaves the result for the loader to pass
                                        // on to the target as usual.
                                        return false;
                                    }
                                }, new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                        Drawable drawable = (Drawable) resource;
                                    }
                                }, Priority.IMMEDIATE);
                            } else {
                                ((GlideImageLoader) imageLoader).loadImage(null, changedImageSticker.getImageStickerImage(), new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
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
                                                imageStickerView.addSticker(sticker, changedImageSticker.getId(), changedImageSticker.getXPos(), changedImageSticker.getYPos(), width, height, scale, changedImageSticker.getAngle(), false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }, new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                        Drawable drawable = (Drawable) resource;
                                    }
                                }, Priority.IMMEDIATE);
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
                                            ((GlideImageLoader) imageLoader).loadImage(null, changedImageSticker.getImageStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        // The old sticker is removed only once the new
                                                        // drawable has arrived, so it stays visible while
                                                        // the load is running.
                                                        imageStickerView.removeSticker(changedImageSticker.getId());
                                                        StickerItem stickerItem = new StickerItem(drawable, fWidth, fHeight);
                                                        stickerItem.imagePath = changedImageSticker.getImageStickerImage();
                                                        stickerItem.applyOpacity(changedImageSticker.getOpacity());
                                                        imageStickerView.addSticker(stickerItem, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.BASE_URL_IMAGE + changedImageSticker.getImageStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        imageStickerView.removeSticker(changedImageSticker.getId());
                                                        StickerItem stickerItem = new StickerItem(drawable, fWidth, fHeight);
                                                        stickerItem.imagePath = changedImageSticker.getImageStickerImage();
                                                        stickerItem.applyOpacity(changedImageSticker.getOpacity());
                                                        imageStickerView.addSticker(stickerItem, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, Priority.IMMEDIATE);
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
                                            imageStickerView.addSticker(fileItem, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, true);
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
                                            imageStickerView.addSticker(fileItem3, changedImageSticker.getId(), fXPos, fYPos, width, height, scale, dAngle, false);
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
                                    ((GlideImageLoader) imageLoader).loadImage(null, FileUtils.resolvePath(changedSticker.getStickerImage()), new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                            Drawable drawable = (Drawable) obj;
                                            try {
                                                if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                    StickerItem stickerItem = new StickerItem(drawable);
                                                    stickerItem.imagePath = changedSticker.getStickerImage();
                                                    stickerItem.applyOpacity(changedSticker.getOpacity());
                                                    stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                    stickerItem.visible = changedSticker.getStickerVisible();
                                                    // A tint is applied only when the sticker allows
                                                    // colour changes and has a non-empty colour. The
                                                    // colour is converted by toColorString before
                                                    // parsing, and a value that cannot be parsed throws
                                                    // inside the callback and is only logged.
                                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                        ActivityUtils.toColorString(changedSticker.getColor());
                                                        stickerItem.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                    }
                                                    stickerView.addSticker(stickerItem, changedSticker.getId());
                                                } else {
                                                    StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                    sticker.imagePath = changedSticker.getStickerImage();
                                                    sticker.applyOpacity(changedSticker.getOpacity());
                                                    sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                    sticker.visible = changedSticker.getStickerVisible();
                                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                        ActivityUtils.toColorString(changedSticker.getColor());
                                                        sticker.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                    }
                                                    stickerView.addSticker(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    }, new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                            Drawable drawable = (Drawable) resource;
                                        }
                                    }, Priority.IMMEDIATE);
                                } else {
                                    // Offline projects load the stored name as it is. Online ones
                                    // prefix it with the image base URL.
                                    if (project.getIsOffline().intValue() == 1) {
                                        ((GlideImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                                Drawable drawable = (Drawable) obj;
                                                try {
                                                    if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                        StickerItem stickerItem = new StickerItem(drawable);
                                                        stickerItem.imagePath = changedSticker.getStickerImage();
                                                        stickerItem.applyOpacity(changedSticker.getOpacity());
                                                        stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                        stickerItem.visible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            stickerItem.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(stickerItem, changedSticker.getId());
                                                    } else {
                                                        StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.visible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object obj, Transition sizeReadyCallback) {
                                                Drawable drawable = (Drawable) obj;
                                            }
                                        }, Priority.IMMEDIATE);
                                    } else {
                                        ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.BASE_URL_IMAGE + changedSticker.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                                Drawable drawable = (Drawable) obj;
                                                try {
                                                    if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                        StickerItem stickerItem = new StickerItem(drawable);
                                                        stickerItem.imagePath = changedSticker.getStickerImage();
                                                        stickerItem.applyOpacity(changedSticker.getOpacity());
                                                        stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                        stickerItem.visible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            stickerItem.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(stickerItem, changedSticker.getId());
                                                    } else {
                                                        StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.visible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        }, Priority.IMMEDIATE);
                                    }
                                }
                            } else {
                                ((GlideImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                        Drawable drawable = (Drawable) obj;
                                        try {
                                            if (changedSticker.getXPos() == null || changedSticker.getYPos() == null || changedSticker.getWidth() == null || changedSticker.getHeight() == null || changedSticker.getAngle() == null) {
                                                StickerItem stickerItem = new StickerItem(drawable);
                                                stickerItem.imagePath = changedSticker.getStickerImage();
                                                stickerItem.applyOpacity(changedSticker.getOpacity());
                                                stickerItem.colorChangeable = changedSticker.getStickerColorChange();
                                                stickerItem.visible = changedSticker.getStickerVisible();
                                                if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                    ActivityUtils.toColorString(changedSticker.getColor());
                                                    stickerItem.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                }
                                                stickerView.addSticker(stickerItem, changedSticker.getId());
                                            } else {
                                                StickerItem sticker = new StickerItem(drawable, changedSticker.getWidth().floatValue(), changedSticker.getHeight().floatValue());
                                                sticker.imagePath = changedSticker.getStickerImage();
                                                sticker.applyOpacity(changedSticker.getOpacity());
                                                sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                sticker.visible = changedSticker.getStickerVisible();
                                                if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                    ActivityUtils.toColorString(changedSticker.getColor());
                                                    sticker.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                }
                                                stickerView.addSticker(sticker, changedSticker.getId(), changedSticker.getXPos(), changedSticker.getYPos(), width, height, scale, changedSticker.getAngle(), false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }, new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                        Drawable drawable = (Drawable) resource;
                                    }
                                }, Priority.IMMEDIATE);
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
                                            ((GlideImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        // The existing sticker is swapped for the new one
                                                        // only after the new image has loaded.
                                                        stickerView.removeSticker(changedSticker.getId());
                                                        StickerItem sticker = new StickerItem(drawable, fWidth2, fHeight2);
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.visible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(sticker, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.BASE_URL_IMAGE + changedSticker.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                                                    Drawable drawable = (Drawable) obj;
                                                    try {
                                                        stickerView.removeSticker(changedSticker.getId());
                                                        StickerItem sticker = new StickerItem(drawable, fWidth2, fHeight2);
                                                        sticker.imagePath = changedSticker.getStickerImage();
                                                        sticker.applyOpacity(changedSticker.getOpacity());
                                                        sticker.colorChangeable = changedSticker.getStickerColorChange();
                                                        sticker.visible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            ActivityUtils.toColorString(changedSticker.getColor());
                                                            sticker.color = Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor()));
                                                        }
                                                        stickerView.addSticker(sticker, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, false);
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition sizeReadyCallback) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, Priority.IMMEDIATE);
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
                                            sticker2.setVisible(changedSticker.getStickerVisible());
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                ActivityUtils.toColorString(changedSticker.getColor());
                                                sticker2.setStickerColor(Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor())));
                                            }
                                            stickerView.addSticker(sticker2, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, true);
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
                                            stickerItem2.setVisible(changedSticker.getStickerVisible());
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                ActivityUtils.toColorString(changedSticker.getColor());
                                                stickerItem2.setStickerColor(Color.parseColor(ActivityUtils.toColorString(changedSticker.getColor())));
                                            }
                                            stickerView.addSticker(stickerItem2, changedSticker.getId(), fXPos2, fYPos2, width, height, scale, dAngle2, false);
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
                            textStickerView.attachSticker(baseSticker, textSticker.getId());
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
                            textStickerView.attachSticker(textSticker2, textSticker.getId());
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


    /**
     * Enables the layer button only when there is at least one text item. A null or empty list
     * disables it and shows the disabled icon.
     */
    public final void updateLayerButton() {
        if (filterIcon != null) {
            if (textItems != null && textItems.size() > 0) {
                filterIcon.setEnabled(true);
                filterIcon.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_layer);
            } else {
                filterIcon.setEnabled(false);
                filterIcon.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_layer_disable);
            }
        }
    }

    /**
     * Converts a duration in milliseconds to whole seconds using integer division, so 65400
     * becomes 65. The progress is then max minus that same value, which always comes out as 0.
     */
    public void SetSeekBar(long period) {
        durationSec = period / 1000;
        seekBar.setMax((int) durationSec);
        seekBar.setProgress(seekBar.getMax() - (int) durationSec);

    }

    /**
     * Reads the video's duration and picks the next screen. The trimmer opens with request code
     * 777 and the editor with 210. Nothing happens if the file is missing.
     */
    public void openTrimOrEditor() {
        File file = FileUtils.toFile(videoPath);
        if (file.exists()) {
            String time = null;
            Activity context = activity;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                // If the file is missing, or reading the metadata throws, the duration counts as
                // "0", so the video opens in the editor rather than the trimmer.
                if (FileUtils.fileExists(file.getAbsolutePath())) {
                    mmr.setDataSource(context, Uri.fromFile(file));
                    time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } else {
                    time = "0";
                }
            } catch (Throwable tr) {
                time = "0";
                tr.printStackTrace();
            } finally {
                // release is called in finally so the retriever is freed on every path. An
                // exception from release is ignored.
                try {
                    mmr.release();
                } catch (Exception e) {
                }
            }
            long timeInmillisec = 0;
            // extractMetadata can give null. Null, an empty string or text that is not a number
            // all leave the duration at 0.
            if (time != null && time.length() > 0) {
                try {
                    timeInmillisec = Long.parseLong(time);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    timeInmillisec = 0;
                }
            }
            // Videos longer than a minute go through the trimmer first
            if ((timeInmillisec / 1000) > 60) {
                Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                intent.putExtra("selected_video", videoPath);
                intent.putExtra("bg_video", false);
                startActivityForResult(intent, 777);

            } else {
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                // These keys and values are what the receiving activity reads to show the editor
                // fragment for this video.
                bundle.putInt("video_opt", 1);
                bundle.putString("img_path", videoPath);
                bundle.putFloat("image_ratio_width", imageRatioWidth);
                bundle.putFloat("image_ratio_height", imageRatioHeight);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                intent.putExtra("bundle", bundle);
                intent.putExtra("reverse_screen", true);
                intent.putExtra("Background_video", false);
                startActivityForResult(intent, 210);
            }
        }
    }

    /**
     * Shows a tooltip on anchorView only while the activity is valid. Any failure while building
     * or showing it is logged and ignored.
     */
    public final void showTooltip(String message) {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                TooltipManager.Builder report = new TooltipManager.Builder(anchorView, com.gifmaker.videobanner.animated.R.style.Tooltip);
                report.visibleArrow = true;
                report.dismissOnClick = false;
                report.cornerRadius = 20.0F;
                // Gravity.BOTTOM
                report.gravity = 80;
                report.dismissListener = new DismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the tooltip always sets audioMuted back to false.
                        audioMuted = false;
                    }
                };
                report.text1 = message;
                report.show();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Applies one edit to a copy of currentFrame and then saves it. The opt value picks the
     * collection and the action: 0 to 3 are image stickers, 4 to 7 stickers, 8 to 11 text and 12
     * the background. In each group the first value adds, the second updates, the third removes
     * and the fourth updates. 14 moves a sticker layer. Any other value changes nothing, but the
     * copy is still stored, marked changed and saved. Any Throwable is caught and logged. If it
     * comes before the copy is assigned, currentFrame stays as it was.
     */
    public final void applyChange(int opt, ProjectData changedJson) {
        try {
            if (currentFrame != null) {

                // Edits go to a clone, so a failure partway leaves currentFrame untouched. Nothing
                // on the copy is visible until it is assigned below.
                ProjectData obj = cloneMasterJson(currentFrame);
                if (obj != null) {
                    // The changed* fields carry only the incoming edit. Clearing them on the copy
                    // keeps a previous edit out of the saved template.
                    obj.setChangedImageStickerJson(null);
                    obj.setChangedStickerJson(null);
                    obj.setChangedTextJson(null);
                    obj.setChangedBackgroundJson(null);
                    obj.setChangedLayerJson(null);
                }
                if (obj != null) {
                    switch (opt) {
                        case 0:
                            if (obj.getImageStickerJson() != null)
                                obj.getImageStickerJson().add(changedJson.getChangedImageStickerJson());
                            break;
                        case 1:
                            if (obj.getImageStickerJson() != null && obj.getImageStickerJson().size() > 0) {
                                for (ImageStickerData isj : obj.getImageStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedImageStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedImageStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedImageStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 2:
                            if (obj.getImageStickerJson() != null && obj.getImageStickerJson().size() > 0) {
                                for (ImageStickerData isj : obj.getImageStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedImageStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedImageStickerJson().getId()) {
                                            // The break right after remove leaves the for-each
                                            // before the iterator advances, so removing from the
                                            // list being iterated does not throw.
                                            obj.getImageStickerJson().remove(isj);
                                            break;
                                        }
                                }
                            }
                            break;
                        case 3:
                            if (obj.getImageStickerJson() != null && obj.getImageStickerJson().size() > 0) {
                                for (ImageStickerData isj : obj.getImageStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedImageStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedImageStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedImageStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 4:
                            if (obj.getStickerJson() != null)
                                obj.getStickerJson().add(changedJson.getChangedStickerJson());
                            break;
                        case 5:
                            if (obj.getStickerJson() != null && obj.getStickerJson().size() > 0) {
                                for (StickerItem2 isj : obj.getStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 6:
                            if (obj.getStickerJson() != null && obj.getStickerJson().size() > 0) {
                                for (StickerItem2 isj : obj.getStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedStickerJson().getId()) {
                                            obj.getStickerJson().remove(isj);
                                            break;
                                        }
                                }
                            }
                            break;
                        case 7:
                            if (obj.getStickerJson() != null && obj.getStickerJson().size() > 0) {
                                for (StickerItem2 isj : obj.getStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 8:
                            if (obj.getTextJson() != null)
                                obj.getTextJson().add(changedJson.getChangedTextJson());
                            break;
                        case 9:
                            if (obj.getTextJson() != null && obj.getTextJson().size() > 0) {
                                for (StickerMatrix isj : obj.getTextJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedTextJson() != null)
                                        if (isj.getId() == changedJson.getChangedTextJson().getId()) {
                                            // The changed text item is cloned before its values
                                            // are copied in. This keeps the stored item separate
                                            // from the object the caller passed.
                                            isj.setAllValues(changedJson.getChangedTextJson().clone());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 10:
                            if (obj.getTextJson() != null && obj.getTextJson().size() > 0) {
                                for (StickerMatrix isj : obj.getTextJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedTextJson() != null)
                                        if (isj.getId() == changedJson.getChangedTextJson().getId()) {
                                            obj.getTextJson().remove(isj);
                                            break;
                                        }
                                }
                            }
                            break;
                        case 11:
                            if (obj.getTextJson() != null && obj.getTextJson().size() > 0) {
                                for (StickerMatrix isj : obj.getTextJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedTextJson() != null)
                                        if (isj.getId() == changedJson.getChangedTextJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedTextJson().clone());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 12:
                            if (obj.getBackgroundJson() != null)
                                obj.getBackgroundJson().setAllValues(changedJson.getChangedBackgroundJson());
                            break;

                        case 14:
                            // A layer move needs a sticker list and a non-empty position list,
                            // though only the from and to positions are used for the swap.
                            if (obj.getStickerJson() != null && changedJson.getChangedLayerJson() != null && changedJson.getChangedLayerJson().getLayerPositionList() != null && changedJson.getChangedLayerJson().getLayerPositionList().size() != 0) {
                                ArrayList<StickerItem2> list=obj.getStickerJson();
                                swapItems(list,changedJson.getChangedLayerJson().getFromPosition(),changedJson.getChangedLayerJson().getToPosition());
                                obj.setStickerJson(list);
                            }

                            break;
                        default:
                            break;
                    }
                    // Only now does the edited copy replace currentFrame. It is saved with an
                    // empty name argument right after.
                    currentFrame = obj;
                    hasChanges = true;
                    saveTemplate("");
                }
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Opens the trimmer for a background video. It runs only while the activity is valid and the
     * fragment is attached.
     */
    public void openBackgroundTrimmer() {
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            String url = String.valueOf(new File(videoPath.replace("file://", "")));
            Intent intent = new Intent(activity, VideoTrimmerActivity.class);
            intent.putExtra("selected_video", url);
            intent.putExtra("bg_video", false);
            // Unlike openTrimOrEditor, this call sets Background_video to true while bg_video
            // stays false. Both use request code 777.
            intent.putExtra("Background_video", true);
            startActivityForResult(intent, 777);
        }
    }


    public void moveStickerBack() {
        // While hasUnsavedChanges is set, every sticker transform is blocked. The tooltip shows
        // once, then audioMuted suppresses it until the next allowed action clears the flag.
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            // A text sticker goes to textStickerView only when activeStickerIndex equals
            // modeSticker, and a drawable sticker goes to imageStickerView only when it equals
            // landscapeRatioMode. Everything else, including no selection, goes to stickerView.
            // The methods below use the same routing.
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.moveBack();
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.moveBack();
            } else {
                this.imageStickerView.moveBack();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void toggleStickerLayer() {
        // This is the only transform wrapped in a catch; a failure here is logged instead of
        // crashing.
        try {
            if (this.hasUnsavedChanges) {
                if (!this.audioMuted) {
                    showTooltip("Unlock your position");
                    this.audioMuted = true;
                }
                return;
            }
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.toggleLayer();
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.toggleLayer();
            } else {
                this.imageStickerView.toggleLayer();
            }

        } catch (Throwable th) {
            ActivityUtils.logException(
                    new Throwable("NEWEditorFragment: OnControlTop " + th));
        }
    }

    public void moveStickerForward() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.moveForward();
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.moveForward();
            } else {
                this.imageStickerView.moveForward();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void rotateSticker() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.rotate();
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.rotate();
            } else {
                this.imageStickerView.rotate();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void flipStickerVertical() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.flipVertical();
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.flipVertical();
            } else {
                this.imageStickerView.flipVertical();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void flipStickerHorizontal() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.flipHorizontal();
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.flipHorizontal();
            } else {
                this.imageStickerView.flipHorizontal();
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    /**
     * Ends a rotate or zoom gesture (the tools call it on release): the layer is redrawn and the
     * change recorded with the move code of its view, 11 for text, 7 for the general view, 3 for
     * image.
     */
    public void removeSticker() {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                StickerView stickerView2 = this.textStickerView;
                if (stickerView2 != null) {
                    stickerView2.updateView();
                    saveUndoAction(11, this.textStickerView.getCurrentSticker());
                }
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                StickerView stickerView3 = this.stickerView;
                if (stickerView3 != null) {
                    stickerView3.updateView();
                    saveUndoAction(7, this.stickerView.getCurrentSticker());
                }
            } else {
                StickerView imageStickerView2 = this.imageStickerView;
                if (imageStickerView2 != null) {
                    imageStickerView2.updateView();
                    saveUndoAction(3, this.imageStickerView.getCurrentSticker());
                }
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    /**
     * The rotation tools' seek bar: f is the angle (-180 to 180 degrees) the selected layer is
     * turned to, on the routed view.
     */
    public void scaleSticker(float f) {
        if (!this.hasUnsavedChanges) {
            this.audioMuted = false;
            BaseSticker sticker = this.selectedItem;
            if (sticker != null && (sticker instanceof TextSticker) && this.activeStickerIndex == this.modeSticker) {
                this.textStickerView.rotateTo(f);
            } else if (sticker == null || !(sticker instanceof StickerItem) || this.activeStickerIndex != this.landscapeRatioMode) {
                this.stickerView.rotateTo(f);
            } else {
                this.imageStickerView.rotateTo(f);
            }
        } else {
            if (!this.audioMuted) {
                showTooltip("Unlock your position");
                this.audioMuted = true;
            }
        }
    }

    public void openSignupActivity() {
        // The signup screen opens only while the fragment is attached and the activity is usable.
        if (ActivityUtils.isValidActivity(this.activity) && isAdded()) {
            Intent intent = new Intent(this.activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }

    public final void processAudioDuration(String str) {
        if (ActivityUtils.isValidActivity(this.baseActivity) && isAdded() && str != null && !str.isEmpty() && FileUtils.exists(str)) {
            FilePathSource filePathSource = new FilePathSource(str);
            MediaFileLoader audioDurationReader = new MediaFileLoader(new ContextDataSource(this.baseActivity));
            try {
                audioDurationReader.load(filePathSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            this.currentPositionMs = (long) (audioDurationReader.getDuration() / 1000.0f);
            // The reader reports microseconds; dividing by 1000 gives milliseconds, so 2,500,000
            // µs becomes 2500 ms. If setSource threw above, the failure is only printed and this
            // read still runs, so a zero here sends control to the fallbacks below.
            if (this.currentPositionMs != 0) {
                prepareAudio(str);
                return;
            }
            // Fall back to the media store, then to the player, when the reader reports no duration
            long metadataDuration = FileUtils.getMediaDurationMs(this.baseActivity, Uri.parse(FileUtils.toUriString(str)));
            this.currentPositionMs = metadataDuration;
            if (metadataDuration != 0) {
                prepareAudio(str);
            } else if (metadataDuration == 0 && (this.currentPositionMs = this.exoPlayer.getDuration()) == 0) {
                String report = ActivityUtils.buildCrashReport("NEWEditorFragment", "getAudioDuration()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given Audio Duration !!", LogUtils.concat("AudioPath :- ", str), 21101, getString(com.karumi.dexter.R.string.app_name), LogUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to File Info !! ||  audioDurationInMillis = ").append(this.currentPositionMs).toString());
                if (FirebaseCrashlytics.getInstance() != null) {
                    LogUtils.logToCrashlytics(report, FirebaseCrashlytics.getInstance());
                }
            }
        }
    }

    public final void processVideoDuration(String str) {
        long readerDuration;
        String str2 = this.sourceVideoPath;

        if (ActivityUtils.isValidActivity(this.baseActivity) && isAdded() && str2 != null && !str2.isEmpty() && FileUtils.exists(str2)) {
            FilePathSource filePathSource = new FilePathSource(str2);
            MediaFileLoader audioDurationReader = new MediaFileLoader(new ContextDataSource(this.baseActivity));
            try {
                audioDurationReader.load(filePathSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Microseconds to milliseconds: 1,000,000 µs becomes 1000 ms. The division is done in
            // float, so very long durations lose precision before the cast back to long.
            readerDuration = (long)(audioDurationReader.getDuration() / 1000.0f);
            this.audioDurationMs = readerDuration;
            if (readerDuration != 0) {
                SetSeekBar(readerDuration);
            } else  {
                // Fall back to the media store, then to the shared player
                long metadataDuration = FileUtils.getMediaDurationMs(this.baseActivity, Uri.parse(FileUtils.toUriString(str2)));
                this.audioDurationMs = metadataDuration;
                if (metadataDuration != 0) {
                    SetSeekBar(metadataDuration);
                } else if (metadataDuration == 0 && (this.audioDurationMs = PlayerManager.getInstance().player.getDuration()) == 0) {
                    String report = ActivityUtils.buildCrashReport("NEWEditorFragment", "getFileInfo()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given File Info !!", LogUtils.concat("VideoPath :- ", str2), 21101, getString(com.karumi.dexter.R.string.app_name), LogUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration()  both are failed to File Info !! ||  videoDurationInMillis = ").append(this.audioDurationMs).toString());
                    if (FirebaseCrashlytics.getInstance() != null) {
                        LogUtils.logToCrashlytics(report, FirebaseCrashlytics.getInstance());
                    }
                }
            }
        }

        // This export step runs even when the duration checks above were skipped for an invalid
        // activity or a missing source file. It continues only when saving is allowed and the
        // export state equals exportModeAudio.
        if (!this.canSave) {
            return;
        }
        if (this.exportState != this.exportModeAudio) {
            return;
        }
        // The state is reset before the dialog opens, so a repeated call does not open it twice.
        this.exportState = 0;
        hideProgressBar();
        try {
            if (this.videoPath != null && !this.videoPath.isEmpty()) {
                showExportOptionsDialog(str);
            } else {
                this.isPaused = false;
                resumeVideo();
                Snackbar.make(this.saveButton, getString(com.gifmaker.videobanner.animated.R.string.err_process_video), 0).show();
            }
        } catch (Throwable th4) {
            this.isPaused = false;
            resumeVideo();
            Snackbar.make(this.saveButton, getString(com.gifmaker.videobanner.animated.R.string.err_process_video), 0).show();
            th4.printStackTrace();
        }

    }

    /**
     * Undo needs at least two entries, since the first entry is the base state and cannot be
     * undone. Redo needs at least one.
     */
    public final void updateUndoRedoButtons() {
        ImageView button;
        ArrayList<ProjectData> stack;
        if (this.undoButton != null) {
            stack = this.undoStack;
            boolean undoDisabled = stack == null || stack.size() <= 1;
            this.undoButton.setEnabled(!undoDisabled);
            button = this.undoButton;
            int undoIcon;
            if (undoDisabled) {
                undoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_undo_arrow_disable;
            } else {
                undoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_undo_arrow;
            }

            button.setImageResource(undoIcon);
        }

        if (this.redoButton != null) {
            stack = this.redoStack;
            boolean redoDisabled = stack == null || stack.size() <= 0;
            this.redoButton.setEnabled(!redoDisabled);
            button = this.redoButton;
            int redoIcon;
            if (redoDisabled) {
                redoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_redo_arrow_disable;
            } else {
                redoIcon = com.gifmaker.videobanner.animated.R.drawable.ic_editor_redo_arrow;
            }

            button.setImageResource(redoIcon);
        }

    }

    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }

        return this.gson;
    }

    /**
     * Returns null when cloning fails, so callers must check for null.
     */
    public final ProjectData cloneMasterJson(ProjectData item) {
        try {
            ProjectData clone = item.clone();
            return clone;
        } catch (Throwable throwable) {
            String message = "getNewMasterJson: FAIL" + throwable;
            return null;
        }
    }

    /**
     * The text values and the sticker values are written to the same static FontStore fields, so
     * when both arguments are given the sticker values overwrite color, opacity and angle. Any
     * missing value falls back to its default: white, opacity 100, angle 360.
     */
    public final void applyStickerStyles(StickerMatrix textJson, StickerItem2 stickerJson, boolean refreshFragment) {
        if (ActivityUtils.isValidActivity(this.getLifecycleActivity()) && this.isAdded() && textJson != null) {
            AppConstants.EDIT = textJson.getShadowDistance() != null ? textJson.getShadowDistance().floatValue() : 0.0F;
            AppConstants.FONT = textJson.getFontName() != null ? textJson.getFontName() : "";
            // Color.parseColor throws on a malformed string, and this call is not caught.
            AppConstants.COLOR = textJson.getColor() != null ? Color.parseColor(textJson.getColor()) : Color.parseColor("#FFFFFF");
            AppConstants.OPACITY = textJson.getOpacity() != null ? textJson.getOpacity().intValue() : 100.0F;
            AppConstants.LETTER_SPACING = textJson.getLatter_spacing() != null ? textJson.getLatter_spacing().floatValue() : 0.0F;
            AppConstants.LINE_SPACING = textJson.getLine_spacing() != null ? textJson.getLine_spacing().floatValue() : 0.0F;
            AppConstants.ANGLE = textJson.getAngle() != null ? textJson.getAngle().floatValue() : 360.0F;
            AppConstants.zoom = 15.0F;
            AppConstants.UNDERLINE = textJson.getUnderline() != null ? textJson.getUnderline().booleanValue() : false;
            if (textJson.getTextStyle() != null) {
                textJson.getTextStyle().intValue();
            }

            textJson.toString();
            Bundle bundle;
            FragmentManager fragmentManager;
            ColorPickerFragment fragment;
            // With refreshFragment set, the open picker is told to reload from the bundle.
            // Otherwise only its textJson field is replaced, without a redraw.
            if (refreshFragment) {
                bundle = new Bundle();
                if (ActivityUtils.isValidActivity(this.activity)) {
                    bundle.putSerializable("text_sticker", textJson);
                }

                fragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragment = (ColorPickerFragment)fragmentManager.findFragmentByTag(ColorPickerFragment.class.getName());
                    if (fragment != null) {
                        fragment.updateFromBundle(bundle);
                    }
                }
            } else {
                bundle = new Bundle();
                if (ActivityUtils.isValidActivity(this.activity)) {
                    bundle.putSerializable("text_sticker", textJson);
                }

                fragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragment = (ColorPickerFragment)fragmentManager.findFragmentByTag(ColorPickerFragment.class.getName());
                    if (fragment != null) {
                        // This is null if the activity check above failed, and the following
                        // toString call would then throw.
                        StickerMatrix bundledText = (StickerMatrix)bundle.getSerializable("text_sticker");
                        fragment.textJson = bundledText;
                        bundledText.toString();
                    }
                }
            }
        }

        if (ActivityUtils.isValidActivity(this.getLifecycleActivity()) && this.isAdded() && stickerJson != null) {
            // Unlike the text branch, an empty color string also falls back to white here.
            AppConstants.textColor = stickerJson.getColor() != null && !stickerJson.getColor().isEmpty() ? Color.parseColor(stickerJson.getColor()) : Color.parseColor("#FFFFFF");
            AppConstants.opacity = stickerJson.getOpacity() != null ? stickerJson.getOpacity().intValue() : 100.0F;
            AppConstants.rotation = stickerJson.getAngle() != null ? stickerJson.getAngle().floatValue() : 360.0F;
            AppConstants.zoom = 15.0F;
            AppConstants.stickerPath = stickerJson.getStickerImage() != null && !stickerJson.getStickerImage().isEmpty() ? stickerJson.getStickerImage() : "";
            stickerJson.toString();
            if (refreshFragment) {
                Bundle logoBundle = new Bundle();
                if (ActivityUtils.isValidActivity(this.activity)) {
                    logoBundle.putSerializable("logo_sticker", stickerJson);
                }

                FragmentManager logoFragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (logoFragmentManager != null) {
                    StickerEditorFragment stickerFragment = (StickerEditorFragment)logoFragmentManager.findFragmentByTag(StickerEditorFragment.class.getName());
                    if (stickerFragment != null) {
                        stickerFragment.applyStickerSettings(logoBundle);
                    }
                }
            } else {
                Bundle logoBundle = new Bundle();
                if (ActivityUtils.isValidActivity(this.activity)) {
                    logoBundle.putSerializable("logo_sticker", stickerJson);
                }

                FragmentManager logoFragmentManager = this.getLifecycleActivity().getSupportFragmentManager();
                if (logoFragmentManager != null) {
                    StickerEditorFragment stickerFragment = (StickerEditorFragment)logoFragmentManager.findFragmentByTag(StickerEditorFragment.class.getName());
                    if (stickerFragment != null) {
                        stickerFragment.logoSticker = (StickerItem2)logoBundle.getSerializable("logo_sticker");
                    }
                }
            }
        }

    }

    public final void hideTextOptions() {
        // The selected option and the current tab are cleared first, even if hiding the panel
        // fails.
        BaseGifMaker.selectedOption = "";
        this.currentTab = -1;

        try {
            if (this.canvasContainer.getVisibility() == View.VISIBLE) {
                int orientation = this.getResources().getConfiguration().orientation;
                Animation exitAnimation;
                // Orientation 1 is portrait, so the panel leaves downward; otherwise it leaves
                // sideways.
                if (orientation == 1) {
                    exitAnimation = AnimationUtils.loadAnimation(this.activity, com.gifmaker.videobanner.animated.R.anim.top_to_bottom_exit_anim);
                } else {
                    exitAnimation = AnimationUtils.loadAnimation(this.activity, com.gifmaker.videobanner.animated.R.anim.left_to_right_exit_anim);
                }

                // The view is set to GONE right after the animation starts, and the exit animation
                // is still shown.
                this.canvasContainer.startAnimation(exitAnimation);
                this.canvasContainer.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public final void onImageSelected(String imagePath) {
        // The extension is read before the null check below, so imagePath has to be non-null here.
        String extension = FileUtils.getExtension(imagePath);
        if (!extension.equals("jpg") && !extension.equals("png") && !extension.equals("jpeg")) {
            this.hideProgressBar();
            this.showSnackbar("Please select valid file");
            return;
        }

        if (imagePath != null) {
            // Images above 20 MB are rejected
            if (new File(imagePath).length() > 20971520L) {
                this.hideProgressBar();
                this.showSnackbar(this.getString(com.gifmaker.videobanner.animated.R.string.err_img_too_large));
                FileUtils.deleteFile(this.currentPath2);
                return;
            }

            this.currentPath2 = imagePath;
            this.colorBackgroundSet = true;
            // defaultOutputWidth serves as a mode here: 1 adds the image as a sticker, 2 sends it
            // to selectMediaTarget, and any other value does nothing after marking the background
            // as set.
            int outputMode = this.defaultOutputWidth;
            if (outputMode != 1) {
                if (outputMode == 2) {
                    this.selectMediaTarget(FileUtils.toUriString(imagePath), false);
                }
            } else {
                FileUtils.toUriString(imagePath);
                this.addStickerFromUrl(FileUtils.toUriString(imagePath), this.stickerView, false);
            }
        } else {
            this.hideProgressBar();
            if (ActivityUtils.isValidActivity(this.activity)) {
                Toast.makeText(this.activity, com.gifmaker.videobanner.animated.R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public final StickerMatrix createTextSticker(String text) {
        StickerMatrix textJson = new StickerMatrix();
        Float position = 20.0F;
        textJson.setXPos(position);
        textJson.setYPos(position);
        textJson.setText(text);
        // The size is scaled from 20 by the static scale; with scale 1.5 it is 30.
        textJson.setSize(scale * 20.0F);
        // "#%06X" with 0 gives "#000000", black text.
        textJson.setColor(String.format("#%06X", 0));
        textJson.setTextAlign(2);
        textJson.setFontName("fonts/Chivo-Light.ttf");
        textJson.setAngle(0.0D);
        return textJson;
    }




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
            StickerIcon icon_scale_id = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_scale), 3);
            icon_scale_id.setIconEvent(new ScaleIconListener());

            StickerIcon icon_delete_id = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_remove), 0);
            icon_delete_id.setIconEvent(new RemoveIconListener());

            StickerIcon icon_rotate_id = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_rotate), 2);
            icon_rotate_id.setIconEvent(new RotateIconListener());
            ArrayList<StickerIcon> mIcons1 = new ArrayList<>();
            mIcons1.add(icon_scale_id);
            mIcons1.add(icon_delete_id);
            mIcons1.add(icon_rotate_id);

            StickerIcon icon_scale_id2 = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_scale), 3);
            icon_scale_id2.setIconEvent(new ScaleIconListener());

            StickerIcon icon_delete_id2 = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_remove), 0);
            icon_delete_id2.setIconEvent(new RemoveIconListener());
            ArrayList<StickerIcon> mIcons = new ArrayList<>();

            StickerIcon icon_rotate_id2 = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_rotate), 2);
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

            StickerIcon icon_scale_id3 = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_scale), 3);
            icon_scale_id3.setIconEvent(new ScaleIconListener());

            StickerIcon icon_delete_id3 = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_remove), 0);
            icon_delete_id3.setIconEvent(new RemoveIconListener());

            StickerIcon icon_rotate_id3 = new StickerIcon(ContextCompat.getDrawable(activity, com.gifmaker.videobanner.animated.R.drawable.sticker_ic_rotate), 2);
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
                                    if (!hasAudioTrack(musicName)) {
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
                                                // isIdentityMatrix is fitted, and any other is placed
                                                // at its raw position. In other modes, a matching
                                                // sticker is fitted only if it was not re-edited. A
                                                // re-edited sticker keeps the exact position the
                                                // user set.
                                                if (AppConfig.getInstance().getEditMode() == 1) {

                                                    if (isIdentityMatrix(imageStickerData.getValues())) {
                                                        imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                    } else {
                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                    }
                                                } else {
                                                    if (isIdentityMatrix(imageStickerData.getValues())) {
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
                                                ((GlideImageLoader) imageLoader).loadImage(null, imageStickerData.getImageStickerImage(), new RequestListener() {
                                                    @Override
                                                    public boolean onResourceReady(Object o, Object o2, Target loadTarget, DataSource resourceSource, boolean b) {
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

                                                                if (isIdentityMatrix(imageStickerData.getValues())) {
                                                                    imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                } else {
                                                                    imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                }
                                                            } else {
                                                                if (isIdentityMatrix(imageStickerData.getValues())) {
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
                                                        // Returns false from the listener. The SimpleTarget
                                                        // below receives the drawable but does nothing with
                                                        // it.
                                                        return false;
                                                    }


                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object o, Target loadTarget, boolean b) {
                                                        return false;
                                                    }
                                                }, new SimpleTarget() {
                                                    @Override
                                                    public void onResourceReady(Object o, Transition transition) {
                                                        Drawable drawable = (Drawable) o;
                                                    }
                                                }, Priority.IMMEDIATE);
                                            } else if (item.getIsOffline() == 0) {
                                                String imgUrls = ApiConstants.imageBaseUrl + imageStickerData.getImageStickerImage();
                                                ((GlideImageLoader) imageLoader).loadImage(null, imgUrls, new RequestListener() {
                                                    @Override
                                                    public boolean onResourceReady(Object o, Object o2, Target loadTarget, DataSource resourceSource, boolean b) {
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

                                                                if (isIdentityMatrix(imageStickerData.getValues())) {
                                                                    imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                } else {
                                                                    imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                }
                                                            } else {
                                                                if (isIdentityMatrix(imageStickerData.getValues())) {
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
                                                    public boolean onLoadFailed(GlideException e, Object o, Target loadTarget, boolean b) {
                                                        return false;
                                                    }
                                                }, new SimpleTarget() {
                                                    @Override
                                                    public void onResourceReady(Object o, Transition transition) {
                                                        Drawable drawable = (Drawable) o;
                                                    }
                                                }, Priority.IMMEDIATE);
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

                                                    if (isIdentityMatrix(imageStickerData.getValues())) {
                                                        // Asset stickers pass true as the last argument,
                                                        // while downloaded and file stickers pass false.
                                                        imageStickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                    } else {
                                                        imageStickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                    }
                                                } else {
                                                    if (isIdentityMatrix(imageStickerData.getValues())) {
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

                                                    stickerItem.setColorChangeable(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());
                                                    stickerItem.setVisible(stickerItem2.getStickerVisible());

                                                    if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                        // The stored color is normalised by formatColor
                                                        // before parsing. A value it cannot make parseable
                                                        // throws, and the outer catch handles that.
                                                        String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                        stickerItem.setStickerColor(Color.parseColor(colorCode));
                                                    }

                                                    if (AppConfig.getInstance().getEditMode() == 1) {
                                                        if (isIdentityMatrix(stickerItem2.getValues())) {
                                                            stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                        } else {
                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                        }
                                                    } else {

                                                        if (isIdentityMatrix(stickerItem2.getValues())) {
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
                                                    ((GlideImageLoader) imageLoader).loadImage(null, stickerItem2.getStickerImage(), new RequestListener() {
                                                        @Override
                                                        public boolean onResourceReady(Object o, Object o2, Target loadTarget, DataSource resourceSource, boolean b) {
                                                            Drawable drawable = (Drawable) o;
                                                            try {
                                                                StickerItem stickerItem = new StickerItem(drawable, width1, height1);
                                                                stickerIdCounter++;

                                                                if (currentFrame != null)
                                                                    currentFrame.getStickerJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);

                                                                stickerItem.imagePath = stickerItem2.getStickerImage();
                                                                stickerItem.setOpacity(stickerItem2.getOpacity());

                                                                stickerItem2.setStickerColorChange(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());

                                                                stickerItem.colorChangeable = stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty();
                                                                stickerItem.visible = stickerItem2.getStickerVisible();

                                                                if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                                    String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                                    stickerItem.color = Color.parseColor(colorCode);
                                                                }

                                                                if (AppConfig.getInstance().getEditMode() == 1) {
                                                                    if (isIdentityMatrix(stickerItem2.getValues())) {
                                                                        stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    } else {
                                                                        stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                } else {

                                                                    if (isIdentityMatrix(stickerItem2.getValues())) {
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
                                                        public boolean onLoadFailed(GlideException e, Object o, Target loadTarget, boolean b) {
                                                            return false;
                                                        }
                                                    }, new SimpleTarget() {
                                                        @Override
                                                        public void onResourceReady(Object o, Transition transition) {
                                                            Drawable drawable = (Drawable) o;
                                                        }
                                                    }, Priority.IMMEDIATE);
                                                } else if (item.getIsOffline() == 0) {
                                                    // A relative clip-art path in an online project
                                                    // resolves against the image base URL, the same as
                                                    // image stickers.
                                                    String imgUrls = ApiConstants.imageBaseUrl + stickerItem2.getStickerImage();
                                                    ((GlideImageLoader) imageLoader).loadImage(null, imgUrls, new RequestListener() {
                                                        @Override
                                                        public boolean onResourceReady(Object o, Object o2, Target loadTarget, DataSource resourceSource, boolean b) {
                                                            Drawable drawable = (Drawable) o;
                                                            try {
                                                                StickerItem stickerItem = new StickerItem(drawable, width1, height1);
                                                                stickerIdCounter++;

                                                                if (currentFrame != null)
                                                                    currentFrame.getStickerJson().get(pairArrayList2.indexOf(stickerItem2)).setId(stickerIdCounter);
                                                                stickerItem.imagePath = stickerItem2.getStickerImage();
                                                                stickerItem.setOpacity(stickerItem2.getOpacity());

                                                                stickerItem2.setStickerColorChange(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());

                                                                stickerItem.colorChangeable = stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty();
                                                                stickerItem.visible = stickerItem2.getStickerVisible();

                                                                if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                                    String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                                    stickerItem.color = Color.parseColor(colorCode);
                                                                }

                                                                if (AppConfig.getInstance().getEditMode() == 1) {
                                                                    if (isIdentityMatrix(stickerItem2.getValues())) {
                                                                        stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    } else {
                                                                        stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, false);
                                                                    }
                                                                } else {

                                                                    if (isIdentityMatrix(stickerItem2.getValues())) {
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
                                                        public boolean onLoadFailed(GlideException e, Object o, Target loadTarget, boolean b) {
                                                            return false;
                                                        }
                                                    }, new SimpleTarget() {
                                                        @Override
                                                        public void onResourceReady(Object o, Transition transition) {
                                                            Drawable drawable = (Drawable) o;
                                                        }
                                                    }, Priority.IMMEDIATE);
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

                                                    stickerItem.setColorChangeable(stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty());
                                                    stickerItem.setVisible(stickerItem2.getStickerVisible());

                                                    if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty()) {
                                                        String colorCode = ActivityUtils.formatColor(stickerItem2.getColor());
                                                        stickerItem.setStickerColor(Color.parseColor(colorCode));
                                                    }

                                                    if (AppConfig.getInstance().getEditMode() == 1) {
                                                        if (isIdentityMatrix(stickerItem2.getValues())) {
                                                            stickerView.addStickerFitted(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                        } else {
                                                            stickerView.addSticker(stickerItem, stickerIdCounter, f3, f4, width, height, scale, angle, true);
                                                        }
                                                    } else {

                                                        if (isIdentityMatrix(stickerItem2.getValues())) {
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

                                    textStickerView.attachSticker(baseSticker, stickerIdCounter);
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
                hideProgressDialog();

                if (currentFrame != null)
                    currentFrame.toString();

                // Pushes the current frame as an undo entry after every completed load.
                // currentFrame may be null here, and the list then holds a null entry.
                undoStack.add(currentFrame);
            }
        }
    }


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
        ArrayList<HouseAdApp> apps = AdManager2.getInstance().getAdvertise();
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
     * The session token for the music server is at hand (stored, or fresh from the guest login
     * that MusicSheetListener starts): the audio picker gets it and opens. Its trimmed music comes
     * back to onActivityResult under request code 111 with result 44444.
     */
    public void onSessionTokenReady(String sessionToken) {
        dismissLoading();
        AppConfig config = AppConfig.getInstance();
        config.accessToken = sessionToken;
        config.authToken = sessionToken;
        config.isAdFree = PremiumManager.getInstance().isPurchasedAdFree();
        if (ActivityUtils.isActivityAvailable(activity) && isAdded()) {
            config.show(activity, this, 111);
        }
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
                    if (currentSticker.imagePath != null && currentSticker.imagePath.length() > 0) {
                        this.currentPath2 = resolveMediaPath(currentSticker.imagePath);
                        // currentPath2 must be set before the crop starts, because the crop reads
                        // the resolved path from that field.
                        startCropActivity();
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
                    ((TextSticker) currentSticker).buildLayout();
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

    // The rewarded ad finished loading: the wait dialog shown while it loaded is closed.
    @Override
    public void onAdLoaded() {
        hideProgressDialog();
    }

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
        BackgroundJob.Task job = new BackgroundJob.Task() {

            @Override
            public Object perform() {
                runUiRefresh(EditorFragment.this);
                try {
                    if (getPreviewProject(EditorFragment.this) != null && ActivityUtils.isActivityValid(getHostActivity(EditorFragment.this))) {
                        // A new action makes any redo entries invalid.
                        getRedoStack(EditorFragment.this).clear();
                        ProjectData userFilter = cloneProject(EditorFragment.this, getPreviewProject(EditorFragment.this));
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
                                        ImageStickerData addedJson = view.getImageStickerJson(sticker);
                                        addedJson.setStatus(1);
                                        String message = "ACTION_ADDED_NEW_STICKER : " + addedJson;
                                        userFilter.setChangedImageStickerJson(addedJson);
                                        applyProjectChange(EditorFragment.this, 0, userFilter);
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
                                            if (imageStickerData != null && imageStickerData.getId() != null && imageStickerData.getId().intValue() == sticker.getId()) {
                                                ImageStickerData replacedJson = getImageStickerView(EditorFragment.this).getImageStickerJson(sticker);
                                                replacedJson.setStatus(2);
                                                String message = "ACTION_STICKER_REPLACE : " + replacedJson;
                                                userFilter.setChangedImageStickerJson(replacedJson);
                                                applyProjectChange(EditorFragment.this, 1, userFilter);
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
                                            if (imageStickerData2 != null && imageStickerData2.getId() != null && imageStickerData2.getId().intValue() == sticker.getId()) {
                                                StickerView view = getImageStickerView(EditorFragment.this);
                                                getHostActivity(EditorFragment.this);
                                                ImageStickerData deletedJson = view.getImageStickerJson(sticker);
                                                deletedJson.setStatus(3);
                                                String message = "ACTION_STICKER_DELETE : " + deletedJson;
                                                userFilter.setChangedImageStickerJson(deletedJson);
                                                applyProjectChange(EditorFragment.this, 2, userFilter);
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
                                    sticker.getId();
                                    if (userFilter.getImageStickerJson() != null) {
                                        Iterator<ImageStickerData> it4 = userFilter.getImageStickerJson().iterator();
                                        while (it4.hasNext()) {
                                            ImageStickerData imageStickerData3 = it4.next();
                                            if (imageStickerData3 != null && imageStickerData3.getId() != null && imageStickerData3.getId().intValue() == sticker.getId()) {
                                                ImageStickerData movedJson = getImageStickerView(EditorFragment.this).getImageStickerJson(sticker);
                                                movedJson.setStatus(2);
                                                String message = "ACTION_STICKER_MOVE : " + movedJson;
                                                userFilter.setChangedImageStickerJson(movedJson);
                                                applyProjectChange(EditorFragment.this, 3, userFilter);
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
                                        StickerView view = getStickerView(EditorFragment.this);
                                        getHostActivity(EditorFragment.this);
                                        StickerItem2 addedLogo = view.getStickerJson(sticker);
                                        addedLogo.setStatus(1);
                                        String message = "ACTION_ADDED_NEW_LOGO : " + addedLogo;
                                        userFilter.setChangedStickerJson(addedLogo);
                                        applyStyles(EditorFragment.this, null, null, addedLogo, false);
                                        applyProjectChange(EditorFragment.this, 4, userFilter);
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
                                            if (stickerItem2 != null && stickerItem2.getId() != null && stickerItem2.getId().intValue() == sticker.getId()) {
                                                StickerItem2 replacedLogo = getStickerView(EditorFragment.this).getStickerJson(sticker);
                                                replacedLogo.setStatus(2);
                                                String message = "ACTION_LOGO_REPLACE : " + replacedLogo;
                                                userFilter.setChangedStickerJson(replacedLogo);
                                                applyStyles(EditorFragment.this, null, null, replacedLogo, false);
                                                applyProjectChange(EditorFragment.this, 5, userFilter);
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
                                            if (stickerItem22 != null && stickerItem22.getId() != null && stickerItem22.getId().intValue() == sticker.getId()) {
                                                StickerView view = getStickerView(EditorFragment.this);
                                                getHostActivity(EditorFragment.this);
                                                StickerItem2 deletedLogo = view.getStickerJson(sticker);
                                                deletedLogo.setStatus(3);
                                                String message = "ACTION_LOGO_DELETE : " + deletedLogo;
                                                userFilter.setChangedStickerJson(deletedLogo);
                                                applyStyles(EditorFragment.this, null, null, deletedLogo, false);
                                                applyProjectChange(EditorFragment.this, 6, userFilter);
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
                                    sticker.getId();
                                    if (userFilter.getStickerJson() != null) {
                                        Iterator<StickerItem2> it7 = userFilter.getStickerJson().iterator();
                                        while (it7.hasNext()) {
                                            StickerItem2 stickerItem23 = it7.next();
                                            if (stickerItem23 != null && stickerItem23.getId() != null && stickerItem23.getId().intValue() == sticker.getId()) {
                                                StickerItem2 movedLogo = getStickerView(EditorFragment.this).getStickerJson(sticker);
                                                movedLogo.setStatus(2);
                                                String message = "ACTION_LOGO_MOVE : " + movedLogo;
                                                userFilter.setChangedStickerJson(movedLogo);
                                                applyStyles(EditorFragment.this, null, null, movedLogo, false);
                                                applyProjectChange(EditorFragment.this, 7, userFilter);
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
                                        StickerMatrix addedText = ((TextSticker) sticker).toTextSettings();
                                        addedText.setStatus(1);
                                        String message = "ACTION_ADDED_NEW_TEXT_STICKER : " + addedText;
                                        userFilter.setChangedTextJson(addedText);
                                        applyStyles(EditorFragment.this, addedText, null, null, false);
                                        applyProjectChange(EditorFragment.this, 8, userFilter);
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
                                            if (stickerMatrix != null && stickerMatrix.getId() != null && stickerMatrix.getId().intValue() == ((TextSticker) sticker).getId()) {
                                                StickerMatrix replacedText = ((TextSticker) sticker).toTextSettings();
                                                replacedText.setStatus(2);
                                                String message = "ACTION_TEXT_STICKER_REPLACE : " + replacedText;
                                                userFilter.setChangedTextJson(replacedText);
                                                applyStyles(EditorFragment.this, replacedText, null, null, false);
                                                applyProjectChange(EditorFragment.this, 9, userFilter);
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
                                            if (stickerMatrix2 != null && stickerMatrix2.getId() != null && stickerMatrix2.getId().intValue() == ((TextSticker) sticker).getId()) {
                                                StickerMatrix deletedText = ((TextSticker) sticker).toTextSettings();
                                                deletedText.setStatus(3);
                                                String message = "ACTION_TEXT_STICKER_DELETE : " + deletedText;
                                                userFilter.setChangedTextJson(deletedText);
                                                applyStyles(EditorFragment.this, deletedText, null, null, false);
                                                applyProjectChange(EditorFragment.this, 10, userFilter);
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
                                    ((TextSticker) sticker).getId();
                                    if (userFilter.getTextJson() != null) {
                                        Iterator<StickerMatrix> it10 = userFilter.getTextJson().iterator();
                                        while (it10.hasNext()) {
                                            StickerMatrix stickerMatrix3 = it10.next();
                                            if (stickerMatrix3 != null && stickerMatrix3.getId() != null && stickerMatrix3.getId().intValue() == ((TextSticker) sticker).getId()) {
                                                StickerMatrix movedText = ((TextSticker) sticker).toTextSettings();
                                                movedText.setStatus(2);
                                                String message = "ACTION_TEXT_STICKER_MOVE : " + movedText;
                                                userFilter.setChangedTextJson(movedText);
                                                applyStyles(EditorFragment.this, movedText, null, null, false);
                                                applyProjectChange(EditorFragment.this, 11, userFilter);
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
                                    String backgroundImage = getBackgroundEditor(EditorFragment.this).getBackgroundImage();
                                    String backgroundColor = getBackgroundEditor(EditorFragment.this).getBackgroundColor();
                                    BackgroundEditor backgroundEditor = new BackgroundEditor();
                                    backgroundEditor.setBackgroundColor(backgroundColor);
                                    backgroundEditor.setBackgroundImage(backgroundImage);
                                    String bgMessage = "ACTION_BG_CHANGE : " + backgroundEditor;
                                    userFilter.setChangedBackgroundJson(backgroundEditor);
                                    applyProjectChange(EditorFragment.this, 12, userFilter);
                                    userFilter.setChangedStickerJson(null);
                                    userFilter.setChangedTextJson(null);
                                    userFilter.setChangedImageStickerJson(null);
                                    userFilter.setChangedLayerJson(null);
                                    break;
                                // There is no case 13. That code falls to default and records no
                                // changed slot.
                                case 14:
                                    Integer fromPosition = getActiveLayer(EditorFragment.this).getFromPosition();
                                    Integer toPosition = getActiveLayer(EditorFragment.this).getToPosition();
                                    ArrayList<LayerPosition> layerPositionList = getActiveLayer(EditorFragment.this).getLayerPositionList();
                                    LayerPosition layerPosition = new LayerPosition();
                                    layerPosition.setFromPosition(fromPosition);
                                    layerPosition.setToPosition(toPosition);
                                    layerPosition.setLayerPositionList(layerPositionList);
                                    String layerMessage = "ACTION_LOGO_LAYER_UPDATE : " + layerPosition;
                                    userFilter.setChangedLayerJson(layerPosition);
                                    applyProjectChange(EditorFragment.this, 14, userFilter);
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
                            getUndoStack(EditorFragment.this).add(userFilter);
                            getUndoStack(EditorFragment.this).size();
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
            public void onResult(Object bool) {
                String message = "Result was: " + ((Boolean) bool);
                runUiReset(EditorFragment.this);
            }
        };
        BackgroundJob backgroundJob = new BackgroundJob<>();
        backgroundJob.task = job;
        backgroundJob.callback = callback;
        // A null executor leaves the choice of thread to BackgroundJob.
        backgroundJob.executor = null;
        backgroundJob.execute();
    }


    @Override
    public void onAdClosed() {
        // The flag is cleared before anything else, so a second close callback for the same ad
        // does nothing.
        if (hasPreviewShown) {
            hasPreviewShown = false;
            PremiumManager premiumManager = PremiumManager.getInstance();
            String rewardTime = ActivityUtils.getCurrentDateTime();
            // The reward time is stored with commit(), which writes at once, so the time is saved
            // before the export steps below begin.
            premiumManager.editor.putString("reward_time_watermark", rewardTime);
            premiumManager.editor.commit();
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            if (watermarkDialog != null && watermarkDialog.isShowing()) {
                watermarkDialog.dismiss();
            }
            // mediaType 1 only shows the export controls; mediaType 2 also resets actionMode and
            // asks for media permissions. Other values change nothing after the dialog closes.
            switch (mediaType) {
                case 1:
                    isExporting = true;
                    updateControlVisibility(true, true);
                    break;
                case 2:
                    isExporting = true;
                    updateControlVisibility(true, true);
                    actionMode = 1;
                    requestMediaPermissions();
                    break;
            }
        }
    }

    /**
     * Despite the name, the value goes to the sticker's color fields and to setStickerColor. Only
     * StickerItem layers are changed; other sticker types and a null selection leave the canvas as
     * it is, but still mark the edit and refresh the color tool.
     */
    public void applyStickerOpacity(int value) {
        // The value is stored globally before the sticker check, so the color tool can read it
        // even when no sticker is selected.
        AppConstants.selectedValue = value;
        hasChanges = true;
        if (stickerView != null) {
            BaseSticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof StickerItem) {
                currentSticker.colorApplied = true;
                currentSticker.color = value;
                stickerView.setStickerColor(currentSticker, value);
                stickerView.postInvalidate();
                saveUndoAction(7, currentSticker);
            }
        }
        // Update color tool in parent fragment
        FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
        if (fm != null) {
            StickerEditorFragment stickerEditFragment = (StickerEditorFragment) fm.findFragmentByTag(StickerEditorFragment.class.getName());
            if (stickerEditFragment != null) {
                try {
                    // Any failure while reaching the nested color panel is caught and logged, so
                    // the color change above stays applied.
                    if (ActivityUtils.isActivityValid(stickerEditFragment.getLifecycleActivity())) {
                        FragmentManager parentFm = stickerEditFragment.getLifecycleActivity().getSupportFragmentManager();
                        Fragment fragment = null;
                        StickerEditorFragment.StickerPagerAdapter panelState = stickerEditFragment.pagerAdapter;
                        if (panelState != null) {
                            fragment = panelState.currentFragment;
                        }
                        // The color tool is refreshed in two ways, by tag and through the open
                        // panel. When both find the same fragment, updateColorTool runs twice.
                        ColorFragment2 colorFragment = (ColorFragment2) parentFm.findFragmentByTag(ColorFragment2.class.getName());
                        if (colorFragment != null) colorFragment.syncColor();
                        if (stickerEditFragment.pagerAdapter != null && fragment != null && fragment instanceof ColorFragment2)
                            ((ColorFragment2) fragment).syncColor();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the audio toggle icon and the volumes of both players. The video player (PlayerManager)
     * and the music player (exoPlayer) are muted or restored separately.
     */
    public final void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
        if (enabled) {
            audioButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_audio);

            // With no music chosen, the video's own audio plays only while autoPlayEnabled is
            // true; otherwise it stays muted.
            if (audioPath.isEmpty()) {
                // No music selected: use the video's own audio
                if (!autoPlayEnabled) {
                    muteMusicPlayer();
                } else if (PlayerManager.getInstance().player != null) {
                    PlayerManager.getInstance().player.setVolume(1.0F);
                }
            } else {
                // Music selected
                restoreVolume();
            }
        } else {
            // Mute all
            audioButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_audio_mute);
            muteAudio();
            muteMusicPlayer();
        }
    }

    /**
     * Only TextSticker layers take a border; other sticker types are left alone. The change is
     * still marked with hasChanges.
     */
    public void applyStickerBorder(int value) {
        hasChanges = true;
        if (textStickerView != null) {
            BaseSticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = ((TextSticker) currentSticker);
                textSticker.setBorderValue(value);
                textSticker.buildLayout();
                textStickerView.postInvalidate();
                saveUndoAction(11, currentSticker);
            }
        }
    }

    /**
     * exoPlayer plays the chosen music track, so this mutes the music and leaves the video audio
     * as it is.
     */
    public final void muteAudio() {
        SimpleExoPlayer player = exoPlayer;
        if (player != null) {
            player.setVolume(0.0F);
        }
    }

    /**
     * This is the text version of applyStickerOpacity. It uses the same global value and the same
     * two-way color tool refresh, but works on textStickerView.
     */
    public void applyStickerColor(int value) {
        AppConstants.selectedValue = value;
        hasChanges = true;
        if (textStickerView != null) {
            BaseSticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = ((TextSticker) currentSticker);
                textSticker.setColor(value);
                textSticker.buildLayout();
                textStickerView.postInvalidate();
                saveUndoAction(11, currentSticker);
            }
        }
        // Update color tool in parent fragment
        FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
        if (fm != null) {
            TextEditorFragment textEditorFragment = (TextEditorFragment) fm.findFragmentByTag(TextEditorFragment.class.getName());
            if (textEditorFragment != null) {
                try {
                    if (ActivityUtils.isActivityValid(textEditorFragment.getLifecycleActivity())) {
                        FragmentManager parentFm = textEditorFragment.getLifecycleActivity().getSupportFragmentManager();
                        Fragment fragment = null;
                        TextEditorFragment.PanelState panelState = textEditorFragment.panelState;
                        if (panelState != null) {
                            fragment = panelState.currentFragment;
                        }
                        ColorPickerFragment colorEditFragment = (ColorPickerFragment) parentFm.findFragmentByTag(ColorPickerFragment.class.getName());
                        if (colorEditFragment != null) colorEditFragment.refreshAdapter();
                        if (textEditorFragment.panelState != null && fragment != null && fragment instanceof ColorPickerFragment)
                            ((ColorPickerFragment) fragment).refreshAdapter();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mutes only the shared video player; it does nothing if no player exists yet.
     */
    public final void muteMusicPlayer() {
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVolume(0.0F);
        }
    }

    /**
     * Reports change code 11 for the selected text sticker without changing it, so listeners see
     * an edit made somewhere else.
     */
    public void markStickerEdited() {
        hasChanges = true;
        if (textStickerView != null) {
            BaseSticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                saveUndoAction(11, currentSticker);
            }
        }
    }

    /**
     * Rebuilds the layer list from stickerView only. Stickers on textStickerView are not listed
     * here.
     */
    public final void refreshStickerList() {
        List<BaseSticker> list = textItems;
        if (list != null) {
            list.clear();
            // stickerView must not be null here; only the list is null-checked.
            textItems.addAll(stickerView.getAllSticker());
            // Top-most sticker first
            Collections.reverse(textItems);
            textItems.size();
        }
        RecyclerView.Adapter adapter = dataHolder;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateLayerButton();
    }

    /**
     * The crop output gets a file name with a millisecond timestamp, so repeated crops do not
     * overwrite each other. The result is at most 1024x1024 and comes back as request code 69. Any
     * failure, such as a null currentPath2, is caught and logged, and no crop is started.
     */
    public final void startCropActivity() {
        try {
            applyCropOptions(UCrop.of(Uri.parse(currentPath2),
                    Uri.fromFile(new File(FileUtils.getCacheDirPath(BusinessCardApplication.cropFolder, activity),
                    "U_Crop_Image_" + System.currentTimeMillis() + ".png"))).withMaxResultSize(1024, 1024)).start(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Back press is handled in this order: close the layer panel, pop a back-stack fragment, then
     * leave the editor. Each step that applies returns before the later ones.
     */
    public void handleBackPress() {
        boolean panelOpen = isEditingText;
        if (panelOpen) {
            animateToolbar(!panelOpen);
            return;
        }
        try {
            SearchFragment.searchQuery = "";
            FragmentManager fragmentManager = getFragmentManager();
            // An open child screen on the back stack is closed first, and the editor stays open.
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                currentTab = -1;
                return;
            }
            getChildFragmentManager().getBackStackEntryCount();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // With no edits and the preview showing the original, or no preview at all, the editor
            // exits at once. Otherwise the edited flag is set before exiting.
            if (!hasChanges) {
                ProjectData preview = currentFrame;
                if (preview == null || preview.getPreviewOriginal()) {
                    if (openedFromDraft) {
                        confirmSaveDraft();
                        return;
                    }
                    confirmExit();
                    return;
                }
            }
            // Both exit paths run after the flag is set, so the edited state is recorded whether
            // or not the editor was opened from a draft.
            actionMode = 3;
            PremiumManager.getInstance().setEditedFlag(true);
            if (openedFromDraft) {
                confirmSaveDraft();
            } else {
                confirmExit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the chosen music from the start and mutes the video's own sound. If no music player
     * exists yet, a new one is created instead of seeking.
     */
    public final void playAudioFromStart() {
        String path = audioPath;
        if (path != null && !path.isEmpty()) {
            playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_pause);
            // The video track is muted so only the chosen music is heard.
            muteMusicPlayer();
            BasePlayer player = exoPlayer;
            if (player != null) {
                playWhenReady = true;
                player.seekTo(0L);
                exoPlayer.setPlayWhenReady(true);
            } else {
                prepareAudio(audioPath);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            String path = BitmapUtils.getPathFromUri(activity, uri);
                            // The type check runs before the empty-path check, so a null or empty
                            // path also gets the mp4 message.
                            if (!FileUtils.isMp4(path)) {
                                Snackbar.make(saveButton, "Please select mp4 video.", Snackbar.LENGTH_LONG).show();
                                break;
                            }
                            if (path != null && !path.isEmpty()) {
                                File fileObject = new File(path);
                                long videoTimeInMillis = FileUtils.getVideoDuration(activity, Uri.fromFile(fileObject));
                                // The file length is in bytes, so dividing by 1024 gives
                                // kilobytes. For example, 40,960 bytes is 40 KB.
                                long fileSize = fileObject.length() / 1024L;
                                // Only clips shorter than 4000 ms and smaller than 50 KB load
                                // directly. A clip of 5 s, or one of 60 KB, goes to the trimmer,
                                // whose result returns as request code 777.
                                if (videoTimeInMillis < 4000L && fileSize < 50L) {
                                    hasChanges = true;
                                    videoPath = FileUtils.normalizePath(path);
                                    loadVideo(videoPath, true);
                                    break;
                                }
                                // Longer or larger videos go through the trimmer first
                                Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                                intent.putExtra("selected_video", path);
                                startActivityForResult(intent, 777);
                                break;
                            }
                            Toast.makeText(activity,
                                    getString(com.gifmaker.videobanner.animated.R.string.toast_cannot_retrieve_selected_video),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    hideProgressBar();
                    Toast.makeText(activity,
                            getString(com.gifmaker.videobanner.animated.R.string.toast_cannot_retrieve_selected_video),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String selectedVideo = data.getStringExtra("filter_screen");
                    if (selectedVideo != null && selectedVideo.length() > 0) {
                        hasChanges = true;
                        videoPath = FileUtils.normalizePath(selectedVideo);
                        loadVideo(videoPath, true);
                        // The same pattern follows every new video: cancel the pending callback,
                        // then run progressUpdater once so progress starts again from the new
                        // video.
                        cancelPendingCallback();
                        Runnable updater = progressUpdater;
                        if (updater != null) {
                            updater.run();
                        }
                    }
                }
                break;
            case 69:
                // Request code 69 carries the UCrop result. RESULT_OK adds the cropped file as a
                // sticker, and RESULT_ERROR only reads and drops the error.
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    String msg = "Cropped image: " + resultUri;
                    if (resultUri != null) {
                        try {
                            if (resultUri.toString().length() > 0) {
                                loadSimpleStickerImage(FileUtils.normalizePath(resultUri.toString()), stickerView, true);
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    try {
                        Throwable cropError = UCrop.getError(data);
                        if (cropError != null && cropError.getMessage() != null) {
                            cropError.getMessage();
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 111:
                // These custom result codes come from the activity started with request code 111.
                // 44444 returns a trimmed music file.
                if (resultCode == 123) {
                    requestMediaPermissions();
                } else if (resultCode == 33333) {
                    stopVideo(true);
                    muteMusicPlayer();
                } else if (resultCode == 44444) {
                    if (data != null && data.hasExtra("TRIM_FILE_PATH")) {
                        hasAudio = false;
                        String trimFilePath = data.getStringExtra("TRIM_FILE_PATH");
                        if (data.hasExtra("TRIM_FILE_DURATION")) {
                            data.getIntExtra("TRIM_FILE_DURATION", 0);
                        }
                        // The trimmed music replaces audioPath. The video is then reloaded without
                        // restarting, and the video player is muted so only the music plays.
                        audioPath = FileUtils.normalizePath(trimFilePath);
                        autoPlayEnabled = true;
                        loadVideo(videoPath, false);
                        if (audioEnabled) {
                            restoreVolume();
                            muteMusicPlayer();
                        } else {
                            muteAudio();
                            muteMusicPlayer();
                        }
                        updateMusicName("");
                    }
                } else if (resultCode == 66666) {
                    PremiumManager premiumManager = PremiumManager.getInstance();
                    // The result code 66666 clears the stored session token, and the write happens
                    // at once.
                    premiumManager.editor.putString("session_token", "");
                    premiumManager.editor.commit();
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Unlike the other branches, an empty or missing crop_screen extra is not
                    // checked here, so it is passed straight to normalizePath.
                    String selectedVideo = data.getStringExtra("crop_screen");
                    hasChanges = true;
                    videoPath = FileUtils.normalizePath(selectedVideo);
                    loadVideo(videoPath, true);
                    // The output name is the export folder, a timestamp in the app's date format,
                    // then ".mp4".
                    cachedStickerText = fileManager.getOutputPath() + FileUtils.getTimestamp(ActivityUtils.dateFormat) + ".mp4";
                    cancelPendingCallback();
                    Runnable updater = progressUpdater;
                    if (updater != null) {
                        updater.run();
                    }
                }
                break;
            case 210:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String selectedVideo = data.getStringExtra("reverse_screen");
                    if (selectedVideo != null && selectedVideo.length() > 0) {
                        hasChanges = true;
                        videoPath = FileUtils.normalizePath(selectedVideo);
                        loadVideo(videoPath, true);
                        cancelPendingCallback();
                        Runnable updater = progressUpdater;
                        if (updater != null) {
                            updater.run();
                        }
                    }
                }
                break;
            case 777:
                // The trimmer hands a clip that needs no crop back as RESULT_CANCELED with back_video.
                if (data != null && (resultCode == Activity.RESULT_OK || data.getBooleanExtra("back_video", false))) {
                    String selectedVideo = data.getStringExtra("selected_trim_video");
                    data.getStringExtra("selected_video");
                    data.getBooleanExtra("back_video", false);
                    if (selectedVideo != null && selectedVideo.length() > 0) {
                        hasChanges = true;
                        videoPath = FileUtils.normalizePath(selectedVideo);
                        loadVideo(videoPath, true);
                    }
                    // The progress reset runs even when the trimmer returns no path, so the
                    // current video's progress also restarts.
                    cancelPendingCallback();
                    Runnable updater = progressUpdater;
                    if (updater != null) {
                        updater.run();
                    }
                }
                break;
            case 1422:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        FileUtils.normalizePath(path);
                        addStickerFromUrl(FileUtils.normalizePath(path), stickerView, true);
                    }
                }
                break;
            case 1712:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        hasChanges = true;
                        if (path.length() > 0) {
                            // The length check repeats the !isEmpty() test just above, so it is
                            // always true here.
                            selectMediaTarget(path, true);
                        }
                    }
                }
                break;
            case 3111:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker is created once, the first time it is needed, and later results
                    // reuse it. If the activity is gone it stays null and the result is dropped.
                    if (audioPicker == null && ActivityUtils.isActivityValid(activity) && isAdded()) {
                        audioPicker = new TextStore(activity);
                        audioPicker.listener = imagePickListener;
                    }
                    TextStore picker = audioPicker;
                    if (picker != null) {
                        picker.handleResult(data);
                    }
                    break;
                }
                hideProgressBar();
                break;
            case 3112:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        // When the new video has its own audio track, existing music is stopped at
                        // once if hasAudio is set. Otherwise the user is asked, and "Yes" (which
                        // == -1, the positive button) sets hasAudio and stops the music.
                        if (hasAudioTrack(FileUtils.toFile(path).getAbsolutePath())) {
                            if (hasAudio) {
                                stopVideo(false);
                            } else {
                                ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance("Replace music",
                                        "New video has music so do you want to remove your existing music ?", "Yes",
                                        "No");
                                confirmDialog.listener = new SaveDialogListener() {
                                    @Override
                                    public void onDialogClick(DialogInterface dialogInterface, int which, Object tag) {
                                        if (which == -1) {
                                            EditorFragment fragment = EditorFragment.this;
                                            fragment.hasAudio = true;
                                            fragment.stopVideo(false);
                                        }
                                    }
                                };
                                if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                                    Dialog dialog = confirmDialog.onCreateDialog(baseActivity);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                            }
                        }
                        hasChanges = true;
                        // Unlike the other branches, this path is stored without normalizePath.
                        // The video loads right away, without waiting for the dialog answer.
                        videoPath = path;
                        loadVideo(path, true);
                        cancelPendingCallback();
                        Runnable updater = progressUpdater;
                        if (updater != null) {
                            updater.run();
                        }
                    }
                }
                break;
            case 4222:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (imageFrameHelper == null && ActivityUtils.isActivityValid(activity) && isAdded()) {
                            ShapeStore store = new ShapeStore(activity);
                            imageFrameHelper = store;
                            store.listener = imagePickListener;
                            store.path = currentPath2;
                        }
                        ShapeStore picker = imageFrameHelper;
                        if (picker != null) {
                            picker.handleResult(data);
                        }
                        break;
                    }
                    // Any result other than OK or cancel falls back to the path stored before the
                    // picker was opened, which suits camera captures that return no data.
                    if (resultCode != Activity.RESULT_CANCELED) {
                        String path = currentPath2;
                        if (path != null && path.length() > 0) {
                            onImageSelected(currentPath2);
                            break;
                        }
                        showSnackbar(getString(com.gifmaker.videobanner.animated.R.string.err_failed_to_pick_img));
                    }
                    break;
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    break;
                }
            case 5333:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (editorHelper == null) {
                        // hasAudio is set only when the helper is first created. Later results
                        // through the same helper do not set it again.
                        hasAudio = true;
                        editorHelper = new EditorHelper(activity);
                        editorHelper.callback = videoPickListener;
                    }
                    editorHelper.handleResult(data);
                    break;
                }
                hideProgressBar();
                break;
            case 6444:
                {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (filePicker == null) {
                            FilePicker picker = new FilePicker(this);
                            filePicker = picker;
                            picker.callback = videoPickListener;
                            picker.path = currentPath2;
                        }
                        filePicker.handleResult(data);
                        break;
                    }
                    // Any result that is not OK with data, including a cancel, falls back to
                    // currentPath2. With no path, an error is shown.
                    String path = currentPath2;
                    if (path != null && path.length() > 0) {
                        onVideoSelected(currentPath2);
                        break;
                    }
                    Snackbar.make(saveButton, com.gifmaker.videobanner.animated.R.string.err_failed_to_pick_img, Snackbar.LENGTH_LONG).show();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity is assumed to be set by the base class by this point, since activity is
        // used as the Context throughout.
        activity = baseActivity;
    }


	@Override
	public void onClick(View view) {
        switch (view.getId())
        {

            case R.id.btnGraphics:
                defaultOutputHeight = 2;
                graphicsType = 1;
                openToolFragment(4, null);
                break;

            case R.id.btnShapes:
                defaultOutputHeight = 2;
                graphicsType = 2;
                openToolFragment(4, null);
                break;

            case R.id.btnTextArt:
                defaultOutputHeight = 2;
                graphicsType = 3;
                openToolFragment(4, null);
                break;

            case R.id.btnMyArt:
                defaultOutputHeight = 2;
                openToolFragment(8, null);
                break;

            case R.id.btnBackground:
                openToolFragment(5, null);
                break;

            case R.id.btnSticker:
                defaultOutputHeight = 2;
                openToolFragment(4, null);
                break;

            case R.id.btnText:
                openToolFragment(3, null);
                break;

            case R.id.btnAddText:
                showIpTextDialog("", false);
                break;

            case R.id.btnClose:
                handleBackPress();
                break;

            case R.id.btnLock: {
                // One flag sets the lock state of all three sticker views and every sticker in
                // stickerView, so they always agree after a toggle.
                hasUnsavedChanges = !hasUnsavedChanges;
                textStickerView.locked = hasUnsavedChanges;
                textStickerView.invalidate();
                imageStickerView.locked = hasUnsavedChanges;
                imageStickerView.invalidate();
                stickerView.locked = hasUnsavedChanges;
                stickerView.invalidate();
                anchorView.setImageResource(hasUnsavedChanges
                	? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
                // The views above are used before this null check, so a null stickerView would
                // already have thrown.
                if (stickerView != null)
                    for (BaseSticker sticker2 : stickerView.getAllSticker())
                        sticker2.locked = hasUnsavedChanges;
                refreshStickerList();
                break;
            }

            case R.id.btnRedo:
                try {
                    // Redo applies the newest redo snapshot and pushes it back onto undoStack,
                    // keeping each snapshot on exactly one of the two stacks.
                    if (redoStack != null && redoStack.size() > 0) {
                        colorBackgroundSet = false;
                        applyProjectChanges(redoStack.get(redoStack.size() - 1));
                        undoStack.add(redoStack.get(redoStack.size() - 1));
                        // remove(Object) deletes the first element equal to the top entry; if the
                        // same snapshot is on the stack twice, an earlier copy is removed instead
                        // of the last one.
                        redoStack.remove(redoStack.get(redoStack.size() - 1));
                        updateUndoRedoButtons();
                        int size = redoStack.size();
                    }
                }
                catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btnUndo:
                try {
                    // Undo needs at least two snapshots, so the last entry in undoStack always
                    // stays; with one or zero entries the click does nothing.
                    if (undoStack != null && undoStack.size() > 1) {
                        colorBackgroundSet = false;
                        // The top of undoStack is restored, then moved onto redoStack, so redo
                        // replays it in reverse order.
                        restoreProject(undoStack.get(undoStack.size() - 1));
                        redoStack.add(undoStack.get(undoStack.size() - 1));
                        undoStack.remove(undoStack.get(undoStack.size() - 1));
                        updateUndoRedoButtons();
                        int size = undoStack.size();
                    }
                }
                catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btnCopy: {
                // The copy is shifted by this offset so it does not cover the original
                float f = scale * 10;
                if (selectedItem != null && selectedItem.visible) {
                    colorBackgroundSet = true;
                    // Only one sticker layer is copied per click, checked in this order: text,
                    // then plain stickers, then image stickers whose stickerType is 2.
                    if (textStickerView != null && textStickerView.getCurrentSticker() != null && (textStickerView.getCurrentSticker() instanceof TextSticker)) {
                        // The counter rises before the id is assigned, so every copy gets a fresh
                        // id that is higher than any earlier one.
                        stickerIdCounter++;
                        StickerMatrix textData = ((TextSticker) textStickerView.getCurrentSticker()).toTextSettings();
                        BaseSticker createStyledText = createStyledText(textData);
                        Matrix matrix = new Matrix();
                        // The copy's matrix is built from the source values and then translated,
                        // which keeps rotation and scale and changes only position.
                        matrix.setValues(textData.getValues());
                        matrix.postTranslate(f, f);
                        createStyledText.matrix.set(matrix);
                        textStickerView.currentSticker = createStyledText;
                        createStyledText.id = stickerIdCounter;
                        createStyledText.stickerType = textStickerView.stickerType;
                        textStickerView.setStickerColor(createStyledText, createStyledText.color);
                        // The sticker is added to the list directly, so the listener is called
                        // here by hand to report the new sticker.
                        textStickerView.stickers.add(createStyledText);
                        StickerView.StickerListener stickerListener = textStickerView.stickerListener;
                        if (stickerListener != null) {
                            stickerListener.onStickerAdded(createStyledText);
                        }
                        textStickerView.invalidate();
                    }
                    else if (stickerView != null && stickerView.getCurrentSticker() != null) {
                        StickerItem2 stickerItem2 = stickerView.getStickerJson(stickerView.getCurrentSticker());
                        try {
                            if (stickerItem2.getDrawable() != null) {
                                StickerItem stickerItem = new StickerItem(stickerItem2.getDrawable(), stickerItem2.getWidth(), stickerItem2.getHeight());
                                stickerIdCounter++;
                                stickerItem.imagePath = stickerItem2.getStickerImage();
                                stickerItem.setOpacity(stickerItem2.getOpacity());
                                stickerItem.colorChangeable = stickerItem2.getStickerColorChange();
                                stickerItem.visible = stickerItem2.getStickerVisible();
                                stickerItem.locked = stickerItem2.getStickerLock();
                                stickerView.addSticker(stickerItem, stickerIdCounter, stickerItem2.getXPos() + f, stickerItem2.getYPos() + f, projectData.getWidth(), projectData.getHeight(), scale, stickerItem2.getAngle(), false);
                                // A stored color is applied only when it is a non-empty string;
                                // Color.parseColor throws on malformed text, and the surrounding
                                // catch absorbs that.
                                if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty())
                                    stickerView.setStickerColor(stickerItem, Color.parseColor(stickerItem2.getColor()));
                            }
                        }
                        catch (Throwable ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    else if (imageStickerView != null && imageStickerView.getCurrentSticker() != null && imageStickerView.getCurrentSticker().stickerType == 2) {
                        ImageStickerData imageStickerData = imageStickerView.getImageStickerJson(imageStickerView.getCurrentSticker());
                        try {
                            if (imageStickerData.getDrawable() != null) {
                                StickerItem stickerItem3 = new StickerItem(imageStickerData.getDrawable(), imageStickerData.getWidth(), imageStickerData.getHeight());
                                stickerIdCounter++;
                                stickerItem3.imagePath = imageStickerData.getImageStickerImage();
                                stickerItem3.setOpacity(imageStickerData.getOpacity());
                                imageStickerView.addSticker(stickerItem3, stickerIdCounter, imageStickerData.getXPos() + f, imageStickerData.getYPos() + f, projectData.getWidth(), projectData.getHeight(), scale, imageStickerData.getAngle(), false);
                            }
                        }
                        catch (Throwable ex3) {
                            ex3.printStackTrace();
                        }
                    }
                }
                break;
            }

            case R.id.btnLayer:
                animateToolbar(!isEditingText);
                break;

            case R.id.btnAudio:
                setAudioEnabled(!audioEnabled);
                break;

            case R.id.btnMusic:
                try {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("Music Library");
                    list.add("None (Mute)");
                    ListBottomSheet listBottomSheet = ListBottomSheet.newInstance(list, "Add Music", false);
                    listBottomSheet.listener = new MusicSheetListener(this);
                    if (ActivityUtils.isActivityAvailable(activity) && isAdded()) {
                        Dialog dialog = listBottomSheet.createDialog(activity);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
                catch (Throwable ex4) {
                    ex4.printStackTrace();
                }
                break;

            case R.id.btnAddImage:
                actionMode = 2;
                defaultOutputWidth = 1;
                requestMediaPermissions();
                break;

            case R.id.editorBtnExport:
                // Action mode 3 captures the card as a still image once permissions are granted.
                actionMode = 3;
                requestMediaPermissions();
                break;

            case R.id.btnAddVideo:
                openToolFragment(9, null);
                break;

            case R.id.btnCamera:
                openToolFragment(2, null);
                break;

            case R.id.btnCloseLayer: {
                boolean editingText2 = isEditingText;
                if (editingText2) {
                    animateToolbar(!editingText2);
                }
                break;
            }

            case R.id.btnvideoshow:
                if (rootLayout != null && rootLayout.getVisibility() == View.GONE || rootLayout.getVisibility() == View.INVISIBLE) {
                    if (audioButton2 != null) {
                        audioButton2.setEnabled(true);
                        rootLayout.setVisibility(View.VISIBLE);
                        // The layout is shown for 5 seconds and then hidden again; if a re-edit id
                        // is set, the pending callback is cancelled and progressUpdater runs once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (rootLayout != null) {
                                    rootLayout.setVisibility(View.INVISIBLE);
                                }
                                if (audioButton2 != null) {
                                    audioButton2.setEnabled(true);
                                }
                                if (lastStickerIndex != -1) {
                                    cancelPendingCallback();
                                    if (progressUpdater != null) {
                                        progressUpdater.run();
                                    }
                                }
                            }
                        }, 5000L);
                    }
                }
                break;

            case R.id.btnSave:
                actionMode = 1;
                // The button is disabled for one second so a double tap cannot start two saves.
                saveButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (saveButton != null) {
                            saveButton.setEnabled(true);
                        }
                    }
                }, 1000L);
                // Exporting or premium users go straight to the permission request; everyone else
                // is first asked whether to remove the watermark.
                if (isExporting || PremiumManager.getInstance().isPremium()) {
                    requestMediaPermissions();
                }
                else {
                    String ntvAdTag = ApiConstants.NATIVE_AD_TAG;
                    if (ActivityUtils.isActivityAvailable(activity) && isAdded()) {
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "Would you like to remove watermark?", "Yes", "No");
                        confirmDialog.listener = new WatermarkDialogListener(this);
                        Dialog dialog2 = confirmDialog.createDialog(activity);
                        if (dialog2 != null) {
                            dialog2.show();
                        }
                    }
                }
                break;

            case R.id.video_play_pause:
                // This toggles playback based on the shared player's current state, not on any
                // flag kept in this fragment.
                if (PlayerManager.getInstance().isPlaying()) {
                    pauseVideo();
                }
                else {
                    resumeVideo();
                }
                break;

            case R.id.layWaterMark:
                mediaType = 1;
                // When the reward has expired, the dialog version that includes terms is shown.
                if (isWatermarkRewardExpired()) {
                    showRemoveWatermarkDialogWithTerms();
                }
                else {
                    showRemoveWatermarkDialog();
                }
                break;
        }
	}

	@Override
	public void onCreate(Bundle bundle) {
    int endTimeInt = 0;
		super.onCreate(bundle);
		imageLoader = new GlideImageLoader(activity);
		cardDataLoader = new CardDataLoader(activity);
		databaseHelper = new ExportCallback2(activity);
		activity.getAssets();
		fileManager = new FileManager(activity);
        uiHandler = new Handler();
		if (fileManager != null) {
			cachedTitleText = FileUtils.createFileName("crop_video");
			// Builds the target path as the crop-video folder, a separator, the generated name and
			// ".mp4".
			cachedStickerText = StringUtils.buildString(new StringBuilder().append(FileUtils.getFolderPath(BusinessCardApplication.cropVideoFolder, activity)).append(File.separator), cachedTitleText, ".mp4");
			if (!fileManager.exists(cachedSubtitleText))
				fileManager.makeDirectory(cachedSubtitleText);
		}
        getGson();
        activity.getContentResolver();
        imageItems.addAll(AdManager2.getInstance().getAdvertise());
        String dirName = FileUtils.ROOT_DIRECTORY;
        audioFileName = FileUtils.getFolderPath(BusinessCardApplication.audioListFolderName, activity).concat(File.separator).concat("audio-input-list.txt");
        try {
            // createNewFile returns false without error when the file already exists, so repeated
            // creation keeps the old list file.
            new File(audioFileName).createNewFile();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

		Bundle arguments = getArguments();
		if (arguments != null) {
			// getInt returns 0 when the key is absent, so a missing "re_edit_id" is treated as
			// record 0 instead of -1.
			lastStickerIndex = arguments.getInt("re_edit_id");
			ProjectData loadedData;
			if (cardDataLoader != null) {
				if (lastStickerIndex != -1) {
					loadedData = null;
					Uri uri = BusinessCardContentProvider.RE_EDIT_URI;
					ContentResolver resolver = cardDataLoader.resolver;
					if (resolver != null && uri != null) {
						// Every row matching the id is parsed, newest first; each later row
						// overwrites loadedData, so the oldest matching row wins.
						Cursor cursor = resolver.query(uri, null, "id = ?", new String[]{String.valueOf(lastStickerIndex)}, "updated_time DESC");
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								do {
									JsonReader reader = new JsonReader(new StringReader(cursor.getString(cursor.getColumnIndex("json_data"))));
									// Lenient parsing accepts slightly malformed stored JSON
									// instead of throwing.
									reader.setLenient(true);
									Gson loaderGson = cardDataLoader.gson;
									if (loaderGson == null) {
										// The Gson instance is created lazily and cached on the
										// loader so later rows reuse it; it permits NaN and
										// infinite float values.
										loaderGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
										cardDataLoader.gson = loaderGson;
									}
									loadedData = (ProjectData) loaderGson.fromJson(reader, ProjectData.class);
									// The record id is stamped onto the parsed data so saving
									// updates the same row.
									loadedData.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
								} while (cursor.moveToNext());
							}
							cursor.close();
						}
					}
					// If no row is found or the query cannot run, the project falls back to the
					// serialized "json_obj" argument.
					if (loadedData == null)
						loadedData = (ProjectData) arguments.getSerializable("json_obj");
				}
				else
					loadedData = (ProjectData) arguments.getSerializable("json_obj");
			}
			else
				loadedData = (ProjectData) arguments.getSerializable("json_obj");
			projectData = loadedData;
			if (projectData != null)
				projectData.setShowLastEditDialog(true);
			// currentFrame refers to the same object as projectData, not a copy, so changes to one
			// show in the other.
			currentFrame = projectData;
			jsonId = arguments.getInt("json_id", -1);
			createOwnSelected = arguments.getBoolean("selected_create_your_own");
			cameFromMyDesign = arguments.getBoolean("is_come_from_my_design", false);
			// Only a re-edit id of -1 marks a new design; any other value, including the 0
			// default, counts as re-editing.
			if (lastStickerIndex == -1)
				isNewDesign = true;
			else
				isNewDesign = false;
			if (projectData != null) {
				// When width is less than or equal to height, the layout is portrait; otherwise
				// endTimeInt stays 0 and that 0 becomes the orientation.
				if ((projectData.getWidth() - projectData.getHeight()) <= 0.0f)
					endTimeInt = ApiConstants.ORIENTATION_PORTRAIT;
				else {
					String ntvAdTag = ApiConstants.NATIVE_AD_TAG;
				}
				orientation = endTimeInt;
				// Example: a 1080 by 1920 project stores ratio 1080:1920 and is portrait.
				imageRatioWidth = projectData.getWidth();
				imageRatioHeight = projectData.getHeight();
				if (projectData != null)
					projectData.toString();
			}
		}
	}


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false; the fragment framework adds the view to the container
        // itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_editor_new, viewGroup, false);
        this.cardContainer = (MyCardView) inflate.findViewById(R.id.layoutFHostFront);
        this.watermarkLayout = (LinearLayout) inflate.findViewById(R.id.layWaterMark);
        this.btnWaterMarkClose = (ImageView) inflate.findViewById(R.id.btnWaterMarkClose);
        this.txtMadeWidth = (TextView) inflate.findViewById(R.id.txtmadewidth);
        this.stickerView = (StickerView) inflate.findViewById(R.id.logoContainer);
        this.imageStickerView = (StickerView) inflate.findViewById(R.id.stickerContainer);
        this.textStickerView = (StickerView) inflate.findViewById(R.id.textContainer);
        this.backgroundView = (ImageView) inflate.findViewById(R.id.bgImageView);
        this.frameView = (ImageView) inflate.findViewById(R.id.frameImageView);
        this.saveButton = (TextView) inflate.findViewById(R.id.btnSave);
        this.anchorView = (ImageView) inflate.findViewById(R.id.btnLock);
        this.btnLayer = (ImageView) inflate.findViewById(R.id.btnLayer);
        this.undoButton = (ImageView) inflate.findViewById(R.id.btnUndo);
        this.redoButton = (ImageView) inflate.findViewById(R.id.btnRedo);
        this.btnShowSample = (ImageView) inflate.findViewById(R.id.btnShowSample);
        this.audioButton = (ImageView) inflate.findViewById(R.id.btnAudio);
        this.btnCopy = (ImageView) inflate.findViewById(R.id.btnCopy);
        this.audioButton2 = (ImageView) inflate.findViewById(R.id.btnvideoshow);
        this.backButton = (ImageView) inflate.findViewById(R.id.btnClose);
        this.imgSample = (ImageView) inflate.findViewById(R.id.imgSample);
        this.layoutTextFragment = (FrameLayout) inflate.findViewById(R.id.layoutTextFragment);
        // The text panel starts hidden and is shown only when text editing is opened.
        this.layoutTextFragment.setVisibility(View.GONE);
        // The tool panels (showFragment / hideTextOptions) slide this same container in and out.
        this.canvasContainer = this.layoutTextFragment;
        // The watermark's text and close icon, and the layer-list toggle, are known to the rest of
        // the editor as label, fontIcon and filterIcon.
        this.label = this.txtMadeWidth;
        this.fontIcon = this.btnWaterMarkClose;
        this.filterIcon = this.btnLayer;
        this.btnAddText = (LinearLayoutCompat) inflate.findViewById(R.id.btnAddText);
        this.addImageButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnAddImage);
        this.btnText = (LinearLayoutCompat) inflate.findViewById(R.id.btnText);
        this.btnAddVideo = (LinearLayoutCompat) inflate.findViewById(R.id.btnAddVideo);
        this.btnSticker = (LinearLayoutCompat) inflate.findViewById(R.id.btnSticker);
        this.btnGraphics = (LinearLayoutCompat) inflate.findViewById(R.id.btnGraphics);
        this.btnShapes = (LinearLayoutCompat) inflate.findViewById(R.id.btnShapes);
        this.btnTextArt = (LinearLayoutCompat) inflate.findViewById(R.id.btnTextArt);
        this.btnMyArt = (LinearLayoutCompat) inflate.findViewById(R.id.btnMyArt);
        this.backgroundButton = (LinearLayoutCompat) inflate.findViewById(R.id.btnBackground);
        this.btnCamera = (LinearLayoutCompat) inflate.findViewById(R.id.btnCamera);
        this.btnMusic = (LinearLayoutCompat) inflate.findViewById(R.id.btnMusic);
        this.itemRecycler = (RecyclerView) inflate.findViewById(R.id.layerListView);
        this.btnCloseLayer = (ImageView) inflate.findViewById(R.id.btnCloseLayer);
        this.bottomToolbar = (LinearLayout) inflate.findViewById(R.id.layLayers);
        this.cancelText = (TextView) inflate.findViewById(R.id.tvEndTime);
        this.footerText = (TextView) inflate.findViewById(R.id.tvTime);
        this.seekBar = (SeekBar) inflate.findViewById(R.id.sbPlayTime);
        this.rootLayout = (RelativeLayout) inflate.findViewById(R.id.layPreviewProg);
        this.playPauseButton = (ImageView) inflate.findViewById(R.id.video_play_pause);
        // The seek bar only shows playback progress; it is not clickable.
        this.seekBar.setClickable(false);
        this.playerView = (PlayerView) inflate.findViewById(R.id.videoPlayerView);
        this.bufferingBar = (ProgressBar) inflate.findViewById(R.id.videoProgressBar);
        // The hint is shown by onViewCreated before setupViews binds the other views.
        this.hintLayout = (RelativeLayout) inflate.findViewById(R.id.editorHintLayout);
        // The player manager comes from getInstance, so one instance is shared. It must point at
        // this fragment's PlayerView before init and attach, or another screen's view would
        // receive the output.
        PlayerManager.getInstance().playerView = this.playerView;
        PlayerManager.getInstance().initializePlayer(false, 3);
        PlayerManager.getInstance().attachSurfaceView();
        // Each container gets a different sticker type (stickers 2, text 1, logo 3), so items
        // added to one layer stay apart from the others.
        this.imageStickerView.setStickerType(2);
        this.textStickerView.setStickerType(1);
        this.stickerView.setStickerType(3);
        // The buttons that onClick answers and onDestroyView unhooks, which onViewCreated leaves
        // out.
        for (View button : new View[]{this.btnCopy, this.anchorView, this.btnLayer, this.undoButton, this.redoButton,
                this.btnCloseLayer, this.watermarkLayout, this.btnAddText, this.addImageButton, this.btnAddVideo,
                this.btnGraphics, this.btnShapes, this.btnTextArt, this.btnMyArt, this.btnCamera, this.audioButton,
                this.audioButton2}) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Ad callbacks are removed first so none arrive while the player and resources below are
        // being torn down.
        AdManager2.getInstance().removeCallbacks();
        cancelPendingCallback();
        // The play state is read before stop, because stop and clearMediaItems reset the player and the flag
        // would be lost.
        SimpleExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            this.playWhenReady = exoPlayer.getPlayWhenReady();
            this.exoPlayer.stop();
            this.exoPlayer.clearMediaItems();
        }
        // Released only after stop, so release runs on a player that has already stopped.
        releasePlayer();
        super.onDestroy();
        // Runs after super.onDestroy, and onDetach calls it again. releaseResources must therefore
        // tolerate being called twice.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // Playback is paused before views are cleared, so the player never renders into a view
        // that is being detached.
        pauseVideo();
        // The adapter is detached from the list only when both exist. This lets the RecyclerView
        // drop its view holders.
        if (this.dataHolder != null && this.itemRecycler != null) {
            this.itemRecycler.setAdapter(null);
            this.itemRecycler = null;
        }
        // cancel(true) also interrupts a running background thread, so a late result cannot land
        // on views that are gone.
        if (this.exportTask != null) {
            this.exportTask.cancel(true);
        }
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        // References are dropped so the destroyed view hierarchy and project data can be garbage
        // collected while the fragment instance may still live on.
        this.projectData = null;
        this.backButton = null;
        this.btnCopy = null;
        this.btnShowSample = null;
        this.anchorView = null;
        this.btnLayer = null;
        this.undoButton = null;
        this.redoButton = null;
        this.btnWaterMarkClose = null;
        this.saveButton = null;
        this.backgroundView = null;
        this.frameView = null;
        this.imgSample = null;
        this.btnCloseLayer = null;
        this.imageStickerView = null;
        this.textStickerView = null;
        this.stickerView = null;
        this.cardContainer = null;
        this.bottomToolbar = null;
        this.watermarkLayout = null;
        this.btnAddText = null;
        this.btnText = null;
        this.addImageButton = null;
        this.btnCamera = null;
        this.btnSticker = null;
        this.backgroundButton = null;
        this.btnGraphics = null;
        this.btnShapes = null;
        this.btnTextArt = null;
        this.btnMyArt = null;
        this.imageLoader = null;
        this.selectedItem = null;
        this.undoStack = null;
        this.redoStack = null;
        this.currentFrame = null;
        this.backgroundView2 = null;
        this.textItems = null;
        this.activeSticker = null;
        this.itemList = null;
        // Recycle bitmaps
        if (this.previewBitmap != null) {
            // A recycled bitmap must never be drawn again. Setting the field to null makes the
            // null checks skip it from now on.
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }
        if (this.backgroundBitmap != null) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
            this.frameBitmap = null;
        }
        if (this.stickerBitmap != null) {
            this.stickerBitmap.recycle();
            this.stickerBitmap = null;
        }
        if (this.textBitmap != null) {
            this.textBitmap.recycle();
            this.textBitmap = null;
        }
        if (this.logoBitmap != null) {
            this.logoBitmap.recycle();
            this.logoBitmap = null;
        }
        if (this.overlayBitmap != null) {
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
        }
        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
        if (this.blurBitmap != null) {
            this.blurBitmap.recycle();
            this.blurBitmap = null;
        }
        if (this.shapeBitmap != null) {
            this.shapeBitmap.recycle();
            this.shapeBitmap = null;
        }
        if (this.thumbBitmap != null) {
            this.thumbBitmap.recycle();
            this.thumbBitmap = null;
        }
        if (this.exportBitmap != null) {
            this.exportBitmap.recycle();
            this.exportBitmap = null;
        }
        // Called after the bitmaps are recycled, so the base class tears down a view whose images
        // are already released.
        super.onDestroyView();
        // Remove listeners and detach child views
        if (this.backButton != null) {
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
        if (this.btnCopy != null) {
            this.btnCopy.setOnClickListener(null);
            this.btnCopy = null;
        }
        if (this.btnShowSample != null) {
            this.btnShowSample.setOnClickListener(null);
            this.btnShowSample = null;
        }
        if (this.anchorView != null) {
            this.anchorView.setOnClickListener(null);
            this.anchorView = null;
        }
        if (this.btnLayer != null) {
            this.btnLayer.setOnClickListener(null);
            this.btnLayer = null;
        }
        if (this.undoButton != null) {
            this.undoButton.setOnClickListener(null);
            this.undoButton = null;
        }
        if (this.redoButton != null) {
            this.redoButton.setOnClickListener(null);
            this.redoButton = null;
        }
        if (this.btnWaterMarkClose != null) {
            this.btnWaterMarkClose.setOnClickListener(null);
            this.btnWaterMarkClose = null;
        }
        if (this.saveButton != null) {
            this.saveButton.setOnClickListener(null);
            this.saveButton = null;
        }
        if (this.backgroundView != null) {
            this.backgroundView.setOnClickListener(null);
            this.backgroundView = null;
        }
        if (this.frameView != null) {
            this.frameView.setOnClickListener(null);
            this.frameView = null;
        }
        if (this.imgSample != null) {
            this.imgSample.setOnClickListener(null);
            this.imgSample = null;
        }
        if (this.btnCloseLayer != null) {
            this.btnCloseLayer.setOnClickListener(null);
            this.btnCloseLayer = null;
        }
        if (this.imageStickerView != null) {
            this.imageStickerView.release();
            this.imageStickerView = null;
        }
        if (this.textStickerView != null) {
            this.textStickerView.release();
            this.textStickerView = null;
        }
        if (this.stickerView != null) {
            this.stickerView.release();
            this.stickerView = null;
        }
        if (this.cardContainer != null) {
            this.cardContainer.removeAllViews();
            this.cardContainer = null;
        }
        if (this.layoutTextFragment != null) {
            this.layoutTextFragment.removeAllViews();
            this.layoutTextFragment = null;
        }
        if (this.itemRecycler != null) {
            this.itemRecycler.setAdapter(null);
            this.itemRecycler = null;
        }
        if (this.bottomToolbar != null) {
            this.bottomToolbar.removeAllViews();
            this.bottomToolbar = null;
        }
        if (this.watermarkLayout != null) {
            this.watermarkLayout.removeAllViews();
            this.watermarkLayout = null;
        }
        if (this.btnAddText != null) {
            this.btnAddText.removeAllViews();
            this.btnAddText = null;
        }
        if (this.btnText != null) {
            this.btnText.removeAllViews();
            this.btnText = null;
        }
        if (this.addImageButton != null) {
            this.addImageButton.removeAllViews();
            this.addImageButton = null;
        }
        if (this.btnCamera != null) {
            this.btnCamera.removeAllViews();
            this.btnCamera = null;
        }
        if (this.btnSticker != null) {
            this.btnSticker.removeAllViews();
            this.btnSticker = null;
        }
        if (this.backgroundButton != null) {
            this.backgroundButton.removeAllViews();
            this.backgroundButton = null;
        }
        if (this.btnGraphics != null) {
            this.btnGraphics.removeAllViews();
            this.btnGraphics = null;
        }
        if (this.btnShapes != null) {
            this.btnShapes.removeAllViews();
            this.btnShapes = null;
        }
        if (this.btnTextArt != null) {
            this.btnTextArt.removeAllViews();
            this.btnTextArt = null;
        }
        if (this.btnMyArt != null) {
            this.btnMyArt.removeAllViews();
            this.btnMyArt = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onPause() {
        // Cleared before pausing so code that checks visibility during the pause sees the screen
        // as hidden.
        this.isFragmentVisible = false;
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The shared player manager is pointed back at this view on every resume, because another
        // screen may have taken it over while this one was paused.
        PlayerManager.getInstance().playerView = this.playerView;
        PlayerManager.getInstance().initializePlayer(false, 3);
        PlayerManager.getInstance().attachSurfaceView();

        // Playback resumes automatically only if the user had not paused it.
        if (!this.userPaused) {
            resumeVideo();
        }
        // For premium users the ad card is hidden on every resume. The null check covers the case
        // where the card was never bound.
        if (PremiumManager.getInstance().isPremium()) {
            FrameLayout adCard = this.cardView;
            if (adCard != null) {
                adCard.setVisibility(View.GONE);
            }
        }
        refreshEditor();
        // The pending action runs on every resume while it is set; it is not cleared here.
        Runnable runnable = this.pendingResumeAction;
        if (runnable != null) {
            runnable.run();
        }
        // The preview fragment is found by its class name tag and told to resume too, but only for
        // this editor type and only while the activity is alive.
        if (this.editorType == ApiConstants.C && ActivityUtils.isActivityAlive(getLifecycleActivity()) && getLifecycleActivity().getSupportFragmentManager() != null) {
            Fragment fragment = getLifecycleActivity().getSupportFragmentManager().findFragmentByTag(PreviewFragment.class.getName());
            if (fragment != null && (fragment instanceof PreviewFragment)) {
                ((PreviewFragment) fragment).onResume();
            }
        }
        // Marked visible only after the refresh and the pending action, so those steps still run
        // as if the screen were hidden.
        isFragmentVisible = true;
        // Hardware layers are turned on while the screen is visible to speed up redrawing the
        // canvas.
        setHardwareLayer(true);
        updateControlVisibility(false, isVideoMode);
        // Run the pending video or image action once the view has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditorFragment fragment = EditorFragment.this;
                int state = fragment.videoState;
                int ready = fragment.readyState;
                // Video wins: the image path is used only when the video state is not ready. If
                // neither state matches, nothing happens.
                if (state == ready) {
                    fragment.processVideoDuration(fragment.videoPath);
                } else if (fragment.imageState == ready) {
                    EditorFragment.openShareScreen(fragment, fragment.imagePath);
                }
            }
        }, 250L);
        // super.onResume is called last, after all of this fragment's resume work.
        super.onResume();
    }

    @Override
    public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
        // This callback arrives on a player thread, so it must check that the activity is alive
        // and the fragment attached before posting to the UI thread.
        if (ActivityUtils.isActivityAlive(this.activity) && isAdded()) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When a frame with presentation time 0 is about to render, the player is
                    // sought to 0 on the UI thread. The player field is read there and may be null
                    // after onDestroy.
                    if (presentationTimeUs == 0L) {
                        BasePlayer basePlayer = EditorFragment.this.exoPlayer;
                        if (basePlayer != null) {
                            basePlayer.seekTo(0L);
                        }
                    }
                }
            });
        }
    }



    public final void prepareVideo2(String durl, boolean set_backgrond) {
        try {
            // An empty durl returns before the audio or player is touched, so the current player
            // and audio stay as they are. A null durl throws here and is swallowed by the outer
            // catch, with the same result.
            if (durl.isEmpty()) {
                return;
            }


            // The audio step runs before the video player is prepared. Without a non-empty
            // audioPath the player is released first, so no earlier playback keeps running while
            // the new source loads.
            if (audioPath != null && !audioPath.isEmpty()) {
                processAudioDuration(audioPath);
            } else {
                releasePlayer();
            }


            if (durl.startsWith("file://")) {

                try {
                    // The same call with the same arguments is used in all three branches. Only
                    // the URL and the listeners attached afterwards differ.
                    PlayerManager.getInstance().prepareVideo(durl, null, 2, true);
                    // The player is read back from the manager after preparing. If it is still
                    // null, no listeners are attached and the buffering indicator is never hidden
                    // by this method.
                    if (PlayerManager.getInstance().player != null) {
                        PlayerManager.getInstance().player.addListener(new Player.Listener() {
                            @Override
                            public void onPlaybackStateChanged(int state) {
                                // For local files the ready state is the signal to hide the
                                // buffering bar. The network and asset branches wait for the first
                                // rendered frame instead.
                                if (state == Player.STATE_READY) {
                                    try {
                                        bufferingBar.setVisibility(View.GONE);
                                        // The pause icon and audio start only when saving is
                                        // allowed and the user has not paused. A pause made while
                                        // the video was loading is therefore not undone when the
                                        // player becomes ready.
                                        if (canSave && !isPaused) {
                                            playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_pause);
                                            playAudioFromStart();
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // This override and the similar pass-through overrides below only call
                            // the interface default and add no behaviour. They can be removed
                            // without changing playback.
                            @Override
                            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);

                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);

                            }

                            @Override
                            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                                Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);

                            }

                            @Override
                            public void onIsPlayingChanged(boolean isPlaying) {
                                Player.Listener.super.onIsPlayingChanged(isPlaying);

                            }

                            @Override
                            public void onRepeatModeChanged(int repeatMode) {
                                Player.Listener.super.onRepeatModeChanged(repeatMode);

                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);

                            }

                            @Override
                            public void onPlayerError(PlaybackException playbackError) {
                                ExoPlaybackException error = (ExoPlaybackException) playbackError;
                                // Above the threshold the error is reported and the counter reset.
                                // At or below it the player retries instead. The counter is
                                // compared with > 10, so it must reach 11 before anything is
                                // reported.
                                if (flayyyerr > 10) {
                                    if (error != null) {
                                        // These placeholders stay in the report unless a renderer
                                        // error supplies a non-empty name or format. Other error
                                        // types always log the placeholder text.
                                        String rendererName = "Getting NULL";
                                        String rendererFormat = "Getting NULL";

                                        // Both messages start empty so that error types not
                                        // matched by the switch still produce a report, with empty
                                        // message fields.
                                        String errMsg = "";
                                        String errMsg2 = "";
                                        switch (error.type) {
                                            case PlaybackErrorTypes.TYPE_OUT_OF_MEMORY: {
                                                // The bare getLocalizedMessage/getMessage calls in
                                                // this and the following cases discard their
                                                // results. Only the assignments to errMsg and
                                                // errMsg2 reach the report.
                                                OutOfMemoryError error2 = PlaybackErrorTypes.getOutOfMemoryError(error);
                                                error2.getLocalizedMessage();
                                                error2.getMessage();
                                                errMsg = error2.getLocalizedMessage();
                                                errMsg2 = error2.getMessage();
                                            }
                                            break;
                                            case ExoPlaybackException.TYPE_REMOTE: {
                                                error.getMessage();
                                                errMsg = error.getLocalizedMessage();
                                                errMsg2 = error.getMessage();
                                            }

                                            break;

                                            case ExoPlaybackException.TYPE_RENDERER: {
                                                Exception e = error.getRendererException();


                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                // The format is used only when its string form is
                                                // non-empty, so the report never contains a blank
                                                // renderer format.
                                                if (error.rendererFormat != null && error.rendererFormat.toString() != null && error.rendererFormat.toString().length() > 0) {
                                                    rendererFormat = error.rendererFormat.toString();
                                                }

                                                if (error.rendererName != null && error.rendererName.length() > 0) {
                                                    rendererName = error.rendererName;
                                                }

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                            case ExoPlaybackException.TYPE_SOURCE: {
                                                IOException e = error.getSourceException();

                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                            case PlaybackErrorTypes.TYPE_TIMEOUT: {
                                                TimeoutException e = PlaybackErrorTypes.getTimeoutException(error);

                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }

                                            break;
                                            case ExoPlaybackException.TYPE_UNEXPECTED: {
                                                RuntimeException e = error.getUnexpectedException();


                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                        }
                                        // The user sees the same generic message whatever the
                                        // error type. The type-specific details go only to the
                                        // crash report.
                                        showSnackbar("We encountered a problem while processing the video. Please try again.");

                                        // This branch builds its report only while the fragment is
                                        // added and its activity context is valid, because the app
                                        // name is read through baseActivity.
                                        if (ActivityUtils.isValidContext(baseActivity) && isAdded()) {

                                            // The details include the path, whether FileUtils
                                            // reports it as existing, the template id (jsonId,
                                            // which is -1 unless a template was set) and the
                                            // collected renderer and message fields, so a report
                                            // can be traced to one template and file.
                                            String strErr = ActivityUtils.buildErrorLog("Videoview Blackscreen issue : NEWEditorFragment"
                                                    , "prepareVideo()"
                                                    , "videoview setOnErrorListener()"
                                                    , error.getMessage()
                                                    , error.type
                                                    , baseActivity.getString(com.karumi.dexter.R.string.app_name)
                                                    , "Video path start with file : " + durl + "\n" +
                                                            " Is Video path exist ? " + FileUtils.isFileExist(durl) + "\n" +
                                                            " Template ID : " + jsonId
                                                            + "\n Error rendererName : " + rendererName
                                                            + "\n Error rendererFormat : " + rendererFormat
                                                            + "\n Error LocalizedMessage : " + errMsg
                                                            + "\n Error Message : " + errMsg2);

                                            LogUtils.logToCrashlytics(strErr, FirebaseCrashlytics.getInstance());
                                        }

                                    }
                                    // The counter is reset after reporting, even when error is
                                    // null, so the next run of failures again has to pass the
                                    // threshold before it is reported.
                                    flayyyerr = 0;
                                } else {
                                    // The retry reloads videoPath, not the durl this method was
                                    // called with. If the two differ, the retry plays a different
                                    // source.
                                    loadVideo(videoPath, false);
                                    flayyyerr++;
                                }
                            }



                            @Override
                            public void onIsLoadingChanged(boolean isLoading) {
                                Player.Listener.super.onIsLoadingChanged(isLoading);

                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, int reason) {
                                Player.Listener.super.onTimelineChanged(timeline, reason);

                            }

                            @Override
                            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                                Player.Listener.super.onMediaItemTransition(mediaItem, reason);

                            }

                            @Override
                            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);

                            }


                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (durl.startsWith("http://") || durl.startsWith("https://")) {

                try {
                    PlayerManager.getInstance().prepareVideo(durl, null, 2, true);
                    if (PlayerManager.getInstance().player != null) {
                        // Network sources hide the buffering bar on the first rendered frame
                        // rather than on the ready state. This listener only re-checks that the
                        // manager still holds a player, because the player may have been released
                        // between preparation and rendering.
                        PlayerManager.getInstance().player.addListener(new VideoListener() {
                            @Override
                            public void onRenderedFirstFrame() {
                                if (PlayerManager.getInstance().player != null) {
                                    bufferingBar.setVisibility(View.GONE);
                                    if (canSave && !isPaused) {
                                        playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_pause);
                                        playAudioFromStart();
                                    }
                                }
                            }
                        });
                        PlayerManager.getInstance().player.addListener(new Player.Listener() {
                            @Override
                            public void onPlayerError(PlaybackException playbackError) {
                                ExoPlaybackException error = (ExoPlaybackException) playbackError;
                                // Same threshold, reporting and retry rules as the file branch.
                                if (flayyyerr > 10) {
                                    String rendererName = "Getting NULL";
                                    String rendererFormat = "Getting NULL";
                                    if (error != null) {

                                        String errMsg = "";
                                        String errMsg2 = "";
                                        switch (error.type) {
                                            case PlaybackErrorTypes.TYPE_OUT_OF_MEMORY: {
                                                OutOfMemoryError error2 = PlaybackErrorTypes.getOutOfMemoryError(error);
                                                error2.getLocalizedMessage();
                                                error2.getMessage();
                                                errMsg = error2.getLocalizedMessage();
                                                errMsg2 = error2.getMessage();
                                            }
                                            break;
                                            case ExoPlaybackException.TYPE_REMOTE: {
                                                error.getMessage();
                                                errMsg = error.getLocalizedMessage();
                                                errMsg2 = error.getMessage();
                                            }

                                            break;

                                            case ExoPlaybackException.TYPE_RENDERER: {
                                                Exception e = error.getRendererException();


                                                e.getLocalizedMessage();

                                                e.getMessage();
                                                if (error.rendererFormat != null && error.rendererFormat.toString() != null && error.rendererFormat.toString().length() > 0) {
                                                    rendererFormat = error.rendererFormat.toString();
                                                }

                                                if (error.rendererName != null && error.rendererName.length() > 0) {
                                                    rendererName = error.rendererName;
                                                }

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                            case ExoPlaybackException.TYPE_SOURCE: {
                                                IOException e = error.getSourceException();

                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                            case PlaybackErrorTypes.TYPE_TIMEOUT: {
                                                TimeoutException e = PlaybackErrorTypes.getTimeoutException(error);

                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }

                                            break;
                                            case ExoPlaybackException.TYPE_UNEXPECTED: {
                                                RuntimeException e = error.getUnexpectedException();


                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                        }
                                        showSnackbar("We encountered a problem while processing the video. Please try again.");

                                        // Unlike the file branch, this report is built without
                                        // checking that the fragment is still attached. getString
                                        // needs an attached fragment.
                                        String strErr = ActivityUtils.buildErrorLog("Videoview Blackscreen issue : NEWEditorFragment"
                                                , "prepareVideo()"
                                                , "videoview setOnErrorListener()"
                                                , error.getMessage()
                                                , error.type
                                                , getString(com.karumi.dexter.R.string.app_name)
                                                , "Video path start with http : " + durl + "\n" +
                                                        " Is Video path exist ? " + FileUtils.isFileExist(durl) + "\n" +
                                                        " Template ID : " + jsonId
                                                        + "\n Error rendererName : " + rendererName
                                                        + "\n Error rendererFormat : " + rendererFormat
                                                        + "\n Error LocalizedMessage : " + errMsg
                                                        + "\n Error Message : " + errMsg2);

                                        LogUtils.logToCrashlytics(strErr, FirebaseCrashlytics.getInstance());
                                    }
                                    flayyyerr = 0;
                                } else {
                                    loadVideo(videoPath, false);
                                    flayyyerr++;
                                }
                            }



                            @Override
                            public void onIsLoadingChanged(boolean isLoading) {
                                Player.Listener.super.onIsLoadingChanged(isLoading);

                            }

                            @Override
                            public void onLoadingChanged(boolean isLoading) {
                                Player.Listener.super.onLoadingChanged(isLoading);

                            }

                            // In this branch the playback state change is not used. Readiness
                            // comes from onRenderedFirstFrame above.
                            @Override
                            public void onPlaybackStateChanged(int state) {
                                Player.Listener.super.onPlaybackStateChanged(state);

                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, int reason) {
                                Player.Listener.super.onTimelineChanged(timeline, reason);

                            }

                            @Override
                            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                                Player.Listener.super.onMediaItemTransition(mediaItem, reason);

                            }

                            @Override
                            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);

                            }


                            @Override
                            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                                Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                            }

                            @Override
                            public void onIsPlayingChanged(boolean isPlaying) {
                                Player.Listener.super.onIsPlayingChanged(isPlaying);
                            }

                            @Override
                            public void onRepeatModeChanged(int repeatMode) {
                                Player.Listener.super.onRepeatModeChanged(repeatMode);
                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                            }

                            @Override
                            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
                            }

                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // assetBasePath ends with a slash, so durl is expected without a leading
                    // slash. A leading "/" gives a double slash in fullPath.
                    String fullPath = assetBasePath + durl;
                    PlayerManager.getInstance().prepareVideo(fullPath, null, 2, true);
                    if (PlayerManager.getInstance().player != null) {
                        PlayerManager.getInstance().player.addListener(new VideoListener() {
                            @Override
                            public void onSurfaceSizeChanged(int width, int height) {
                                VideoListener.super.onSurfaceSizeChanged(width, height);
                            }

                            @Override
                            public void onRenderedFirstFrame() {
                                // Same first-frame rule as the network branch. The null check
                                // guards against a player released before rendering.
                                if (PlayerManager.getInstance().player != null) {
                                    bufferingBar.setVisibility(View.GONE);
                                    if (canSave && !isPaused) {
                                        playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_pause);
                                        playAudioFromStart();
                                    }
                                }
                            }

                            @Override
                            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                                VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                            }
                        });
                        PlayerManager.getInstance().player.addListener(new Player.Listener() {

                            @Override
                            public void onIsLoadingChanged(boolean isLoading) {
                                Player.Listener.super.onIsLoadingChanged(isLoading);

                            }

                            @Override
                            public void onPlaybackStateChanged(int state) {
                                Player.Listener.super.onPlaybackStateChanged(state);

                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, int reason) {
                                Player.Listener.super.onTimelineChanged(timeline, reason);

                            }

                            @Override
                            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                                Player.Listener.super.onMediaItemTransition(mediaItem, reason);

                            }

                            @Override
                            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);

                            }



                            @Override
                            public void onPlayerError(PlaybackException playbackError) {
                                ExoPlaybackException error = (ExoPlaybackException) playbackError;
                                // Same threshold, reporting and retry rules as the other branches,
                                // but the report logs fullPath, the asset URL with the prefix
                                // added, not the bare durl.
                                if (flayyyerr > 10) {
                                    String rendererName = "Getting NULL";
                                    String rendererFormat = "Getting NULL";

                                    if (error != null) {

                                        String errMsg = "";
                                        String errMsg2 = "";
                                        switch (error.type) {
                                            case PlaybackErrorTypes.TYPE_OUT_OF_MEMORY: {
                                                OutOfMemoryError error2 = PlaybackErrorTypes.getOutOfMemoryError(error);
                                                error2.getLocalizedMessage();
                                                error2.getMessage();
                                                errMsg = error2.getLocalizedMessage();
                                                errMsg2 = error2.getMessage();
                                            }
                                            break;
                                            case ExoPlaybackException.TYPE_REMOTE: {
                                                error.getMessage();
                                                errMsg = error.getLocalizedMessage();
                                                errMsg2 = error.getMessage();
                                            }

                                            break;

                                            case ExoPlaybackException.TYPE_RENDERER: {
                                                Exception e = error.getRendererException();


                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                if (error.rendererFormat != null && error.rendererFormat.toString() != null && error.rendererFormat.toString().length() > 0) {
                                                    rendererFormat = error.rendererFormat.toString();
                                                }
                                                if (error.rendererName != null && error.rendererName.length() > 0) {
                                                    rendererName = error.rendererName;
                                                }
                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                            case ExoPlaybackException.TYPE_SOURCE: {
                                                IOException e = error.getSourceException();

                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                            case PlaybackErrorTypes.TYPE_TIMEOUT: {
                                                TimeoutException e = PlaybackErrorTypes.getTimeoutException(error);

                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }

                                            break;
                                            case ExoPlaybackException.TYPE_UNEXPECTED: {
                                                RuntimeException e = error.getUnexpectedException();


                                                e.getLocalizedMessage();

                                                e.getMessage();

                                                errMsg = e.getLocalizedMessage();
                                                errMsg2 = e.getMessage();
                                            }
                                            break;

                                        }
                                        showSnackbar("We encountered a problem while processing the video. Please try again.");

                                        String strErr = ActivityUtils.buildErrorLog("Videoview Blackscreen issue : NEWEditorFragment"
                                                , "prepareVideo()"
                                                , "videoview setOnErrorListener()"
                                                , error.getMessage()
                                                , error.type
                                                , getString(com.karumi.dexter.R.string.app_name)
                                                , "Video path : " + fullPath + "\n" +
                                                        " Is Video path exist ? " + FileUtils.isFileExist(fullPath) + "\n" +
                                                        " Template ID : " + jsonId
                                                        + "\n Error rendererName : " + rendererName
                                                        + "\n Error rendererFormat : " + rendererFormat
                                                        + "\n Error LocalizedMessage : " + errMsg
                                                        + "\n Error Message : " + errMsg2);

                                        LogUtils.logToCrashlytics(strErr, FirebaseCrashlytics.getInstance());

                                    }
                                    flayyyerr = 0;
                                } else {
                                    loadVideo(videoPath, false);
                                    flayyyerr++;
                                }
                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                            }


                            @Override
                            public void onRepeatModeChanged(int repeatMode) {
                                Player.Listener.super.onRepeatModeChanged(repeatMode);
                            }

                            @Override
                            public void onLoadingChanged(boolean isLoading) {
                                Player.Listener.super.onLoadingChanged(isLoading);
                            }


                            @Override
                            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                                Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                            }

                            @Override
                            public void onIsPlayingChanged(boolean isPlaying) {
                                Player.Listener.super.onIsPlayingChanged(isPlaying);
                            }

                            @Override
                            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);

                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            // The background image is replaced only for callers that pass set_backgrond while a
            // colour background is active. Other calls leave the background model alone.
            if (colorBackgroundSet && set_backgrond) {
                // This check repeats the earlier early return. durl cannot be empty at this point.
                if (!durl.isEmpty()) {
                    if (backgroundView2 != null) {
                        // The image is set and the colour cleared to "" together, so the
                        // background model keeps only the video as its background, not both.
                        backgroundView2.setBackgroundImage(durl);
                        backgroundView2.setBackgroundColor("");
                        // The tool panel is refreshed only after the model has both changes, so it
                        // never shows a half-updated background.
                        openToolFragment(12, null);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
            AudioJson audioInfo = new AudioJson();
            ArrayList<ImageStickerData> arrayList = new ArrayList<>();
            ArrayList<StickerItem2> arrayList2 = new ArrayList<>();
            ArrayList<StickerMatrix> arrayList3 = new ArrayList<>();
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
                    arrayList3.add(((TextSticker) it2.next()).toTextSettings());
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
                        cardDataLoader.updateJson(getGson().toJson(projectData), lastStickerIndex);
                    } else {
                        lastStickerIndex = Integer.valueOf(cardDataLoader.insertJson(new Gson().toJson(projectData)));
                    }
                } else {
                    lastStickerIndex = Integer.valueOf(cardDataLoader.insertJson(new Gson().toJson(projectData)));
                }
            }
            projectData.toString();
        }
    }

    /**
     * The loading bar is always hidden. The toast appears only for a valid activity and a
     * non-empty message.
     */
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
            // stop with clearMediaItems also resets the player, so the current media has to be loaded again
            // before it can play.
            this.exoPlayer.stop();
            this.exoPlayer.clearMediaItems();
        }
        // Puts the shared player back to full volume when audio is enabled.
        if (audioEnabled && PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVolume(1.0f);
        }
        saveTemplate("");
    }

    @Override
    public void onRewardAdFailed(AdError errorCode, String reward) {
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
        GlideImageLoader loader = (GlideImageLoader) imageLoader;
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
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
            public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                return false;
            }
        };
        SimpleTarget target = new SimpleTarget() {

            @Override
            public void onResourceReady(Object obj, Transition sizeReadyCallback) {
                Drawable drawable = (Drawable) obj;
            }
        };
        loader.loadImage(null, imageUrl, listener, target, Priority.IMMEDIATE);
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
        GlideImageLoader loader = (GlideImageLoader) imageLoader;
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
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
            public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {

                return false;
            }
        };
        SimpleTarget target = new SimpleTarget() {

            @Override
            public void onResourceReady(Object obj, Transition sizeReadyCallback) {
                Drawable drawable = (Drawable) obj;
            }
        };
        loader.loadImage(null, imageUrl, listener, target, Priority.IMMEDIATE);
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
        GlideImageLoader loader = (GlideImageLoader) imageLoader;
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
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
            public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                return false;
            }
        };
        SimpleTarget target = new SimpleTarget() {

            @Override
            public void onResourceReady(Object obj, Transition sizeReadyCallback) {
                Drawable drawable = (Drawable) obj;
            }
        };
        loader.loadImage(null, imageUrl, listener, target, Priority.IMMEDIATE);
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
            GlideImageLoader loader = (GlideImageLoader) imageLoader;
            final BaseSticker baseSticker = currentSticker;
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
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
                public boolean onLoadFailed(GlideException loadException, Object obj, Target dataSource2, boolean z) {
                    return false;
                }
            };
            SimpleTarget target = new SimpleTarget() {
                @Override
                public void onResourceReady(Object obj, Transition sizeReadyCallback) {
                    Drawable drawable = (Drawable) obj;
                }
            };
            loader.loadImage(null, resource, listener, target, Priority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * Any reward marks the preview as shown; its type and amount are not used.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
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


    /**
     * Stores a bitmap as an image in the gallery.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

        private SaveBitmapTask() {
        }

        /**
         * Performed on the main thread before the task is executed in the background.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorFragment.this.showLoading();
        }

        /**
         * Performed in the background to execute the task asynchronously.
         *
         * @param bitmaps The bitmaps to process.
         * @return A result or output.
         */
        @Override
        public String doInBackground(Bitmap... bitmaps) {
            // The timestamp pattern is day, month, year, underscore, then hours, minutes and
            // seconds. It uses the default locale, so digit shapes can follow the device language.
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            Bitmap bitmap = bitmaps[0];
            String displayName = BusinessCardApplication.imagePrefix + timeStamp;
            Context context = EditorFragment.this.activity;
            String folderName = BusinessCardApplication.appName;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            String savedPath = null;
            String generatedFilename = "";
            if (context != null) {
                // On API 29 and above the image goes through MediaStore under
                // Pictures/<folderName>. It is inserted with is_pending set to 1, so other apps do
                // not see a half-written file until the flag is cleared below.
                if (Build.VERSION.SDK_INT >= 29) {
                    // Insert as pending into MediaStore, write the image, then clear the pending flag
                    ContentValues values = new ContentValues();
                    values.put("_display_name", displayName + ".png");
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderName);
                    values.put("mime_type", "image/png");
                    values.put("_size", bitmap.getByteCount());
                    values.put("width", bitmap.getWidth());
                    values.put("height", bitmap.getHeight());
                    values.put("is_pending", 1);
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri;
                    if (contentResolver != null) {
                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            try {
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                bitmap.compress(format, 100, stream);
                                stream.flush();
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                e.getMessage();
                            }
                        }
                    } else {
                        uri = null;
                    }
                    // The pending flag is cleared even when the write threw an IOException. It is
                    // cleared only when the insert returned a URI, so a row created here never
                    // stays pending.
                    values.clear();
                    values.put("is_pending", 0);
                    if (contentResolver != null && uri != null) {
                        contentResolver.update(uri, values, null, null);
                    }
                    // On API 29 and above the returned value is a content URI string. On older
                    // versions it is a filesystem path. Either way it is only tested for being
                    // non-empty further down.
                    if (uri != null) {
                        savedPath = uri.toString();
                    }
                } else {
                    // Before API 29 the PNG is written straight into the media folder. The name
                    // has one-second resolution, so a second save in the same second replaces the
                    // first; that is why any existing file is deleted first.
                    File file = new File(FileUtils.createMediaPath(context, folderName, "", "") + File.separator + displayName + ".png");
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        bitmap.compress(format, 100, stream);
                        stream.flush();
                        stream.close();
                        // The media scan is asynchronous, so the file may not show in the gallery
                        // yet when this method returns.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener());
                        savedPath = file.getAbsolutePath();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }
            }

            // The second copy in savedImagesFolder is made only after the gallery save produced a
            // path or URI. Its name is the current time in milliseconds, so it does not collide
            // with the timestamped gallery name.
            if (savedPath != null && !savedPath.isEmpty()) {
                Long timeSeconds = System.currentTimeMillis();
                String timeStr = timeSeconds.toString();
                String ogPath = FileUtils.saveBitmap(EditorFragment.this.activity, bitmap, BusinessCardApplication.saveTemplatesFolder, timeStr, Bitmap.CompressFormat.PNG);
                generatedFilename = FileUtils.resolvePath(ogPath);
                // saveTemplate2 receives the resolved path of this second copy, not the gallery
                // entry.
                EditorFragment.this.saveTemplate2(generatedFilename);
            }
            // This returns an empty string when the context was null or the gallery save failed.
            // In that case saveTemplate2 was never called.
            return generatedFilename;
        }

        /**
         * Performed on the main thread once the background execution is done.
         *
         * @param result The result of the operation computed by {@link #doInBackground}.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            EditorFragment.this.hideProgressBar();

            EditorFragment.this.saveTemplate("file://" + result);
            // The saved still goes to the share screen, as DownloadCompleteTask hands on a video.
            EditorFragment.this.saveStatus = EditorFragment.this.exportModeAudio;
            EditorFragment.openShareScreen(EditorFragment.this, result);

            // hasChanges is cleared before the stop-editing prompt. The work now counts as saved
            // whether the user answers yes or no.
            EditorFragment.this.hasChanges = false;
            try {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(EditorFragment.this.getString(R.string.dialog_confirm), EditorFragment.this.getString(R.string.stop_editing_dialog), EditorFragment.this.getString(R.string.yes), EditorFragment.this.getString(R.string.no));
                confirmDialog.listener = new FinishOrRetryListener(EditorFragment.this);
                // The dialog is built and shown only while the activity is valid and the fragment
                // is attached. Otherwise the prompt is skipped silently.
                if (ActivityUtils.isActivityValid(EditorFragment.this.activity) && EditorFragment.this.isAdded()) {
                    Dialog dialog = confirmDialog.createDialog(EditorFragment.this.activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public class SaveOverlayTask extends AsyncTask<Bitmap, Void, String> {

        private SaveOverlayTask() {
        }

        /**
         * Performed on the main thread before the task is executed in the background.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            String message = EditorFragment.this.getString(R.string.save_image_msg);
            try {
                if (ActivityUtils.isActivityValid(EditorFragment.this.baseActivity)) {
                    // An existing loading dialog is reused. If it is already showing, only its
                    // message changes, so repeated saves never stack spinners.
                    ProgressDialog dialog = EditorFragment.this.loadingDialog;
                    if (dialog == null) {
                        EditorFragment.this.loadingDialog = new ProgressDialog(EditorFragment.this.baseActivity, R.style.RoundedProgressDialog);
                        EditorFragment.this.loadingDialog.setMessage(message);
                        EditorFragment.this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        EditorFragment.this.loadingDialog.setIndeterminate(true);
                        EditorFragment.this.loadingDialog.setCancelable(false);
                        EditorFragment.this.loadingDialog.show();
                    } else if (dialog.isShowing()) {
                        EditorFragment.this.loadingDialog.setMessage(message);
                    } else if (!EditorFragment.this.loadingDialog.isShowing()) {
                        EditorFragment.this.loadingDialog.setMessage(message);
                        EditorFragment.this.loadingDialog.show();
                    }
                }
            } catch (Throwable th) {
                ActivityUtils.logException(th);
                th.printStackTrace();
            }
        }

        /**
         * Performed in the background to execute the task asynchronously.
         *
         * @param bitmaps The bitmaps to process.
         * @return A result or output.
         */
        @Override
        public String doInBackground(Bitmap... bitmaps) {
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());

            // The overlay always goes to the same file name in tempFolder, so each export
            // overwrites the previous overlay image.
            String ogPath = FileUtils.saveBitmap(EditorFragment.this.activity, bitmaps[0], BusinessCardApplication.tempFolder, "tempOverlayImage", Bitmap.CompressFormat.PNG);
            String generatedFilename = FileUtils.resolvePath(ogPath);

            return generatedFilename;
        }

        /**
         * Performed on the main thread once the background execution is done.
         *
         * @param result The result of the operation computed by {@link #doInBackground}.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!EditorFragment.this.videoPath.startsWith("file://")) { // check path type
                String path = EditorFragment.this.videoPath; // start download
                // When fileManager is null and the path is remote, nothing further happens and the
                // loading dialog stays as it was.
                if (EditorFragment.this.fileManager != null) { // initiate download request
                    String downloadFolder = EditorFragment.this.fileManager.getRootDir() + "/" + BusinessCardApplication.appName;
                    String fileName = ActivityUtils.getFileNameFromUrl(path);
                    Long timeSeconds = System.currentTimeMillis() / 1000;
                    // If no name can be taken from the URL, the file is named after the current
                    // time in whole seconds with an .mp4 extension.
                    if (fileName.isEmpty()) {
                        fileName = timeSeconds + ".mp4";
                    }
                    EditorFragment.this.fileManager.createDir(downloadFolder); // initialize download task
                    // A file already downloaded under the same name is reused. The same three
                    // fields are set here as in the local branch before processing starts.
                    if (EditorFragment.this.fileManager.fileExists(downloadFolder + "/" + fileName)) {
                        EditorFragment.this.currentPath = FileUtils.resolvePath(downloadFolder + "/" + fileName);
                        // isWatermarkRewardExpired holds the overlay image path here, not a flag.
                        EditorFragment.this.isWatermarkRewardExpired = result;
                        EditorFragment.this.exportState = EditorFragment.this.exportModeAudio;
                        EditorFragment.this.processVideoDuration(result);
                        return;
                    }
                    DownloadRequestBuilder downloadRequest = new DownloadRequestBuilder(path, downloadFolder, fileName);
                    DownloadRequest downloadRequest2 = new DownloadRequest(downloadRequest);
                    downloadRequest2.onStartOrResumeListener = new EditorDownloadStartListener(EditorFragment.this);
                    downloadRequest2.onPauseListener = new EditorDownloadPauseListener(EditorFragment.this);
                    downloadRequest2.onCancelListener = new EditorDownloadCancelListener(EditorFragment.this);
                    downloadRequest2.onProgressListener = new EditorDownloadProgressListener(EditorFragment.this);
                    // The finish listener receives the folder, file name and overlay path, so
                    // processing can continue once the download completes.
                    downloadRequest2.start(new DownloadFinishListener(EditorFragment.this, downloadFolder, fileName, result));
                }
            } else { // if already local file start with image processing
                EditorFragment.this.currentPath = EditorFragment.this.videoPath;
                EditorFragment.this.isWatermarkRewardExpired = result;
                EditorFragment.this.exportState = EditorFragment.this.exportModeAudio;
                EditorFragment.this.processVideoDuration(result);
            }
        }
    }

    /**
     * Copies the exported file to shared storage and posts a completion notification.
     */
    public class DownloadCompleteTask extends AsyncTask<String, Void, String> {

        /**
         * Marks the export progress as complete.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Progress is forced to 100 before the copy starts, because the export itself is
            // already finished at this point.
            EditorFragment.updateExportProgress(EditorFragment.this, 100);
        }

        @Override
        public String doInBackground(String... path) {
            String sourceFile2;
            String sourcePath2 = EditorFragment.this.exportPath;
            FileManager fileManager = EditorFragment.this.fileManager;
            String destFile2 = FileUtils.rootPath;
            // Exports that live under fileManager's root are copied through the ContentResolver
            // into shared media. Any other export is copied with a plain file copy into the export
            // folder. An empty or null exportPath also takes the plain-copy branch.
            boolean checkDownload = fileManager != null && sourcePath2 != null && !sourcePath2.isEmpty() && sourcePath2.contains(EditorFragment.this.fileManager.getRootDir());
            if (checkDownload) {
                // The template records the original export path in this branch. In the other
                // branch it records the destination copy.
                EditorFragment.this.saveTemplate2(FileUtils.resolvePath(EditorFragment.this.exportPath));

                sourceFile2 = EditorFragment.this.exportPath;
                Activity mContext = EditorFragment.this.activity;

                if (sourceFile2 != null && !sourceFile2.isEmpty()) {
                    if (ActivityUtils.isActivityValid(mContext)) {
                        File sourceImageFile = new File(sourceFile2);

                        sourceImageFile.getName();
                        try {
                            InputStream inputStream = mContext.getContentResolver()
                                    .openInputStream(Uri.fromFile(sourceImageFile));

                            String name = sourceFile2.substring(sourceFile2.lastIndexOf('/') + 1);
                            // The MIME type is guessed from the path: anything containing ".mp4"
                            // anywhere counts as video, and everything else is treated as a GIF.
                            String mimeType = "image/gif";
                            // MIME type from the file's extension
                            if (sourceFile2.contains(".mp4")) {
                                mimeType = "video/mp4";
                            }
                            // The returned store path is parsed as a URI for openOutputStream, so
                            // it must be a content or file URI string.
                            String storePath = FileUtils.createMediaPath(mContext, BusinessCardApplication.appName, name, mimeType);

                            // Now process it to the destination
                            OutputStream outToFile2 = mContext.getContentResolver().openOutputStream(Uri.parse(storePath));
                            StreamUtils.copy(inputStream, outToFile2);

                            sourceImageFile.getPath();
                        } catch (FileNotFoundException e) {
                            e.getMessage();
                            e.printStackTrace();
                        } catch (IOException e2) {
                            e2.getMessage();
                            e2.printStackTrace();
                        }
                    }
                }

            } else {
                File destFile = new File(FileUtils.getStorageDir(BusinessCardApplication.exportedFileFolder, EditorFragment.this.activity) + File.separator + FileUtils.getFileName(EditorFragment.this.exportPath));

                EditorFragment.this.saveTemplate2(FileUtils.resolvePath(destFile.getAbsolutePath()));

                FileUtils.copyFile(EditorFragment.this.exportPath, destFile.getAbsolutePath());
            }

            // The return value is always exportPath, not the copy's location. onPostExecute
            // therefore thumbnails and shares the original file.
            return EditorFragment.this.exportPath;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);

            EditorFragment.dismissProgressDialog(EditorFragment.this);

            // Cancel the download notification.
            if (EditorFragment.this.notificationManager != null) {
                // The download-progress notification (id 777) is removed before the completion
                // notification is posted under cancelNotificationId (222).
                EditorFragment.this.notificationManager.cancel(EditorFragment.this.downloadNotificationId);
            }

            EditorFragment fragment = EditorFragment.this;
            System.currentTimeMillis();
            if (ActivityUtils.isActivityValid(fragment.baseActivity) && fragment.isAdded()) {
                String channelId = "CHANNEL_1";
                // The channel is created only once, on API 26 and above, since an existing
                // "CHANNEL_1" channel is detected and kept. Its settings cannot change after the
                // first creation.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (fragment.notificationManager == null) {
                        fragment.notificationManager = (NotificationManager) fragment.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    if (fragment.notificationManager.getNotificationChannel(channelId) == null) {
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        String description = "Download complete";
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, description, importance);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        fragment.notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                NotificationCompat.Builder download2 = new NotificationCompat.Builder(fragment.activity, channelId);
                Bitmap resource;
                String extension = FileUtils.getExtension(fragment.exportPath);
                // A GIF's first frame is decoded and center-cropped to 800 by 650. Anything else
                // is treated as a video and gets a full-screen frame thumbnail.
                if (extension.equalsIgnoreCase("gif")) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    resource = ThumbnailUtils.extractThumbnail(bitmap, 800, 650);
                } else {
                    resource = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                }

                if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                    // if the app is in background need view and dismiss and else setup as before
                    boolean isForeground = false;

                    if (fragment.activity != null) {
                        try {
                            ActivityManager activityManager = (ActivityManager) fragment.activity.getSystemService(Context.ACTIVITY_SERVICE);
                            if (activityManager != null) {
                                // On API 21 and above the app counts as foreground when any
                                // process with foreground importance lists this package. Earlier
                                // versions check only the package of the top task's activity.
                                if (Build.VERSION.SDK_INT > 20) {
                                    Iterator<ActivityManager.RunningAppProcessInfo> it = activityManager.getRunningAppProcesses().iterator();
                                    while (it.hasNext()) {
                                        ActivityManager.RunningAppProcessInfo next = it.next();
                                        if (next.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                            int length = next.pkgList.length;
                                            for (int i = 0; i < length; i++) {
                                                if (next.pkgList[i].equals(fragment.activity.getPackageName())) {
                                                    isForeground = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any exception from these lookups leaves isForeground false,
                                    // so the notification then gets the VIEW and DISMISS actions.
                                    if (activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(fragment.activity.getPackageName())) {
                                        isForeground = true;
                                    }
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        } catch (Throwable e3) {
                            e3.printStackTrace();
                        }
                    }
                    // In the background the notification gets VIEW and DISMISS actions. Any
                    // earlier notification with the same id is cancelled first. In the foreground
                    // only the content intent is set.
                    if (!isForeground) {
                        Intent viewIntent = new Intent(fragment.activity, NEWBusinessCardMainActivity.class);
                        viewIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewIntent.putExtra("notification_id", true);
                        viewIntent.putExtra("notificationId", cancelNotificationId);
                        int flags2 = PendingIntent.FLAG_UPDATE_CURRENT;

                        // cancelNotificationId is used as the request code, and
                        // FLAG_UPDATE_CURRENT makes a repeat export replace the extras of the
                        // earlier pending intent.
                        PendingIntent pend2 = PendingIntent.getActivity(fragment.activity, cancelNotificationId, viewIntent, flags2);
                        download2.setContentIntent(pend2);
                        fragment.notificationManager.cancel(cancelNotificationId);

                        Intent cancelIntent = new Intent(fragment.activity, NotificationReceiver.class);
                        cancelIntent.putExtra("notificationId", cancelNotificationId);
                        // The dismiss broadcast carries the notification id, so the receiver knows
                        // which notification to cancel.
                        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(fragment.activity, 0, cancelIntent, 0);

                        download2.addAction(android.R.drawable.ic_menu_view, "VIEW", pend2);
                        download2.addAction(android.R.drawable.ic_delete, "DISMISS", cancelPendingIntent);

                    } else {
                        Intent viewIntent = new Intent(fragment.activity, NEWBusinessCardMainActivity.class);
                        viewIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewIntent.putExtra("notification_id", true);
                        viewIntent.putExtra("notificationId", cancelNotificationId);
                        int flags2 = PendingIntent.FLAG_UPDATE_CURRENT;

                        PendingIntent pend2 = PendingIntent.getActivity(fragment.activity, cancelNotificationId, viewIntent, flags2);
                        download2.setContentIntent(pend2);
                    }

                    // The ringtone URI is used as the sound, not the notification sound.
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

                    download2.setContentTitle("Your video is ready!");
                    download2.setSmallIcon(R.drawable.ic_notification);
                    download2
                            .setContentText("Share video with your friends");
                    // -1 requests all defaults: sound, vibration and lights.
                    download2.setDefaults(-1);
                    download2.setAutoCancel(true); // auto-cancel when tapped
                    download2.setSound(alarmSound);
                    download2.setColor(ContextCompat.getColor(fragment.activity, R.color.green));
                    download2.setTicker("");

                    // Zero max and progress with indeterminate false remove the progress bar left
                    // over from the download phase.
                    download2.setProgress(0, 0, false);
                    NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();

                    // show the thumbnail as the expanded picture
                    s.bigPicture(resource);
                    // The picture style is attached to this builder.
                    download2.setStyle(s);
                    download2.setLargeIcon(BitmapFactory.decodeResource(fragment.getResources(),
                            R.mipmap.ic_launcher));
                }
                // The notification is built and posted even when the inner validity check failed.
                // In that case it carries none of the content set above.
                Notification notification = download2.build();
                fragment.notificationManager.notify(fragment.cancelNotificationId, notification);

            }
            // A null or empty path marks the export as failed. Otherwise the path is kept as
            // imageUrl and handed to the share flow.
            if (path == null || path.length() <= 0) {
                EditorFragment.this.isPaused = false;
                EditorFragment.this.saveStatus = EditorFragment.this.failureState;
                EditorFragment.this.onExportFailed();
            } else {
                EditorFragment.this.imageUrl = path;
                EditorFragment.this.saveStatus = EditorFragment.this.exportModeAudio;
                EditorFragment.openShareScreen(EditorFragment.this, path);
            }

            long pauseDuration = (fragment.endTime - fragment.pausedPosition) / 1000;
        }

    }


    // Applies the background, sticker, text and layer changes of an edit status to the views.
    // Change status of a sticker or text: 1 removed, 2 edited, 3 added, 4 image replaced.
    public final void restoreProject(ProjectData status) {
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
                                    videoPath = ApiConstants.imageBaseUrl + status.getBackgroundJson().getBackgroundImage();
                                    loadImageIntoView(backgroundView, ApiConstants.imageBaseUrl + status.getBackgroundJson().getBackgroundImage());
                                } else {
                                    videoPath = ApiConstants.videoBaseUrl + status.getBackgroundJson().getBackgroundImage();
                                }
                            } else if (!extension.equals("mp4")) {
                                videoPath = status.getBackgroundJson().getBackgroundImage();
                                loadImageIntoView(backgroundView, status.getBackgroundJson().getBackgroundImage());
                            } else {
                                videoPath = ApiConstants.videoBaseUrl + status.getBackgroundJson().getBackgroundImage();
                            }
                        } else {
                            videoPath = status.getBackgroundJson().getBackgroundImage();
                        }
                        // Every non-mp4 background is loaded here from backgroundPath, whichever
                        // branch built the path. Only an mp4 extension switches to the video
                        // player.
                        if (!extension.equals("mp4")) {
                            loadImageIntoView(backgroundView, videoPath);
                        } else {
                            loadVideo(videoPath, false);
                        }
                    } else {
                        // With no background image, the bitmap and backgroundPath are cleared so
                        // that a later save does not keep the old image.
                        backgroundView.setImageBitmap(null);
                        videoPath = "";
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
                cardContainer.setAspectRatio(canvasWidth / canvasHeight, canvasWidth, canvasHeight);
                cardContainer.setRestartActivity(this);

                // Image stickers
                if (status.getImageStickerJson() != null && status.getChangedImageStickerJson() != null) {
                    ArrayList imageStickerList = status.getImageStickerJson();
                    final ImageStickerData changedImageSticker = status.getChangedImageStickerJson();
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
                        final ImageStickerData imageSticker = (ImageStickerData) imageStickerList.get(Collections.binarySearch(imageStickerList,
                                new ImageStickerData(status.getChangedImageStickerJson().getId()),
                                new Comparator<ImageStickerData>() {
                                    @Override
                                    public int compare(ImageStickerData first, ImageStickerData second) {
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
                                        StickerItem drawableSticker = new StickerItem(drawable);
                                        imageStickerView.removeSticker(imageSticker.getId());
                                        drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                        drawableSticker.setOpacity(imageSticker.getOpacity());
                                        imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                    }
                                } else if (imageSticker.getImageStickerImage().startsWith("http://")
                                        || imageSticker.getImageStickerImage().startsWith("https://")) {
                                    RequestListener listener = new RequestListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target,
                                                DataSource dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                // The remove is repeated inside the callback because
                                                // other changes may have put a sticker under this id
                                                // before the download finished.
                                                EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                                StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                                drawableSticker.applyOpacity(imageSticker.getOpacity());
                                                EditorFragment.this.imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            // Returning false leaves the result to the loader's
                                            // normal handling. The target's own handler is empty,
                                            // so the sticker is not drawn twice.
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    SimpleTarget target = new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((GlideImageLoader) imageLoader).loadImage(null, imageSticker.getImageStickerImage(), listener, target, Priority.IMMEDIATE);
                                } else if (status.getIsOffline().intValue() != 0) {
                                    StickerItem drawableSticker = new StickerItem(Drawable.createFromStream(this.activity.getAssets()
                                            .open(imageSticker.getImageStickerImage()), null), stickerWidth, stickerHeight);
                                    drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                    drawableSticker.setOpacity(imageSticker.getOpacity());
                                    imageStickerView.removeSticker(imageSticker.getId());
                                    // Asset-loaded stickers pass true as the last argument, where
                                    // the file and network paths pass false.
                                    imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                } else {
                                    RequestListener listener = new RequestListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target,
                                                DataSource dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                                StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                                drawableSticker.applyOpacity(imageSticker.getOpacity());
                                                EditorFragment.this.imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    SimpleTarget target = new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + imageSticker.getImageStickerImage(), listener, target, Priority.IMMEDIATE);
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
                                    StickerItem drawableSticker = new StickerItem(drawable);
                                    drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                    drawableSticker.setOpacity(imageSticker.getOpacity());
                                    // Re-edited stickers use addSticker instead of insertSticker,
                                    // with the same position, canvas and angle arguments.
                                    imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                }
                            } else if (imageSticker.getImageStickerImage().startsWith("http://")
                                    || imageSticker.getImageStickerImage().startsWith("https://")) {
                                RequestListener listener = new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                            StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(imageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                SimpleTarget target = new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((GlideImageLoader) imageLoader).loadImage(null, imageSticker.getImageStickerImage(), listener, target, Priority.IMMEDIATE);
                            } else if (status.getIsOffline().intValue() != 0) {
                                StickerItem drawableSticker = new StickerItem(Drawable.createFromStream(this.activity.getAssets()
                                        .open(imageSticker.getImageStickerImage()), null), stickerWidth, stickerHeight);
                                imageStickerView.removeSticker(imageSticker.getId());
                                drawableSticker.setImagePath(imageSticker.getImageStickerImage());
                                drawableSticker.setOpacity(imageSticker.getOpacity());
                                imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                            } else {
                                RequestListener listener = new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            EditorFragment.this.imageStickerView.removeSticker(imageSticker.getId());
                                            StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = imageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(imageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, imageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                SimpleTarget target = new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + imageSticker.getImageStickerImage(), listener, target, Priority.IMMEDIATE);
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
                                    StickerItem drawableSticker = new StickerItem(drawable);
                                    drawableSticker.setImagePath(changedImageSticker.getImageStickerImage());
                                    drawableSticker.setOpacity(changedImageSticker.getOpacity());
                                    // A newly added sticker has no previous copy, so nothing is
                                    // removed before it is added.
                                    imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                }
                            } else if (changedImageSticker.getImageStickerImage().startsWith("http://")
                                    || changedImageSticker.getImageStickerImage().startsWith("https://")) {
                                RequestListener listener = new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            // The add path does not remove first. If the same add
                                            // is applied twice, two stickers with this id may be
                                            // added.
                                            StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = changedImageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(changedImageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                SimpleTarget target = new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((GlideImageLoader) imageLoader).loadImage(null, changedImageSticker.getImageStickerImage(), listener, target, Priority.IMMEDIATE);
                            } else if (status.getIsOffline().intValue() != 0) {
                                StickerItem drawableSticker = new StickerItem(Drawable.createFromStream(this.activity.getAssets()
                                        .open(changedImageSticker.getImageStickerImage()), null), stickerWidth, stickerHeight);
                                drawableSticker.setImagePath(changedImageSticker.getImageStickerImage());
                                drawableSticker.setOpacity(changedImageSticker.getOpacity());
                                imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                            } else {
                                RequestListener listener = new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = changedImageSticker.getImageStickerImage();
                                            drawableSticker.applyOpacity(changedImageSticker.getOpacity());
                                            EditorFragment.this.imageStickerView.addSticker(drawableSticker, changedImageSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                SimpleTarget target = new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + changedImageSticker.getImageStickerImage(), listener, target, Priority.IMMEDIATE);
                            }
                        }
                    } else if (changeType == 4) {
                        // This lookup uses the same ascending-id search as the edit case, so the
                        // image sticker list must stay sorted by id. A missing id throws and is
                        // reported through the outer catch.
                        ImageStickerData imageSticker = (ImageStickerData) imageStickerList.get(Collections.binarySearch(imageStickerList,
                                new ImageStickerData(status.getChangedImageStickerJson().getId()),
                                new Comparator<ImageStickerData>() {
                                    @Override
                                    public int compare(ImageStickerData first, ImageStickerData second) {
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
                    final StickerItem2 changedSticker = status.getChangedStickerJson();
                    // Sticker change types follow the same numbering as image stickers: 1 remove,
                    // 2 edit, 3 add, 4 replace image.
                    int changeType = changedSticker.getStatus();
                    if (changeType == 1) {
                        stickerView.removeSticker(changedSticker.getId());
                    } else if (changeType == 2) {
                        // The binary search needs the sticker list sorted by id. If the id is not
                        // found, get() throws, the rest of this status is skipped and the error
                        // snackbar is shown.
                        final StickerItem2 sticker = (StickerItem2) stickerList.get(Collections.binarySearch(stickerList,
                                new StickerItem2(status.getChangedStickerJson().getId()),
                                new Comparator<StickerItem2>() {
                                    @Override
                                    public int compare(StickerItem2 first, StickerItem2 second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                        // For stickers the branches are ordered the other way round: re-edited
                        // first, using addSticker, then fresh ones, using insertSticker.
                        if (sticker.getReEdited()) {
                            // A re-edited sticker that is no longer on the view is skipped.
                            BaseSticker existingSticker = stickerView.findSticker(sticker.getId());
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
                                            RequestListener listener = new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target,
                                                        DataSource dataSource, boolean isFirstResource) {
                                                    Drawable loaded = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                        StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                                        drawableSticker.imagePath = sticker.getStickerImage();
                                                        drawableSticker.applyOpacity(sticker.getOpacity());
                                                        drawableSticker.colorChangeable = sticker.getStickerColorChange();
                                                        drawableSticker.visible = sticker.getStickerVisible();
                                                        // A colour is applied only when colour change is
                                                        // enabled and a non-empty colour string exists. It
                                                        // is normalised before parsing because
                                                        // Color.parseColor rejects some formats.
                                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                                && !sticker.getColor().isEmpty()) {
                                                            ActivityUtils.ensureHashPrefix(sticker.getColor());
                                                            drawableSticker.color = Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor()));
                                                        }
                                                        EditorFragment.this.stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            };
                                            SimpleTarget target = new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    // The sticker is added by the request listener.
                                                }
                                            };
                                            ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + sticker.getStickerImage(), listener, target, Priority.IMMEDIATE);
                                        } else {
                                            StickerItem drawableSticker = new StickerItem(Drawable.createFromStream(this.activity.getAssets()
                                                    .open(sticker.getStickerImage()), null), stickerWidth, stickerHeight);
                                            stickerView.removeSticker(sticker.getId());
                                            drawableSticker.setImagePath(sticker.getStickerImage());
                                            drawableSticker.setOpacity(sticker.getOpacity());
                                            drawableSticker.setColorChangeable(sticker.getStickerColorChange());
                                            drawableSticker.setVisible(sticker.getStickerVisible());
                                            if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                    && !sticker.getColor().isEmpty()) {
                                                ActivityUtils.ensureHashPrefix(sticker.getColor());
                                                drawableSticker.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
                                            }
                                            stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                        }
                                    } else {
                                        RequestListener listener = new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target,
                                                    DataSource dataSource, boolean isFirstResource) {
                                                Drawable loaded = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                    StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                                    drawableSticker.imagePath = sticker.getStickerImage();
                                                    drawableSticker.applyOpacity(sticker.getOpacity());
                                                    drawableSticker.colorChangeable = sticker.getStickerColorChange();
                                                    drawableSticker.visible = sticker.getStickerVisible();
                                                    if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                            && !sticker.getColor().isEmpty()) {
                                                        ActivityUtils.ensureHashPrefix(sticker.getColor());
                                                        drawableSticker.color = Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor()));
                                                    }
                                                    EditorFragment.this.stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        };
                                        SimpleTarget target = new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The sticker is added by the request listener.
                                            }
                                        };
                                        ((GlideImageLoader) imageLoader).loadImage(null, sticker.getStickerImage(), listener, target, Priority.IMMEDIATE);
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
                                        StickerItem drawableSticker = new StickerItem(drawable, stickerWidth, stickerHeight);
                                        drawableSticker.setImagePath(sticker.getStickerImage());
                                        drawableSticker.setOpacity(sticker.getOpacity());
                                        drawableSticker.setColorChangeable(sticker.getStickerColorChange());
                                        drawableSticker.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                && !sticker.getColor().isEmpty()) {
                                            ActivityUtils.ensureHashPrefix(sticker.getColor());
                                            drawableSticker.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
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
                                        StickerItem drawableSticker = new StickerItem(drawable, stickerWidth, stickerHeight);
                                        stickerView.removeSticker(sticker.getId());
                                        drawableSticker.setImagePath(sticker.getStickerImage());
                                        drawableSticker.setOpacity(sticker.getOpacity());
                                        drawableSticker.setColorChangeable(sticker.getStickerColorChange());
                                        drawableSticker.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                && !sticker.getColor().isEmpty()) {
                                            ActivityUtils.ensureHashPrefix(sticker.getColor());
                                            drawableSticker.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
                                        }
                                        stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                    }
                                } else if (!sticker.getStickerImage().startsWith("http://")
                                        && !sticker.getStickerImage().startsWith("https://")) {
                                    if (status.getIsOffline().intValue() == 0) {
                                        RequestListener listener = new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target,
                                                    DataSource dataSource, boolean isFirstResource) {
                                                Drawable loaded = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                    StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                                    drawableSticker.imagePath = sticker.getStickerImage();
                                                    drawableSticker.applyOpacity(sticker.getOpacity());
                                                    // toString has no effect on the result.
                                                    sticker.toString();
                                                    drawableSticker.colorChangeable = sticker.getStickerColorChange();
                                                    drawableSticker.visible = sticker.getStickerVisible();
                                                    if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                            && !sticker.getColor().isEmpty()) {
                                                        ActivityUtils.ensureHashPrefix(sticker.getColor());
                                                        drawableSticker.color = Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor()));
                                                    }
                                                    EditorFragment.this.stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        };
                                        SimpleTarget target = new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The sticker is added by the request listener.
                                            }
                                        };
                                        ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + sticker.getStickerImage(), listener, target, Priority.IMMEDIATE);
                                    } else {
                                        StickerItem drawableSticker = new StickerItem(Drawable.createFromStream(this.activity.getAssets()
                                                .open(sticker.getStickerImage()), null), stickerWidth, stickerHeight);
                                        drawableSticker.setImagePath(sticker.getStickerImage());
                                        drawableSticker.setOpacity(sticker.getOpacity());
                                        drawableSticker.setColorChangeable(sticker.getStickerColorChange());
                                        drawableSticker.setVisible(sticker.getStickerVisible());
                                        if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                && !sticker.getColor().isEmpty()) {
                                            ActivityUtils.ensureHashPrefix(sticker.getColor());
                                            drawableSticker.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor())));
                                        }
                                        stickerView.removeSticker(sticker.getId());
                                        stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                    }
                                } else {
                                    RequestListener listener = new RequestListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target,
                                                DataSource dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                EditorFragment.this.stickerView.removeSticker(sticker.getId());
                                                StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = sticker.getStickerImage();
                                                drawableSticker.applyOpacity(sticker.getOpacity());
                                                drawableSticker.colorChangeable = sticker.getStickerColorChange();
                                                drawableSticker.visible = sticker.getStickerVisible();
                                                if (sticker.getStickerColorChange() && sticker.getColor() != null
                                                        && !sticker.getColor().isEmpty()) {
                                                    ActivityUtils.ensureHashPrefix(sticker.getColor());
                                                    drawableSticker.color = Color.parseColor(ActivityUtils.ensureHashPrefix(sticker.getColor()));
                                                }
                                                EditorFragment.this.stickerView.addSticker(drawableSticker, sticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    SimpleTarget target = new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((GlideImageLoader) imageLoader).loadImage(null, sticker.getStickerImage(), listener, target, Priority.IMMEDIATE);
                                }
                            }
                        }
                        // The selection is refreshed for every edit, including the cases where the
                        // sticker is only being loaded asynchronously.
                        applyStickerStyles(null, sticker, true);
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
                                    StickerItem drawableSticker = new StickerItem(drawable, stickerWidth, stickerHeight);
                                    drawableSticker.setImagePath(changedSticker.getStickerImage());
                                    drawableSticker.setOpacity(changedSticker.getOpacity());
                                    drawableSticker.setColorChangeable(changedSticker.getStickerColorChange());
                                    drawableSticker.setVisible(changedSticker.getStickerVisible());
                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                            && !changedSticker.getColor().isEmpty()) {
                                        ActivityUtils.ensureHashPrefix(changedSticker.getColor());
                                        drawableSticker.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(changedSticker.getColor())));
                                    }
                                    stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                }
                            } else if (!changedSticker.getStickerImage().startsWith("http://")
                                    && !changedSticker.getStickerImage().startsWith("https://")) {
                                if (status.getIsOffline().intValue() == 0) {
                                    RequestListener listener = new RequestListener() {
                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target,
                                                DataSource dataSource, boolean isFirstResource) {
                                            Drawable loaded = (Drawable) resource;
                                            try {
                                                StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                                drawableSticker.imagePath = changedSticker.getStickerImage();
                                                drawableSticker.applyOpacity(changedSticker.getOpacity());
                                                drawableSticker.colorChangeable = changedSticker.getStickerColorChange();
                                                drawableSticker.visible = changedSticker.getStickerVisible();
                                                if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                                        && !changedSticker.getColor().isEmpty()) {
                                                    ActivityUtils.ensureHashPrefix(changedSticker.getColor());
                                                    drawableSticker.color = Color.parseColor(ActivityUtils.ensureHashPrefix(changedSticker.getColor()));
                                                }
                                                EditorFragment.this.stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }
                                    };
                                    SimpleTarget target = new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {
                                            // The sticker is added by the request listener.
                                        }
                                    };
                                    ((GlideImageLoader) imageLoader).loadImage(null, ApiConstants.imageBaseUrl + changedSticker.getStickerImage(), listener, target, Priority.IMMEDIATE);
                                } else {
                                    StickerItem drawableSticker = new StickerItem(Drawable.createFromStream(this.activity.getAssets()
                                            .open(changedSticker.getStickerImage()), null), stickerWidth, stickerHeight);
                                    drawableSticker.setImagePath(changedSticker.getStickerImage());
                                    drawableSticker.setOpacity(changedSticker.getOpacity());
                                    drawableSticker.setColorChangeable(changedSticker.getStickerColorChange());
                                    drawableSticker.setVisible(changedSticker.getStickerVisible());
                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                            && !changedSticker.getColor().isEmpty()) {
                                        ActivityUtils.ensureHashPrefix(changedSticker.getColor());
                                        drawableSticker.setStickerColor(Color.parseColor(ActivityUtils.ensureHashPrefix(changedSticker.getColor())));
                                    }
                                    stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, true);
                                }
                            } else {
                                RequestListener listener = new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        Drawable loaded = (Drawable) resource;
                                        try {
                                            StickerItem drawableSticker = new StickerItem(loaded, stickerWidth, stickerHeight);
                                            drawableSticker.imagePath = changedSticker.getStickerImage();
                                            drawableSticker.applyOpacity(changedSticker.getOpacity());
                                            drawableSticker.colorChangeable = changedSticker.getStickerColorChange();
                                            drawableSticker.visible = changedSticker.getStickerVisible();
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null
                                                    && !changedSticker.getColor().isEmpty()) {
                                                ActivityUtils.ensureHashPrefix(changedSticker.getColor());
                                                drawableSticker.color = Color.parseColor(ActivityUtils.ensureHashPrefix(changedSticker.getColor()));
                                            }
                                            EditorFragment.this.stickerView.addSticker(drawableSticker, changedSticker.getId(), xPos, yPos, canvasWidth, canvasHeight, EditorFragment.scale, angle, false);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }
                                };
                                SimpleTarget target = new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        // The sticker is added by the request listener.
                                    }
                                };
                                ((GlideImageLoader) imageLoader).loadImage(null, changedSticker.getStickerImage(), listener, target, Priority.IMMEDIATE);
                            }
                            // For added stickers the selection is refreshed only when an image
                            // path was present.
                            applyStickerStyles(null, changedSticker, true);
                        }
                    } else if (changeType == 4) {
                        // This uses the same sorted-by-id lookup as the edit case above. An absent
                        // id throws into the outer catch.
                        StickerItem2 sticker = (StickerItem2) stickerList.get(Collections.binarySearch(stickerList,
                                new StickerItem2(status.getChangedStickerJson().getId()), new Comparator<StickerItem2>() {
                                    @Override
                                    public int compare(StickerItem2 first, StickerItem2 second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                        imageStickerView.setCurrentSticker(sticker.getId());
                        applyImageToSticker(sticker.getStickerImage(), imageStickerView);
                        // The selection is refreshed after the image replacement so that it
                        // reflects the sticker being shown.
                        applyStickerStyles(null, sticker, true);
                    }
                }

                // Texts
                if (status.getTextJson() != null && status.getChangedTextJson() != null) {
                    ArrayList textList = status.getTextJson();
                    StickerMatrix changedText = status.getChangedTextJson();
                    int changeType = changedText.getStatus();
                    // Text change types are 1 remove, 2 edit and 3 add. Other values are ignored.
                    if (changeType != 1) {
                        if (changeType != 2) {
                            if (changeType == 3) {
                                // An added text restores its full saved transform from the nine
                                // matrix values instead of from separate position and angle.
                                BaseSticker textSticker = createStyledText(changedText);
                                Matrix matrix = new Matrix();
                                // Matrix.setValues needs at least nine floats. A shorter array
                                // throws into the outer catch.
                                matrix.setValues(changedText.getValues());
                                textSticker.applyMatrix(matrix);
                                textStickerView.attachSticker(textSticker, changedText.getId());
                                matrix.toString();
                                applyStickerStyles(changedText, null, true);
                            }
                        } else {
                            // The text list must be sorted by id for this search. A missing id
                            // throws and ends processing of the remaining sections, including the
                            // layer order.
                            StickerMatrix text = (StickerMatrix) textList.get(Collections.binarySearch(textList,
                                    new StickerMatrix(status.getChangedTextJson().getId()), new Comparator<StickerMatrix>() {
                                        @Override
                                        public int compare(StickerMatrix first, StickerMatrix second) {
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
                                BaseSticker textSticker = createStyledText(text);
                                Matrix matrix = new Matrix();
                                matrix.setValues(text.getValues());
                                textSticker.applyMatrix(matrix);
                                textStickerView.attachSticker(textSticker, text.getId());
                                matrix.getValues(new float[9]);
                                matrix.toString();
                                matrix.isIdentity();
                            }
                            // The selection is refreshed for both rebuild paths of an edited text.
                            applyStickerStyles(text, null, true);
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
                        swapItems(list, ((LayerPosition) status.getChangedLayerJson().getLayerPositionList().get(i))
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
                    refreshStickerList();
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
            currentFrame = cloneMasterJson(status);
            // The layers are refreshed again here so that the displayed order matches even when no
            // layer change was present or an error occurred.
            refreshStickerList();
            // This flag is set only on paths that pass the zero-size check above.
            isStatusApplied = true;
            // The status text is cleared once the edit has been applied.
            updateStatus("");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The hint is visible at first and hidden (INVISIBLE, 4) after five seconds by a handler
        // on the main thread.
        hintLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditorFragment.this.hintLayout.setVisibility(View.INVISIBLE);
            }
        }, 5000L);
        setupViews();
        // Runs an action queued before the view existed, now that setupViews has finished binding
        // the views.
        Runnable action = pendingAction;
        if (action != null) {
            action.run();
        }
        if (SessionManager.getInstance().preferences.getBoolean("is_first_time", true)) {
            startActivity(new Intent(activity, UserGuideActivity.class));
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen density is kept in a static field so other classes can convert units without a
        // context.
        scale = metrics.density;
        if (!SessionManager.getInstance().isPurchased() && AdManager2.getInstance().getInterstitialHandler() != null) {
            AdManager2.getInstance().getInterstitialHandler().listener = this;
        }
        applyTemplateLayout(false, isFromTemplate);
        // Frame metadata callbacks are registered only if the shared video player already exists.
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVideoFrameMetadataListener(this);
        }
        btnExport.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnAddText.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnGraphics.setOnClickListener(this);
        btnShapes.setOnClickListener(this);
        btnTextArt.setOnClickListener(this);
        btnMyArt.setOnClickListener(this);
        layBottomMenu.setOnClickListener(this);
        btnLayers.setOnClickListener(this);
        backButton.setOnClickListener(this);
        btnLogo.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        layText.setOnClickListener(this);
        layLogo.setOnClickListener(this);
        layMusic.setOnClickListener(this);
        layImage.setOnClickListener(this);
        layFont.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        layColor.setOnClickListener(this);
        layShadow.setOnClickListener(this);
        layRotate.setOnClickListener(this);
        layFlip.setOnClickListener(this);
        layDelete.setOnClickListener(this);
        layDuplicate.setOnClickListener(this);
        layOpacity.setOnClickListener(this);
        cardContainer.setRestartActivity(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setFocusableInTouchMode(false);
        // The seek bar only shows progress; touches on it are swallowed
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user-driven changes seek the players. Because the touch listener above
                // swallows touches, fromUser is normally false and programmatic progress updates
                // do not seek.
                if (PlayerManager.getInstance().player != null && fromUser && fromUser) {
                    // Progress is counted in seconds and the player works in milliseconds, so a
                    // progress of 5 seeks to 5000.
                    PlayerManager.getInstance().player.seekTo(progress * 1000);
                    SimpleExoPlayer player = EditorFragment.this.exoPlayer;
                    // The audio position is wrapped by the audio length, so looping music stays in
                    // step with the video after a seek. Example: progress 7 gives 7000 ms, and
                    // with a 3000 ms track this becomes 1000 ms.
                    player.seekTo((int) (progress * 1000.0F) % player.getDuration());
                    EditorFragment.this.exoPlayer.getDuration();
                    EditorFragment.updateTimeLabels(EditorFragment.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                EditorFragment.this.hideTextOptions();
                if (EditorFragment.this.imageStickerView.getStickerCount() > 0) {
                    EditorFragment.this.imageStickerView.setHandlesHidden(true);
                }
                if (EditorFragment.this.textStickerView.getStickerCount() > 0) {
                    EditorFragment.this.textStickerView.setHandlesHidden(true);
                }
                if (EditorFragment.this.stickerView.getStickerCount() > 0) {
                    EditorFragment.this.stickerView.setHandlesHidden(true);
                }
                EditorFragment fragment = EditorFragment.this;
                boolean panelOpen = fragment.isEditingText;
                // An open panel is closed on a tap outside the stickers. Returning false leaves
                // the event unconsumed.
                if (panelOpen) {
                    fragment.animateToolbar(!panelOpen);
                }
                return false;
            }
        };
        // Touches on clickView are passed straight to the single-tap handler on every event, with
        // no GestureDetector involved. Returning false lets the touch carry on to views
        // underneath.
        view.findViewById(com.gifmaker.videobanner.animated.R.id.clickView)
                .setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View clickView, MotionEvent event) {
                tapListener.onSingleTapConfirmed(event);
                return false;
            }
        });
        // Holding the compare button shows the template's sample image
        btnCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. The sample shows while the
                // button is pressed and hides on release. A cancelled touch is neither of these,
                // so the sample stays visible.
                if (action != 0) {
                    if (action == 1) {
                        EditorFragment fragment = EditorFragment.this;
                        boolean wasShown = fragment.isSamplePreviewShown;
                        fragment.sampleImageView.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        ProjectData template = EditorFragment.this.projectData;
                        // The sample is shown only when the template has a non-empty sample image
                        // path.
                        if (template != null && template.getSampleImg() != null
                                && EditorFragment.this.projectData.getSampleImg().length() > 0) {
                            EditorFragment fragment = EditorFragment.this;
                            fragment.isSamplePreviewShown = true;
                            fragment.sampleImageView.setVisibility(View.VISIBLE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The touch is consumed so the button receives the full press-and-release
                // sequence.
                return true;
            }
        });
        ProjectData template = projectData;
        if (template != null) {
            applyFrame(template);
        }
        // Each sticker layer uses its own set of history action codes: text uses 8 to 11, image
        // uses 0 to 3 and logo uses 4 to 7. Selecting a sticker in one layer hides the handles in
        // the other two.
        textStickerView.stickerListener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(BaseSticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                fragment.selectedItem = sticker;
                fragment.activeStickerIndex = fragment.textStickerType;
                int index = sticker.layerIndex;
                fragment.imageStickerView.setHandlesHidden(true);
                EditorFragment.this.stickerView.setHandlesHidden(true);
                EditorFragment.this.textStickerView.setHandlesHidden(false);
                StickerMatrix textJson = ((TextSticker) sticker).toTextSettings();
                Bundle bundle = new Bundle();
                bundle.putSerializable("text_sticker", textJson);
                EditorFragment.this.openToolFragment(3, bundle);
            }

            @Override
            public void onStickerDragFinished(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(11, sticker);
            }

            @Override
            public void onStickerZoomFinished(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(11, sticker);
            }

            @Override
            public void onStickerTouchedDown(BaseSticker sticker) {
                if (sticker instanceof TextSticker) {
                    EditorFragment.this.showIpTextDialog(sticker.getText(), true);
                }
            }

            @Override
            public void onStickerFlipped(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(11, sticker);
            }

            @Override
            public void onStickerAdded(BaseSticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                // Additions are recorded only after a user action set colorBackgroundSet (undo and
                // redo clear it), so stickers loaded from a template create no undo entries.
                if (fragment.colorBackgroundSet) {
                    fragment.saveUndoAction(8, sticker);
                }
            }

            @Override
            public void onStickerDeleted(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(9, sticker);
            }

            @Override
            public void onStickerDoubleTapped(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(10, sticker);
            }
        };
        imageStickerView.stickerListener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(BaseSticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                fragment.selectedItem = sticker;
                fragment.activeStickerIndex = fragment.imageStickerType;
                fragment.stickerCategory = 0;
                fragment.textStickerView.setHandlesHidden(true);
                EditorFragment.this.stickerView.setHandlesHidden(true);
                EditorFragment.this.imageStickerView.setHandlesHidden(false);
                EditorFragment.this.openToolFragment(2, null);
            }

            @Override
            public void onStickerDragFinished(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(3, sticker);
            }

            @Override
            public void onStickerZoomFinished(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(3, sticker);
            }

            @Override
            public void onStickerFlipped(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(3, sticker);
            }

            @Override
            public void onStickerAdded(BaseSticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                if (fragment.colorBackgroundSet) {
                    fragment.saveUndoAction(0, sticker);
                }
            }

            @Override
            public void onStickerDeleted(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(1, sticker);
            }

            @Override
            public void onStickerDoubleTapped(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(2, sticker);
            }

            @Override
            public void onStickerTouchedDown(BaseSticker sticker) {}
        };
        stickerView.stickerListener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(BaseSticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                fragment.selectedItem = sticker;
                fragment.activeStickerIndex = fragment.logoStickerType;
                fragment.stickerCategory = 1;
                fragment.textStickerView.setHandlesHidden(true);
                EditorFragment.this.imageStickerView.setHandlesHidden(true);
                EditorFragment.this.stickerView.setHandlesHidden(false);
                // Only editable logos open the edit panel. Selecting a locked logo closes the
                // panels instead.
                if (sticker.isEditable) {
                    Bundle bundle = new Bundle();
                    // The logo data is added only with a usable context, so the panel may receive
                    // an empty bundle.
                    if (ActivityUtils.isValidContext(EditorFragment.this.activity)) {
                        bundle.putSerializable("logo_sticker", EditorFragment.this.stickerView.getStickerJson(sticker));
                    }
                    EditorFragment.this.openToolFragment(6, bundle);
                    EditorFragment.this.refreshStickerList();
                } else {
                    EditorFragment.this.hideTextOptions();
                }
            }

            @Override
            public void onStickerDragFinished(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(7, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerZoomFinished(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(7, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerTouchedDown(BaseSticker sticker) {
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerFlipped(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(7, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerAdded(BaseSticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                if (fragment.colorBackgroundSet) {
                    fragment.saveUndoAction(4, sticker);
                }
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerDeleted(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(5, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerDoubleTapped(BaseSticker sticker) {
                EditorFragment.this.saveUndoAction(6, sticker);
                EditorFragment.this.refreshStickerList();
            }
        };
        showTooltip("Click on lock icon to fix position");
        // The layer list mirrors only the logo stickers, reversed so the topmost sticker is listed
        // first.
        textItems.clear();
        textItems.addAll(stickerView.getAllSticker());
        Collections.reverse(textItems);
        textItems.size();
        itemRecycler.setLayoutManager(new LinearLayoutManager(activity));
        LayerAdapter adapter = new LayerAdapter(textItems);
        dataHolder = adapter;
        adapter.onItemClickListener = new StickerClickListener(this);
        adapter.onLockClickListener = new LockAdapterCallback(this);
        itemRecycler.setAdapter(adapter);
        LayerDragCallback dragCallback = new LayerDragCallback(dataHolder);
        (itemTouchHelper = new ItemTouchHelper(dragCallback)).attachToRecyclerView(itemRecycler);
        refreshStickerList();
    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        if (ActivityUtils.isValidContext(baseActivity) && isAdded()) {
            AppPromotion.getInstance().openAppStore(baseActivity);
        }
    }

    public final void togglePlayback() {
        // Nothing happens while an export runs or before the video player exists.
        if (PlayerManager.getInstance().player != null && !isExporting) {
            if (!PlayerManager.getInstance().isPlaying()) {
                resumeVideo();
            } else {
                PlayerManager.getInstance().isPlaying();
                pauseVideo();
                // Audio is paused alongside the video only when audio is enabled.
                if (audioEnabled) {
                    pauseAudio();
                }
            }
        }
    }

    /**
     * Pauses both the video and the audio preview and shows the play icon. Each part runs only if
     * its player exists.
     */
    public final void pauseVideo() {
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().pausePlayer();
            playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_play);
        }
        SimpleExoPlayer player = exoPlayer;
        if (player != null) {
            player.isLoading();
            isAudioPlaying = false;
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.pause();
            playPauseButton.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_play);
        }
    }

    /**
     * Rebuilds the audio preview player for audioUrl and writes a concat list at concatListPath
     * that repeats audioFilePath to cover totalDuration.
     */
    public final void prepareAudio(String audioUrl) {
        // Any earlier player is released first, so each call owns exactly one audio player.
        if (exoPlayer != null) {
            releasePlayer();
        }
        if (ActivityUtils.isValidContext(baseActivity.getApplicationContext())) {
            // The player is built only when the context check passes. Otherwise a released or null
            // audioPlayer is used below when an item exists.
            exoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()).build();
        }
        long total = totalDuration;
        long audioLength = audioDuration;
        MediaItem item = null;
        // Audio longer than the video is clipped to totalDuration. Audio that is shorter or equal
        // plays whole and is looped by the repeat mode below.
        if (total < audioLength) {
            // With a zero total duration and longer audio, no item is built, so no media is set,
            // no concat list is written and the seek bar is not set.
            if (total != 0L && total > 0L) {
                // Spaces in the audio URL are encoded as %20 before it is used as a URI. The MIME
                // type is fixed to audio/mpeg whatever the file is.
                item = new MediaItem.Builder().setUri(audioUrl.replace(" ", "%20")).setMimeType("audio/mpeg")
                        .setClipStartPositionMs(0L).setClipEndPositionMs(totalDuration).build();
            }
        } else {
            item = new MediaItem.Builder().setUri(audioUrl.replace(" ", "%20")).setMimeType("audio/mpeg").build();
        }
        if (item != null) {
            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(item);
            // Repeat mode 2 repeats the single item, so shorter audio loops under the video during
            // preview.
            exoPlayer.setRepeatMode(2);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.seekTo(0L);
            exoPlayer.prepare();
            // Applies the current mute or unmute choice after prepare, so a new track respects
            // isAudioEnabled.
            setAudioEnabled(audioEnabled);
            // Write a concat list that repeats the audio file until it covers the total duration
            try {
                File file = new File(audioFileName);
                // Any old list is deleted so the file is rebuilt from scratch. The writer below
                // opens in append mode, so without this step entries from an earlier call would
                // pile up.
                if (file.exists()) {
                    FileUtils.deleteFile(file.getAbsolutePath());
                }
                if (!file.exists() ? !file.createNewFile() : false) {
                    new File(audioFileName).createNewFile();
                }
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                // Writes one "file '<path>'" line per loop until audioDuration * i reaches
                // totalDuration, so the list repeats the track enough times to cover the video.
                // Example: total 10000 ms, audio 3000 ms gives lines for i = 0..3, four entries
                // (12000 ms). If audioDuration is 0 the condition never turns false while
                // totalDuration is positive.
                for (int i = 0; totalDuration > audioDuration * i; i++) {
                    String line = String.format("file '%s'", audioPath);
                    try {
                        writer.append(line);
                        writer.newLine();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                writer.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The seek bar range follows the video's total duration, not the audio length.
            SetSeekBar(totalDuration);
        }
    }
}
