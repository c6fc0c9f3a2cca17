/*
 * Previews one video (or GIF), lets the user pick a music track, and on Save runs an FFmpeg
 * command that either reverses the video or lays the picked track under its picture. The video
 * plays through the shared PlayerManager player, while the track plays in a separate
 * SimpleExoPlayer held in exoPlayer, with the video muted. The lifecycle sets things up in order:
 * onCreate reads the arguments and creates storage and the handler, onCreateView binds views and
 * builds both players, and onViewCreated starts the position loop, prepares the preview and
 * measures the video length. Picking a track goes out through showAppList and openSaveDialog and
 * comes back in onActivityResult. runFfmpeg shows a progress dialog fed by FFmpeg log lines and,
 * on success, finishes the activity with the output path.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.arthenica.mobileffmpeg.Config;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class VideoToolsFragment extends BaseFragment4 implements View.OnClickListener, PlayerManager.PlaybackListener, EventListener, FrameMetadataCallback {

    /**
     * Result codes checked in onActivityResult for RQ_CODE_PICK_AUDIO. CLOSE_TRIMMER blanks the
     * stored session token, NONE drops the picked track, and TRIMMER_AUDIO brings a track in the
     * "TRIM_FILE_PATH" extra.
     */
    public static final int RESULT_CODE_CLOSE_TRIMMER = 66666;
    public static final int RESULT_CODE_NONE = 33333;
    public static final int RESULT_CODE_TRIMMER_AUDIO = 44444;

    /**
     * Passed to AppConfig.show and matched in onActivityResult, so a result under any other
     * request code is ignored here.
     */
    public static final int RQ_CODE_PICK_AUDIO = 111;

    /**
     * Path of the picked track. When it is non-empty, prepareVideo3 loads the track into exoPlayer
     * and resumePlayer plays it. It is set from "TRIM_FILE_PATH" through FileUtils.getFilePath and
     * reset to "" on RESULT_CODE_NONE.
     */
    private String musicFilePath = "";
    private String musicFileTitle = "";

    private float musicDurationInSec = 6;

    /**
     * Absolute path of "audio.txt" in the audio-list folder, set in onCreate. addMusicToVideo
     * rewrites this file as an FFmpeg concat list before each music save.
     */
    private String audio_list = "";

    /**
     * Saved position, window index and play-when-ready of exoPlayer. prepareExoPlayer reapplies
     * them through seekTo, and pauseVideo and onDestroy record musicPlayWhenReady before releasing
     * the player.
     */
    private long musicPlayBackState = 0L;
    private int musicCurrentWindow = 0;
    private boolean musicPlayWhenReady = false;

    /**
     * Video length in whole seconds, written by SetSeekBar and read by updateTimeLabels for the
     * end label.
     */
    private float totalDurationInSec;
    public String filters = "fps=15,scale=320:-1:flags=lanczos";
    /**
     * Taken from the "img_path" argument and used as the source for the preview, reversing and
     * music mixing. A "gif" extension switches the preview from ExoPlayer to Glide.
     */
    String VIDEO_PATH = null;
    /**
     * Highest export percentage shown so far. Log lines that give a lower value are skipped, so
     * the bar only moves forward. It is reset to 0 when a run starts and when it ends.
     */
    private int tempProgress = 0;
    public long startTime = 0L;
    public long endTime = 0l;
    /**
     * Set to true by the first FFmpeg log line and back to false when the run ends. While it is
     * true, performAction shows no options, and onPause and onResume leave the shared player
     * alone.
     */
    private boolean isSaveProcessStart = false;
    /**
     * Video length in milliseconds. It starts from the "video_duration" argument, is measured
     * again in onViewCreated, and is read again from the file by reverseVideo. A value of 0 makes
     * parseExportProgress report 0 and makes addMusicToVideo use one copy of the track.
     */
    private long videoDurationInMillis = 0l;
    /**
     * Created in onCreate and set as exoPlayer's video surface. onCreateView adds it to the
     * activity content only when that content has no children.
     */
    private SurfaceView surface;
    private boolean isFromShare = false;
    private String EXT = "";
    private String audioPath = "";
    private Handler mHandler;
    private String audioTitle = "";
    private float audioDuration = 0;
    private ArrayList<HouseAdApp> appList = new ArrayList<HouseAdApp>();
    private AlertDialog dialog;
    private Gson gson;
    /**
     * Decides which reverse radio button is checked when the view is built: true checks the
     * without-audio button, false the with-audio one. A click on either button sets it to true.
     */
    private boolean check_selected_mix_duration = false;
    /**
     * Position of the shared player in whole seconds, refreshed by the runnable.
     */
    public int mCurrentPosition = 0;
    /**
     * 1 reverses both picture and sound ("reverse" plus "areverse"), and 0 reverses only the
     * picture. The radio buttons set it, and the default is 1.
     */
    private int reverseMode = 1;
    private SeekBar sbPlayTime;
    private String AppName = "Video Invitation Cards";
    private float video_Width = 0, video_Height = 0;
    private ProgressBar progressBar;
    private ImageRequestManager imageLoader;
    private FileManager storage;
    private Runnable runnableForExporting = null;
    public int vHeight;
    public int vWidth;
    private String[] command = null;
    /**
     * Output path of the FFmpeg run in progress. runFfmpeg stores it so the completion callback
     * can return the file on success or delete it on cancel.
     */
    private String outPathVideoToMp3 = "";
    private boolean isReverse;
    private long lastVideoPlayBackState = 0L;
    private int currentWindow = 0;
    /**
     * Passed to PlayerManager.prepareVideo as the play-when-ready flag for the shared player.
     */
    private boolean playWhenReady = true;
    private TextView textSize, textTime, textTimeSelection;
    private LinearLayout layMainContent;
    Button btnApplyTool;
    private FrameLayout layoutFHostFragment, frameLayout;
    private TextView emptyView;
    private CardView layMusicView;
    private ImageView btnRemove, btnList, btnBack;
    private TextView valueMusicDuration, valueMusicTitle, btnSave;
    private TextView valueSelected;
    private ImageView ivPlayPause;
    private TextView tvEndTime, tvTime;
    private MyCardView layoutFHostFront;
    /**
     * Number of re-prepares onPlayerError has made since the last error it reported. It goes back
     * to 0 after each report.
     */
    private int count = 0;
    /**
     * These views belong to the export dialog and are replaced each time showExportDialog inflates
     * it. updateExportProgress does nothing while either one is null.
     */
    private TextView exportProgressText;
    private ProgressBar exportProgressBar;
    private ChangeListener videoptInterface;
    private SlideShowUtility slideShowUtility;
    /**
     * Taken from the "video_opt" argument. performAction offers the reverse options only when it
     * is 1.
     */
    private int selectedOpt;
    private PlayerView videoView;
    /**
     * Player for the picked track. While it plays, the shared player's volume is set to 0.
     * pauseVideo (below API 24) and onDestroy release it.
     */
    private SimpleExoPlayer exoPlayer;
    private GifImageView imageViewTest;
    /**
     * Position loop built in the constructor. onViewCreated starts it and onDestroy removes it.
     */
    private final Runnable runnable;

    public VideoToolsFragment() {
        // Keeps the time labels and seek bar in step with the shared video player.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Before the shared player exists, the loop only reposts itself and updates
                // nothing.
                if (PlayerManager.getInstance().player != null) {
                    // Math.toIntExact is available from API 24 and throws on a value outside the
                    // int range; older versions use a plain cast. For example, 125400 ms becomes
                    // 125 s.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        mCurrentPosition = Math.toIntExact(PlayerManager.getInstance().player.getCurrentPosition() / 1000);
                    else
                        mCurrentPosition = (int) (PlayerManager.getInstance().player.getCurrentPosition() / 1000);
                    updateTimeLabels(VideoToolsFragment.this, mCurrentPosition);
                    sbPlayTime.setProgress(mCurrentPosition);
                }
                // Reposts every 100 ms: the labels and the bar show whole seconds.
                mHandler.postDelayed(VideoToolsFragment.this.runnable, 100);
            }
        };
    }

    /**
     * A progress of 0 makes the bar indeterminate, because FFmpeg has not yet reported a time. Any
     * other value shows a determinate bar and "N%". It is called from the log handler and the
     * success branch, both of which run on the UI thread.
     */
    public static void updateExportProgress(final VideoToolsFragment fragment, final int progress) {
        if (fragment.exportProgressBar != null && fragment.exportProgressText != null) {
            if (progress == 0) {
                fragment.exportProgressBar.setIndeterminate(true);
            } else {
                fragment.exportProgressBar.setIndeterminate(false);
            }
            fragment.exportProgressBar.setProgress(progress);
            fragment.exportProgressText.setText(progress + "%");
        }
    }

    // Reads the "time=" value of an FFmpeg log line and returns it as a percentage of the video duration.
    public static int parseExportProgress(final VideoToolsFragment fragment, final String line) {
        int progress = 0;
        // The lookbehind captures only the run of digits, colons and dots right after "time=". A
        // horizon of 0 searches the whole line, and a line with no match returns null, which
        // leaves progress at 0.
        final Pattern pRemoveTime = Pattern.compile("(?<=time=)[\\d:.]*");
        final Scanner sc = new Scanner(line);
        try {
            final String strRemoveTime = sc.findWithinHorizon(pRemoveTime, 0);

            if (strRemoveTime != null) {
                // The value is expected in hh:mm:ss.xx form. A value with fewer than three parts
                // throws, is caught below, and yields 0.
                String[] arr = strRemoveTime.split(":");

                // Worked example: "time=00:01:30.50" with a 180000 ms video gives delmin = 0 + 60
                // = 60, secdel = 90.5, total = 180, and progress = (90.5 / 180) × 100 = 50.
                if (fragment.videoDurationInMillis != 0) {
                    final int delmin = (Integer.parseInt(arr[0]) * 60 * 60) + Integer.parseInt(arr[1]) * 60;
                    final float secdel = delmin + Float.parseFloat(arr[2]);
                    // Integer division drops the fraction of a second, so a 999 ms video gives a
                    // total of 0. Dividing a positive float by 0 gives Infinity, which casts to
                    // Integer.MAX_VALUE, and runFfmpeg's handler then shows it as 99.
                    long totalDurationTimeInSecond = fragment.videoDurationInMillis / 1000;
                    progress = (int) ((secdel / totalDurationTimeInSecond) * 100);
                }

            }
        } catch (Throwable e) {
            // Any parse failure is printed and reported as 0. The caller then skips it unless
            // nothing higher has been shown yet.
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * Splits whole seconds into zero-padded minutes and seconds: 125 gives "02:05". Minutes are
     * not capped at 59, so 3725 gives "62:05". The end label casts totalDurationInSec to int
     * before dividing, so 61.9 gives "01:01".
     */
    public static void updateTimeLabels(final VideoToolsFragment fragment, final int startSeconds) {
        final int startMinutes = startSeconds / 60;
        final int startSectionSeconds = startSeconds % 60;

        fragment.tvTime.setText(String.format("%02d", startMinutes) + ":" + String.format("%02d", startSectionSeconds));
        final int endMinutes = (int) fragment.totalDurationInSec / 60;
        final int endSectionSeconds = (int) fragment.totalDurationInSec % 60;
        fragment.tvEndTime.setText(String.format("%02d", endMinutes) + ":" + String.format("%02d", endSectionSeconds));
    }

    public void initVideo() {

    }


    /**
     * Acts only on the export dialog kept in the field. A failure while dismissing is logged
     * through ActivityUtils instead of being thrown.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                ActivityUtils.logError(e);
            }
        }
    }

    /**
     * Writes a uniquely named "reverse_video" MP4 into the video folder and passes a mode-specific
     * command to runFfmpeg. A mode other than 0 or 1 runs nothing.
     */
    public void reverseVideo(String path, int reverseMode) {

        File file = new File(path);
        // When the file is missing or its duration string is not a number, videoDurationInMillis
        // keeps its earlier value for progress math.
        if (file.exists()) {
            try {
                videoDurationInMillis = Long.parseLong(FileUtils.getDurationString(new File(path)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String fileName = FileUtils.getUniqueName("reverse_video");

        String dirPath = storage.getBasePath() + File.separator + BusinessCardApplication.videoFolderName;

        storage.ensureDirectory(dirPath);

        String outFilePath = dirPath + File.separator + fileName + ".mp4";

        try {

            // This guard tests the VIDEO_PATH field, not the path parameter. The output directory
            // has already been ensured by the time it returns.
            if (VIDEO_PATH == null || VIDEO_PATH.length() <= 0)
                return;

            // Mode 0 applies only the video "reverse" filter. Mode 1 also adds "-af areverse",
            // which plays the audio track backwards.
            if (reverseMode == 0) {
                String[] cmd = new String[]{"-i", path, "-vf", "reverse", outFilePath};
                String debugMessage = "===" + cmd;
                runFfmpeg(cmd, outFilePath);
            } else if (reverseMode == 1) {
                String[] cmd = new String[]{"-i", path, "-vf", "reverse", "-af", "areverse", outFilePath};
                String debugMessage = "===" + cmd;
                runFfmpeg(cmd, outFilePath);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for premium users from onPause, onResume and onViewCreated to hide the banner
     * container.
     */
    public void hideBannerAd() {
        if (frameLayout != null)
            frameLayout.setVisibility(View.GONE);

    }

    /**
     * Fills the shared AppConfig singleton and shows it with this fragment as both host and
     * listener. The link passed in is stored on the config.
     */
    public void openSaveDialog(String link) {

        hideProgressBar();

        ArrayList<HouseAdApp> appList1 = AppPromotion.getInstance().getAdvertises();
        String appJson = "";
        // Shuffling and taking the first entry picks one advertised app at random. When the list
        // is empty, appJson stays "".
        if (appList1.size() > 0) {
            Collections.shuffle(appList1);

            // Gson is created on first use and dropped in onDestroy.
            // serializeSpecialFloatingPointValues lets NaN and infinite floats be written instead
            // of throwing.
            if (gson == null)
                gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

            appJson = gson.toJson(appList1.get(0));
        }

        AppConfig appConfig = AppConfig.getInstance();
        appConfig.title = "";
        appConfig.appJson = appJson;
        appConfig.showTitle = true;
        appConfig.showSubtitle = true;
        appConfig.showIcon = true;
        appConfig.showImage = true;
        appConfig.showBack = false;
        appConfig.showClose = true;
        appConfig.link = link;
        appConfig.showAction = true;
        // Premium status is read again on each call, so the dialog reflects the current state.
        appConfig.premium = PremiumManager.getInstance().isPremium();
        appConfig.showAd = true;
        appConfig.showSkip = true;
        // This makes openInHouseAdsLibraryCallback below the handler for the dialog's app-store
        // action.
        appConfig.listener = this;
        // The result comes back through this fragment's onActivityResult under RQ_CODE_PICK_AUDIO.
        AppConfig.getInstance().show(baseActivity, this, RQ_CODE_PICK_AUDIO);
    }

    /**
     * Opens the dialog directly when PremiumManager already holds a link. Otherwise it posts an
     * empty JSON body to the guest-login URL, and OnAppListResponse or OnAppListError carries on
     * from there.
     */
    public void showAppList() {
        String link = PremiumManager.getInstance().getLink();
        if (link == null || link.length() <= 0) {
            showProgressBarWithoutHide();
            final String url = ApiConstants.GUEST_LOGIN_URL;
            final JsonRequest req = new JsonRequest<SessionResponse2>(Request.Method.POST, url, "{}", SessionResponse2.class, null,
                    new OnAppListResponse(this),
                    new OnAppListError(this));

            // Caching is turned off so each attempt reaches the server. The retry policy uses the
            // app's timeout with Volley's default retry count and backoff multiplier.
            req.setShouldCache(false);
            req.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConstants.RETRY_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(baseActivity).getRequestQueue().add(req);
        } else {
            openSaveDialog(link);

        }
    }

    /**
     * Pauses only the music player. Its media and position are kept, so resumePlayer or a later
     * play call continues from the same point.
     */
    public void pausePlayer() {
        if (exoPlayer != null) {
            exoPlayer.isLoading();
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Plays the track only when one has been picked, and sets the shared video player's volume to
     * 0 so that only the track is heard.
     */
    public void resumePlayer() {
        if (!musicFilePath.isEmpty()) {

            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
                if (PlayerManager.getInstance().player != null)
                    PlayerManager.getInstance().player.setVolume(0.00f);
            }
        }
    }

    /**
     * Converts milliseconds to whole seconds (65400 becomes 65) and uses that as the bar's
     * maximum. remainingTime subtracts the same value from the maximum, so the bar starts at 0.
     */
    public void SetSeekBar(long duration) {
        long duration1 = duration / 1000;
        totalDurationInSec = duration1;
        sbPlayTime.setMax((int) duration1);
        int remainingTime = sbPlayTime.getMax() - (int) totalDurationInSec;
        sbPlayTime.setProgress(remainingTime);
    }

    /**
     * On API 24 and above this returns at once. Below that, it releases the music player and
     * records whether it was playing, so resumeVideo can rebuild it.
     */
    public void pauseVideo() {
        if (Util.SDK_INT >= Build.VERSION_CODES.N)
            return;

        ivPlayPause.setImageResource(R.drawable.ic_seek_play);
        if (exoPlayer != null) {
            exoPlayer.isLoading();
            musicPlayWhenReady = exoPlayer.getPlayWhenReady();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Below API 24, this rebuilds the music player through prepareVideo3 and then pauses the
     * music.
     */
    public void resumeVideo() {
        if (Util.SDK_INT >= Build.VERSION_CODES.N)
            return;
        prepareVideo3(VIDEO_PATH, true);
        pausePlayer();

    }

    /**
     * Loads filePath into exoPlayer as an MP4 item and seeks to the saved window and position.
     * exoPlayer must already exist; onCreateView and prepareVideo3 create it before calling here.
     */
    public void prepareExoPlayer(String filePath) {
        StringUtils.newBuilder("[prepareExoPlayerFromURL] ").append(
                FileUtils.toFile(filePath)).toString();

        FileUtils.getFilePath(filePath);

        // When videoDurationInMillis is less than audioDuration, the item gets a clip window from
        // 0 to videoDurationInMillis × 1000 ms. Otherwise the whole file is loaded.
        if (((long) videoDurationInMillis) < audioDuration) {

            final MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(Uri.parse(filePath))
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .setClipStartPositionMs(0L)
                    .setClipEndPositionMs(((long) videoDurationInMillis) * 1000L)
                    .build();

            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.setPlayWhenReady(musicPlayWhenReady);
            exoPlayer.seekTo(musicCurrentWindow, musicPlayBackState);
            videoView.setPlayer(exoPlayer);
            exoPlayer.prepare();
            // This comes after prepare and overrides the restored play-when-ready flag, so this
            // branch leaves the player paused.
            exoPlayer.setPlayWhenReady(false);

        } else {

            // In this branch the earlier media items are not cleared first; setMediaItem replaces
            // the playlist on its own.
            final MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(Uri.parse(filePath))
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .build();

            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.setPlayWhenReady(musicPlayWhenReady);
            exoPlayer.seekTo(musicCurrentWindow, musicPlayBackState);
            exoPlayer.prepare();
        }
    }



    /**
     * Resets the picked-track fields and shows the empty placeholder. musicFilePath is cleared
     * separately by the caller.
     */
    public void clearAudio() {
        audioTitle = "";
        audioDuration = 0;
        audioPath = "";

        layMusicView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the track's title and length when audioPath is set, and the placeholder otherwise.
     */
    public void updateAudioUI() {
        if (audioPath != null && audioPath.length() > 0) {
            valueMusicTitle.setText(audioTitle);

            float durationInSec = audioDuration;

            // The "00" pattern pads to two digits. 125.7 s gives "02:05", and minutes are not
            // capped, so 3700 s gives "61:40".
            DecimalFormat formatter = new DecimalFormat("00");

            int minutes = (int) (durationInSec / 60);
            int seconds = (int) (durationInSec % 60);

            String minutesText = formatter.format(minutes);
            String secondsText = formatter.format(seconds);

            valueMusicDuration.setText(minutesText + ":" + secondsText);

            layMusicView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            layMusicView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs in two halves. If a track is picked, it measures the track and loads it into exoPlayer;
     * if not, it stops exoPlayer. It then shows the video's size and length, prepares the shared
     * player and adds two listeners to it.
     */
    public void prepareVideo3(String videoPath, final boolean autoPlay) {

        if (musicFilePath != null && !musicFilePath.isEmpty()) {

            // videoPath1 holds musicFilePath, the track path, not the video path.
            String videoPath1 = musicFilePath;
            if (ActivityUtils.isValid(baseActivity) && isAdded()) {
                if (videoPath1 != null && !videoPath1.isEmpty() && FileUtils.exists(videoPath1)) {
                    FilePathSource filePathSource = new FilePathSource(videoPath1);
                    MediaFileLoader mediaFileLoader = new MediaFileLoader(new ContextDataSource(baseActivity));
                    try {
                        mediaFileLoader.load(filePathSource);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // If load threw, the exception is printed and the duration is still read from
                    // the loader. The value is divided by 1000 and truncated toward zero by the
                    // long cast.
                    audioDuration = (long) (mediaFileLoader.getDuration() / 1000.0F);

                    if (exoPlayer == null && ActivityUtils.isValid(baseActivity.getApplicationContext())) {
                        exoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()).build();
                    }

                    float m4mDuration = 0;

                    // A zero from the loader falls back to FileUtils.getUriDuration on the same
                    // file.
                    if (audioDuration == 0) {
                        m4mDuration = FileUtils.getUriDuration(baseActivity, Uri.parse(FileUtils.getFilePath(videoPath1)));
                        audioDuration = m4mDuration;
                    }

                    // Only a non-zero length gets the track loaded into exoPlayer.
                    if (audioDuration != 0) {
                        prepareExoPlayer(videoPath1);
                    } else if (m4mDuration == 0) {
                        // This is reached only when both measurements gave 0. The player's own
                        // duration is tried last, and if that is also 0 the failure is logged to
                        // Crashlytics with the track path.
                        audioDuration = (exoPlayer.getDuration());

                        if (audioDuration == 0) {
                            final String buildMessage = StringUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to Audio Duration !! ||  audioDurationInMillis = ").append(audioDuration).toString();
                            String crashlyticsMsg = ActivityUtils.buildCrashMessage("VideoToolsFragment", "getAudioDuration()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given Audio Duration !!", StringUtils.concat("AudioPath :- ", videoPath1), 21101, getString(R.string.app_name), buildMessage);

                            if (FirebaseCrashlytics.getInstance() != null)
                                StringUtils.logCrashlytics(crashlyticsMsg, FirebaseCrashlytics.getInstance());
                        }
                    }

                }
            }
        } else {
            stopPlayer();
        }
        // The spinner stays visible until the first rendered frame hides it in the listener below.
        progressBar.setVisibility(View.VISIBLE);


        try {
            // The size is computed in KiB, and anything above 1000 KiB is shown in MiB. For
            // example, 2,560,000 bytes is 2500 KiB and displays as "2.44" followed by the megabyte
            // string resource.
            float size = FileUtils.toFile(videoPath).length() / 1024.0f;
            if (size > 1000) {
                textSize.setText(String.format("%1$.2f %2$s", size / 1024.0f, baseActivity.getString(R.string.megabyte)));
            } else {
                textSize.setText(String.format("%1$.2f %2$s", size, baseActivity.getString(R.string.kilobyte)));
            }

            // Separate from videoDurationInMillis, this reads the file's duration just for the
            // textTime label.
            long time = FileUtils.getUriDuration(baseActivity, Uri.fromFile(FileUtils.toFile(videoPath)));
            textTime.setText(PermissionUtils.formatTime(time));

            // The shared player repeats the video in a loop (REPEAT_MODE_ALL) while the screen is
            // open.
            PlayerManager.getInstance().prepareVideo(videoPath, this, Player.REPEAT_MODE_ALL, playWhenReady);
            // On the first rendered frame, this listener starts the track when autoPlay is true,
            // shows the pause icon and hides the spinner.
            PlayerManager.getInstance().player.addListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelProportion) {
                    VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelProportion);
                }



                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    VideoListener.super.onSurfaceSizeChanged(width, height);

                }

                @Override
                public void onRenderedFirstFrame() {
                    if (autoPlay) {
                        resumePlayer();
                    }

                    ivPlayPause.setImageResource(R.drawable.ic_seek_pause);

                    progressBar.setVisibility(View.GONE);
                }
            });
            // Records the decoded frame size in vWidth and vHeight and shows it as "W X H".
            PlayerManager.getInstance().player.addListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelProportion) {
                    vWidth = width;
                    vHeight = height;
                    textTimeSelection.setText(width + " X " + height);
                }

                @Override
                public void onRenderedFirstFrame() {
                    VideoListener.super.onRenderedFirstFrame();

                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    VideoListener.super.onSurfaceSizeChanged(width, height);

                }
            });

        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * Stops and empties the music player but keeps the instance, so prepareExoPlayer can load into
     * it again.
     */
    public void stopPlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop(); exoPlayer.clearMediaItems();
        }
    }

    /**
     * Builds a fresh export dialog each time and stores its progress views for
     * updateExportProgress. It does nothing once the fragment is detached.
     */
    public void showExportDialog() {
        if (ActivityUtils.isValid(baseActivity) && isAdded()) {
            try {
                final LayoutInflater inflater = baseActivity.getLayoutInflater();
                final View view = inflater.inflate(R.layout.editvideo_dialog_exit, null);


                final LinearLayout nativeContainer = view.findViewById(R.id.layNativeView);
                exportProgressBar = view.findViewById(R.id.progressBar);
                exportProgressText = view.findViewById(R.id.txtProgress);

                AlertDialog.Builder builder = null;
                // From API 21 the dialog uses the platform Material light alert theme; older
                // versions use the default theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(baseActivity);
                }
                // The dialog cannot be cancelled, so back and outside taps cannot close it during
                // an export. It closes through dismissDialog.
                builder.setCancelable(false);
                builder.setView(view);
                dialog = builder.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores the output path, pauses both players, opens the progress dialog, installs a log
     * callback and starts FFmpeg. An empty command does nothing.
     */
    public void runFfmpeg(String[] cmd, String outPath) {
        outPathVideoToMp3 = outPath;
        if (cmd.length != 0) {

            try {
                hideProgressBar();
                PlayerManager.getInstance().pausePlayer();
                ivPlayPause.setImageResource(R.drawable.ic_seek_play);
                pausePlayer();
                tempProgress = 0;
                showExportDialog();
                // startTime marks when the run began. The success branch subtracts it from
                // endTime.
                startTime = System.currentTimeMillis();

                // Each FFmpeg log line is handed to the UI thread, because it updates views and
                // fields there.
                Config.a = new FfmpegLogCallback() {
                    @Override
                    public void onLog(final LogMessage message) {
                        UiThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                isSaveProcessStart = true;
                                int progress = parseExportProgress(VideoToolsFragment.this, message.text);
                                // Values below the best so far are dropped. The shown value is
                                // capped at 99, so 100 appears only from the success branch.
                                if (progress >= tempProgress) {
                                    tempProgress = progress;
                                    if (progress > 99) {
                                        progress = 99;
                                    }
                                    updateExportProgress(VideoToolsFragment.this, progress);
                                }
                            }
                        });
                    }
                };

                // Success clears the run state, shows 100, closes the dialog and finishes the
                // activity with RESULT_OK. Cancel deletes the partial output. Any other code
                // closes the dialog and shows an error snackbar.
                FFmpegRunner.execute(cmd, new ExecuteCallback() {
                    @Override
                    public void apply(long executionId, int returnCode) {
                        if (returnCode == Config.RETURN_CODE_SUCCESS) {
                            isSaveProcessStart = false;
                            tempProgress = 0;
                            updateExportProgress(VideoToolsFragment.this, 100);
                            dismissDialog();
                            final Intent intent = new Intent();

                            // Both reversing and music mixing return the output path under the
                            // "reverse_screen" extra.
                            intent.putExtra("reverse_screen", outPathVideoToMp3);
                            baseActivity.setResult(Activity.RESULT_OK, intent);
                            baseActivity.finish();


                            long timeDiff = endTime - startTime;
                            long timeDiffInSec = timeDiff / 1000;

                        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                            {
                                // On cancel the partial output at outPathVideoToMp3 is deleted.
                                tempProgress = 0;
                                isSaveProcessStart = false;
                                FileUtils.deleteFile(outPathVideoToMp3);
                            }
                        } else {
                            Config.b();
                            // On failure the dialog is closed, so the user is returned to the
                            // preview with the error snackbar.
                            dismissDialog();
                            isSaveProcessStart = false;
                            Snackbar.make(videoView, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
                        }
                    }

                });
            } catch (Throwable e) {
                e.printStackTrace();
                hideProgressBar();
            }
        }
    }

    /**
     * Shows the reverse choices only for option 1 and only when no export is running.
     * DialogChoiceListener handles the selection.
     */
    public void performAction() {

        if (selectedOpt == 1 && !isSaveProcessStart) {
            try {
                ArrayList<String> list = new ArrayList<String>();


                // The labels are fixed English strings, as is the sheet title.
                list.add("Reverse Video");
                list.add("Reverse Audio with Video");

                ListBottomSheet listBottomSheet = ListBottomSheet.newInstance(list, "Select option", false);
                listBottomSheet.listener = new DialogChoiceListener(this);
                if (ActivityUtils.isValid(baseActivity) && isAdded()) {

                    Dialog dialog = listBottomSheet.createDialog(baseActivity);
                    if (dialog != null)
                        dialog.show();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores full volume on the shared player if it exists. Otherwise it prepares the video
     * again without autoplay. In both cases it then stops the music player.
     */
    public void unmuteVideo() {
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVolume(1f);
        } else {
            prepareVideo3(VIDEO_PATH, false);
        }
        stopPlayer();
    }

    /**
     * Save with a picked track: the video keeps its picture and gets the track as its sound. The
     * concat list at audio_list repeats the track until it covers the video, and "-shortest" ends
     * the output with the video. The output goes back like a reversed video.
     */
    public void addMusicToVideo() {
        // The output is a uniquely named "music_video" MP4 in the same video folder that
        // reverseVideo uses.
        String dirPath = storage.getBasePath() + File.separator + BusinessCardApplication.videoFolderName;
        storage.ensureDirectory(dirPath);
        String outFilePath = dirPath + File.separator + FileUtils.getUniqueName("music_video") + ".mp4";
        // For example, a 95000 ms video with a 30 s track gives 95 / 30 = 3.17, rounded up to 4
        // copies. If either length is unknown (0), one copy is listed.
        int repeats = 1;
        if (audioDuration > 0 && videoDurationInMillis > 0) {
            repeats = (int) Math.ceil(videoDurationInMillis / 1000f / audioDuration);
        }
        String musicPath = audioPath.replace("file://", "");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < repeats; i++) {
            // The concat format wraps each path in single quotes. An embedded ' is written as '\''
            // (close the quote, add an escaped quote, reopen), so the list still parses.
            list.append("file '").append(musicPath.replace("'", "'\\''")).append("'\n");
        }
        // The list's parent folder is ensured before writing, because "audio.txt" lives in its own
        // folder.
        File listFile = new File(audio_list);
        storage.ensureDirectory(listFile.getParent());
        // Try-with-resources closes the writer. If writing fails, an error snackbar is shown and
        // FFmpeg is never started.
        try (java.io.FileWriter writer = new java.io.FileWriter(listFile)) {
            writer.write(list.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Snackbar.make(videoView, R.string.err_process_video, Snackbar.LENGTH_LONG).show();
            return;
        }
        runFfmpeg(appendOverlayImage_AudioOnVideo(VIDEO_PATH.replace("file://", ""), audio_list, outFilePath), outFilePath);
    }

    public void setInterFace(ChangeListener videoptInterface) {
        this.videoptInterface = videoptInterface;
    }

    /**
     * Input 0 is the video file. "-f concat -safe 0" reads the text list as input 1, and "-safe 0"
     * lets it name absolute paths. The two "-map" options take the picture from input 0 and the
     * sound from input 1.
     */
    public static String[] appendOverlayImage_AudioOnVideo(String path_videofile, String path_text_file, String output_file) {

        String[] complexCommand = {"-i", path_videofile, "-hide_banner", "-f", "concat", "-safe", "0", "-i", path_text_file, "-map", "0:v", "-map", "1:a", "-strict", "experimental", "-preset", "veryfast", "-shortest", output_file};
        return complexCommand;
    }

    /**
     * Opens the app store for the promoted app only while the fragment is still attached.
     */
    @Override
    public void openInHouseAdsLibraryCallback() {
        if (ActivityUtils.isValid(baseActivity) && isAdded()) {
            AppPromotion.getInstance().openAppStore(baseActivity);
        }
    }

    /**
     * This callback and every one after it up to onTracksChanged hands its event, together with
     * this fragment, to PlayerEventDispatcher.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
        PlayerEventDispatcher.dispatchRepeatModeChanged(this, repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        PlayerEventDispatcher.dispatchShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(@Player.PlaybackSuppressionReason int playbackSuppressionReason) {
        PlayerEventDispatcher.dispatchPlaybackSuppressionReasonChanged(this, playbackSuppressionReason);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        PlayerEventDispatcher.dispatchIsLoadingChanged(this, isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlayerEventDispatcher.dispatchIsPlayingChanged(this, isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        PlayerEventDispatcher.dispatchLoadingChanged(this, isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerEventDispatcher.dispatchPlaybackParametersChanged(this, playbackParameters);
    }

    @Override
    public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
        PlayerEventDispatcher.dispatchExperimentalOffloadSchedulingEnabledChanged(this, offloadSchedulingEnabled);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        PlayerEventDispatcher.dispatchMediaItemTransition(this, mediaItem, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerEventDispatcher.dispatchPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerEventDispatcher.dispatchPlayerStateChanged(this, playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        PlayerEventDispatcher.dispatchPositionDiscontinuity(this, reason);
    }

    @Override
    public void onSeekProcessed() {
        PlayerEventDispatcher.dispatchSeekProcessed(this);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        PlayerEventDispatcher.dispatchTimelineChanged(this, timeline, reason);
    }

    /**
     * The overload that also carries a manifest goes to its own dispatcher method.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        PlayerEventDispatcher.dispatchTimelineChangedWithManifest(this, timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        PlayerEventDispatcher.dispatchTracksChanged(this, trackGroups, trackSelections);
    }

    /**
     * State changes are not acted on here. The first-frame listeners in prepareVideo3 drive the
     * spinner and the play/pause icon.
     */
    @Override
    public void onPlaybackStateChanged(int state) {

    }

    // Retries preparing the video up to ten times before reporting the error.
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Traced from count = 0: errors one through eleven each re-prepare and raise count to 11.
        // The twelfth error is reported and count goes back to 0, so the cycle starts again.
        if (count > 10) {
            if (error != null) {
                String rendererName = "Getting NULL";
                String rendererFormat = "Getting NULL";
                String localizedMessage = "";
                String message = "";

                // For each error type, this collects the localized message and message from the
                // matching cause. Renderer errors also record the renderer name and format, which
                // default to "Getting NULL".
                switch (error.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        IOException sourceException = error.getSourceException();
                        sourceException.getLocalizedMessage();
                        sourceException.getMessage();
                        localizedMessage = sourceException.getLocalizedMessage();
                        message = sourceException.getMessage();
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        Exception rendererException = error.getRendererException();
                        rendererException.getLocalizedMessage();
                        rendererException.getMessage();
                        Format format = error.rendererFormat;
                        rendererFormat = format != null && format.toString() != null
                                && error.rendererFormat.toString().length() > 0 ? error.rendererFormat.toString()
                                : "Getting NULL";
                        if (error.rendererName != null && error.rendererName.length() > 0) {
                            rendererName = error.rendererName;
                        }
                        localizedMessage = rendererException.getLocalizedMessage();
                        message = rendererException.getMessage();
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        RuntimeException unexpectedException = error.getUnexpectedException();
                        unexpectedException.getLocalizedMessage();
                        unexpectedException.getMessage();
                        localizedMessage = unexpectedException.getLocalizedMessage();
                        message = unexpectedException.getMessage();
                        break;
                    case ExoPlaybackException.TYPE_REMOTE:
                        error.getMessage();
                        localizedMessage = error.getLocalizedMessage();
                        message = error.getMessage();
                        break;
                    // The out-of-memory and timeout types come from EventListener, whose helpers
                    // pull the matching cause out of the error.
                    case EventListener.TYPE_OUT_OF_MEMORY:
                        OutOfMemoryError outOfMemoryError = EventListener.getOutOfMemoryError(error);
                        outOfMemoryError.getLocalizedMessage();
                        outOfMemoryError.getMessage();
                        localizedMessage = outOfMemoryError.getLocalizedMessage();
                        message = outOfMemoryError.getMessage();
                        break;
                    case EventListener.TYPE_TIMEOUT:
                        TimeoutException timeoutException = EventListener.getTimeoutException(error);
                        timeoutException.getLocalizedMessage();
                        timeoutException.getMessage();
                        localizedMessage = timeoutException.getLocalizedMessage();
                        message = timeoutException.getMessage();
                        break;
                    default:
                        break;
                }

                // videoView may still be null if the view was never built, so the snackbar is
                // skipped in that case.
                try {
                    if (videoView != null) {
                        Snackbar.make(videoView, "We encountered a problem while processing the video. Please try again.", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The Crashlytics entry includes the error type, VIDEO_PATH, whether that path
                // exists, and the details collected above.
                StringUtils.logCrashlytics(ActivityUtils.buildCrashMessage(StringUtils.concat("Videoview Blackscreen issue : ", "VideoToolsFragment"), "prepareVideo()",
                        "videoview setOnErrorListener()", error.getMessage(), error.type, getString(R.string.app_name),
                        StringUtils.appendAndBuild(StringUtils.newBuilder("Video path start with http : ").append(VIDEO_PATH)
                                .append("\n Is Video path exist ? ").append(FileUtils.exists(VIDEO_PATH))
                                .append("\n Error rendererName : ").append(rendererName).append("\n Error rendererFormat : ").append(rendererFormat),
                                "\n Error LocalizedMessage : ", localizedMessage, "\n Error Message : ", message)),
                        FirebaseCrashlytics.getInstance());
            }
            count = 0;
        } else {
            // A retry prepares the video again with autoplay, and that reloads the picked track
            // too.
            prepareVideo3(VIDEO_PATH, true);
            count++;
        }
    }

    /**
     * Handles only RQ_CODE_PICK_AUDIO, branching on the three result codes declared at the top of
     * the class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_CODE_PICK_AUDIO) {
            // Removing the track clears its UI, forgets its path and stops the music. If a music
            // player exists, the video's sound is restored.
            if (resultCode == RESULT_CODE_NONE) {
                clearAudio();
                musicFilePath = "";
                stopPlayer();

                if (exoPlayer != null) {
                    unmuteVideo();
                }

            } else if (resultCode == RESULT_CODE_TRIMMER_AUDIO) {

                // Without "TRIM_FILE_PATH" nothing changes. The duration comes from the int extra
                // "TRIM_FILE_DURATION" and defaults to 0.
                if (data != null && data.hasExtra("TRIM_FILE_PATH")) {

                    String filePath = data.getStringExtra("TRIM_FILE_PATH");

                    long duration = 0;
                    if (data.hasExtra("TRIM_FILE_DURATION"))
                        duration = data.getIntExtra("TRIM_FILE_DURATION", 0);

                    audioTitle = FileUtils.getFileName(filePath);
                    audioDuration = (long) duration;
                    audioPath = filePath;


                    // With no duration given, the track's METADATA_KEY_DURATION is read in
                    // milliseconds and converted to seconds: "95000" becomes 95.0.
                    if (audioDuration == 0 && filePath.length() > 0) {
                        String videoPath = audioPath;
                        String timeString = "";
                        try {
                            if (ActivityUtils.isValid(baseActivity)) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(baseActivity, Uri.parse(videoPath));
                                timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // A null or empty metadata string leaves audioDuration at 0, and the track
                        // row then shows "00:00".
                        if (timeString != null && !timeString.isEmpty())
                            audioDuration = Float.parseFloat(timeString) / 1000;
                    }

                    updateAudioUI();


                    // The video is muted and restarted from 0. The closing pausePlayer leaves the
                    // music paused until prepareVideo3 below starts it on the first rendered
                    // frame.
                    if (exoPlayer != null) {
                        exoPlayer.setVolume(1f);
                        exoPlayer.setPlayWhenReady(true);

                        if (PlayerManager.getInstance().player != null)
                            PlayerManager.getInstance().player.setVolume(0.00f);

                        if (PlayerManager.getInstance().player != null) {
                            PlayerManager.getInstance().player.seekTo(0);
                            PlayerManager.getInstance().play();
                        }
                        pausePlayer();
                    }

                    // This must be set before prepareVideo3, which decides from musicFilePath
                    // whether to load a track.
                    musicFilePath = FileUtils.getFilePath(filePath);
                    prepareVideo3(VIDEO_PATH, true);

                }


            } else if (resultCode == RESULT_CODE_CLOSE_TRIMMER) {
                // Clears "session_token" in PremiumManager's editor and commits it synchronously.
                PremiumManager premiumManager = PremiumManager.getInstance();
                premiumManager.editor.putString("session_token", "");
                premiumManager.editor.commit();
            }
        }
    }


    /**
     * Binds the views, makes the seek bar read-only, wires the reverse radio buttons, builds the
     * music player and attaches the shared player to videoView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video_tool, container, false);

        textTime = rootView.findViewById(R.id.textTime);
        textTimeSelection = rootView.findViewById(R.id.textTimeSelection);
        textSize = rootView.findViewById(R.id.textSize);
        layMainContent = rootView.findViewById(R.id.layMainContent);
        btnApplyTool = rootView.findViewById(R.id.btnApplyTool);
        ivPlayPause = rootView.findViewById(R.id.ivPlayPause);

        layoutFHostFragment = rootView.findViewById(R.id.layoutFHostFragment);

        frameLayout = rootView.findViewById(R.id.bannerAdView);

        emptyView = rootView.findViewById(R.id.emptyView);
        layMusicView = rootView.findViewById(R.id.layMusicView);

        btnRemove = rootView.findViewById(R.id.btnRemove);

        btnList = rootView.findViewById(R.id.btnList);

        valueMusicDuration = rootView.findViewById(R.id.valueMusicDuration);

        valueMusicTitle = rootView.findViewById(R.id.valueMusicTitle);

        btnBack = rootView.findViewById(R.id.btnBack);

        btnSave = rootView.findViewById(R.id.btnSave);

        tvEndTime = rootView.findViewById(R.id.tvEndTime);

        tvTime = rootView.findViewById(R.id.tvTime);

        sbPlayTime = rootView.findViewById(R.id.sbPlayTime);

        layoutFHostFront = rootView.findViewById(R.id.layoutFHostFront);

        // The touch listener returns true, which consumes every touch, so the bar cannot be
        // dragged. Its position comes only from the runnable.
        sbPlayTime.setClickable(false);
        sbPlayTime.setFocusableInTouchMode(false);
        sbPlayTime.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        sbPlayTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);

        // surface is added to the activity's content view only when that view is empty. Otherwise
        // any copy already attached is removed.
        final ViewGroup viewGroup = baseActivity.findViewById(android.R.id.content);
        if (viewGroup.getChildCount() == 0) {
            viewGroup.addView(surface);
        } else {
            viewGroup.removeView(surface);
        }

        LinearLayout without_audio = rootView.findViewById(R.id.without_audio);
        LinearLayout with_audio = rootView.findViewById(R.id.with_audio);
        final RadioButton withAudio = rootView.findViewById(R.id.withaudio_reverse);
        final RadioButton withoutAudio = rootView.findViewById(R.id.withoutaudio_reverse);
        // This restores the checked button from the field, since the buttons' own state is lost
        // when the view is rebuilt.
        if (check_selected_mix_duration) {
            withoutAudio.setChecked(true);
            withoutAudio.setSelected(true);
        } else {
            withAudio.setChecked(true);
            withAudio.setSelected(true);
        }


        withAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click sets reverseMode and checks one button while unchecking the other by
                // hand.
                reverseMode = 1;
                withAudio.setChecked(true);
                withAudio.setSelected(true);
                withoutAudio.setChecked(false);
                withoutAudio.setSelected(false);
                check_selected_mix_duration = true;
            }
        });

        withoutAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reverseMode = 0;
                withoutAudio.setChecked(true);
                withoutAudio.setSelected(true);
                withAudio.setChecked(false);
                withAudio.setSelected(false);
                check_selected_mix_duration = true;
            }
        });

        final MyCardView ll = rootView.findViewById(R.id.layoutFHostFront);

        imageViewTest = rootView.findViewById(R.id.imageViewTest);

        // exoPlayer is built only when the activity is valid. The calls below expect it to exist.
        if (exoPlayer == null && ActivityUtils.isValid(baseActivity)) {
            exoPlayer = new SimpleExoPlayer.Builder(baseActivity).build();
        }
        // This fragment also listens to the music player, so its errors arrive in onPlayerError
        // too.
        exoPlayer.addListener(this);
        exoPlayer.setVideoSurfaceView(surface);
        exoPlayer.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ALL);

        // audioPath is empty unless a track was picked before the view was rebuilt.
        prepareExoPlayer(audioPath);

        videoView = rootView.findViewById(R.id.videoView);
        // The shared player is bound to videoView before the size listener is attached.
        if (PlayerManager.getInstance() != null) {
            PlayerManager.getInstance().playerView = videoView;
            PlayerManager.getInstance().initializePlayer(false, 3);
            PlayerManager.getInstance().attachSurfaceView();
            // Fits the card to the video's aspect ratio, for example 1920 × 1080 gives 1.78.
            PlayerManager.getInstance().player.addListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelProportion) {
                    try {
                        ll.setAspectRatio((float) width / height, width, height);
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onRenderedFirstFrame() {
                    VideoListener.super.onRenderedFirstFrame();
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    VideoListener.super.onSurfaceSizeChanged(width, height);
                }
            });

        }

        // Ratio values passed as arguments size the card straight away. The zero checks avoid
        // dividing by 0.
        if (ll != null && video_Width != 0 && video_Height != 0)
            ll.setAspectRatio((float) video_Width / video_Height, video_Width, video_Height);

        return rootView;
    }

    /**
     * Stops the position loop first so it cannot touch views after destruction, then releases the
     * music player and closes the export dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        {
            // Play-when-ready is recorded before the release, as pauseVideo does.
            if (exoPlayer != null) {
                exoPlayer.isLoading();
                musicPlayWhenReady = exoPlayer.getPlayWhenReady();
                exoPlayer.release();
            }
        }
        dismissDialog();
        hideProgressBar();

        if (gson != null) {
            gson = null;
        }
    }


    /**
     * While an export is running the shared player is not touched; runFfmpeg has already paused
     * it.
     */
    public void onPause() {
        super.onPause();

        if (isSaveProcessStart == false) {
            PlayerManager.getInstance().pausePlayer();
        }

        try {

            if (PremiumManager.getInstance().isPremium())
                hideBannerAd();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Playback resumes only when no export is running, so returning to the screen during a save
     * keeps the video paused.
     */
    public void onResume() {
        super.onResume();
        hideToolbar();

        if (isSaveProcessStart == false) {
            PlayerManager.getInstance().play();
        }

        if (PremiumManager.getInstance().isPremium())
            hideBannerAd();

    }

    public void onAttach(Activity baseActivity) {
        super.onAttach(baseActivity);
    }

    /**
     * Order matters here: surface, storage, the handler and audio_list must exist before
     * onCreateView and onViewCreated use them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        surface = new SurfaceView(baseActivity);

        // SlideShowUtility is a shared instance that is created here only if no other screen has
        // created it yet.
        if (SlideShowUtility.instance == null) {
            SlideShowUtility.instance = new SlideShowUtility(baseActivity);
        }
        try {
            if (SlideShowUtility.instance == null) {
                throw new NullPointerException();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        slideShowUtility = SlideShowUtility.instance;

        appList.addAll(AppPromotion.getInstance().getAdvertises());

        storage = new FileManager(baseActivity);
        mHandler = new Handler();

        File file = new File(FileUtils.getDirectory(BusinessCardApplication.audioListFolderName, baseActivity), "audio.txt");
        audio_list = file.getAbsolutePath();
        imageLoader = new GlideImageLoader(baseActivity);

        // The argument keys are "video_opt", "img_path", "reverse_screen", the two ratio floats,
        // "is_from_share" and "video_duration". Any missing key leaves its default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedOpt = arguments.getInt("video_opt");

            VIDEO_PATH = arguments.getString("img_path");

            isReverse = arguments.getBoolean("reverse_screen");
            video_Width = arguments.getFloat("image_ratio_width", 0);
            video_Height = arguments.getFloat("image_ratio_height", 0);

            if (VIDEO_PATH != null && !VIDEO_PATH.isEmpty()) {
                EXT = FileUtils.getExtension(VIDEO_PATH);
            }

            isFromShare = arguments.getBoolean("is_from_share");
            // This is only the starting value; onViewCreated measures the file again.
            videoDurationInMillis = arguments.getLong("video_duration");
        }

        hideToolbar();
        baseActivity.invalidateOptionsMenu();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pending callbacks are removed before the loop is started with a direct run, so only one
        // chain of 100 ms reposts is active.
        mHandler.removeCallbacks(runnable);
        if (runnable != null)
            runnable.run();

        try {
            if (VIDEO_PATH != null) {
                String extension = FileUtils.getExtension(VIDEO_PATH);

                // The extension comparison is case-sensitive. Only "gif" uses Glide; every other
                // extension plays in videoView.
                if (!extension.equals("gif")) {
                    progressBar.setVisibility(View.GONE);
                    imageViewTest.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    prepareVideo3(FileUtils.getFilePath(VIDEO_PATH), false);

                } else {
                    videoView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    ((GlideImageLoader) imageLoader).loadImage(imageViewTest, FileUtils.getFilePath(VIDEO_PATH), new RequestListener() {
                        // Returning false from both callbacks lets Glide carry on with its own
                        // handling after the spinner is hidden.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) resource;
                            progressBar.setVisibility(View.GONE);
                            imageViewTest.setVisibility(View.VISIBLE);
                            imageViewTest.setImageDrawable(drawable);
                            return false;
                        }
                    });

                }
            } else {
                // With no path, the placeholder loader image is shown instead.
                progressBar.setVisibility(View.GONE);
                imageViewTest.setImageResource(R.drawable.app_img_loader);
            }

        } catch (Throwable e1) {

            progressBar.setVisibility(View.GONE);
            e1.printStackTrace();

        }


        String videoPath = VIDEO_PATH;
        if (ActivityUtils.isValid(baseActivity) && isAdded()) {
            if (videoPath != null && !videoPath.isEmpty() && FileUtils.exists(videoPath)) {
                FilePathSource filePathSource = new FilePathSource(videoPath);
                MediaFileLoader mediaFileLoader = new MediaFileLoader(new ContextDataSource(baseActivity));
                try {
                    mediaFileLoader.load(filePathSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The video is measured the same way as the track in prepareVideo3: first the
                // loader, then the URI fallback, then the player.
                videoDurationInMillis = (long) (mediaFileLoader.getDuration() / 1000.0F);

                if (videoDurationInMillis == 0) {
                    videoDurationInMillis = (FileUtils.getUriDuration(baseActivity, Uri.parse(FileUtils.getFilePath(videoPath))));
                }

                // The seek bar is set only in this branch. A length obtained from the player below
                // is stored, but the bar is not updated with it.
                if (videoDurationInMillis != 0) {
                    SetSeekBar(videoDurationInMillis);
                } else if (videoDurationInMillis == 0) {
                    // If the player also reports 0, the failure is logged to Crashlytics with the
                    // video path.
                    videoDurationInMillis = (PlayerManager.getInstance().player.getDuration());

                    if (videoDurationInMillis == 0) {
                        final String buildMessage = StringUtils.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to getVideoDuration!! ||  videoDurationInMillis = ").append(videoDurationInMillis).toString();
                        String crashlyticsMsg = ActivityUtils.buildCrashMessage("VideoToolsFragment", "getVideoDuration()", "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given video path !! ", StringUtils.concat("VideoPath :- ", videoPath), 21101, getString(R.string.app_name), buildMessage);

                        if (FirebaseCrashlytics.getInstance() != null) {
                            StringUtils.logCrashlytics(crashlyticsMsg, FirebaseCrashlytics.getInstance());
                        }
                    }
                }


            }
        }

        ivPlayPause.setOnClickListener(this);

        btnApplyTool.setOnClickListener(this);

        emptyView.setOnClickListener(this);

        btnList.setOnClickListener(this);

        btnRemove.setOnClickListener(this);

        btnSave.setOnClickListener(this);

        btnBack.setOnClickListener(this);

        // The banner is loaded only for users who are not premium.
        if (PremiumManager.getInstance().isPremium()) {
            hideBannerAd();
        } else {
            if (frameLayout != null) {
                AdManager2.getInstance().loadAdaptiveBannerAd(frameLayout, baseActivity, true, AdManager2.BannerPosition.BOTH, null);
            }
        }

    }

    /**
     * All seven buttons bound in onViewCreated share this handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnBack:
                baseActivity.finish();
                break;

            // Both the empty placeholder and the list button start the track-picking flow.
            case R.id.emptyView:
            case R.id.btnList:
                showAppList();
                break;

            case R.id.btnRemove:
                // Confirming the dialog is handled by RemoveMusicListener.
                ConfirmDialog newInstance = ConfirmDialog.newInstance("Delete", "Are you sure?", "Yes", "No");
                newInstance.listener = new RemoveMusicListener(this);
                Dialog dialog = newInstance.createDialog(baseActivity);
                if (dialog != null)
                    dialog.show();
                break;

            case R.id.btnSave:
                // With a picked track, Save puts that track under the video.
                if (audioPath != null && !audioPath.isEmpty()) {
                    addMusicToVideo();
                    break;
                }

                // Modes 0 and 1 both pass the current mode to reverseVideo; any other value saves
                // nothing.
                if (reverseMode == 0)
                    reverseVideo(VIDEO_PATH, reverseMode);
                else if (reverseMode == 1)
                    reverseVideo(VIDEO_PATH, reverseMode);

                break;

            // The play/pause button toggles both players together. resumePlayer plays music only
            // if a track was picked.
            case R.id.ivPlayPause:
                if (PlayerManager.getInstance().player != null && PlayerManager.getInstance().player.isPlaying()) {

                    PlayerManager.getInstance().pausePlayer();
                    ivPlayPause.setImageResource(R.drawable.ic_seek_play);

                    pausePlayer();
                } else {
                    PlayerManager.getInstance().play();
                    ivPlayPause.setImageResource(R.drawable.ic_seek_pause);

                    resumePlayer();

                }

                break;
        }
    }


}
