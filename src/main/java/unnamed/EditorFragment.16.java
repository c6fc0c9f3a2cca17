package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ui.view.MyCardViewNew;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class EditorFragment extends BaseFragment implements View.OnClickListener, EditorToolsHost.ExportListener, EditorCallback, MyCardViewNew.Listener, AdManager.AdEventListener, MediaPickerCallback, VideoFrameMetadataListener, AdsCallbackListener {

    public static float scale;
    public int progress;
    public RecyclerView itemRecycler;
    public ProgressBar bufferingBar;
    public Handler mHandler;
    public ImageView playPauseButton;
    public LinearLayoutCompat containerLayout;
    public EditHistoryItem projectData;
    public EditorHelper editorHelper;
    public Activity activity;
    public AlertDialog progressDialog;
    public ProgressBar progressBar;
    public TextView titleText;
    public ImageLoader imageLoader;
    public ImageView filterIcon, closeImage, backButton, audioButton, frameView, anchorView, undoButton;
    /**
     * Starts at 1 rather than 0, so any value derived from it before the real width is known is
     * not zero.
     */
    public int defaultOutputWidth = 1;
    public String videoPath = "";
    public boolean colorBackgroundSet = false;
    public BackgroundJson backgroundView2 = new BackgroundJson();
    /**
     * -1 means no template id has been assigned. It appears as-is in the crash report details.
     */
    public int jsonId = -1;
    public ArrayList<ItemData> itemList = new ArrayList<>();
    public String audioPath = "";
    /**
     * Stays 0 until an audio duration has been processed.
     */
    public long audioDuration = 0l;
    /**
     * Prefix for video paths that are neither file nor http(s) URLs. The trailing slash is part of
     * the contract with those relative paths.
     */
    public String assetBasePath = "file:///android_asset/";
    public boolean isPaused = false; // Track pause state
    /**
     * Playback auto-start in the player callbacks needs this to be true together with isPaused
     * being false.
     */
    public boolean canSave = true;
    public ArrayList<AppInfo> imageItems = new ArrayList<>();
    public Bitmap previewBitmap = null;
    public Bitmap backgroundBitmap3 = null;
    // Playback errors tolerated before the error is reported
    public int flayyyerr = 0;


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
                    PlayerManager.getInstance().preparePlayer(durl, null, 2, true);
                    // The player is read back from the manager after preparing. If it is still
                    // null, no listeners are attached and the buffering indicator is never hidden
                    // by this method.
                    if (PlayerManager.getInstance().player != null) {
                        PlayerManager.getInstance().player.addListener(new Player.EventListener() {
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
                                Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);

                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);

                            }

                            @Override
                            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                                Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);

                            }

                            @Override
                            public void onIsPlayingChanged(boolean isPlaying) {
                                Player.EventListener.super.onIsPlayingChanged(isPlaying);

                            }

                            @Override
                            public void onRepeatModeChanged(int repeatMode) {
                                Player.EventListener.super.onRepeatModeChanged(repeatMode);

                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);

                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException error) {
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
                                            case ExoPlaybackException.TYPE_OUT_OF_MEMORY: {
                                                // The bare getLocalizedMessage/getMessage calls in
                                                // this and the following cases discard their
                                                // results. Only the assignments to errMsg and
                                                // errMsg2 reach the report.
                                                OutOfMemoryError error2 = error.getOutOfMemoryError();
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

                                            case ExoPlaybackException.TYPE_TIMEOUT: {
                                                TimeoutException e = error.getTimeoutException();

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
                                        if (AppUtils.isValidContext(baseActivity) && isAdded()) {

                                            // The details include the path, whether FileUtils
                                            // reports it as existing, the template id (jsonId,
                                            // which is -1 unless a template was set) and the
                                            // collected renderer and message fields, so a report
                                            // can be traced to one template and file.
                                            String strErr = AppUtils.buildErrorLog("Videoview Blackscreen issue : NEWEditorFragment"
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

                                            CrashlyticsHelper.report(strErr, FirebaseCrashlytics.getInstance());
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
                                    nexysss(EditorFragment.this);
                                }
                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);

                            }

                            @Override
                            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                                Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);

                            }

                            @Override
                            public void onIsLoadingChanged(boolean isLoading) {
                                Player.EventListener.super.onIsLoadingChanged(isLoading);

                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, int reason) {
                                Player.EventListener.super.onTimelineChanged(timeline, reason);

                            }

                            @Override
                            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                                Player.EventListener.super.onMediaItemTransition(mediaItem, reason);

                            }

                            @Override
                            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);

                            }

                            @Override
                            public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
                                Player.EventListener.super.onExperimentalOffloadSchedulingEnabledChanged(offloadSchedulingEnabled);
                            }

                            @Override
                            public void onSeekProcessed() {
                                Player.EventListener.super.onSeekProcessed();
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (durl.startsWith("http://") || durl.startsWith("https://")) {

                try {
                    PlayerManager.getInstance().preparePlayer(durl, null, 2, true);
                    if (PlayerManager.getInstance().player != null) {
                        // Network sources hide the buffering bar on the first rendered frame
                        // rather than on the ready state. This listener only re-checks that the
                        // manager still holds a player, because the player may have been released
                        // between preparation and rendering.
                        PlayerManager.getInstance().player.addVideoListener(new VideoListener() {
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
                        PlayerManager.getInstance().player.addListener(new Player.EventListener() {
                            @Override
                            public void onPlayerError(ExoPlaybackException error) {
                                // Same threshold, reporting and retry rules as the file branch.
                                if (flayyyerr > 10) {
                                    String rendererName = "Getting NULL";
                                    String rendererFormat = "Getting NULL";
                                    if (error != null) {

                                        String errMsg = "";
                                        String errMsg2 = "";
                                        switch (error.type) {
                                            case ExoPlaybackException.TYPE_OUT_OF_MEMORY: {
                                                OutOfMemoryError error2 = error.getOutOfMemoryError();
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

                                            case ExoPlaybackException.TYPE_TIMEOUT: {
                                                TimeoutException e = error.getTimeoutException();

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
                                        String strErr = AppUtils.buildErrorLog("Videoview Blackscreen issue : NEWEditorFragment"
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

                                        CrashlyticsHelper.report(strErr, FirebaseCrashlytics.getInstance());
                                    }
                                    flayyyerr = 0;
                                } else {
                                    loadVideo(videoPath, false);
                                    nexysss(EditorFragment.this);
                                }
                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);

                            }

                            @Override
                            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                                Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);

                            }

                            @Override
                            public void onIsLoadingChanged(boolean isLoading) {
                                Player.EventListener.super.onIsLoadingChanged(isLoading);

                            }

                            @Override
                            public void onLoadingChanged(boolean isLoading) {
                                Player.EventListener.super.onLoadingChanged(isLoading);

                            }

                            // In this branch the playback state change is not used. Readiness
                            // comes from onRenderedFirstFrame above.
                            @Override
                            public void onPlaybackStateChanged(int state) {
                                Player.EventListener.super.onPlaybackStateChanged(state);

                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, int reason) {
                                Player.EventListener.super.onTimelineChanged(timeline, reason);

                            }

                            @Override
                            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                                Player.EventListener.super.onMediaItemTransition(mediaItem, reason);

                            }

                            @Override
                            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);

                            }

                            @Override
                            public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
                                Player.EventListener.super.onExperimentalOffloadSchedulingEnabledChanged(offloadSchedulingEnabled);
                            }

                            @Override
                            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                                Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                            }

                            @Override
                            public void onIsPlayingChanged(boolean isPlaying) {
                                Player.EventListener.super.onIsPlayingChanged(isPlaying);
                            }

                            @Override
                            public void onRepeatModeChanged(int repeatMode) {
                                Player.EventListener.super.onRepeatModeChanged(repeatMode);
                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                            }

                            @Override
                            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                                Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
                            }

                            @Override
                            public void onSeekProcessed() {
                                Player.EventListener.super.onSeekProcessed();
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
                    PlayerManager.getInstance().preparePlayer(fullPath, null, 2, true);
                    if (PlayerManager.getInstance().player != null) {
                        PlayerManager.getInstance().player.addVideoListener(new VideoListener() {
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
                        PlayerManager.getInstance().player.addListener(new Player.EventListener() {
                            @Override
                            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                                Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);

                            }

                            @Override
                            public void onIsLoadingChanged(boolean isLoading) {
                                Player.EventListener.super.onIsLoadingChanged(isLoading);

                            }

                            @Override
                            public void onPlaybackStateChanged(int state) {
                                Player.EventListener.super.onPlaybackStateChanged(state);

                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, int reason) {
                                Player.EventListener.super.onTimelineChanged(timeline, reason);

                            }

                            @Override
                            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                                Player.EventListener.super.onMediaItemTransition(mediaItem, reason);

                            }

                            @Override
                            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);

                            }

                            @Override
                            public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
                                Player.EventListener.super.onExperimentalOffloadSchedulingEnabledChanged(offloadSchedulingEnabled);
                            }

                            @Override
                            public void onSeekProcessed() {
                                Player.EventListener.super.onSeekProcessed();
                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException error) {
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
                                            case ExoPlaybackException.TYPE_OUT_OF_MEMORY: {
                                                OutOfMemoryError error2 = error.getOutOfMemoryError();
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

                                            case ExoPlaybackException.TYPE_TIMEOUT: {
                                                TimeoutException e = error.getTimeoutException();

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

                                        String strErr = AppUtils.buildErrorLog("Videoview Blackscreen issue : NEWEditorFragment"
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

                                        CrashlyticsHelper.report(strErr, FirebaseCrashlytics.getInstance());

                                    }
                                    flayyyerr = 0;
                                } else {
                                    loadVideo(videoPath, false);
                                    nexysss(EditorFragment.this);
                                }
                            }

                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                            }


                            @Override
                            public void onRepeatModeChanged(int repeatMode) {
                                Player.EventListener.super.onRepeatModeChanged(repeatMode);
                            }

                            @Override
                            public void onLoadingChanged(boolean isLoading) {
                                Player.EventListener.super.onLoadingChanged(isLoading);
                            }

                            @Override
                            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                            }

                            @Override
                            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                                Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                            }

                            @Override
                            public void onIsPlayingChanged(boolean isPlaying) {
                                Player.EventListener.super.onIsPlayingChanged(isPlaying);
                            }

                            @Override
                            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                                Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);

                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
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
                        refreshToolFragment(12, null);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
