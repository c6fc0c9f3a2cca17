/*
 * Previews one stock video in landscape, plays it on a loop, and shows its author, source links
 * and tags. When the user picks the video, it is downloaded into a cache folder and handed back to
 * the caller as a file URI. onCreate reads the serialized item, creates the cache folder and calls
 * setExoPlayer, which plays the cached copy if one exists and the remote URL otherwise. The player
 * callbacks switch between the loading spinner, the error view and the player view, using the
 * videoReady flag. Tapping set-background runs the storage permission check, then either downloads
 * the file or calls gotoEditor directly; gotoEditor sets the result and finishes.
 */
package com.talrono.stockvideo.ui.activity;

import com.gifmaker.videobanner.animated.R;
import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdCallback;
import unnamed.AppState;
import unnamed.AdManager2;
import unnamed.PremiumManager;
import unnamed.BaseActivity;
import unnamed.CancelClickListener;
import unnamed.DownloadProgressListener;
import unnamed.DownloadRequest;
import unnamed.DownloadRequestBuilder;
import unnamed.FileManager;
import unnamed.GotoSettingsListener;
import unnamed.VideoPreviewCallback;
import unnamed.ObStockVidAppUtils;
import unnamed.StockTagAdapter;
import unnamed.StockVideoFileUtils;
import unnamed.StockVideoItem;
import unnamed.StockTagSelectedListener;

public class ObStockVidPreviewLandscapeActivity extends BaseActivity implements View.OnClickListener, Player.Listener {

    public static String TAG = ObStockVidListLandscapeActivity.class.getName();
    public TextView byTextView;
    public TextView sourceTextView;
    public Button setBackgroundButton;
    public RecyclerView tagRecyclerView;
    public ImageView backButton;
    public RelativeLayout errorLayout;
    public ProgressBar progressBar, errorProgressBar;
    /**
     * Stays empty until onCreate sets it to the base directory plus "stock_video". getPlayableUrl
     * and the download branch both skip their cache work while it is empty.
     */
    public String cachePath = "";
    public int isFromFiveImg = 0;
    public int adCount = 0;
    /**
     * While this is 0, onResume starts playback. Once permissions are granted it becomes 1 and is
     * never reset, so coming back from the download or the settings screen leaves the video
     * paused.
     */
    public int playbackPaused = 0;
    public StockTagAdapter tagAdapter;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public FrameLayout adContainer;
    public ProgressDialog loadingDialog;
    public FileManager storageHelper;
    public ArrayList<String> tags = new ArrayList<>();
    /**
     * A one-shot handshake between two callbacks. onTracksChanged sets it to 1, and the next
     * onPlayerStateChanged reveals the player view and resets it to 0.
     */
    public int videoReady = 0;
    public StockVideoItem stockVideo;
    /**
     * Taken from the shared AppState in onCreate. It is told the chosen file path and each pause
     * and resume of this screen.
     */
    public AdCallback adHelper;

    /**
     * Picks the first of the large, medium and small renditions whose width is under 1920 and
     * whose URL is not empty, and falls back to tiny otherwise. For example, large 1920 wide and
     * medium 1280 wide gives the medium URL. It then returns the cached file's URI if that file
     * exists, otherwise the remote URL, and "" when there is no item, no URL, or no cachePath.
     */
    public String getPlayableUrl() {
        String mediaURL = "";
        // Assumes getVideos() and each rendition it reaches are non-null, because every condition
        // calls getters on them without a check.
        if (stockVideo != null && stockVideo.getVideos().getLarge().getWidth() < 1920 && !stockVideo.getVideos().getLarge().getUrl().isEmpty()) {
            mediaURL = stockVideo.getVideos().getLarge().getUrl();
        } else if (stockVideo != null && stockVideo.getVideos().getMedium().getWidth() < 1920 && !stockVideo.getVideos().getMedium().getUrl().isEmpty()) {
            mediaURL = stockVideo.getVideos().getMedium().getUrl();
        } else if (stockVideo != null && stockVideo.getVideos().getSmall().getWidth() < 1920 && !stockVideo.getVideos().getSmall().getUrl().isEmpty()) {
            mediaURL = stockVideo.getVideos().getSmall().getUrl();
        } else if (stockVideo != null) {
            mediaURL = stockVideo.getVideos().getTiny().getUrl();
        }

        if (mediaURL != null && mediaURL.length() > 0) {

            String filePath = "";
            // Keeps everything after the last '/'. Suppose the URL ends in "/abc.mp4?s=1": this
            // gives "abc.mp4?s=1", and the split below reduces it to "abc.mp4".
            String fileName = mediaURL.substring(mediaURL.lastIndexOf('/') + 1);
            Log.i(TAG, "getIsExist: URL : " + mediaURL);
            Log.i(TAG, "getIsExist: CACHE_FONT_FAMILY_PATH : " + cachePath);
            Log.i(TAG, "getIsExist: fileName : " + fileName);


            if (fileName != null && fileName.length() > 0) {
                // The '?' is escaped because split takes a regex. When the marker is absent,
                // nameArr[0] is the whole name.
                String[] nameArr = fileName.split("\\?s=");

                // If cachePath is empty, the code falls through to the final return of "" even
                // though a remote URL was found.
                if (nameArr[0] != null && nameArr[0].length() > 0 && cachePath != null && cachePath.length() > 0) {

                    filePath = cachePath + "/" + nameArr[0];
                    // setExoPlayer reads the returned string with the file data source only when
                    // it starts with "file", so this conversion decides which data source plays
                    // the video.
                    filePath = StockVideoFileUtils.toFileUri(filePath);

                    if (storageHelper == null) {
                        storageHelper = new FileManager(this);
                    }

                    // The existence check uses the plain path, not the URI form built above.
                    if (storageHelper.isFileExist(cachePath + "/" + nameArr[0]) && filePath != null && filePath.length() > 0) {
                        Log.i(TAG, "Is Exist: ");
                        Log.i(TAG, "getIsExist: savedFilePath : " + filePath);
                        return filePath;
                    } else {
                        Log.i(TAG, "Not Is Exist: ");
                        Log.i(TAG, "getIsExist: URL : " + mediaURL);
                        return mediaURL;
                    }


                }
            }
        }
        return "";
    }


    /**
     * READ_EXTERNAL_STORAGE is always requested, and WRITE_EXTERNAL_STORAGE only below API 29.
     * When everything is granted, it pauses playback, resolves the same rendition as
     * getPlayableUrl, and either downloads the file or goes straight to gotoEditor with the cached
     * path. onActivityResult calls it again for request code 123.
     */
    public final void requestStoragePermission() {

        if (ObStockVidAppUtils.isActivityValid(this)) {
            ArrayList<String> requiredPermissions = new ArrayList<>();
            requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < 29) {
                requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // onSameThread makes Dexter deliver these callbacks on the calling thread, which is
            // the UI thread when triggered from a click.
            Dexter.withContext(this).withPermissions(requiredPermissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    Log.i(TAG, "onPermissionsChecked: ");
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {

                        if (player != null) {
                            player.setPlayWhenReady(false);
                        }
                        // Set before any download starts, so an onResume that runs while the
                        // dialog or download is active keeps the player paused.
                        playbackPaused = 1;

                        // Must stay in step with the selection in getPlayableUrl. Otherwise the
                        // file downloaded here is not the one the playback cache lookup searches
                        // for.
                        String mediaURL = "";
                        if (stockVideo != null && stockVideo.getVideos().getLarge().getWidth() < 1920 && !stockVideo.getVideos().getLarge().getUrl().isEmpty()) {
                            mediaURL = stockVideo.getVideos().getLarge().getUrl();
                        } else if (stockVideo != null && stockVideo.getVideos().getMedium().getWidth() < 1920 && !stockVideo.getVideos().getMedium().getUrl().isEmpty()) {
                            mediaURL = stockVideo.getVideos().getMedium().getUrl();
                        } else if (stockVideo != null && stockVideo.getVideos().getSmall().getWidth() < 1920 && !stockVideo.getVideos().getSmall().getUrl().isEmpty()) {
                            mediaURL = stockVideo.getVideos().getSmall().getUrl();
                        } else if (stockVideo != null) {
                            mediaURL = stockVideo.getVideos().getTiny().getUrl();
                        }

                        // The name comes from getFileNameFromUrl here, while getPlayableUrl uses a
                        // substring. After the "?s=" split, both must give the same name for a
                        // downloaded file to be found again.
                        String fileName = StockVideoFileUtils.getFileNameFromUrl(mediaURL);
                        Log.i(TAG, "downloadImage: URL : " + mediaURL);
                        Log.i(TAG, "downloadImage: CACHE_FONT_FAMILY_PATH : " + cachePath);
                        Log.i(TAG, "downloadImage: fileName : " + fileName);

                        String filePath = "";

                        if (fileName != null && fileName.length() > 0) {
                            String[] nameArr = fileName.split("\\?s=");


                            // An empty mediaURL, which happens when stockVideo is null, skips the
                            // whole download step.
                            if (mediaURL.length() > 0 && nameArr[0] != null && nameArr[0].length() > 0 && cachePath != null && cachePath.length() > 0) {

                                filePath = cachePath + "/" + nameArr[0];
                                String savedFilePath = StockVideoFileUtils.toFileUri(filePath);

                                if (storageHelper == null) {
                                    storageHelper = new FileManager(ObStockVidPreviewLandscapeActivity.this);
                                }

                                if (!storageHelper.isFileExist(cachePath + "/" + nameArr[0])) {

                                    if (ObStockVidAppUtils.isActivityValid(ObStockVidPreviewLandscapeActivity.this)) {
                                        // The dialog is created once and reused on later taps. It
                                        // cannot be cancelled, so it stays up until
                                        // dismissProgressDialog closes it.
                                        if (loadingDialog == null) {
                                            loadingDialog = new ProgressDialog(ObStockVidPreviewLandscapeActivity.this, R.style.obStockVidAppCompatAlertDialogStyle);
                                            loadingDialog.setMessage("Please wait...");
                                            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            loadingDialog.setIndeterminate(true);
                                            loadingDialog.setCancelable(false);
                                            loadingDialog.show();
                                        } else if (!loadingDialog.isShowing()) {
                                            loadingDialog.show();
                                        }
                                    }

                                    // The file is written to cachePath under the stripped name.
                                    // That is the same path the existence check above and
                                    // getPlayableUrl look for.
                                    DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(mediaURL, cachePath, nameArr[0]);
                                    DownloadRequest request = new DownloadRequest(requestBuilder);
                                    request.onProgressListener = new DownloadProgressListener(ObStockVidPreviewLandscapeActivity.this);
                                    // The callback is given the target file URI, so the completion
                                    // path can pass it on without re-deriving the name.
                                    request.start(new VideoPreviewCallback(ObStockVidPreviewLandscapeActivity.this, savedFilePath));

                                } else {
                                    Log.i(TAG, "downloadImage: file already exist");
                                    // -1 is passed as the colour because a video was chosen.
                                    // gotoEditor writes it into the result unchanged.
                                    gotoEditor(savedFilePath, -1);
                                }
                            }
                        }

                    }
                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        // show alert dialog navigating to Settings
                        ObStockVidPreviewLandscapeActivity.this.showSettingsDialog();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Lets the system permission dialog continue without showing a custom
                    // rationale first.
                    token.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {

                }
            }).onSameThread().check();
        }
    }

    /**
     * With a non-empty path, it tells adHelper and, if the activity is still valid, returns the
     * path, the colour and an orientation value as the result, then finishes. Every branch
     * dismisses the loading dialog, including the empty-path one.
     */
    public final void gotoEditor(String filePath, int bgColor) {
        if (filePath != null && filePath.length() > 0) {
            if (adHelper != null) {
                Log.i(TAG, "gotoEditor: IMG_PATH : " + filePath);
                adHelper.onMediaSelected(filePath);
            }

            if (ObStockVidAppUtils.isActivityValid(this)) {
                Intent data = new Intent();
                data.putExtra("img_path", filePath);
                data.putExtra("bg_color", bgColor);
                data.putExtra("orientation", 2);
                setResult(RESULT_OK, data);
                // Dismissed before finish so the spinner does not outlive the activity's window.
                dismissProgressDialog();
                finish();
            } else {
                dismissProgressDialog();
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so every branch of
     * gotoEditor can call it.
     */
    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * A non-cancellable prompt shown after a permanent denial. The user must pick one of the two
     * buttons, whose handlers are the listener classes passed in.
     */
    private void showSettingsDialog() {
        if (ObStockVidAppUtils.isActivityValid(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new GotoSettingsListener(this));
            builder.setNegativeButton("Cancel", new CancelClickListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Builds a new player for the resolved source. It is called again on each error-view retry,
     * which releases the previous instance before replacing the player field. Any exception is
     * only logged, leaving the error UI as it was.
     */
    public void setExoPlayer() {
        try {

            String mediaURL = getPlayableUrl();
            Log.i(TAG, "setExoPlayer: mediaURL : " + mediaURL);

            // 1. Create a default TrackSelector
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            TrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
            // 2. Create the player
            if (player != null) {
                // The listener is removed before release so the old instance cannot call back into
                // this activity's views once it is replaced.
                player.removeListener(this);
                player.release();
            }
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
            // 3. Produces DataSource instances through which media data is loaded
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("ExoPlayer_Video");

            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveMediaSource videoSource;
            // Any string that does not start with "file" is read over HTTP with a fixed user
            // agent. A file URI from the cache is read through FileDataSource instead.
            if (!mediaURL.startsWith("file")) {
                videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(mediaURL)));
            } else {
                FileDataSource.Factory fileDataSourceFactory = new FileDataSource.Factory();
                videoSource = new ProgressiveMediaSource.Factory(fileDataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(Uri.parse(mediaURL)));
            }

            if (player != null) {
                if (playerView != null) {
                    playerView.setPlayer(player);
                }

                // Prepare the player with the source.
                player.setMediaSource(videoSource);
                player.prepare();
                // listen player event
                player.addListener(this);
                // The player is prepared but not started. onCreate runs before onResume, which
                // starts playback while playbackPaused is 0.
                player.setPlayWhenReady(false);
                // REPEAT_MODE_ONE loops the single clip for as long as the preview is open.
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 123 re-runs the permission check, so a grant made on a screen started with
        // that code takes effect without another tap.
        if (requestCode == 123) {
            requestStoragePermission();
        }
    }

    @Override
    public void onClick(View view) {
        // Each tappable view in onCreate uses this activity as its listener, so the view ID
        // decides the action.
        int id = view.getId();

        if (id == R.id.txtBy) {
            // Opens the author's profile page in a browser, built from the user name and user ID
            // joined by '-'.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pixabay.com/users/" + stockVideo.getUser() + "-" + stockVideo.getUserId())));
        } else if (id == R.id.txtSource) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pixabay.com/en/")));
        } else if (id == R.id.btnSetBackground) {
            requestStoragePermission();
        } else if (id == R.id.btnBack) {
            finish();
        } else if (id == R.id.errorView) {
            if (errorProgressBar != null) {
                // A retry only happens while the error spinner is hidden, so repeated taps do not
                // rebuild the player again and again. onTracksChanged or onPlayerError hides the
                // spinner again.
                if (errorProgressBar.getVisibility() != View.VISIBLE) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                    setExoPlayer();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ob_stock_vid_landscape_preview);

        // The caller passes its extras inside a nested bundle under "bundle". If it is absent,
        // stockVideo stays null and the player and tags are never set up.
        Bundle data = getIntent().getBundleExtra("bundle");
        if (data != null) {
            stockVideo = (StockVideoItem) data.getSerializable("stockObj");
            isFromFiveImg = data.getInt("is_from_five_img");

            Log.i(TAG, "onCreate: isFromFive : " + isFromFiveImg);
            Log.i(TAG, "onCreate: hit : " + stockVideo.getId());
        }

        adContainer = findViewById(R.id.bannerAdView);

        adCount = AppState.getInstance().adCount;

        storageHelper = new FileManager(this);

        byTextView = (TextView) findViewById(R.id.txtBy);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        sourceTextView = (TextView) findViewById(R.id.txtSource);
        setBackgroundButton = findViewById(R.id.btnSetBackground);
        tagRecyclerView = findViewById(R.id.tagList);
        backButton = findViewById(R.id.btnBack);
        errorLayout = (RelativeLayout) findViewById(R.id.errorView);
        playerView = findViewById(R.id.exo_player_view);
        adHelper = AppState.getInstance().adCallback;

        // The player view stays hidden until tracks are known and the next state change reveals
        // it. Until then only the progress bar shows.
        playerView.setVisibility(View.GONE);


        byTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sourceTextView.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        setBackgroundButton.setOnClickListener(this);

        TextView txtError = ((TextView) findViewById(R.id.labelError));
        errorProgressBar = (ProgressBar) findViewById(R.id.errorProgressBar);
        txtError.setText(String.format(getString(R.string.obstockvideo_err_error_video_not_play), getString(R.string.app_name)));


        // This resolves to the "stock_video" folder under the FileManager's base directory. The
        // same path is used for cache lookup and for downloads.
        cachePath = storageHelper.getBaseDirectory() + File.separatorChar + "stock_video";

        // If FileManager reports that it did not create the folder, mkdirs is tried directly. This
        // also covers a folder that already exists.
        if (storageHelper.createDirectory(cachePath)) {
            Log.i(TAG, "onCreate: stockVideoDownloadFolder created : " + cachePath);
        } else {
            File dir = new File(cachePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (sourceTextView != null && byTextView != null) {
            // Only the large URL is checked here, although getPlayableUrl may end up choosing
            // another rendition.
            if (stockVideo != null && stockVideo.getVideos() != null && stockVideo.getVideos().getLarge() != null && stockVideo.getVideos().getLarge().getUrl() != null) {

                if (tags != null) {

                    // set exoplayer
                    setExoPlayer();


                    // Splits on commas and trims the whitespace around them. For example, "sea ,
                    // beach,sun" becomes "sea", "beach" and "sun".
                    tags.addAll(Arrays.asList(stockVideo.getTags().split("\\s*,\\s*")));
                    Log.i(TAG, "onViewCreated: arrTag size : " + tags.size());


                    sourceTextView.setText("Pixabay");
                    byTextView.setText(stockVideo.getUser());

                    sourceTextView.setPaintFlags(sourceTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    byTextView.setPaintFlags(byTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tagRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the same list that onDestroy later clears.
        tagAdapter = new StockTagAdapter(this, tags, 0);
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.tagClickListener = new StockTagSelectedListener(this);


        // The inner check repeats the ad-free test, so its else branch only runs when the activity
        // is no longer valid.
        if (!PremiumManager.getInstance().isPurchasedAdFree()) {
            if (!PremiumManager.getInstance().isPurchasedAdFree() && ObStockVidAppUtils.isActivityValid(this)) {
                // Show banner ad
                adContainer.setVisibility(View.VISIBLE);
                AdManager2.getInstance().loadAdaptiveBannerAd(adContainer,
                        this, true, AdManager2.BannerPosition.BOTH, null);
            } else {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i(TAG, "onDestroy()");

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (byTextView != null) {
            byTextView.setOnClickListener(null);
            byTextView = null;
        }

        if (sourceTextView != null) {
            sourceTextView.setOnClickListener(null);
            sourceTextView = null;
        }

        if (setBackgroundButton != null) {
            setBackgroundButton.setOnClickListener(null);
            setBackgroundButton = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (tagRecyclerView != null) {
            tagRecyclerView.setAdapter(null);
            tagRecyclerView.removeAllViews();
            tagRecyclerView = null;
        }

        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout.removeAllViews();
            errorLayout = null;
        }

        if (tagAdapter != null) {
            tagAdapter.tagClickListener = null;
            tagAdapter = null;
        }

        if (playerView != null) {
            playerView = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        if (adCount != 0) {
            adCount = 0;
        }


        if (loadingDialog != null) {
            loadingDialog = null;
        }

        if (storageHelper != null) {
            storageHelper = null;
        }

        if (tags != null) {
            tags.clear();
        }

        if (adHelper != null) {
            adHelper = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.i(TAG, "exoplayer : onLoadingChanged: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");

        if (player != null) {
            player.setPlayWhenReady(false);
        }

        if (adHelper != null) {
            adHelper.onActivityPaused();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.i(TAG, "exoplayer : onPlaybackParametersChanged: ");
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.i(TAG, "exoplayer : onPlayerError: ");

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (errorLayout != null) {
            // The error view is shown only when its spinner is also bound, because the retry path
            // in onClick depends on that spinner.
            if (errorProgressBar != null) {
                errorLayout.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.i(TAG, "exoplayer : onPlayerStateChanged: ");
        if (progressBar != null) {
            if (playerView != null) {
                if (videoReady == 1) {
                    progressBar.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    videoReady = 0;
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.i(TAG, "exoplayer : onPositionDiscontinuity: ");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.i(TAG, "exoplayer : onRepeatModeChanged: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

        if (player != null) {
            if (playbackPaused == 0) {
                player.setPlayWhenReady(true);
            } else {
                player.setPlayWhenReady(false);
            }
        }

        if (AppState.getInstance().adCallback == null) {
            Log.i(TAG, "onResume: null");
            finish();
        } else {

            Log.i(TAG, "onResume: not null");
        }

        if (adHelper != null) {
            adHelper.onActivityResumed();
        }

        if (PremiumManager.getInstance().isPurchasedAdFree()) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }

    }

    public void onSeekProcessed() {
        Log.i(TAG, "exoplayer : onSeekProcessed: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(TAG, "exoplayer : onShuffleModeEnabledChanged: ");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Log.i(TAG, "exoplayer : onTimelineChanged: ");
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Log.i(TAG, "exoplayer : onTracksChanged: ");
        if (errorLayout != null) {
            if (errorProgressBar != null) {
                errorLayout.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
        videoReady = 1;
    }

}
