/*
 * Shows a bottom-sheet dialog that previews one audio track in an ExoPlayer and, depending on its
 * launch arguments, offers to download the track, hand a saved track to a second editor sheet, or
 * save a fresh recording as an MP3. onCreateDialog copies the Bundle arguments into fields, fills
 * the credit rows, chooses which buttons are visible and prepares the player; onClick, the
 * back-key handler and preparePlayer later read those same fields. Saving a recording runs through
 * showSaveDialog or the add button into exportAudio, which opens a progress dialog via
 * showExportDialog and starts an ffmpeg conversion whose progress reaches the views through
 * updateProgress. Dismissing the sheet releases the player and deletes an .amr source file, and
 * destroying it closes any open progress dialog.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The sheet is its own click listener, progress callback and player event listener. updateProgress
 * is static and takes the sheet as a parameter instead of using this.
 */
public class AudioEditorFragment extends BaseBottomSheetFragment implements View.OnClickListener, ProgressCallback, EventListener {
    /**
     * Set by the media scan's onScanned callback in onClick and passed to startAudioEditor2 when
     * the scan completes.
     */
    public Uri selectedUri = null;

    public boolean isReady = false;
    private static final String TAG = "BottomDialogPlayFrg";
    /**
     * Holds whichever dialog was opened last, either the export progress dialog or the credit info
     * dialog; dismissProgressDialog closes it, and the info button opens nothing while it is
     * showing.
     */
    public AlertDialog alertDialog;
    /**
     * progressBar and progressText are only created in showExportDialog, so updateProgress does
     * nothing until an export dialog has been built.
     */
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Read from the FILE_TITLE, FILE_TIME and FILE_URI arguments; time is turned into milliseconds
     * in preparePlayer to decide whether the preview is clipped.
     */
    public String title, time, filePath;
    public ImageView infoButton;
    public ProgressCallback listener;
    public Button addButton, downloadButton;
    public Boolean isFromRecord = Boolean.FALSE;
    /**
     * Only recordAddEnabled gets an initial FALSE here; isDownload and trimEnabled stay null until
     * onCreateDialog reads them from the arguments. recordAddEnabled and trimEnabled together
     * select save-recording mode.
     */
    public Boolean isDownload, trimEnabled, recordAddEnabled = Boolean.FALSE;
    /**
     * Built in onCreateDialog, paused in onPause and released in onDismiss.
     */
    public SimpleExoPlayer player;
    /**
     * Filled from the JSON_MUSIC_CREDIT_INFO_LIST argument; its four text values are copied into
     * the fields below and reused by the info dialog.
     */
    public MusicCreditInfo creditInfo;
    public String artistName;
    public String instrumentName;
    public String siteName;
    public String musicPromoted;
    public RelativeLayout artistLayout, instrumentLayout, siteLayout, creditLayout;
    public TextView artistView, instrumentView, siteView;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    /**
     * On a download click this listener is cast to AdapterItemClickListener, so any object stored
     * here must implement that interface.
     */
    public DownloadListener downloadListener;
    public ProgressCallback pickListener;
    /** The recorder sheet that opened this one to save its recording (see ExportCallback). */
    public Marker creditListener;
    public MusicTrack musicList;
    /**
     * Recording length in milliseconds; exportAudio divides it by 1000 to get whole seconds.
     */
    public long recordTime;
    /**
     * Reset to 0 at the start of every export.
     */
    public int exportProgress = 0;
    public long exportStartTime = 0;
    public long lastPosition = 0;
    /**
     * Length in seconds of the recording being exported, set from the same whole-second value that
     * the ffmpeg callbacks receive.
     */
    public float duration;
    public static final int DEFAULT_INDEX = 0;
    public NativeAdHelper nativeAdHelper;
    public AdConfigHelper adConfigHelper;
    public LinearLayout nativeAdContainer;
    public TextView titleView, previewMsgView;

    public PlayerView playerView;
    /**
     * Content URI from the FILE_MULTIPICKER_URI argument. On API 29 and above it is played instead
     * of a raw path that lies under external storage.
     */
    public Uri fileUri;
    public String multiPickerUri;

    @SuppressLint("StringFormatMatches")
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Uses the dialog built by the superclass; the cast assumes the superclass returns a
        // BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.obaudiopicker_layout_play_download_music, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        // Keep the bottom sheet from being hidden by dragging
        try {
            // getDeclaredField only searches the dialog's exact runtime class. If the field is
            // missing or cannot be read, the stack trace is printed and the sheet stays hideable.
            Field mBehaviorField = dialog.getClass().getDeclaredField("behavior");
            mBehaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) mBehaviorField.get(dialog);
            behavior.setHideable(false);
        }catch (NoSuchFieldException e) {
            e.printStackTrace();
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
         addButton = (Button) contentView.findViewById(R.id.btnAddMusic);
        downloadButton = (Button) contentView.findViewById(R.id.btnDownloadMusic);
        infoButton = (ImageView) contentView.findViewById(R.id.iv_btn_info);
        AudioItem audioItem = new AudioItem();
        NativeAdLoader loadFBAdB= new NativeAdLoader(activity);
        AudioItem audioItemB = new AudioItem();
        addButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);


        titleView = (TextView) contentView.findViewById(R.id.textTitle);
        previewMsgView = (TextView) contentView.findViewById(R.id.txtPreviewMsg);
        playerView = new PlayerView(activity);
        playerView = (PlayerView) contentView.findViewById(R.id.player_view);

        // A player left from an earlier dialog creation is cleared and stopped before a new one
        // replaces it.
        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
            if (player != null) {
                player.clearMediaItems();
                player.stop();
                player = null;
            }

            player = new SimpleExoPlayer.Builder(activity).build();
            // Registering the sheet is what makes onPlayerError run for this player.
            player.addListener(this);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);

            if (player != null && playerView != null) {
                playerView.setUseController(true);
                playerView.requestFocus();
                playerView.setPlayer(player);
            }
        }

        artistView = (TextView) contentView.findViewById(R.id.tv_text_artistName);
        instrumentView = (TextView) contentView.findViewById(R.id.tv_text_instrumentName);
        siteView = (TextView) contentView.findViewById(R.id.tv_text_siteName);

        artistLayout = (RelativeLayout) contentView.findViewById(R.id.rel_artist);
        instrumentLayout = (RelativeLayout) contentView.findViewById(R.id.rel_instruments);
        siteLayout = (RelativeLayout) contentView.findViewById(R.id.rel_site_name);
        creditLayout = (RelativeLayout) contentView.findViewById(R.id.rel_credit_info);
        // The 15 matches the 15000 ms preview clip that preparePlayer applies to tracks that are
        // not downloaded.
        previewMsgView.setText(String.format(getString(R.string.obaudiopicker_server_audio_preview_message), 15));


        // Without arguments every field keeps its declared default.
        if (getArguments() != null) {

            title = getArguments().getString("FILE_TITLE");
            filePath = getArguments().getString("FILE_URI");
            isDownload = getArguments().getBoolean("FILE_IS_DOWNLOAD");
            time = getArguments().getString("FILE_TIME");
            recordTime = getArguments().getLong("RECORD_AUDIO_TIME");
            trimEnabled = getArguments().getBoolean("TRIMMER_ENABLE");
            // getBoolean returns false for a missing key, so each flag read here is false when its
            // key was not supplied.
            recordAddEnabled = getArguments().getBoolean("RECORD_AUDIO_ADD", false);
            creditInfo = (MusicCreditInfo) getArguments().getSerializable("JSON_MUSIC_CREDIT_INFO_LIST");
            musicList = (MusicTrack) getArguments().getSerializable("JSON_MUSIC_LIST");
            String selectCategoryString = getArguments().getString("CATEGORY_NAME_PASS");
            multiPickerUri = getArguments().getString("FILE_MULTIPICKER_URI");
            isFromRecord = getArguments().getBoolean("IS_COME_FROM_RECORD", false);
            Log.i(TAG, "setupDialog()" + filePath);

            Log.i(TAG, "[onCreateDialog] " + time);
            Log.i(TAG, "[onCreateDialog] " + recordTime);
            Log.i(TAG, "[isRecordAudioAdd] " + recordAddEnabled);
            Log.i(TAG, "[isComeFromRecord] " + isFromRecord);
            // In recording mode a fixed "recording" label replaces the file title.
            if (!isFromRecord) {
                titleView.setText(title);
            } else {
                titleView.setText(getString(R.string.obaudiopicker_recording));
            }

            // A null or empty multi-picker string leaves fileUri null, and then the API 29
            // external-storage branch below prepares nothing.
            if (multiPickerUri != null && multiPickerUri.length() > 0) {
                Uri fileUri = Uri.parse(multiPickerUri);

                this.fileUri = fileUri;
            } else {
                Log.i(TAG, "onCreateDialog: selectMusicFromOtherAppUriString getting NULL");
            }
        }

        // Each credit row is hidden when its value is null or empty. The info button only shows
        // when a promotion text exists, and the whole credit block disappears when all four values
        // are absent.
        if (creditInfo != null) {
            artistName = creditInfo.getArtist();
            instrumentName = creditInfo.getInstruments();
            siteName = creditInfo.getSiteName();
            musicPromoted = creditInfo.getMusicPromoted();

            if (artistName != null && !artistName.isEmpty()) {
                artistView.setText(artistName);
            } else {
                artistLayout.setVisibility(View.GONE);
            }
            if (instrumentName != null && !instrumentName.isEmpty()) {
                instrumentView.setText(instrumentName);
            } else {
                instrumentLayout.setVisibility(View.GONE);
            }
            if (siteName != null && !siteName.isEmpty()) {
                siteView.setText(siteName);
            } else {
                siteLayout.setVisibility(View.GONE);
            }
            if (musicPromoted != null && !musicPromoted.isEmpty()) {
                infoButton.setVisibility(View.VISIBLE);
            } else {
                infoButton.setVisibility(View.GONE);
            }
            // Like the checks above, this line treats a null credit field the same as an empty one.
            if ((artistName == null || artistName.isEmpty()) && (instrumentName == null || instrumentName.isEmpty())
                    && (siteName == null || siteName.isEmpty()) && (musicPromoted == null || musicPromoted.isEmpty())) {
                creditLayout.setVisibility(View.GONE);
            }
        } else {
            creditLayout.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        }

        // Only the ACTION_DOWN of the back key is handled, so one press acts once. In record-add
        // mode with a recording path and a non-zero time it asks whether to save instead of
        // closing; every other case closes the sheet. The key is consumed (true) only for that
        // down event.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (recordAddEnabled) {
                        if (filePath != null && filePath.length() > 0 && recordTime != 0) {
                            showSaveDialog(filePath, recordTime);
                        } else {
                            if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                                AudioEditorFragment.this.dismissAllowingStateLoss();
                            }
                        }
                    } else {
                        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                            AudioEditorFragment.this.dismissAllowingStateLoss();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });


        // Three layouts: save-recording mode shows only the add button, relabelled; a downloaded
        // track shows the add button only when trimming is enabled; anything else is a remote
        // preview with the download button and the preview message.
        if (recordAddEnabled && trimEnabled) {
            addButton.setText(R.string.obaudiopicker_btn_save_recording);
            addButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            previewMsgView.setVisibility(View.GONE);

            // The recording is loaded here, but preparePlayer further down clears the player and
            // sets the item again.
            Uri uri = Uri.parse(filePath);

            if (player != null) {

                player.clearMediaItems();
                MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
                player.setMediaItem(mediaItem);
                player.prepare();
            }
        } else if (isDownload) {
            if (trimEnabled) {
                addButton.setVisibility(View.VISIBLE);
                previewMsgView.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.GONE);
                previewMsgView.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            }
        } else {
            addButton.setVisibility(View.GONE);
            previewMsgView.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        }

        ImageView ivBack = (ImageView) contentView.findViewById(R.id.back);
        ivBack.setOnClickListener(this);

        // On API 29 and above, a path under the external storage root is played through the
        // picker's content URI; otherwise the path string itself is parsed as the URI.
        if (Build.VERSION.SDK_INT >= 29 && filePath != null && !filePath.isEmpty() &&
                filePath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            if(fileUri != null) preparePlayer(fileUri);
            Log.i(TAG, "run: Your Device is Up to Q =29 OS !! ");
        } else {
            Log.i(TAG, "run: Your device is < Q =29 build  || selected path is from Internal storage");

            Uri uriAudio = Uri.parse(filePath);
            preparePlayer(uriAudio);
        }


        return dialog;
    }

    /**
     * A progress of 0 makes the bar indeterminate; any other value sets it determinate. For
     * example, 42 sets the bar to 42 and the text to "42%". Nothing happens if the export dialog
     * views do not exist yet.
     */
    public static void updateProgress(AudioEditorFragment obAudioPickerFragment, int progress) {
        if (obAudioPickerFragment.progressBar != null && obAudioPickerFragment.progressText != null) {
            obAudioPickerFragment.progressBar.setProgress(progress);
            if (progress == 0) {
                obAudioPickerFragment.progressBar.setIndeterminate(true);
            } else {
                obAudioPickerFragment.progressBar.setIndeterminate(false);
            }

            obAudioPickerFragment.progressText.setText(progress + "%");
        }
    }


    /**
     * Left empty; a failure reported through this interface changes nothing on the sheet.
     */
    @Override
    public void onFailed(String error, int state, String time) {


    }

    /**
     * Left empty; this interface's progress calls do not touch the progress views.
     */
    @Override
    public void onProgress(long progress, long durations) {


    }

    /**
     * Closes the sheet as well, but only when alertDialog is currently showing; otherwise the
     * sheet stays open. onDestroy calls this.
     */
    public final void dismissProgressDialog() {
        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * file is the source recording; the filePath parameter is the output MP3 path and hides the
     * field of the same name. A missing source only hides the progress bar, and an unreadable one
     * also shows a toast.
     */
    public final void exportAudio(File file, String filePath, long recordTime) {
        if (file == null || !file.exists()) {
            hideProgressBar();
            return;
        }

        if (!file.canRead()) {
            if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                Toast.makeText(activity, getString(R.string.obaudiopicker_msg_cant_read_file),
                        Toast.LENGTH_LONG).show();
            }

            hideProgressBar();
            return;
        }

        File mediaStorageDir = new File(filePath);
        // Integer division drops the fraction; for example 65500 ms becomes 65 s, and duration
        // becomes 65.0.
        long totalSeconds = recordTime / 1000;
        // "-y" lets ffmpeg overwrite an existing output; the output is the recordings folder's
        // file, e.g. ".../rec.mp3".
        String command[] = new String[]{"-y", "-i", file.getPath(), mediaStorageDir.getPath()};
        String orignalPath = file.getPath();

        duration = totalSeconds;
        try {
            // The conversion callback is registered in Config.a before execute runs, so progress
            // for this run reaches the new FFmpegConfigCallback. The progress dialog and
            // exportStartTime are set before ffmpeg starts.
            com.arthenica.mobileffmpeg.Config.c();
            exportProgress = 0;

            // Progress callback for the conversion
            Config.a = new FFmpegConfigCallback(this, totalSeconds);
            hideProgressBar();
            showExportDialog(filePath);
            exportStartTime = System.currentTimeMillis();

            // ExportCallback receives the output path and the length in seconds.
            FFmpegRunner.execute(command, new ExportCallback(this, filePath, totalSeconds));
        } catch (Throwable t) {
            t.printStackTrace();
            hideProgressBar();
        }
    }

    /**
     * The which values -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Cancel
     * closes the sheet without saving. Save writes to customParentDir with the recording's base
     * name plus ".mp3"; for a base name rec_01 the output is rec_01.mp3 in that folder. An empty
     * or null base name saves nothing.
     */
    public final void showSaveDialog(final String filePath, long recordTime) {
        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
            ConfirmDialogFragment exportDialog = ConfirmDialogFragment.newInstance(getString(R.string.obaudiopicker_rec_save_dialog), getString(R.string.obaudiopicker_rec_save_file),
                    getString(R.string.obaudiopicker_save), getString(R.string.obaudiopicker_cancel));

            exportDialog.setSaveDialogButtonClickListener(new SaveDialogListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object selectedItem) {
                    switch (which) {
                        case -2:
                            dialog.cancel();
                            if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                                AudioEditorFragment.this.dismissAllowingStateLoss();
                            }
                            break;
                        case -1:
                            String baseName = PermissionUtils.getBaseName(filePath);
                            if (baseName != null && baseName.length() > 0) {
                                String fileName = new File(AppConfig.getInstance().customParentDir, baseName + ".mp3").getPath();
                                File file = new File(filePath);
                                exportAudio(file, fileName, recordTime);
                            }
                            break;
                    }
                }

            });
            // The confirm dialog is built by calling onCreateDialog(activity) directly and shown
            // only when it returns non-null.
            Dialog dialog= exportDialog.onCreateDialog(activity);
            if (dialog != null) {
                dialog.show();
            }

        }
    }

    /**
     * Only acts when there is no network: it shows a toast and closes the sheet. Player errors
     * while online are ignored.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

        if (!AppContext.isNetworkConnected()) {
            if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                Toast.makeText(activity, R.string.obaudiopicker_err_no_internet, Toast.LENGTH_SHORT).show();
                AudioEditorFragment.this.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Downloaded tracks play in full. Other tracks longer than 15000 ms are clipped to their first
     * 15 s; for example, a time that converts to 150000 ms plays from 0 to 15000, while one of
     * 10000 ms plays whole. With no player, nothing happens.
     */
    public final void preparePlayer(Uri uri) {
        if (player != null) {
            long timeTest = PermissionUtils.getDurationMs(time);
            player.clearMediaItems();

            if (isDownload) {
                MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
                player.setMediaItem(mediaItem);
            } else {
                if (timeTest > 15000) {
                    MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setClipStartPositionMs(0).setClipEndPositionMs(15000).build();
                    player.setMediaItem(mediaItem);
                } else {
                    MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
                    player.setMediaItem(mediaItem);
                }
            }
            player.prepare();
        }
    }

    /**
     * Opens the progress dialog, which back and outside touches cannot close. Its Cancel button
     * dismisses it, cancels the native ffmpeg run and deletes the output file at filePath, the
     * parameter here. The progressBar, progressText and alertDialog fields it sets are what
     * updateProgress and dismissProgressDialog use.
     */
    public final void showExportDialog(String filePath) {
        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
            try {

                LayoutInflater factory = getLayoutInflater();
                View fileDownloadView = factory.inflate(R.layout.obaudiopicker_dialog_download, null);

                FrameLayout adContainer = (FrameLayout) fileDownloadView.findViewById(R.id.adView_F);
                TextView mTitle = (TextView) fileDownloadView.findViewById(R.id.txtTitle);
                mTitle.setText(getString(R.string.obaudiopicker_exporting_title));

                progressBar = (ProgressBar) fileDownloadView.findViewById(R.id.progressBar);
                progressText = (TextView) fileDownloadView.findViewById(R.id.txtProgress);

// Show indeterminate progress at first
                progressBar.setIndeterminate(true);

                nativeAdContainer = (LinearLayout) fileDownloadView.findViewById(R.id.layoutNativeView);

                AlertDialog.Builder builder;
                // On Lollipop and above a Material light alert theme is applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                // The native ad only loads when the user is not ad-free and native ads are
                // enabled. The final argument is true only when the ad id list is null or empty.
                if (!AppConfig.getInstance().isAdFree() && AppConfig.getInstance().isNativeEnabled()) {
                    if(nativeAdContainer != null) {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        if (AppConfig.getInstance().getAdIdList()!= null && AppConfig.getInstance().getAdIdList().size() > 0) {
                            AdManager2.getInstance().loadNativeAd(activity, adContainer, nativeAdContainer, 2, false, false);
                        } else {
                            AdManager2.getInstance().loadNativeAd(activity, adContainer,nativeAdContainer, 2, false, true);
                        }
                    }
                }else {
                    if(nativeAdContainer != null) nativeAdContainer.setVisibility(View.GONE);
                }

                builder.setNegativeButton(getString(R.string.obaudiopicker_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        com.arthenica.mobileffmpeg.Config.nativeFFmpegCancel(0L);
                        PermissionUtils.deleteFile(filePath);
                    }
                });


                builder.setCancelable(false);
                builder.setView(fileDownloadView);
                alertDialog = builder.show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAddMusic) {
            // In save-recording mode the add button pauses playback and converts straight away,
            // without the confirmation that the back path shows.
            if (recordAddEnabled && trimEnabled) {
                if (player != null) player.setPlayWhenReady(false);
                String baseName = PermissionUtils.getBaseName(filePath);
                if (baseName != null && baseName.length() > 0) {
                    String fileName = new File(AppConfig.getInstance().customParentDir, baseName + ".mp3").getPath();
                    File file = new File(filePath);
                    exportAudio(file, fileName, recordTime);
                }
            } else {
                // For a downloaded track the saved path comes from PermissionUtils.getSavedPath.
                // On API 29 and above, a path under external storage is scanned first so a content
                // URI can go to the second editor; a scan error opens the editor without a URI.
                // All other paths open it at once with no URI.
                if (isDownload) {
                    final String savedFilePath = PermissionUtils.getSavedPath(filePath);
                    Log.i(TAG, "[onClick] savedFilePath:" + savedFilePath);
                    Log.i(TAG, "[onClick] Time:" + time);
                    if (Build.VERSION.SDK_INT >= 29 && savedFilePath != null && !savedFilePath.isEmpty() &&
                            savedFilePath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        Log.i(TAG, "run: Your Device is > Q = 29 OS !! or Path is from External Storage");

                        String[] permissionArray = new String[]{savedFilePath};
                        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                            FileAccessHelper.scanFile(activity, permissionArray, null, new FileAccessHelper.FileAccessCallback() {
                                @Override
                                public void onScanCompleted() {

                                    // selectedUri holds whatever onScanned stored; if nothing was
                                    // stored it keeps its previous value, initially null.
                                    startAudioEditor2(savedFilePath, title, time, selectedUri, creditInfo);
                                    if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                                        AudioEditorFragment.this.dismissAllowingStateLoss();
                                    }
                                }

                                @Override
                                public void onScanned(String filePath, Uri uri) {
                                    selectedUri = uri;
                                }

                                @Override
                                public void onScanError(String msg) {
                                    Log.e(TAG, "onError: msg: " + msg);
                                    startAudioEditor2(savedFilePath, title, time, null, creditInfo);
                                    if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                                        AudioEditorFragment.this.dismissAllowingStateLoss();
                                    }
                                }


                            });
                        }
                    } else {
                        Log.i(TAG, "run: Your device is < Q = 29 build  || selected path is from Internal storage");
                        startAudioEditor2(savedFilePath, title, time, null, creditInfo);
                        if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                            AudioEditorFragment.this.dismissAllowingStateLoss();
                        }
                    }
                }
            }
        } else if (id == R.id.btnDownloadMusic) {
            // Sends position 0 and the track from the JSON_MUSIC_LIST argument to the listener;
            // without a listener the click does nothing.
            if (downloadListener != null) {
                AdapterItemClickListener itemClickListener = (AdapterItemClickListener) downloadListener;
                MusicTrack list = musicList;
                itemClickListener.onItemClick(0, list);
            }
        } else if (id == R.id.back) {
            // Unlike the back key, the back arrow in save-recording mode does nothing when there
            // is no recording path or time, and it closes the sheet only in the other modes.
            if (recordAddEnabled && trimEnabled) {
                if (filePath != null && filePath.length() > 0 && recordTime != 0) {
                    showSaveDialog(filePath, recordTime);
                }
            } else {
                if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                    AudioEditorFragment.this.dismissAllowingStateLoss();
                }
            }
        } else if (id == R.id.iv_btn_info) {
            try {
                if (PermissionUtils.isActivityValid(activity) && isAdded()) {
                    // The credit dialog opens only when no other alertDialog is showing. It
                    // replaces alertDialog, so dismissProgressDialog would close it together with
                    // the sheet.
                    if (alertDialog == null || !alertDialog.isShowing()) {
                        View modalBottomSheet = LayoutInflater.from(activity).inflate(R.layout.obaudiopicker_dialog_credit_info, null);
                        TextView music_name = (TextView) modalBottomSheet.findViewById(R.id.tv_text_musicName);
                        TextView artist_name = (TextView) modalBottomSheet.findViewById(R.id.tv_text_artistName);
                        TextView instruments_name = (TextView) modalBottomSheet.findViewById(R.id.tv_text_instrumentName);
                        TextView site_name = (TextView) modalBottomSheet.findViewById(R.id.tv_text_siteName);
                        TextView music_promoted = (TextView) modalBottomSheet.findViewById(R.id.tv_text_musicPromoted);
                        RelativeLayout music_name_layout = (RelativeLayout) modalBottomSheet.findViewById(R.id.rel_music_name);
                        RelativeLayout artist_name_layout = (RelativeLayout) modalBottomSheet.findViewById(R.id.rel_artist);
                        RelativeLayout instruments_name_layout = (RelativeLayout) modalBottomSheet.findViewById(R.id.rel_instruments);
                        RelativeLayout site_name_layout = (RelativeLayout) modalBottomSheet.findViewById(R.id.rel_site_name);
                        RelativeLayout music_promoted_layout = (RelativeLayout) modalBottomSheet.findViewById(R.id.rel_music_promoted);

                        Button copy_btn = (Button) modalBottomSheet.findViewById(R.id.btn_copy);

                        Button ok_btn = (Button) modalBottomSheet.findViewById(R.id.btn_ok);
                        // With no creditInfo, no row is hidden and the layout's default texts
                        // stay.
                        if (creditInfo != null) {
                            if (title != null && !title.isEmpty()) {
                                music_name.setText(title);
                            } else {
                                music_name_layout.setVisibility(View.GONE);
                            }
                            if (artistName != null && !artistName.isEmpty()) {
                                artist_name.setText(artistName);
                            } else {
                                artist_name_layout.setVisibility(View.GONE);
                            }
                            if (instrumentName != null && !instrumentName.isEmpty()) {
                                instruments_name.setText(instrumentName);
                            } else {
                                instruments_name_layout.setVisibility(View.GONE);
                            }
                            if (siteName != null && !siteName.isEmpty()) {
                                site_name.setText(siteName);
                            } else {
                                site_name_layout.setVisibility(View.GONE);
                            }
                            if (musicPromoted != null && !musicPromoted.isEmpty()) {
                                music_promoted.setText(musicPromoted);
                            } else {
                                music_promoted_layout.setVisibility(View.GONE);
                            }
                        }


                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setView(modalBottomSheet);
                        dialogBuilder.setCancelable(false);
                        alertDialog = dialogBuilder.create();
                        alertDialog.show();

                        if (alertDialog.getWindow() != null) {
                            // A transparent window background lets the inflated layout's own
                            // background show instead of the default dialog frame.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        alertDialog.setCanceledOnTouchOutside(false);


                        // The copy and OK buttons are handled by listener objects that receive
                        // this sheet.
                        copy_btn.setOnClickListener(new CopyCreditClickListener(this));

                        ok_btn.setOnClickListener(new OkCreditClickListener(this));
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

    }

    /**
     * Opens AudioEditorFragment2 with the same argument keys this sheet reads, so the next sheet
     * gets the saved path, title, time, credits and, when one exists, the content URI. The tag
     * passed is that of a fragment not yet added. Any exception while showing is swallowed.
     */
    public final void startAudioEditor2(String filePath, String title, String time, Uri uri, MusicCreditInfo creditInfo) {
        Log.i(TAG, "startAudioEditor()" + filePath + " TITLE>" + title + " time" + time);
        AudioEditorFragment2 audioEditorFragment = new AudioEditorFragment2();
        FragmentActivity activity = getLifecycleActivity();
        try {
            if (PermissionUtils.isActivityValid(activity)
                    && activity.getSupportFragmentManager() != null && !activity.isFinishing()) {
                Bundle args = new Bundle();
                args.putString("FILE_URI", filePath);
                args.putString("FILE_TITLE", title);
                if(uri != null)args.putString("FILE_MULTIPICKER_URI", uri.toString());
                args.putString("FILE_TIME", time);
                args.putSerializable("JSON_MUSIC_CREDIT_INFO_LIST", creditInfo);
                audioEditorFragment.setArguments(args);
                audioEditorFragment.show(activity.getSupportFragmentManager(), audioEditorFragment.getTag());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The listener and the ad helpers are only created when the activity implements
     * ProgressCallback; otherwise nativeAdHelper and adConfigHelper stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (activity != null) {
                if (activity instanceof ProgressCallback) {
                    listener = (ProgressCallback) activity;
                    new InterstitialAdLoader(activity);
                    new RewardedAdLoader(activity);
                    nativeAdHelper = new NativeAdHelper(activity);
                    adConfigHelper = new AdConfigHelper();
                } else {
                    Log.i(TAG, "onAttach: Must implement ObAudioPickerListener");
                }
            } else {
                Log.e(TAG, "baseActivity is null");
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Deletes the source file when its extension is "amr"; for example, voice.amr is removed and
     * song.mp3 is kept. String equals is case-sensitive, so a match depends on the case
     * getFileExtension returns. The player is then released.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (filePath != null && filePath.length() > 0) {
            if (PermissionUtils.getFileExtension(filePath).equals("amr")) {
                PermissionUtils.deleteFile(filePath);
            }
        }

        if (player != null) player.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Closes an export or credit dialog still on screen, and with it the sheet.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * If the user is ad-free by now, the native ad container is hidden, even if it was made
     * visible during an export.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppConfig.getInstance().isAdFree()) {
            if(nativeAdContainer != null)nativeAdContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Playback is only paused, not released, so the current position is kept for when the sheet
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

}
