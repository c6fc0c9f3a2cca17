package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Main editor screen: hosts the canvas, three sticker layers, the layer list and a video preview,
 * and reacts to dialog, ad, edit and video-frame callbacks through the interfaces it implements.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardViewNew.Callback, AdManager.AdListener2, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback {
    /**
     * Static, so one value is shared by every instance of this fragment, not kept per screen.
     */
    public static float scaleFactor;
    public ImageView btnCloseLayer;
    public StickerView stickerContainer;
    public LoadMediaTask loadMediaTask;
    public StickerView textContainer;
    public FrameImageTask frameImageTask;
    public StickerView logoContainer;
    public LayerAdapter layerAdapter;
    public MyCardViewNew cardHostFront;
    public FrameLayout layoutTextFragment;
    public EditorSession editorSession;
    public RecyclerView layerListView;
    public LinearLayout layLayers;
    public LinearLayout layWaterMark;
    public LinearLayoutCompat btnAddText;
    public SeekBar sbPlayTime;
    public LinearLayoutCompat btnText;
    public PlayerView videoPlayerView;
    public TextView tvEndTime;
    public LinearLayoutCompat btnAddImage;
    public ProgressBar videoProgressBar;
    public TextView tvTime;
    public LinearLayoutCompat btnAddVideo;
    public SimpleExoPlayer player;
    public LinearLayoutCompat btnMusic;
    public LinearLayoutCompat btnCamera;
    public ImageView videoPlayPause;
    public LinearLayoutCompat btnSticker;
    public LinearLayoutCompat btnBackground;
    public RelativeLayout layPreviewProg;
    public LinearLayoutCompat btnGraphics;
    public LinearLayoutCompat btnShapes;
    public LinearLayoutCompat btnTextArt;
    public LinearLayoutCompat btnMyArt;
    public EditorHelper editorHelper;
    public DataRepository dataRepository;
    public DataLoader dataLoader;
    public EditorConfig editorConfig;
    public Activity attachedActivity;
    public AlertDialog alertDialog;
    public CardView cardView;
    public ProjectData projectData;
    public ImageLoader imageLoader;
    public ImageView btnClose;
    public StorageHelper storageHelper;
    public ImageView btnCopy;
    public ImageView btnAudio;
    public ImageView btnShowSample;
    public ImageView btnLock;
    public ImageView btnLayer;
    public ImageView btnUndo;
    public ImageView btnRedo;
    public ImageView btnWaterMarkClose;
    public ImageView btnVideoShow;
    public TextView btnSave;
    public TextView txtMadeWidth;
    public ImageView bgImageView;
    public ProjectData lastProjectData;
    public ImageView frameImageView;
    public ImageView imgSample;
    /**
     * Some onResume work, such as forwarding onResume to the preview fragment, runs only while
     * this equals ApiConstants.C.
     */
    public int editorType = ApiConstants.C;
    public BaseSticker selectedSticker = null;
    public ArrayList<ProjectData> projectDataList = new ArrayList<>();
    public ArrayList<ProjectData> projectDataBackupList = new ArrayList<>();
    public BackgroundEditor backgroundEditor = new BackgroundEditor();
    public List<BaseSticker> stickerList = new ArrayList<>();
    public LayerPosition layerPosition = new LayerPosition();
    public ArrayList<LayerPosition> layerPositions = new ArrayList<>();
    /**
     * Updated from the player in onDestroy before it is stopped, so it holds the last play/pause
     * choice.
     */
    public boolean playWhenReady = true;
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
    public String videoPath = "";
    public int imageState = 0;
    public String imagePath = "";
    public boolean isFragmentVisible = true;
    public Bitmap previewBitmap = null;
    public Bitmap backgroundBitmap = null;
    public Bitmap frameBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap textBitmap = null;
    public Bitmap logoBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap maskBitmap = null;
    public Bitmap blurBitmap = null;
    public Bitmap shapeBitmap = null;
    public Bitmap thumbBitmap = null;
    public Bitmap exportBitmap = null;
    public boolean hasChanges = false;
    public boolean isVideoMode = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false; the fragment framework adds the view to the container
        // itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_editor_new, viewGroup, false);
        this.cardHostFront = (MyCardViewNew) inflate.findViewById(R.id.layoutFHostFront);
        this.layWaterMark = (LinearLayout) inflate.findViewById(R.id.layWaterMark);
        this.btnWaterMarkClose = (ImageView) inflate.findViewById(R.id.btnWaterMarkClose);
        this.txtMadeWidth = (TextView) inflate.findViewById(R.id.txtmadewidth);
        this.logoContainer = (StickerView) inflate.findViewById(R.id.logoContainer);
        this.stickerContainer = (StickerView) inflate.findViewById(R.id.stickerContainer);
        this.textContainer = (StickerView) inflate.findViewById(R.id.textContainer);
        this.bgImageView = (ImageView) inflate.findViewById(R.id.bgImageView);
        this.frameImageView = (ImageView) inflate.findViewById(R.id.frameImageView);
        this.btnSave = (TextView) inflate.findViewById(R.id.btnSave);
        this.btnLock = (ImageView) inflate.findViewById(R.id.btnLock);
        this.btnLayer = (ImageView) inflate.findViewById(R.id.btnLayer);
        this.btnUndo = (ImageView) inflate.findViewById(R.id.btnUndo);
        this.btnRedo = (ImageView) inflate.findViewById(R.id.btnRedo);
        this.btnShowSample = (ImageView) inflate.findViewById(R.id.btnShowSample);
        this.btnAudio = (ImageView) inflate.findViewById(R.id.btnAudio);
        this.btnCopy = (ImageView) inflate.findViewById(R.id.btnCopy);
        this.btnVideoShow = (ImageView) inflate.findViewById(R.id.btnvideoshow);
        this.btnClose = (ImageView) inflate.findViewById(R.id.btnClose);
        this.imgSample = (ImageView) inflate.findViewById(R.id.imgSample);
        this.layoutTextFragment = (FrameLayout) inflate.findViewById(R.id.layoutTextFragment);
        // The text panel starts hidden and is shown only when text editing is opened.
        this.layoutTextFragment.setVisibility(View.GONE);
        this.btnAddText = (LinearLayoutCompat) inflate.findViewById(R.id.btnAddText);
        this.btnAddImage = (LinearLayoutCompat) inflate.findViewById(R.id.btnAddImage);
        this.btnText = (LinearLayoutCompat) inflate.findViewById(R.id.btnText);
        this.btnAddVideo = (LinearLayoutCompat) inflate.findViewById(R.id.btnAddVideo);
        this.btnSticker = (LinearLayoutCompat) inflate.findViewById(R.id.btnSticker);
        this.btnGraphics = (LinearLayoutCompat) inflate.findViewById(R.id.btnGraphics);
        this.btnShapes = (LinearLayoutCompat) inflate.findViewById(R.id.btnShapes);
        this.btnTextArt = (LinearLayoutCompat) inflate.findViewById(R.id.btnTextArt);
        this.btnMyArt = (LinearLayoutCompat) inflate.findViewById(R.id.btnMyArt);
        this.btnBackground = (LinearLayoutCompat) inflate.findViewById(R.id.btnBackground);
        this.btnCamera = (LinearLayoutCompat) inflate.findViewById(R.id.btnCamera);
        this.btnMusic = (LinearLayoutCompat) inflate.findViewById(R.id.btnMusic);
        this.layerListView = (RecyclerView) inflate.findViewById(R.id.layerListView);
        this.btnCloseLayer = (ImageView) inflate.findViewById(R.id.btnCloseLayer);
        this.layLayers = (LinearLayout) inflate.findViewById(R.id.layLayers);
        this.tvEndTime = (TextView) inflate.findViewById(R.id.tvEndTime);
        this.tvTime = (TextView) inflate.findViewById(R.id.tvTime);
        this.sbPlayTime = (SeekBar) inflate.findViewById(R.id.sbPlayTime);
        this.layPreviewProg = (RelativeLayout) inflate.findViewById(R.id.layPreviewProg);
        this.videoPlayPause = (ImageView) inflate.findViewById(R.id.video_play_pause);
        // The seek bar only shows playback progress; it is not clickable.
        this.sbPlayTime.setClickable(false);
        this.videoPlayerView = (PlayerView) inflate.findViewById(R.id.videoPlayerView);
        this.videoProgressBar = (ProgressBar) inflate.findViewById(R.id.videoProgressBar);
        // The player manager comes from getInstance, so one instance is shared. It must point at
        // this fragment's PlayerView before init and attach, or another screen's view would
        // receive the output.
        PlayerManager.getInstance().playerView = this.videoPlayerView;
        PlayerManager.getInstance().init(false, 3);
        PlayerManager.getInstance().attach();
        // Each container gets a different sticker type (stickers 2, text 1, logo 3), so items
        // added to one layer stay apart from the others.
        this.stickerContainer.setStickerType(2);
        this.textContainer.setStickerType(1);
        this.logoContainer.setStickerType(3);
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Ad callbacks are removed first so none arrive while the player and resources below are
        // being torn down.
        AdManager2.getInstance().removeCallbacks();
        cancelTasks();
        // The play state is read before stop, because stop(true) resets the player and the flag
        // would be lost.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            this.playWhenReady = exoPlayer.getPlayWhenReady();
            this.player.stop(true);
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
        if (this.layerAdapter != null && this.layerListView != null) {
            this.layerListView.setAdapter(null);
            this.layerListView = null;
        }
        // cancel(true) also interrupts a running background thread, so a late result cannot land
        // on views that are gone.
        if (this.loadMediaTask != null) {
            this.loadMediaTask.cancel(true);
        }
        if (this.frameImageTask != null) {
            this.frameImageTask.cancel(true);
        }
        // References are dropped so the destroyed view hierarchy and project data can be garbage
        // collected while the fragment instance may still live on.
        this.projectData = null;
        this.btnClose = null;
        this.btnCopy = null;
        this.btnShowSample = null;
        this.btnLock = null;
        this.btnLayer = null;
        this.btnUndo = null;
        this.btnRedo = null;
        this.btnWaterMarkClose = null;
        this.btnSave = null;
        this.bgImageView = null;
        this.frameImageView = null;
        this.imgSample = null;
        this.btnCloseLayer = null;
        this.stickerContainer = null;
        this.textContainer = null;
        this.logoContainer = null;
        this.cardHostFront = null;
        this.layLayers = null;
        this.layWaterMark = null;
        this.btnAddText = null;
        this.btnText = null;
        this.btnAddImage = null;
        this.btnCamera = null;
        this.btnSticker = null;
        this.btnBackground = null;
        this.btnGraphics = null;
        this.btnShapes = null;
        this.btnTextArt = null;
        this.btnMyArt = null;
        this.dataRepository = null;
        this.dataLoader = null;
        this.imageLoader = null;
        this.storageHelper = null;
        this.selectedSticker = null;
        this.projectDataList = null;
        this.projectDataBackupList = null;
        this.lastProjectData = null;
        this.backgroundEditor = null;
        this.stickerList = null;
        this.editorSession = null;
        this.layerPosition = null;
        this.layerPositions = null;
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
        if (this.btnClose != null) {
            this.btnClose.setOnClickListener(null);
            this.btnClose = null;
        }
        if (this.btnCopy != null) {
            this.btnCopy.setOnClickListener(null);
            this.btnCopy = null;
        }
        if (this.btnShowSample != null) {
            this.btnShowSample.setOnClickListener(null);
            this.btnShowSample = null;
        }
        if (this.btnLock != null) {
            this.btnLock.setOnClickListener(null);
            this.btnLock = null;
        }
        if (this.btnLayer != null) {
            this.btnLayer.setOnClickListener(null);
            this.btnLayer = null;
        }
        if (this.btnUndo != null) {
            this.btnUndo.setOnClickListener(null);
            this.btnUndo = null;
        }
        if (this.btnRedo != null) {
            this.btnRedo.setOnClickListener(null);
            this.btnRedo = null;
        }
        if (this.btnWaterMarkClose != null) {
            this.btnWaterMarkClose.setOnClickListener(null);
            this.btnWaterMarkClose = null;
        }
        if (this.btnSave != null) {
            this.btnSave.setOnClickListener(null);
            this.btnSave = null;
        }
        if (this.bgImageView != null) {
            this.bgImageView.setOnClickListener(null);
            this.bgImageView = null;
        }
        if (this.frameImageView != null) {
            this.frameImageView.setOnClickListener(null);
            this.frameImageView = null;
        }
        if (this.imgSample != null) {
            this.imgSample.setOnClickListener(null);
            this.imgSample = null;
        }
        if (this.btnCloseLayer != null) {
            this.btnCloseLayer.setOnClickListener(null);
            this.btnCloseLayer = null;
        }
        if (this.stickerContainer != null) {
            this.stickerContainer.release();
            this.stickerContainer = null;
        }
        if (this.textContainer != null) {
            this.textContainer.release();
            this.textContainer = null;
        }
        if (this.logoContainer != null) {
            this.logoContainer.release();
            this.logoContainer = null;
        }
        if (this.cardHostFront != null) {
            this.cardHostFront.removeAllViews();
            this.cardHostFront = null;
        }
        if (this.layoutTextFragment != null) {
            this.layoutTextFragment.removeAllViews();
            this.layoutTextFragment = null;
        }
        if (this.layerListView != null) {
            this.layerListView.setAdapter(null);
            this.layerListView = null;
        }
        if (this.layLayers != null) {
            this.layLayers.removeAllViews();
            this.layLayers = null;
        }
        if (this.layWaterMark != null) {
            this.layWaterMark.removeAllViews();
            this.layWaterMark = null;
        }
        if (this.btnAddText != null) {
            this.btnAddText.removeAllViews();
            this.btnAddText = null;
        }
        if (this.btnText != null) {
            this.btnText.removeAllViews();
            this.btnText = null;
        }
        if (this.btnAddImage != null) {
            this.btnAddImage.removeAllViews();
            this.btnAddImage = null;
        }
        if (this.btnCamera != null) {
            this.btnCamera.removeAllViews();
            this.btnCamera = null;
        }
        if (this.btnSticker != null) {
            this.btnSticker.removeAllViews();
            this.btnSticker = null;
        }
        if (this.btnBackground != null) {
            this.btnBackground.removeAllViews();
            this.btnBackground = null;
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
        PlayerManager.getInstance().playerView = this.videoPlayerView;
        PlayerManager.getInstance().init(false, 3);
        PlayerManager.getInstance().attach();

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
                    EditorFragment.shareImage(fragment, fragment.imagePath);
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
                        BasePlayer basePlayer = EditorFragment.this.player;
                        if (basePlayer != null) {
                            basePlayer.seekTo(0L);
                        }
                    }
                }
            });
        }
    }
}
