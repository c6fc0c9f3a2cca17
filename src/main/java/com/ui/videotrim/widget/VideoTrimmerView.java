/*
 * A video-trimming screen that previews a clip, lets the user pick a time range over a strip of
 * extracted thumbnails, and trims the chosen range with FFmpeg. After construction, initVideo must
 * run: it measures the duration, builds the RangeSeekBar once and starts thumbnail extraction. The
 * range listener, the strip's scroll listener, PlaybackTimer and playbackRunnable all read and
 * write the same timing fields (selectedStartTime, selectedEndTime, scrollOffset,
 * lastStartPosition), so each one pauses playback before moving the selection. togglePlayback
 * starts the timer, the marker animation and the polling runnable together, and resetToStart stops
 * them. saveTrimmedVideo either runs the FFmpeg trim or hands the untouched file to the activity.
 */
package com.ui.videotrim.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ui.BusinessCardApplication;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ContextDataSource;
import unnamed.FFmpegRunner;
import unnamed.FfmpegCompleteListener;
import unnamed.TrimLogProgressCallback;
import unnamed.VideoTrimConstants;
import unnamed.TrimVideoListener;
import unnamed.AdManager2;
import unnamed.ApiConstants;
import unnamed.RangeSeekBar;
import unnamed.FrameSpacingDecoration;
import unnamed.FrameAdapter;
import unnamed.ActivityUtils;
import unnamed.TrimmerClickListener;
import unnamed.PlayerManager;
import unnamed.PremiumManager;
import unnamed.PositionUpdateListener;
import unnamed.FileUtils;
import unnamed.SeekBarTouchListener;
import unnamed.PlaySeekBarChangeListener;
import unnamed.MediaFileLoader;
import unnamed.FileManager;
import unnamed.TrimProgressListener;
import unnamed.FilePathSource;
import unnamed.BitmapUtils;
import unnamed.FrameLoadCallback;
import unnamed.BackgroundExecutor;
import unnamed.JobRegistry;
import unnamed.StringUtils;
import unnamed.TrimDiscardListener;
import unnamed.VideoPlayer;
import unnamed.TrimSaveListener;

public class VideoTrimmerView extends FrameLayout implements VideoPlayer.Listener {
    public static final String TAG = VideoTrimmerView.class.getSimpleName();
    /**
     * Pixel width that a 10-frame window spans; the strip gets wider than this only for videos
     * over 60 s.
     */
    public int maxSelectionPx = VideoTrimConstants.FRAMES_WIDTH;
    public TrimVideoListener trimListener;
    public PlayerView playerView;
    public LinearLayout seekBarContainer;
    public RangeSeekBar rangeSeekBar;
    public SeekBar playSeekBar;
    public ImageView playButton;
    public ImageView positionIcon;
    public RecyclerView frameRecyclerView;
    public FrameAdapter frameAdapter;
    /**
     * Computed in initVideo as durationMillis / framesWidth, so it turns a scroll distance in
     * pixels into milliseconds.
     */
    public float pixelsPerMs;
    /**
     * Computed as maxSelectionPx / selection length, so it turns milliseconds inside the window
     * into pixels for the position marker.
     */
    public float pixelsPerMsScaled;
    public TextView saveButton;
    public ImageView backButton;
    /**
     * Set to the full duration in initVideo; saveTrimmedVideo skips FFmpeg when the selection
     * length still equals it.
     */
    public int lastTrimLength = 0;
    public boolean restoreState = false;
    /**
     * Number of thumbnails: 10 for videos up to 60 s, otherwise 10 per minute, rounded.
     */
    public int frameCount;
    /**
     * Pixel scroll offset at the last handled scroll; updated only after the first scroll
     * callback.
     */
    public int lastScrollX;
    /**
     * Absolute start of the selection (range value plus scroll offset); playback returns here and
     * the trim starts here.
     */
    public long lastStartPosition;
    /**
     * Milliseconds that the thumbnail strip has been scrolled past its start; added to the range
     * bar's values to get positions in the video.
     */
    public long scrollOffset = 0;
    /**
     * Start time the marker animation begins from; reset to lastStartPosition when playback
     * reaches the end.
     */
    public long lastStartTime = 0;
    public FileManager fileHelper;
    public String outputPath = "";
    public Context context;
    /**
     * Created on the constructing thread; playbackRunnable posts itself here repeatedly while a
     * preview plays.
     */
    public Handler handler = new Handler();
    public long videoDurationMs = 0;
    public boolean isFirstLoad = true;
    public String[] ffmpegArgs;
    public ProgressBar progressBar;
    public TextView progressText;
    public AlertDialog progressDialog;
    public ValueAnimator positionAnimator;
    public Activity activity;
    public FrameLayout adContainer;
    public long timerRemaining;
    /**
     * True when the next play must first jump back to the selection start; pausing or stopping
     * sets it again.
     */
    public boolean isFirstPlay = true;
    public int videoDuration;
    public Uri videoUri;
    public PlaybackTimer playbackTimer;
    public int durationMillis = 0;
    public long selectedStartTime;
    public long selectedEndTime;
    /**
     * Last playhead position, written both by player progress callbacks and by playbackRunnable's
     * polling.
     */
    public long currentPosition;

    public VideoPlayer videoPlayer;
    /**
     * The context is cast to Activity, so this view can only be created from an Activity context;
     * any other context throws ClassCastException.
     */
    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.activity = (Activity) context;
        new Handler();
        init();
    }

    private void init() {
        // Attaching to this view lets the findViewById calls below resolve the inflated children.
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);

        backButton = (ImageView) findViewById(R.id.btnBack);

        RelativeLayout surfaceLayout = (RelativeLayout) findViewById(R.id.layout_surface_view);

        playerView = findViewById(R.id.playerView);
        playButton = (ImageView) findViewById(R.id.ivPlay);
        seekBarContainer = findViewById(R.id.seekBarLayout);
        positionIcon = (ImageView) findViewById(R.id.positionIcon);

        frameRecyclerView = findViewById(R.id.video_frames_recyclerView);

        frameRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        frameAdapter = new FrameAdapter(context);

        frameRecyclerView.setAdapter(frameAdapter);

        // Add scroll listener for sync
        frameRecyclerView.addOnScrollListener(scrollListener);


        playSeekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        RelativeLayout layPreviewProg = findViewById(R.id.layPreviewProg);
        adContainer = (FrameLayout) findViewById(R.id.bannerAdView);
        // The play seek bar only shows progress; touches go to SeekBarTouchListener and value
        // changes to PlaySeekBarChangeListener.
        playSeekBar.setClickable(false);
        playSeekBar.setFocusableInTouchMode(false);

        playSeekBar.setOnTouchListener(new SeekBarTouchListener(this));

        playSeekBar.setOnSeekBarChangeListener(new PlaySeekBarChangeListener(this));


        backButton = (ImageView) findViewById(R.id.btnBack);
        saveButton = (TextView) findViewById(R.id.btnSave);

        backButton.setOnClickListener(new TrimDiscardListener(this));
        saveButton.setOnClickListener(new TrimSaveListener(this));

        findViewById(R.id.cancelBtn).setOnClickListener(new TrimDiscardListener(this));
        playButton.setOnClickListener(new TrimmerClickListener(this));

        fileHelper = new FileManager(getContext());

        // Ends with a separator so clickCancelProcess can append the generated file name directly.
        outputPath = outputPath + fileHelper.getRootDir() + File.separator +
                BusinessCardApplication.appFolderName + File.separator;

        if (!fileHelper.exists(outputPath)) {
            fileHelper.create(outputPath);
        }

        // The banner loads only for users who have not bought ad-free.
        if (!PremiumManager.getInstance().isPurchasedAdFree() && adContainer != null) {
            AdManager2.getInstance().loadAdaptiveBannerAd(adContainer, activity, true,AdManager2.BannerPosition.BOTH, null);
        }

        // The shared player singleton is pointed at this view's PlayerView so that preview
        // playback draws here.
        if (PlayerManager.getInstance() != null) {
            PlayerManager.getInstance().playerView = playerView;
            PlayerManager.getInstance().initializePlayer(false,0);
            PlayerManager.getInstance().attachSurfaceView();
        }

    }


    //This is so important method for crop and video all operation start from here
    public static void saveTrimmedVideo(VideoTrimmerView view) {
        // Playback, the timer and the marker animation are stopped first, so the selection fields
        // no longer move while they are read.
        if (view.videoPlayer != null) {
            PlayerManager.getInstance().setPlayWhenReady(false);
            view.cancelPlaybackTimer();

            view.playSeekBar.setProgress( (int) view.selectedStartTime);
            view.playButton.setImageResource(R.drawable.ic_seek_play);
            view.cancelPositionAnimation();
            view.setPlayPauseViewIcon(false);
        }
        int trimDuration = (int) (view.selectedEndTime - view.selectedStartTime);
        // A trim runs only when the selection ends after 5000 ms and its length differs from the
        // full duration. For example, 0–60000 in a 90000 ms video gives 60000 ≠ 90000, so it
        // trims; a whole 30000 ms video left unchanged gives 30000 == 30000, so the original path
        // goes to processVideo.
        if (view.selectedEndTime > 0L && view.selectedEndTime > 5000L && trimDuration != view.lastTrimLength) {
            String inputPath2 = view.videoUri.getPath();
            String destPath = view.outputPath;
            // The trim starts at lastStartPosition, the absolute start recorded by the range and
            // scroll listeners.
            long startMs = view.lastStartPosition;
            long endMs = view.selectedEndTime;
            TrimVideoListener trimVideoListener = view.trimListener;
            clickCancelProcess(inputPath2, destPath, startMs, endMs, trimVideoListener);
        } else {
            // The listener must be the VideoTrimmerActivity itself, or this cast throws.
            final VideoTrimmerActivity activity = (VideoTrimmerActivity) view.trimListener;
            String inputPath = view.videoUri.getPath();
            activity.processVideo(inputPath, false);
        }
    }

    /**
     * Loads the clip into a new VideoPlayer that reports back to this view, works out its
     * duration, and on the first call builds the range bar and starts thumbnail extraction.
     */
    public void initVideo(Uri uri) {
        this.videoUri = uri;
        this.videoPlayer = new VideoPlayer(activity);

        videoPlayer.load(activity, String.valueOf(videoUri));
        videoPlayer.listener = this;
        String path=String.valueOf(uri);
        // The duration is probed only when the activity is still alive and the path is non-empty
        // and valid; otherwise videoDurationMs keeps its previous value.
        if (ActivityUtils.isActivityAlive(activity) && !path.isEmpty() && FileUtils.isValidPath(path)) {
            FilePathSource source= new FilePathSource(path);
            MediaFileLoader mediaFileLoader = new MediaFileLoader(new ContextDataSource(activity));
            try {
                mediaFileLoader.load(source);
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
            // The loader's duration is divided by 1000 before it is stored; if loading threw,
            // whatever the loader then reports is used.
            videoDurationMs = (long) (mediaFileLoader.getDuration() / 1000f);
            // Three sources are tried in turn, each only when the one before gave 0: the loader,
            // FileUtils' metadata lookup, then the player. A report goes to Crashlytics only if
            // all three give 0.
            if (videoDurationMs == 0) {
                //Try Media Metadata & M4M
                videoDurationMs = FileUtils.getDurationFromUri(activity, Uri.parse(FileUtils.toUriString(path)));
                if (videoDurationMs == 0) {
                    //Try Exoplayer
                    videoDurationMs = videoPlayer.getPlayer().getDuration();
                    if (videoDurationMs == 0) {
                        //Log to Firebase
                        String errorMessage = ActivityUtils.buildErrorReport(
                                "VideoTrimmerView",
                                "getVideoDuration()",
                                "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given video path !! ",
                                StringUtils.concat(
                                        "VideoPath :- ",
                                        path),
                                21101,
                                BitmapUtils.getAppContext().getString(com.karumi.dexter.R.string.app_name),
                                StringUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to getVideoDuration!! ||  videoDurationInMillis = ")
                                        .append(videoDurationMs)
                                        .toString()
                        );
                        if (FirebaseCrashlytics.getInstance() != null) {
                            FirebaseCrashlytics firebaseInstance = FirebaseCrashlytics.getInstance();
                            StringUtils.recordException(errorMessage, firebaseInstance);
                        }
                    }
                }
            }
        }
        // The same duration is copied into the int fields used by the seek bar, the frame maths
        // and the save check.
        durationMillis = (int) videoDurationMs;
        lastTrimLength = durationMillis;
        videoDuration = (int) videoDurationMs;
        playSeekBar.setMax(videoDuration);
        playSeekBar.setProgress((int) selectedStartTime);

        // Both branches seek to the selection start; the only difference is that a pending restore
        // flag is cleared.
        if (!getRestoreState()) {
            videoPlayer.seekTo((int) selectedStartTime);
        } else {
            setRestoreState(false);
            videoPlayer.seekTo((int) selectedStartTime);
        }

        try {
            // The range bar and the strip spacing are created only once; later calls reuse the
            // existing selection.
            if (rangeSeekBar == null) {
                selectedStartTime = 0;
                int framesWidth;
                // Up to 60 s, ten frames fill exactly maxSelectionPx and the whole video is
                // selected. Longer videos get a wider strip and a 60 s initial selection. For
                // example, 150000 ms gives ratio 2.5, 25 frames, a width of 25 × (maxSelectionPx /
                // 10), and a selection of 0–60000.
                if (durationMillis <= 60000) {
                    frameCount = 10;
                    framesWidth = maxSelectionPx;
                    selectedEndTime = durationMillis;
                } else {
                    float ratio = ((float) durationMillis * 1.0F) / (1.0F * (float) 60000);
                    frameCount = Math.round(10 * ratio);
                    framesWidth = frameCount * (maxSelectionPx / 10);
                    selectedEndTime =
                            (long) (1.0F * (float) 60000);

                    TimeUnit.MILLISECONDS.toSeconds(durationMillis);
                }
                frameRecyclerView.addItemDecoration(new FrameSpacingDecoration(VideoTrimConstants.FRAMES_PADDING, frameCount));

                // Init Range SeekBar
                rangeSeekBar = new RangeSeekBar(context, selectedStartTime, selectedEndTime);
                rangeSeekBar.setSelectedMinValue(selectedStartTime);
                rangeSeekBar.setSelectedMaxValue(selectedEndTime);
                rangeSeekBar.setRange(selectedStartTime, selectedEndTime);
                // Given 5000 ms, the same figure saveTrimmedVideo uses as its lower bound on the
                // end time.
                rangeSeekBar.setMinShootTime(5000L);
                rangeSeekBar.setNotifyWhileDragging(true);
                rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);

                //  rangeSeekBar contains in seekbar container
                seekBarContainer.addView(rangeSeekBar);

                // Init Pixels value to get sync
                pixelsPerMs = (1f * durationMillis) / framesWidth;
                pixelsPerMsScaled = (1f * maxSelectionPx) / (selectedEndTime - selectedStartTime);
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception rootException) {
            rootException.printStackTrace();
        }

        // Frames are extracted only on the first load; the adapter's old frames are cleared so the
        // strip does not mix two videos.
        if (isFirstLoad) {
            isFirstLoad = false;
            frameAdapter.frames.clear(); // Clear the existing data
            extractFrames(context, videoUri);
        }
    }

    @Override
    public void onProgressUpdate(long currentPosition, long duration) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void onSeekComplete(long position) {

    }

    public void setOnTrimVideoListener(TrimVideoListener onTrimVideoListener) {
        trimListener = onTrimVideoListener;
    }

    /**
     * Nulls the timer after cancelling so the next togglePlayback creates a fresh one; a failure
     * is logged and never rethrown.
     */
    public final void cancelPlaybackTimer() {
        try {
            if (playbackTimer != null) {
                playbackTimer.cancel();
                playbackTimer = null;
            }
        } catch (Throwable e) {
            ActivityUtils.logException(new Throwable(TAG + e));
        }
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    private boolean getRestoreState() {
        return restoreState;
    }

    /**
     * Cancels queued background work, the polling runnable and the timer; call it when the view is
     * discarded so none of them keep running.
     */
    public void release() {

        BackgroundExecutor.cancelAll("", true);
        JobRegistry.cancelTask("");


        handler.removeCallbacks(playbackRunnable);

        cancelPlaybackTimer();
    }

    /**
     * Stops playback where it is (the screen goes to the background or a result is handled):
     * the timer, the position marker and the polling stop, and the icon shows play.
     */
    public void pauseVideo() {
        if (videoPlayer != null) {
            PlayerManager.getInstance().setPlayWhenReady(false);
        }
        cancelPlaybackTimer();
        handler.removeCallbacks(playbackRunnable);
        if (positionIcon != null) {
            cancelPositionAnimation();
            positionIcon.setVisibility(GONE);
        }
        // The next play starts again from the selection start.
        isFirstPlay = true;
        if (playButton != null) {
            setPlayPauseViewIcon(false);
        }
    }

    /**
     * Returns the preview to the selection start after playback ends. It does nothing unless the
     * player, range bar, play button and marker all exist. selectedStartTime is restored from
     * lastStartPosition because PlaybackTimer advanced it while playing.
     */
    public void resetToStart() {
        if (videoPlayer != null) {
            if (rangeSeekBar != null) {
                if (playButton != null && positionIcon != null) {
                    selectedStartTime = lastStartPosition;
                    videoPlayer.seekTo((int) rangeSeekBar.getSelectedMinValue());
                    PlayerManager.getInstance().setPlayWhenReady(false);
                    cancelPlaybackTimer();
                    playButton.setImageResource(R.drawable.ic_seek_play);

                    setPlayPauseViewIcon(false);
                    positionIcon.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The polling runnable is removed only when the marker animator is running; callers that must
     * stop polling regardless remove it themselves.
     */
    public final void cancelPositionAnimation() {
        positionIcon.clearAnimation();
        if (positionAnimator != null && positionAnimator.isRunning()) {
            handler.removeCallbacks(playbackRunnable);
            positionAnimator.cancel();
        }
    }

    /**
     * Runs for the selection's length and advances selectedStartTime by 1000 ms on each tick, so
     * during playback that field follows the playhead in whole seconds.
     */
    public class PlaybackTimer extends CountDownTimer {

        public PlaybackTimer(long startTime, long step) {
            super(startTime, step);
        }

        @Override
        public void onFinish() {
            // selectedStartTime is rebuilt from the range bar minimum because the ticks moved it;
            // then resetToStart restores the stored start and stops playback.
            if (rangeSeekBar != null) {
                selectedStartTime = rangeSeekBar.getSelectedMinValue();
            }
            playSeekBar.setProgress((int) selectedStartTime);
            resetToStart();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            playSeekBar.setProgress((int) selectedStartTime);
            selectedStartTime = selectedStartTime + 1000;
        }
    }




    //All Listeners Start from here

    // Handle SeekBar change events
    public final RangeSeekBar.RangeSeekBarListener rangeChangeListener = new RangeSeekBar.RangeSeekBarListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {

            // Range values are relative to the visible window, so scrollOffset is added to get
            // positions in the video. For example, a minimum of 5000 with an offset of 12000 gives
            // 17000.
            lastStartTime = selectedStartTime = minValue + scrollOffset;
            selectedEndTime = maxValue + scrollOffset;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                // On release the player jumps to the new start. While dragging, it follows
                // whichever thumb is pressed, so the preview shows the frame under the finger.
                case MotionEvent.ACTION_UP:
                    long seekPosition = (int) selectedStartTime;

                    videoPlayer.seekTo(seekPosition);

                    break;
                case MotionEvent.ACTION_MOVE:
                    long seekPosition2 = (int) (pressedThumb == RangeSeekBar.Thumb.MIN ? selectedStartTime : selectedEndTime);
                    videoPlayer.seekTo(seekPosition2);

                    break;
                default:
                    break;
            }


            // The first callback is skipped; later changes pause any playback, hide the marker and
            // store the new absolute range.
            if (!isFirstRangeChange) { // Handle non-initial changes
                if (videoPlayer != null && PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().setPlayWhenReady(false);
                    cancelPlaybackTimer();
                    playSeekBar.setProgress((int) selectedStartTime);
                    playButton.setImageResource(R.drawable.ic_seek_play);
                    applyPlayIcon(VideoTrimmerView.this, false); // Update play icon state
                }
                positionIcon.setVisibility(GONE);
                lastStartPosition = selectedStartTime;  // Remember this position
                rangeSeekBar.setRange(lastStartPosition, selectedEndTime);
            }

            isFirstRangeChange = false;
        }
    };

    // Handle RecyclerView scrolling
    public boolean isFirstScroll = true;  // RecyclerView scroll state tracking

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView r, int i) {
            super.onScrollStateChanged(r, i);
        }

        @Override
        public void onScrolled(RecyclerView r, int dx, int dy) {
            super.onScrolled(r, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecyclerView.getLayoutManager();
            // Computes how far, in pixels, the strip has been scrolled: first visible index × item
            // width minus that item's left edge. For example, index 3, width 100 and left −40 give
            // 340.
            int scrollOffset = 0;
            if (layoutManager != null) {
                int position = layoutManager.findFirstVisibleItemPosition();
                scrollOffset = position;
                View firstVisibleView = layoutManager.findViewByPosition(position);
                if (firstVisibleView != null) {
                    scrollOffset = (position * firstVisibleView.getWidth()) - firstVisibleView.getLeft();
                }
            }
            int abs = Math.abs(lastScrollX - scrollOffset);

            if (abs < 0) {
                return;
            }
            // An offset equal to −FRAMES_PADDING means the first frame sits at its padded left
            // edge, so the strip is at its start and no time offset applies.
            if (scrollOffset == -VideoTrimConstants.FRAMES_PADDING) {
                VideoTrimmerView.this.scrollOffset = 0;
                selectedStartTime = rangeSeekBar.getSelectedMinValue();
                lastStartTime = selectedStartTime;
                selectedEndTime = rangeSeekBar.getSelectedMaxValue();

            } else {
                // The padded pixel offset is converted to milliseconds. At 60 ms per pixel, a
                // padding of 20 plus an offset of 180 gives 12000, so a 0–60000 window becomes
                // 12000–72000.
                float floatValue = pixelsPerMs * (VideoTrimConstants.FRAMES_PADDING + scrollOffset);
                VideoTrimmerView.this.scrollOffset = (long) floatValue;
                selectedStartTime = rangeSeekBar.getSelectedMinValue() + VideoTrimmerView.this.scrollOffset;
                selectedEndTime = rangeSeekBar.getSelectedMaxValue() + VideoTrimmerView.this.scrollOffset;
                lastStartTime = selectedStartTime;
            }

            // After the first callback, scrolling pauses playback, hides the marker, seeks the
            // player to the new start and pushes the shifted range into the bar.
            if (!isFirstScroll) {
                if (videoPlayer != null && PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().setPlayWhenReady(false);
                    cancelPlaybackTimer();
                    playSeekBar.setProgress((int) selectedStartTime);
                    playButton.setImageResource(R.drawable.ic_seek_play);
                    applyPlayIcon(VideoTrimmerView.this, false); // Update play icon state
                }
                positionIcon.setVisibility(GONE);
                lastStartPosition = selectedStartTime;  // Remember this position

                videoPlayer.seekTo(lastStartPosition);

                rangeSeekBar.setRange(selectedStartTime, selectedEndTime);
                rangeSeekBar.invalidate();
                lastScrollX = scrollOffset;
            }

            isFirstScroll = false;  // Mark scroll-first false
        }
    };



    // Handle play button click
    public boolean isFirstRangeChange = true;  // RangeSeekBar change state tracking

    /**
     * Bound to the play button. Stops playback when it is running; otherwise starts the timer, the
     * marker animation and end-of-range polling for the current selection.
     */
    public static void togglePlayback(VideoTrimmerView view) {
        if (view.videoPlayer != null) {
            if (PlayerManager.getInstance().isPlaying() && view.rangeSeekBar != null) {
                // Stop video playback
                PlayerManager.getInstance().setPlayWhenReady(false);
                view.playSeekBar.setProgress((int) view.rangeSeekBar.getSelectedMinValue());
                view.cancelPlaybackTimer();
                view.isFirstPlay = true;
                view.playButton.setImageResource(R.drawable.ic_seek_play);
                view.positionIcon.setVisibility(GONE);
                view.cancelPositionAnimation();
            } else {
                // Start video playback
                if (view.rangeSeekBar != null) {
                    // After a stop or pause, playback starts again from the stored selection start
                    // instead of wherever the timer had advanced it.
                    if (view.isFirstPlay) {
                        view.isFirstPlay = false;
                        view.selectedStartTime = view.lastStartPosition;
                        view.videoPlayer.seekTo((int) view.rangeSeekBar.getSelectedMinValue());
                    }

                    // The timer runs for exactly the selection length, so its onFinish lands at
                    // the selected end.
                    view.timerRemaining = view.selectedEndTime - view.selectedStartTime;
                    view.playbackTimer = view.new PlaybackTimer(view.timerRemaining, 1000L);
                    view.playbackTimer.start();
                    view.videoPlayer.seekTo(view.selectedStartTime);
                    PlayerManager.getInstance().setPlayWhenReady(true);
                    view.playButton.setImageResource(R.drawable.ic_seek_pause);
                    view.cancelPositionAnimation();

                    try {
                        if (view.selectedEndTime > 0) {
                            if (view.positionIcon.getVisibility() == GONE) {
                                view.positionIcon.setVisibility(View.VISIBLE);
                            }

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.positionIcon.getLayoutParams();
                            float frameBuffer = VideoTrimConstants.FRAMES_PADDING;
                            // Marker margins are positions in the window: (time − scrollOffset) ×
                            // pixelsPerMsScaled plus the strip padding. With an offset of 12000, a
                            // start of 12000, an end of 72000 and 1/60 px per ms, the marker moves
                            // from the padding to the padding plus 1000 px.
                            float startMarginOffset = (view.lastStartTime - view.scrollOffset) * view.pixelsPerMsScaled;
                            int initialStartMargin = (int) (frameBuffer + startMarginOffset);
                            float endMarginOffset = (view.selectedEndTime - view.scrollOffset) * view.pixelsPerMsScaled;
                            int finalEndMargin = (int) (frameBuffer + endMarginOffset);

                            view.positionAnimator = ValueAnimator.ofInt(initialStartMargin, finalEndMargin);
                            // The duration equals the selection length in milliseconds and the
                            // interpolator is linear, so the marker moves at playback speed; a
                            // negative length makes ValueAnimator throw IllegalArgumentException,
                            // caught below.
                            view.positionAnimator
                                    .setDuration((view.selectedEndTime - view.scrollOffset) - (view.lastStartTime - view.scrollOffset));
                            view.positionAnimator.setInterpolator(new LinearInterpolator());
                            view.positionAnimator.addUpdateListener(new PositionUpdateListener(view, layoutParams));
                            view.positionAnimator.start();
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Starts polling for the end of the selection alongside the timer and the
                    // animation.
                    view.handler.post(view.playbackRunnable);
                }
            }

            boolean isPlaying = PlayerManager.getInstance().isPlaying();
            view.setPlayPauseViewIcon(isPlaying);

        }
    }


    // Stops playback once the current position reaches the selected end time
    public Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself with no delay, checking the player position on each pass of the
            // handler's queue. Once the position reaches selectedEndTime it stops the animation,
            // resets to the start and stops reposting. If the player is gone, polling simply ends.
            if (videoPlayer != null) {
                if (videoPlayer.getPlayer() != null) {
                    currentPosition = videoPlayer.getPlayer().getCurrentPosition();
                    if (currentPosition >= selectedEndTime) {
                        lastStartTime = lastStartPosition;
                        cancelPositionAnimation();
                        resetToStart();
                    } else {
                        handler.post(playbackRunnable);
                    }
                }
            }
        }
    };


    // Update play button icon
    private void setPlayPauseViewIcon(boolean isPlaying) {
        playButton.setImageResource(
                isPlaying ? R.drawable.ic_seek_pause : R.drawable.ic_seek_play
        );
    }


    // Extract video frames
    public final void extractFrames(Context context, Uri videoUri) {
        // Rebuilds the cache folder, shows a blocking progress dialog and runs FFmpeg to write
        // 75×50 bitmap thumbnails; FrameLoadCallback gets the folder when FFmpeg finishes.
        String videoPath = videoUri.getPath();
        if (activity != null) {
            FileManager frameFileManager = new FileManager(activity);
            String framesPath = activity.getCacheDir().getAbsolutePath() + File.separator + ApiConstants.FRAMES_FOLDER;
            // The folder is deleted and recreated so frames from an earlier video cannot end up in
            // the strip.
            if (frameFileManager.exists(framesPath)) {
                frameFileManager.delete(framesPath);
            }
            frameFileManager.create(framesPath);

            // FFmpeg command with interval instead of duration
            String outputTemplate = framesPath + File.separator + "output%d.bmp";
            float videoDurationMinutes = videoDurationMs / 60000f;
            float videoSegmentSeconds = 60.0f * videoDurationMinutes;
            float frameSeparationInterval;

            // Calculate the appropriate interval based on video length
            if (videoDurationMinutes < 1.0f) {
                frameSeparationInterval = videoSegmentSeconds / 10.0f;
            } else {
                frameSeparationInterval = videoSegmentSeconds / (10.0f * videoDurationMinutes);
            }

            String command;

            // Extract frames at 1/interval fps
            command = "-y" + " -i " + FileUtils.toUriString(videoPath) + " -s " + 75 + "x" + 50 + " -vsync 0 -vf fps="
                    + (1F / frameSeparationInterval) + " -preset ultrafast -pix_fmt yuv420p " + outputTemplate;

            // The command is split on single spaces into the argument array FFmpegRunner receives.
            ffmpegArgs = command.split(" ");
            StringUtils.debugBuilder("getVideoFram_command: ", command, "------").append(ffmpegArgs).toString();


            // Initialize progress dialog
            Config.c();
            if (ActivityUtils.isActivityAlive(activity)) {
                try {
                    // The dialog cannot be cancelled, and its progress bar and label are stored in
                    // public fields so objects given this view can update them;
                    // dismissProgressDialog closes it.
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.editvideo_dialog_exit, null);
                    LinearLayout nativeLayAds = dialogView.findViewById(R.id.layNativeView);
                    progressBar = dialogView.findViewById(R.id.progressBar);
                    progressText = dialogView.findViewById(R.id.txtProgress);
                    TextView titleTextView = dialogView.findViewById(R.id.txtTitle);
                    titleTextView.setText(R.string.please_wait);

                    AlertDialog.Builder builder;
                    // The Material light alert theme is used from API 21 on; older devices get the
                    // default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(activity);
                    }
                    builder.setCancelable(false);
                    builder.setView(dialogView);
                    progressDialog = builder.show();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }


            // Set up progress and completion listeners
            Config.a = new TrimProgressListener(this);


            FFmpegRunner.execute(ffmpegArgs, new FrameLoadCallback(this, framesPath));
        }
    }
    //for video cropping
    private static void clickCancelProcess(final String videoPath, final String outputDirectory, final long startMs, final long endMs, TrimVideoListener callback) {
        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        final String filename = FileUtils.generateFileName("trim_video");
        String fullPath = StringUtils.concat(outputDirectory, StringUtils.concat(filename, ".mp4"));
        // Times are cut to whole seconds: a start of 12500 and an end of 72500 give -ss 12 and -t
        // 60. trimDurationMs is then stored as 60000, the rounded length.
        final long startTotal = startMs / 1000L;
        final long durationTotal = (endMs - startMs) / 1000L;
        VideoTrimConstants.trimDurationMs = durationTotal * 1000L;
        // -ss comes before -i so FFmpeg seeks in the input; -y overwrites an existing file, and
        // crf 25 with the ultrafast preset re-encodes the video.
        String[] complexCmd = {"-ss", StringUtils.concatLong("", startTotal), "-t", StringUtils.concatLong("", durationTotal), "-accurate_seek", "-i", videoPath, "-crf", "25", "-vsync", "2", "-y", "-preset", "ultrafast", fullPath};
        Arrays.toString(complexCmd);

        try {
            final VideoTrimmerActivity activity = (VideoTrimmerActivity) callback;
            activity.showTrimProgress(fullPath);
            Config.c();
            Config.a = new TrimLogProgressCallback(activity);
            FFmpegRunner.execute(complexCmd, new FfmpegCompleteListener(activity, fullPath));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Closes the frame-extraction dialog only while it is showing; a failed dismiss, for example
     * after the window has gone, is logged instead of thrown.
     */
    public static void dismissProgressDialog(VideoTrimmerView videoTrimmerView) {
        if (videoTrimmerView.progressDialog != null && videoTrimmerView.progressDialog.isShowing()) {
            try {
                videoTrimmerView.progressDialog.dismiss();
            } catch (Throwable th) {
                ActivityUtils.logException(th);
            }
        }
    }

    /**
     * Static wrapper so code holding a reference to this view can update the private play/pause
     * icon.
     */
    public static void applyPlayIcon(VideoTrimmerView videoTrimmerView, boolean z) {
        videoTrimmerView.setPlayPauseViewIcon(z);
    }
}
