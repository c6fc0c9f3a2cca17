/*
 * Shows one saved media file full screen. onCreate reads the path, orientation and aspect-ratio
 * extras, locks the screen orientation, sizes the card to the ratio, and then picks a renderer by
 * file extension: "mp4" goes to the shared PlayerManager player on this screen's PlayerView, "gif"
 * goes straight into the GifImageView, and any other type is loaded through the Glide-backed
 * loader. onPause, onResume and the close button pause or resume that shared player, and only for
 * mp4 files. Playback errors are first retried by preparing the video again; once the retry count
 * passes its limit, a Snackbar is shown and a report is sent to Crashlytics.
 */
package com.ui.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.RepeatModeUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ui.view.MyCardView;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ActivityUtils;
import unnamed.AdManager2;
import unnamed.ApiConstants;
import unnamed.BaseActivity;
import unnamed.FileUtils;
import unnamed.FullScreenImageListener;
import unnamed.ImageRequestManager;
import unnamed.PlaybackErrorTypes;
import unnamed.PlayerManager;
import unnamed.PremiumManager;
import unnamed.StringUtils;
import unnamed.GlideImageLoader;

/**
 * PlayerManager sends playback callbacks here because prepareVideo is given this activity in
 * onCreate and again on every retry.
 */
public class FullScreenActivity extends BaseActivity implements PlayerManager.PlaybackListener {
    private static final String TAG = "FullScreenActivity";

    public GifImageView gifImageView;
    public ImageRequestManager imageLoader;
    /**
     * Compared only with ApiConstants.ORIENTATION_PORTRAIT; any other value locks the screen to
     * landscape.
     */
    public int orientation;
    /**
     * The width and height ratio extras are read as a pair; 1.0 for both means no ratio was
     * supplied.
     */
    public float imageRatioWidth = 1.0F;
    public float imageRatioHeight = 1.0F;
    public ImageView closeButton;

    public MyCardView cardView;

    public FrameLayout bannerAdView;

    public PlayerView playerView;
    /**
     * Worked out again from imagePath in every callback before it is used, so it always matches
     * the current path.
     */
    public String fileExtension;
    /**
     * Counts playback errors that were retried since the last report; onPlayerError is the only
     * method that reads or resets it.
     */
    public int errorCount = 0;


    /**
     * Replaced by the "img_path" extra, which is null when that extra is missing, so every use
     * checks for null and empty first.
     */
    public String imagePath = "";

    /**
     * Wires up the views, applies the intent extras, requests the banner and starts showing the
     * media; the media step must come last because it needs playerView, gifImageView and imagePath
     * already set.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.activity_full_screen_image);
        this.imageLoader = new GlideImageLoader(getApplicationContext());
        this.gifImageView = findViewById(R.id.imageViewTest);
        MyCardView cardView = findViewById(R.id.layoutFHostFront);
        this.cardView = cardView;
        this.closeButton = findViewById(R.id.btnClose);
        this.bannerAdView = findViewById(R.id.bannerAdView);
        this.playerView = findViewById(R.id.firstSurface);
        // Limits the player's repeat button to the modes included in REPEAT_TOGGLE_MODE_ALL.
        playerView.setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL);
        // FIT scales the video to fit inside the view and keeps its aspect ratio, so it may be
        // letterboxed.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);


        Intent intent = this.getIntent();
        if (intent != null) {
            this.imagePath = intent.getStringExtra("img_path");
            // If the extra is missing, the screen defaults to portrait.
            this.orientation = intent.getIntExtra("orientation", ApiConstants.ORIENTATION_PORTRAIT);
            this.imageRatioWidth = intent.getFloatExtra("image_ratio_width", 1.0F);
            this.imageRatioHeight = intent.getFloatExtra("image_ratio_height", 1.0F);
        }

        if (this.orientation == ApiConstants.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (this.cardView == null) {
            cardView = findViewById(R.id.layoutFHostFront);
            this.cardView = cardView;
        }

        // The real ratio is used only when both values differ from 1.0: width 16 and height 9
        // gives 16/9 ≈ 1.78. If either value is exactly 1.0 (for example 1 by 2), the ratio passed
        // is 1.0, but the raw values are still passed along.
        if (this.imageRatioHeight != 1.0F && this.imageRatioWidth != 1.0F) {
            this.cardView.setAspectRatio(this.imageRatioWidth / this.imageRatioHeight, this.imageRatioWidth, this.imageRatioHeight);
        } else {
            this.cardView.setAspectRatio(1.0F, this.imageRatioWidth, this.imageRatioHeight);
        }

        // The banner is requested for every user at this point; onResume then hides it for premium
        // users.
        if (this.bannerAdView != null) {
            AdManager2.getInstance().loadAdaptiveBannerAd(this.bannerAdView, this, true, AdManager2.BannerPosition.TOP, null);
        }


        // The shared PlayerManager owns the player, not this activity, so for mp4 files it is
        // paused explicitly before the screen closes.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String path = imagePath;
                if (path != null && !path.isEmpty() && FileUtils.isFileExists(imagePath)) {
                    fileExtension = FileUtils.getFileExtension(imagePath);
                    if ("mp4".equals(fileExtension)) {
                        PlayerManager.getInstance().pausePlayer();
                    }
                }

                finish();
            }
        });

        // Any exception while setting up the display is only printed, so the layout stays in its
        // default state.
        try {
            String path = imagePath;
            if (path != null && !path.isEmpty() && FileUtils.isFileExists(imagePath)) {
                fileExtension = FileUtils.getFileExtension(imagePath);

                // String switch uses equals, so the match is case-sensitive: "MP4" falls through
                // to the image branch. A null extension would throw NullPointerException, and the
                // catch below absorbs it.
                switch (fileExtension) {
                    case "mp4":
                        // The view is handed to the manager before the player is initialized and
                        // prepared, so the video renders on this screen's surface.
                        PlayerManager.getInstance().playerView = playerView;
                        PlayerManager.getInstance().initializePlayer(true, 3);
                        PlayerManager.getInstance().initializePlayer(true, 3);
                        // ExoPlayer volume runs from 0 to 1, so 1F is full volume.
                        PlayerManager.getInstance().player.setVolume(1F);
                        gifImageView.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        // This activity is passed as the listener, so errors during preparation
                        // come back to onPlayerError, which can call this same prepare step again.
                        PlayerManager.getInstance().prepareVideo(imagePath, this, 2, true);

                        break;

                    case "gif":
                        playerView.setVisibility(View.GONE);
                        gifImageView.setVisibility(View.VISIBLE);

                        // GIFs skip Glide and are decoded by the GifImageView from the URI that
                        // FileUtils builds.
                        gifImageView.setImageURI(Uri.parse(FileUtils.getUriString(imagePath)));
                        break;

                    default:
                        // Any other extension, such as png or jpg, is loaded by Glide into the
                        // same view; FullScreenImageListener receives this activity for the load
                        // callbacks.
                        gifImageView.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.GONE);
                        ((GlideImageLoader) imageLoader).loadImage(gifImageView, FileUtils.getUriString(imagePath),

                                new FullScreenImageListener(this));
                        break;
                }
            } else {
                // If the path is missing, empty, or points to no file, a placeholder drawable is
                // shown and no player is started.
                gifImageView.setImageResource(R.drawable.app_img_loader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every notification this app has posted, not only ones related to this screen.
     */
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Pauses the shared player when the screen leaves the foreground; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        String path = imagePath;
        if (path != null && !path.isEmpty() && FileUtils.isFileExists(imagePath)) {
            fileExtension = FileUtils.getFileExtension(imagePath);
            if ("mp4".equals(fileExtension)) {
                PlayerManager.getInstance().pausePlayer();
            }
        }
    }


    /**
     * Player state changes are ignored; in particular, successful playback does not reset
     * errorCount.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
    }


    /**
     * While errorCount is 10 or less, the video is prepared again and the count goes up. Starting
     * from 0, errors 1 to 11 are retried, error 12 is reported, and the count goes back to 0.
     * Since only a report resets the count, errors add up over the screen's lifetime.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String errorDescription = " onPlayerError : error: " + error;


        // These placeholders stay in the report unless the renderer case replaces them.
        String rendererName = "Getting NULL";
        String rendererFormat = "Getting NULL";
        String localizeMessage = "";
        String logMessage = "";
        if (errorCount > 10) {
            IOException ioException;
            RuntimeException runtimeException;
            TimeoutException timeoutException;

            // A null error produces no Snackbar and no report, but the counter is still reset
            // below.
            if (error != null) {


                // PlaybackErrorTypes supplies the out-of-memory and timeout type codes and helpers
                // to extract those causes. Any type without a case leaves both messages empty.
                switch (error.type) {
                    case ExoPlaybackException.TYPE_RENDERER: {
                        Exception rendererExp = error.getRendererException();

                        Log.i(TAG, "onPlayerError: TYPE_RENDERER : "
                                + rendererExp.getLocalizedMessage());
                        Log.i(TAG, "onPlayerError: TYPE_RENDERER : "
                                + rendererExp.getMessage());


                        // The format and renderer name are copied only when they are present and
                        // non-empty.
                        if (error.rendererFormat != null
                                && error.rendererFormat.toString() != null && error.rendererFormat.toString().length() > 0) {
                            rendererFormat = error.rendererFormat.toString();
                        }
                        if (error.rendererName != null && error.rendererName.length() > 0) {
                            rendererName = error.rendererName;
                        }

                        localizeMessage = rendererExp.getLocalizedMessage();
                        logMessage = rendererExp.getMessage();
                    }


                    break;

                    case ExoPlaybackException.TYPE_SOURCE:


                        // For source errors, the cause is the IOException from loading the media.
                        ioException = error.getSourceException();
                        ioException.getLocalizedMessage();
                        ioException.getMessage();
                        localizeMessage = ioException.getLocalizedMessage();
                        logMessage = ioException.getMessage();


                        break;

                    case ExoPlaybackException.TYPE_UNEXPECTED:


                        runtimeException = error.getUnexpectedException();
                        Log.i(TAG, "onPlayerError: TYPE_UNEXPECTED : "
                                + runtimeException.getLocalizedMessage());
                        Log.i(TAG, "onPlayerError: TYPE_UNEXPECTED : "
                                + runtimeException.getMessage());

                        localizeMessage = runtimeException.getLocalizedMessage();
                        logMessage = runtimeException.getMessage();


                        break;

                    case PlaybackErrorTypes.TYPE_OUT_OF_MEMORY:

                        OutOfMemoryError outOfMemoryError = PlaybackErrorTypes.getOutOfMemoryError(error);

                        Log.i(TAG, "onPlayerError: TYPE_OUT_OF_MEMORY  : "
                                + outOfMemoryError.getLocalizedMessage());
                        Log.i(TAG, "onPlayerError: TYPE_OUT_OF_MEMORY  : "
                                + outOfMemoryError.getMessage());

                        localizeMessage = outOfMemoryError.getLocalizedMessage();
                        logMessage = outOfMemoryError.getMessage();


                        break;

                    case ExoPlaybackException.TYPE_REMOTE:
                        Log.i(TAG, "onPlayerError: TYPE_REMOTE : "
                                + error.getMessage());

                        localizeMessage = error.getLocalizedMessage();
                        logMessage = error.getMessage();


                        break;

                    case PlaybackErrorTypes.TYPE_TIMEOUT:

                        timeoutException = PlaybackErrorTypes.getTimeoutException(error);
                        Log.i(TAG, "onPlayerError: TYPE_TIMEOUT : "
                                + timeoutException.getLocalizedMessage());
                        Log.i(TAG, "onPlayerError: TYPE_TIMEOUT : "
                                + timeoutException.getMessage());

                        localizeMessage = timeoutException.getLocalizedMessage();
                        logMessage = timeoutException.getMessage();


                        break;

                }


                // The Snackbar needs a view as its anchor; any failure while showing it is printed
                // so the report below is still sent.
                try {
                    if (playerView != null) {

                        Snackbar.make(playerView, "We encountered a problem while processing the video. Please try again.", Snackbar.LENGTH_LONG).show();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }


                // The error message and its numeric type are added to the report so different
                // kinds of failure can be told apart.
                String message = error.getMessage();
                int code = error.type;

                String app = this.getString(com.karumi.dexter.R.string.app_name);
                // Collects the path, whether the file exists now, the renderer details, and both
                // messages into one text block that is used for the log and the report.
                String details = "Video path start with http : " + imagePath + "\n Is Video path exist ? " + FileUtils.isFileExists(imagePath) + "\n Error rendererName : " + rendererName + "\n Error rendererFormat : " + rendererFormat + "\n Error LocalizedMessage : " + localizeMessage + "\n Error Message : " + logMessage;
                StringUtils.logMessage("onPlayerError: message : ", details, TAG);
                // The labels name the screen and the call sites involved, so reports from this
                // path can be grouped in Crashlytics.
                String report = ActivityUtils.buildErrorReport("Videoview Blackscreen issue : FullScreenActivity", "prepareVideo()", "videoview setOnErrorListener()", message, code, app, details);
                StringUtils.logToCrashlytics(report, FirebaseCrashlytics.getInstance());


            }
            // Resetting here means the next error starts a new cycle of up to 11 retries.
            errorCount = 0;
        } else {
            String path = imagePath;
            // The retry uses the same path and arguments as the first prepare in onCreate.
            PlayerManager.getInstance().prepareVideo(path, this, 2, true);
            ++errorCount;
        }

    }


    /**
     * Restarts the shared player for mp4 files, matching the pause in onPause, and hides the
     * banner for premium users.
     */
    public void onResume() {
        super.onResume();
        String path = imagePath;
        if (path != null && !path.isEmpty() && FileUtils.isFileExists(imagePath)) {
            fileExtension = FileUtils.getFileExtension(imagePath);

            if ("mp4".equals(fileExtension)) {
                PlayerManager.getInstance().play();
            }
        }

        // The banner was already requested in onCreate; for premium users it is only hidden here,
        // not removed.
        if (PremiumManager.getInstance().isPurchased()) {

            if (this.bannerAdView != null)
                this.bannerAdView.setVisibility(View.GONE);
        }
    }
}
