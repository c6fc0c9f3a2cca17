/*
 * Full-screen screen that previews a video and lets the user frame a crop with a fixed aspect
 * ratio and choose a trim range. onCreate reads the input and output paths and a ratio from the
 * launching intent, and falls back to the ratio kept in the shared CropSettings when either
 * incoming value is zero. It then probes the file with MediaMetadataRetriever for frame size and
 * duration, starts playback and configures the crop view. A Handler-posted runnable refreshes the
 * time labels and the seek bar until onDestroy removes it, while the lifecycle callbacks pause and
 * resume playback through PlayerManager. When CropTask completes, it closes the export dialog and
 * hands the output path back to the caller with RESULT_OK.
 */
package com.ui.videcrop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.gifmaker.videobanner.animated.R;
import com.ui.videcrop.cropview.window.CropVideoView;
import com.ui.videcrop.view.VideoSliceSeekBarH;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import unnamed.AdManager2;
import unnamed.ActivityUtils;
import unnamed.AspectRatioUtils;
import unnamed.BackClickListener;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.CropDialogListener2;
import unnamed.CropSettings;
import unnamed.PlayPauseClickListener;
import unnamed.PlayTimeSeekListener;
import unnamed.PlayerManager;
import unnamed.PremiumManager;
import unnamed.SaveClickListener;
import unnamed.VideoCropTouchListener;
import unnamed.VideoPlayer;
import unnamed.WrappedResources;

public class VideoCropActivity extends BaseActivity2 implements VideoPlayer.Listener, VideoSliceSeekBarH.SeekBarListener, CropVideoView.Listener {
    /**
     * Holds the platform RESULT_CANCELED value as a public constant and is assigned in the static
     * block below.
     */
    public static final int resultCancelled;

    static {
        resultCancelled = RESULT_CANCELED;
    }

    /**
     * Ratio in "a:b" form; onCreate splits it on ':' into aspectX and aspectY, so it must keep
     * exactly one colon with integer parts.
     */
    public String aspectRatioText = "16:9";
    public int positionSec = 0;
    public int videoWidthPx;
    public int videoHeightPx;
    public TextView currentTimeText;
    public TextView endTimeText;
    public ImageView playPauseButton;
    public boolean paused = false;
    public SeekBar playSeekBar;

    public Button cancelButton;
    public Button doneButton;
    public ImageView backImage;
    public TextView saveText;
    public VideoPlayer player;
    public TextView durationText;
    /**
     * Playback bookkeeping fields; resumeSuppressed stops onResume from restarting playback.
     */
    public int retryCount = 0;
    public long lastPositionMs = 0;
    public boolean resumeSuppressed = false;
    public TextView cropProgressText;
    /**
     * Created on the thread that builds the activity (the main thread), so progressUpdater runs
     * there and may touch views.
     */
    public Handler handler = new Handler();
    public VideoSliceSeekBarH sliceSeekBar;
    /**
     * Static helper that takes the activity explicitly so CropTask and other callers can update
     * the bar and the percent label together. Nothing happens until both export views exist, so a
     * call made before the dialog is built is ignored.
     */
    public static void setExportProgress(final VideoCropActivity exportDialog, final int exportProgress) {
        if (exportDialog.exportProgressBar != null && exportDialog.exportPercentText != null) {
            exportDialog.exportProgressBar.setProgress(exportProgress);
            exportDialog.exportPercentText.setText(exportProgress + "%");
        }
    }

    public float initialHeight;
    public float initialWidth;
    public float durationSec;
    public Formatter formatter;
    public StringBuilder formatBuilder;
    public float savedHeight;
    public float savedWidth;
    public CropSettings cropSettings;
    public ProgressDialog progressDialog;
    public CropVideoView cropView;
    public String outputPath;
    public String inputPath;
    public float videoWidth;
    public float videoHeight;
    /**
     * Builds the launch intent; the four extra keys must match the ones onCreate reads back. The
     * height argument is stored under VIDEO_CROP_HEIGHT and later lands in aspectX, and the width
     * argument lands in aspectY.
     */
    public static Intent createIntent(final Context context, final String inputUri, final String outputUri, final float height, final float width) {
        final Intent videoPathIntent = new Intent(context, VideoCropActivity.class);
        videoPathIntent.putExtra("VIDEO_CROP_INPUT_PATH", inputUri);
        videoPathIntent.putExtra("VIDEO_CROP_OUTPUT_PATH", outputUri);
        videoPathIntent.putExtra("VIDEO_CROP_HEIGHT", height);
        videoPathIntent.putExtra("VIDEO_CROP_WIDTH", width);
        return videoPathIntent;
    }

    /**
     * Called by the VideoPlayer listener once the length is known. It sets the trim bar to cover
     * 0..durationMs with both thumbs at the ends. The minimum thumb gap of 5000 is in the same
     * unit as durationMs, so with milliseconds a selection can't shrink below 5 s.
     */
    @Override
    public void onDurationReady(long durationMs) {
        sliceSeekBar.setSeekBarChangeListener(this);
        sliceSeekBar.setMaxValue(durationMs);
        sliceSeekBar.setLeftProgress(0L);
        sliceSeekBar.setRightProgress(durationMs);
        sliceSeekBar.setProgressMinDiff(5000);
    }

    /**
     * Integer division drops the fractional second, so 75500 ms becomes 75. The bar's max is set
     * to that value, and max minus duration is then 0, which moves the progress back to the start.
     */
    public void setVideoDuration(long durationMs) {
        durationSec = durationMs / 1000;
        playSeekBar.setMax((int) durationSec);
        int differnce = playSeekBar.getMax() - (int) durationSec;
        playSeekBar.setProgress(differnce);
    }
    /**
     * AsyncTask whose doInBackground yields no value. Its pre- and post-execute hooks run on the
     * main thread, where they fill the progress bar, close the export dialog and finish with the
     * result.
     */
    public class CropTask extends AsyncTask<String, Void, String> {
        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Jumps the export bar straight to 100 %, which has an effect only if the export views
            // are already set.
            setExportProgress(VideoCropActivity.this, 100);
        }


        @Override
        public String doInBackground(String... strings) {
            return null;
        }


        @Override
        public void onPostExecute(String url) {
            super.onPostExecute(url);
            // The dialog is closed before finish() so it isn't left attached to a finishing
            // window.
            dismissExportDialog();

            final Intent data = new Intent();
            // The caller receives the output path chosen at launch under "crop_screen"; the task's
            // own url argument isn't used.
            data.putExtra("crop_screen", VideoCropActivity.this.outputPath);
            VideoCropActivity.this.setResult(RESULT_OK, data);
            VideoCropActivity.this.finish();
        }
    }
    public AlertDialog exportDialog;
    public ProgressBar exportProgressBar;
    public TextView exportPercentText;
    /**
     * Closes the export dialog only if it exists and is showing. Any failure while dismissing it,
     * for example once the window is gone, is caught so that onDestroy and CropTask still
     * continue.
     */
    public final void dismissExportDialog() {
        if (this.exportDialog != null && this.exportDialog.isShowing()) {
            try {
                this.exportDialog.dismiss();
            } catch (Throwable t) {
                final StringBuilder sb = new StringBuilder();
                sb.append("completeExporting: ");
                sb.append(t);
            }
        }
    }
    /**
     * Opens the file by descriptor and measures the first decodable frame to get its pixel size.
     * As a side effect, it stores the duration and rotation metadata strings in fields for
     * onCreate. Every failure, including a null frame, is caught, so the caller gets (0, 0) and
     * should treat zeros as unknown.
     */
    public Pair<Integer, Integer> getVideoSize(final String filePath) throws IOException {
        int width = 0;
        int height = 0;
        FileInputStream inputStream = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            inputStream = new FileInputStream(filePath);
            retriever.setDataSource(inputStream.getFD());
            final Bitmap bitmap = retriever.getFrameAtTime();
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            durationMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            rotationMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (RuntimeException e3) {
            e3.printStackTrace();
        } finally {
            // Retriever and stream are released in finally, so they close on both the success and
            // the failure paths.
            if (retriever != null) {
                retriever.release();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
        return new Pair<Integer, Integer>(width, height);
    }
    /**
     * Set only by getVideoSize; if it stays null, Long.parseLong in onCreate throws and
     * totalDurationMs stays 0.
     */
    public String durationMetadata;
    public String rotationMetadata;
    public long totalDurationMs = 0;
    // Export progress: set once ffmpeg reports, and the highest percentage shown so far.
    public boolean progressStarted = false;
    // Cleared when the export is cancelled (DeleteFileDialogListener).
    public boolean isProcessing = false;
    public int lastProgress = 0;

    public FrameLayout bannerAdView;

    public CardView adCardView;

    /**
     * Turns on fixed-ratio cropping and writes the ratio both to the crop view and to its overlay.
     * Both must agree, or the frame drawn and the ratio enforced could differ.
     */
    public final void setAspectRatio(final int width, final int height) {
        cropView.setFixedAspectRatio(true);
        cropView.aspectRatioX = width;
        cropView.aspectRatioY = height;
        cropView.cropOverlayView.setAspectRatioX(width);
        cropView.cropOverlayView.setAspectRatioY(cropView.aspectRatioY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        WrappedResources.vectorCompatEnabled = true;
        // CropSettings is a process-wide singleton created lazily here; the stored ratio in it
        // survives across launches of this screen.
        if (CropSettings.instance == null) {
            CropSettings.instance = new CropSettings(this);
        }
        try {
            if (CropSettings.instance == null) {
                throw new NullPointerException();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        cropSettings = CropSettings.instance;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        inputPath = getIntent().getStringExtra("VIDEO_CROP_INPUT_PATH");
        outputPath = getIntent().getStringExtra("VIDEO_CROP_OUTPUT_PATH");
        // Missing extras default to 1.0. The HEIGHT extra goes into aspectX and the WIDTH extra
        // into aspectY.
        aspectX = getIntent().getFloatExtra("VIDEO_CROP_HEIGHT", 1.0F);
        aspectY = getIntent().getFloatExtra("VIDEO_CROP_WIDTH", 1.0F);
        this.initialHeight = aspectX;
        this.initialWidth = aspectY;
        // Snapshot of the stored ratio taken before the intent values may overwrite it, so the
        // later fallback can still use the older values.
        this.savedWidth = cropSettings.aspectX;
        this.savedHeight = cropSettings.aspectY;
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            Toast.makeText(this, "input and output paths must be valid and not null", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
        // Either incoming value being 0 means "no ratio given", so the stored one is used.
        // Otherwise the new ratio is written back to the shared settings for later launches.
        if (aspectX == 0 || aspectY == 0) {
            aspectX = savedWidth;
            aspectY = savedHeight;
        } else {
            cropSettings.aspectX = aspectX;
            cropSettings.aspectY = aspectY;
        }
        cropView = findViewById(R.id.cropVideoView);
        playPauseButton = findViewById(R.id.video_play_pause);
        final AppCompatImageView ivBack = findViewById(R.id.ivAspectRatio);
        doneButton = findViewById(R.id.ivDone);
        progressText = findViewById(R.id.tvProgress);
        durationText = findViewById(R.id.tvDuration);
        sliceSeekBar = findViewById(R.id.tmbProgress);
        final TextView tvAnamorphic = findViewById(R.id.tvAspectCustom);
        final TextView tvSquare = findViewById(R.id.tvAspectSquare);
        final TextView tvPortrait = findViewById(R.id.tvAspectPortrait);
        final TextView tvLandscape = findViewById(R.id.tvAspectLandscape);
        final TextView mTvAspect1by1 = findViewById(R.id.mTvAspect1by1);
        final TextView mTv_4by3 = findViewById(R.id.tvAspect4by3);
        final TextView mTv_16by9 = findViewById(R.id.tvAspect16by9);
        cropProgressText = findViewById(R.id.tvCropProgress);
        cancelButton = findViewById(R.id.cancel);
        backImage = findViewById(R.id.btnBack);
        saveText = findViewById(R.id.btnSave);
        endTimeText = findViewById(R.id.tvEndTime);
        currentTimeText = findViewById(R.id.tvTime);
        playSeekBar = findViewById(R.id.sbPlayTime);
        RelativeLayout layPlayer = findViewById(R.id.layPreviewProg);
        bannerAdView = findViewById(R.id.bannerAdView);
        // The seek bar only displays playback; touch and focus are taken over by the custom
        // listeners attached next.
        playSeekBar.setClickable(false);
        playSeekBar.setFocusableInTouchMode(false);
        playSeekBar.setOnTouchListener(new VideoCropTouchListener(this));
        playSeekBar.setOnSeekBarChangeListener(new PlayTimeSeekListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        backImage.setOnClickListener(new BackClickListener(this));
        cancelButton.setOnClickListener(new BackClickListener(this));
        saveText.setOnClickListener(new SaveClickListener(this));
        final String tag = AspectRatioUtils.TAG;
        if (inputPath != null && !inputPath.isEmpty() && new File(inputPath.replace("file://", "")).exists()) {
            final String sourcePath = inputPath.replace("file://", "");
            File file = new File(sourcePath);
            if (!file.exists()) {
                Toast.makeText(this, "File doesn't exists", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            } else {
                try {
                    // A zero width or height keeps the previous pixel size, so the crop view isn't
                    // given a zero frame.
                    Pair<Integer, Integer> size = getVideoSize(sourcePath);
                    if ((size.first != 0) && (size.second != 0)) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("fetchVideoInfo: Left is >  ").append(size.first);
                        sb.append("fetchVideoInfo: Right is > ").append(size.second);
                        this.videoWidthPx = size.first;
                        this.videoHeightPx = size.second;
                    }
                    // Runs inside the same try block, so a missing duration skips
                    // setVideoDuration, leaving the seek bar unset.
                    this.totalDurationMs = Long.parseLong(durationMetadata);
                    setVideoDuration(totalDurationMs);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The listener is attached right after load. togglePlayPause then starts playback
                // because PlayerManager isn't yet playing.
                player = new VideoPlayer(getApplicationContext());
                player.load(this, inputPath);
                player.listener = this;
                togglePlayPause();
                if (inputPath != null && !inputPath.isEmpty()) {
                    try {
                        // The stored ratio is truncated to whole numbers before use, so 1.5
                        // becomes 1.
                        this.videoWidth = (int) cropSettings.aspectX;
                        this.videoHeight = (int) cropSettings.aspectY;
                        if (videoWidth != 0 && videoHeight != 0) {
                            // Height is passed first to getAspectRatio; when both are non-zero the
                            // returned string must be in "a:b" form for the split below.
                            aspectRatioText = videoHeight != 0 && videoWidth != 0 ? AspectRatioUtils.getAspectRatio((int) videoHeight, (int) videoWidth) : "16:9";
                        } else {
                            // Incomplete stored ratio: fall back to the values saved before this screen changed them
                            this.videoWidth = (int) savedWidth;
                            this.videoHeight = (int) savedHeight;
                            aspectRatioText = videoHeight != 0 && videoWidth != 0 ? AspectRatioUtils.getAspectRatio((int) videoHeight, (int) videoWidth) : "16:9";
                        }
                        // Spaces are removed so "16 : 9" still parses. For "16:9" the split gives
                        // 16 and 9, which become aspectX, aspectY and the fixed crop ratio. A
                        // string without a colon throws and is caught below, leaving the ratio
                        // from the intent.
                        aspectRatioText = aspectRatioText.replace(" ", "");
                        final String[] split = aspectRatioText.split(":");
                        final String leftVal = split[0];
                        final String rightVal = split[1];
                        this.aspectX = Integer.parseInt(leftVal);
                        this.aspectY = Integer.parseInt(rightVal);
                        // aspectXValue and aspectYValue keep the integer ratio actually applied to
                        // the crop view.
                        setAspectRatio(this.aspectXValue = (int) this.aspectX, aspectYValue = (int) this.aspectY);
                        if (cropView != null) {
                            // The crop view gets the probed pixel size with rotation 0, and is
                            // only then made visible.
                            cropView.videoWidth = videoWidthPx;
                            cropView.videoHeight = videoHeightPx;
                            cropView.videoRotation = 0;
                            cropView.setVisibility(View.VISIBLE);
                        }
                    } catch (RuntimeException e2) {
                        e2.printStackTrace();
                    } catch (Throwable e3) {
                        e3.printStackTrace();
                    }
                }
                if (cropView != null) {
                    cropView.setRestartActivity(this);
                }
            }
        } else {
            // Missing or unreadable input: a confirm dialog is shown, but only while the activity
            // is still alive, to avoid showing a dialog over a finishing window.
            final String message = getString(R.string.err_play_video);
            try {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Crop Video", message, "Ok");
                confirmDialog.listener = new CropDialogListener2(this);
                if (ActivityUtils.isActivityAlive(VideoCropActivity.this)) {
                    final Dialog dialog = confirmDialog.createDialog(VideoCropActivity.this);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Throwable e4) {
                e4.printStackTrace();
            }
        }
        // The banner is loaded only for users without the ad-free purchase; onResume hides ad
        // views once it is bought.
        if (!PremiumManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdView != null) {

                AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdView, this, true, AdManager2.BannerPosition.BOTH, null);
            }
        }
        // Starts the self-reposting progressUpdater loop, which runs until onDestroy removes it.
        handler.post(progressUpdater);
    }

    @Override
    public void onDestroy() {
        // The pending runnable is removed first so it can't run against a destroyed activity's
        // views.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
        dismissExportDialog();
    }

    /**
     * On each player progress callback, playback is restarted whenever PlayerManager reports it
     * isn't playing.
     */
    @Override
    public void onProgressUpdate(long currentPosition, long duration) {
        if (player != null) {
            if (!PlayerManager.getInstance().isPlaying()){
                togglePlayPause();
            }

        }

    }

    /**
     * Playback is paused only if it is currently running; calling togglePlayPause while stopped
     * would start it instead.
     */
    @Override
    public void onPause() {
        try {
            if (PlayerManager.getInstance() != null && PlayerManager.getInstance().isPlaying()) {
                togglePlayPause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        super.onPause();
    }

    /**
     * Flips playback state: paused becomes the opposite of isPlaying and is passed as
     * play-when-ready. If playing, it passes false, which stops playback, and shows the play icon.
     * If stopped, it passes true, which starts playback, and shows the pause icon.
     */
    public final void togglePlayPause() {
        if (PlayerManager.getInstance() != null) {
            paused = !PlayerManager.getInstance().isPlaying();
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().setPlayWhenReady(paused);
                playPauseButton.setImageResource(R.drawable.ic_seek_play);
            } else {
                PlayerManager.getInstance().setPlayWhenReady(paused);
                playPauseButton.setImageResource(R.drawable.ic_seek_pause);
            }
        }

    }


    /**
     * Creates the spinner dialog once, non-cancelable and indeterminate (style 0 is the spinner
     * style), and later only re-shows it. Errors are logged rather than thrown.
     */
    public void showProgressDialog() {
        try {
            if (this.progressDialog == null) {
                (this.progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog)).setMessage(this.getString(R.string.please_wait));
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            } else if (!this.progressDialog.isShowing()) {
                this.progressDialog.setMessage(this.getString(R.string.please_wait));
                this.progressDialog.show();
            }
        } catch (Throwable t) {
            ActivityUtils.logException(t);
            t.printStackTrace();
        }
    }

    // Refreshes the elapsed/total time labels and the seek bar, then reposts itself
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                if (player.getMediaPlayer() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Math.toIntExact throws on int overflow, which would end this loop. Older
                        // APIs use a plain cast instead.
                        positionSec = Math.toIntExact(player.getMediaPlayer().getCurrentPosition() / 1000);
                    } else {
                        positionSec = (int) (player.getMediaPlayer().getCurrentPosition() / 1000);
                    }
                }
                // Minutes and seconds from whole seconds: 75 gives "01:15". The end label uses
                // durationSec in the same way.
                String minS = String.format("%02d:%02d", positionSec / 60, positionSec % 60);
                currentTimeText.setText(minS);
                endTimeText.setText(String.format("%02d:%02d", (int) durationSec / 60, (int) durationSec % 60));
                playSeekBar.setProgress(positionSec);
            }
            // Reposts every 100 ms: the labels and the bar show whole seconds.
            handler.postDelayed(progressUpdater, 100);
        }
    };
    public TextView progressText;
    /**
     * Working ratio read from the intent, then replaced by the parsed "a:b" integers.
     */
    public float aspectX;
    public float aspectY;
    public int aspectXValue = 0;
    public int aspectYValue = 0;

    /**
     * Restarts playback only when it isn't running and resume isn't suppressed. Exceptions are
     * caught so super.onResume always runs.
     */
    @Override
    public void onResume() {
        try {
            if (!resumeSuppressed) {
                if (!PlayerManager.getInstance().isPlaying()) {
                    togglePlayPause();
                }
            }
            if (PremiumManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
                if (adCardView != null) {
                    adCardView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onResume();
    }


}
