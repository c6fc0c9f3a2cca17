/*
 * Shows a bottom-sheet dialog in which the user picks a time range of an audio file on a waveform,
 * plays it, and saves it as a new file. onCreateDialog binds the views, reads the arguments and
 * calls loadAudioFile. That method's background thread decodes the audio into a SoundFile,
 * prepares a MediaPlayer, and posts applySoundFile back through the handler. Marker, click and
 * adjust-time callbacks change the shared fields startPixel, endPixel and scrollPixel, and then
 * call updateDisplay, which copies them into the waveform, the time labels and the marker layout
 * params. The done button runs SaveRingtoneTask, which writes the selected frames and hands the
 * path to the host's ProgressCallback. onDismiss interrupts loading and releases the player.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.talrono.audiopicker.ui.view.MarkerView;
import com.talrono.audiopicker.ui.view.WaveformView;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * One instance handles marker, waveform, click, adjust-time and decode/save progress callbacks, so
 * all of them share the selection and scroll fields below. Load and save work runs off the main
 * thread. The progress callbacks therefore route their view changes through runOnUiThread,
 * View.post or the handler instead of touching views directly.
 */
public class AudioEditorFragment2 extends BaseBottomSheetFragment implements MarkerView.MarkerListener, WaveformView.WaveformListener, View.OnClickListener, ProgressCallback, SoundFile.ProgressListener {
    /**
     * In updateDisplay, a non-zero value scrolls the waveform by a thirtieth of itself on each
     * pass and moves toward zero by 80 per pass. Values between -80 and 80 drop straight to zero.
     */
    private int flingVelocity;
    private WaveformView waveformView;
    private TextView errorMsgView;
    private TextView titleView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView runningTimeView;
    private ImageView playButton;
    private MarkerView startMarker;
    private MarkerView endMarker;
    private boolean isPlaying;
    /**
     * Set while decoding runs and again when saving starts. onLoadProgress returns this flag, and
     * the loader posts applySoundFile only while it is true. onDismiss clears it, so a load that
     * finishes after the dialog closes does not apply its result.
     */
    private boolean isLoading = false;
    private int markerTopMargin;

    private boolean isDragging;
    /**
     * Selection bounds in waveform pixels at the current zoom. The drag handlers keep them inside
     * 0..maxPixel through clampPixel. Playback and saving convert them back to milliseconds,
     * seconds and frames through waveformView.
     */
    private int startPixel;
    private int endPixel;
    /**
     * Stays 0 until applySoundFile reads waveformView.maxPos(). Until then, clampPixel pins every
     * dragged marker to pixel 0.
     */
    private int maxPixel;
    private boolean startMarkerShown;
    private boolean endMarkerShown;

    private int visibleWidth;

    /**
     * Left edge of the visible waveform, in pixels, copied to waveformView.offset. Each
     * updateDisplay pass moves it a step toward targetScrollPixel.
     */
    private int scrollPixel;
    private int targetScrollPixel;
    /**
     * True between onMarkerPressed and onMarkerReleased. While it is set, setScrollTarget ignores
     * requests and updateDisplay does not ease the scroll position, so the view stays still under
     * the user's finger.
     */
    private boolean isScrolling;
    private int pendingOffset;
    /**
     * Raw x of the press that started a drag. onMarkerMoved measures the drag as xRaw minus this
     * value and applies it to startPixelAtTouch and endPixelAtTouch, which are captured at the
     * same moment.
     */
    private float touchDownX;
    private float touchDownY;
    private int startPixelAtTouch;
    private int endPixelAtTouch;
    private ProgressBar progressBar;
    private float density;
    /**
     * Offsets in device pixels, computed from density in onCreateDialog. updateDisplay subtracts
     * markerGap from the start marker's x and adds endMarkerGap to the end marker's x.
     */
    private int markerGap;
    private int endMarkerGap;
    private long lastProgressTime;
    private MediaPlayer mediaPlayer;
    /**
     * Despite the names, both values hold milliseconds from pixelsToMillisecs. updateDisplay
     * compares the end value with MediaPlayer.getCurrentPosition().
     */
    private int playbackStartPixel;
    private int playbackEndPixel;
    private String fileTitle;
    private Thread loadThread;
    private SoundFile soundFile;
    private File audioFile;
    private String fileUriString;
    private String multiPickerUri;
    /**
     * Created in onCreateDialog, so its runnables run on the thread that built the dialog. The
     * loader thread posts applySoundFile and its error toasts through it.
     */
    private Handler handler;
    private String trimSourceName;
    private String ringtoneTitle;
    private String fileTime;
    private ProgressDialog progressDialog;
    public static final int defaultValue = 0;
    /**
     * Length of the saved range in whole seconds, rounded, set by the save code. When it is 0,
     * onPostExecute shows a toast instead of passing the file on.
     */
    int trimDuration = defaultValue;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    private AlertDialog creditDialog;
    private MusicCreditInfo musicCreditInfo;
    private View mainContent;
    private ImageView cancelButton;
    private ImageView playPauseButton;
    private View recordingLayout;
    private ImageView backButton;
    private ImageView startEndButton;
    /**
     * Debounce flag for the adjust-time button. It is cleared on the first click and set again 500
     * ms later, so repeated taps in that window open only one dialog.
     */
    private boolean clickEnabled = true;
    /**
     * Host activity, if it implements ProgressCallback. SaveRingtoneTask reports the saved file to
     * it. When it is null, a successful save only closes the progress dialog.
     */
    private ProgressCallback listener;
    private Snackbar snackbar;
    private ImageView infoButton;
    private Uri fileUri;
    private String artistName, instrumentNames, siteName, musicPromoted;

    public AudioEditorFragment2() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The instanceof test comes before the cast, so a host that does not implement
        // ProgressCallback leaves listener null instead of throwing.
        try {

            if (null != activity && activity instanceof ProgressCallback) {
                listener = (ProgressCallback) activity;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {

        // Routes clicks by view id. The adjust button opens the time dialog, play toggles playback
        // from the start marker, done saves, back closes, and info shows the credit dialog.
        if (v.getId() == ViewIds4.AdjustmentEndStart) {
            if (clickEnabled) {
                clickEnabled = false;
                // Playback stops first, so the times read from the labels match a still selection.
                stopPlayback();
                AdjustTimeDialog adjustTimeDialog = new AdjustTimeDialog();

                String startTime = startTimeView.getText().toString();
                String endTime = endTimeView.getText().toString();

                // The label texts are parsed back to milliseconds and sent in the bundle with the
                // file length taken from the FILE_TIME argument. Any change the user makes returns
                // through onProgress.
                long start_time = PermissionUtils.timeToMillis(startTime);
                long end_time = PermissionUtils.timeToMillis(endTime);

                long duration = PermissionUtils.timeToMillis(fileTime);

                if (PermissionUtils.isValidActivity(getLifecycleActivity()) && isAdded()) {
                    Bundle b = new Bundle();
                    b.putLong("START_TIME", start_time);
                    b.putLong("END_TIME", end_time);
                    b.putLong("END_DURATION", duration);

                    adjustTimeDialog.setArguments(b);
                    // The dialog reports back to this fragment, whose onProgress moves both
                    // markers to the chosen times.
                    adjustTimeDialog.listener = this;
                    adjustTimeDialog.show(getLifecycleActivity().getSupportFragmentManager(), adjustTimeDialog.getTag());

                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickEnabled = true;

                    }
                }, 500);
            }
        } else if (v.getId() == ViewIds4.play) {
            playFrom(startPixel);
        } else if (v.getId() == ViewIds4.btnAddmusic) {
            // isLoading is set before the task starts, and playback is paused so the player is not
            // running while the frames are written.
            isLoading = true;
            if (isPlaying) {
                stopPlayback();
            }
            new SaveRingtoneTask().execute();

        } else if (v.getId() == ViewIds4.back) {
            // The dialog is dismissed only while the activity is valid and the fragment is added.
            // stopPlayback still runs in either case.
            if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                super.dismissAllowingStateLoss();
            }
            stopPlayback();
        } else if (v.getId() == ViewIds4.iv_btn_info) {
            try {
                if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                    // A new credit dialog is built only when none is on screen. Each row is filled
                    // when its value is non-empty and hidden otherwise. When musicCreditInfo is
                    // null, the rows keep their layout defaults.
                    if (creditDialog == null || !creditDialog.isShowing()) {


                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View dialogView1 = inflater.inflate(R.layout.obaudiopicker_dialog_credit_info, null);

                        TextView tvText1 = dialogView1.findViewById(ViewIds4.tv_text_musicName);
                        TextView tvText2 = dialogView1.findViewById(ViewIds4.tv_text_artistName);
                        TextView tvText3 = dialogView1.findViewById(ViewIds4.tv_text_instrumentName);
                        TextView tvText4 = dialogView1.findViewById(ViewIds4.tv_text_siteName);
                        TextView tvText5 = dialogView1.findViewById(ViewIds4.tv_text_musicPromoted);


                        RelativeLayout relMusicName = (RelativeLayout) dialogView1.findViewById(ViewIds4.rel_music_name);
                        RelativeLayout relArtistName = (RelativeLayout) dialogView1.findViewById(ViewIds4.rel_artist);
                        RelativeLayout relInstruments = (RelativeLayout) dialogView1.findViewById(ViewIds4.rel_instruments);
                        RelativeLayout relSiteName = (RelativeLayout) dialogView1.findViewById(ViewIds4.rel_site_name);
                        RelativeLayout relMusicPromoted = (RelativeLayout) dialogView1.findViewById(ViewIds4.rel_music_promoted);



                        Button btnCopy = (Button) dialogView1.findViewById(ViewIds4.btn_copy);
                        Button btnOk = (Button) dialogView1.findViewById(ViewIds4.btn_ok);

                        if (musicCreditInfo != null) {
                            if (fileTitle != null && !fileTitle.isEmpty()) {
                                tvText1.setText(fileTitle);
                            } else {
                                relMusicName.setVisibility(View.GONE);
                            }
                            if (artistName != null && !artistName.isEmpty()) {
                                tvText2.setText(artistName);
                            } else {
                                relArtistName.setVisibility(View.GONE);
                            }
                            if (instrumentNames != null && !instrumentNames.isEmpty()) {
                                tvText3.setText(instrumentNames);
                            } else {
                                relInstruments.setVisibility(View.GONE);
                            }
                            if (siteName != null && !siteName.isEmpty()) {
                                tvText4.setText(siteName);
                            } else {
                                relSiteName.setVisibility(View.GONE);
                            }
                            if (musicPromoted != null && !musicPromoted.isEmpty()) {
                                tvText5.setText(musicPromoted);
                            } else {
                                relMusicPromoted.setVisibility(View.GONE);
                            }
                        }


                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                        mBuilder.setView(dialogView1);
                        // Back and outside taps are disabled, so the OK button is the only way to
                        // close this dialog.
                        mBuilder.setCancelable(false);
                        creditDialog = mBuilder.create();

                        creditDialog.show();
                        if (creditDialog.getWindow() != null) {
                            creditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        creditDialog.setCanceledOnTouchOutside(false);

                        btnCopy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                ArrayList<String> sb = new ArrayList<>();

                                // collect the non-empty credit entries
                                if (!(fileTitle == null || fileTitle.isEmpty())) {
                                    sb.add("\"Music\": \"" + fileTitle + "\",");
                                }

                                if (!(artistName == null || artistName.isEmpty())) {
                                    sb.add("\"Artist\": \"" + artistName + "\",");
                                }

                                if (!(instrumentNames == null || instrumentNames.isEmpty())) {
                                    sb.add("\"Instruments\": \"" + instrumentNames + "\",");
                                }

                                if (!(siteName == null || siteName.isEmpty())) {
                                    sb.add("\"Source\": \"" + siteName + "\",");
                                }

                                if (!(musicPromoted == null || musicPromoted.isEmpty())) {
                                    sb.add("\"Link\": \"" + musicPromoted + "\"");
                                }

                                // The last entry is removed, trimmed, and appended after the
                                // others, and the whole text is wrapped in braces. For example, a
                                // title "Song" plus a link "L" gives {"Music": "Song","Link":
                                // "L"}. When no field is set, nothing is copied.
                                if (sb.size() != 0) {
                                    String tempStr = sb.get(sb.size() - 1);
                                    sb.remove(sb.size() - 1);
                                    tempStr = tempStr.trim();
                                    StringBuffer sbStr = new StringBuffer();
                                    for (int i = 0; i < sb.size(); i++) {
                                        String str = sb.get(i);
                                        sbStr.append(str.trim());
                                    }
                                    sbStr.append(tempStr);

                                    String result = sbStr.toString();
                                    clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                                    clipData = android.content.ClipData.newPlainText("Text", "{" + result + "}");
                                    clipboardManager.setPrimaryClip(clipData);
                                }

                            }
                        });
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                creditDialog.dismiss();
                            }
                        });

                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the sheet, binds every view, and reads the arguments. It then starts loading and
        // registers the marker callbacks, and finally fills the credit fields that decide whether
        // the info button shows.
        BottomSheetDialog mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View contentView = View.inflate(getContext(), R.layout.obaudiopicker_layout_trim_record_music, null);


        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(contentView);

        // BottomSheetDialog does not expose its behavior here, so its private "behavior" field is
        // read by reflection to make the sheet non-hideable. If the field is missing or not
        // accessible, the error is printed and the sheet keeps its default behavior.
        try {
            Field mBehaviorField = mDialog.getClass().getDeclaredField("behavior");
            mBehaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) mBehaviorField.get(mDialog);
            behavior.setHideable(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mediaPlayer = null;
        isPlaying = false;

        // Initialize the class variables
        progressBar = null;

        loadThread = null;
        soundFile = null;

        isDragging = false;
        handler = new Handler();


        mainContent = contentView.findViewById(ViewIds4.layMainContent);
        waveformView = (WaveformView) contentView.findViewById(ViewIds4.waveform);
        startEndButton = (ImageView) contentView.findViewById(ViewIds4.AdjustmentEndStart);
        startEndButton.setOnClickListener(this);
        backButton = (ImageView) contentView.findViewById(ViewIds4.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) contentView.findViewById(ViewIds4.textTitle);
        errorMsgView = (TextView) contentView.findViewById(ViewIds4.errorMsg);
        progressBar = (ProgressBar) contentView.findViewById(ViewIds4.progressBar);
        playButton = (ImageView) contentView.findViewById(ViewIds4.play);
        playButton.setOnClickListener(this);
        startMarker = (MarkerView) contentView.findViewById(ViewIds4.startmarker);
        endMarker = (MarkerView) contentView.findViewById(ViewIds4.endmarker);
        startTimeView = (TextView) contentView.findViewById(ViewIds4.StartText);
        endTimeView = (TextView) contentView.findViewById(ViewIds4.EndText);
        runningTimeView = (TextView) contentView.findViewById(ViewIds4.RunningText);
        cancelButton = (ImageView) contentView.findViewById(ViewIds4.btnCancel);
        playPauseButton = contentView.findViewById(ViewIds4.btnPlay);
        infoButton = contentView.findViewById(ViewIds4.iv_btn_info);
        recordingLayout = contentView.findViewById(ViewIds4.layoutRecording);

        Button btnDone = contentView.findViewById(ViewIds4.btnAddmusic);
        btnDone.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        // The progress dialog is created only when the activity is valid.
        // SaveRingtoneTask.onPreExecute shows it, and onSaveProgress updates its message.
        if (PermissionUtils.isValidActivity(activity) && isAdded()) {
            if (AppConfig.getInstance().useRoundedDialog) {

                progressDialog = new ProgressDialog(activity,
                        R.style.ObAudiopicker_RoundedProgressDialog);
            } else {
                progressDialog = new ProgressDialog(activity,
                        R.style.ObAudiopicker_AppCompatAlertDialogStyle);
            }
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);

        }
        infoButton.setOnClickListener(this);
        if (getArguments() != null) {
            fileTitle = getArguments().getString("FILE_TITLE");
            fileUriString = getArguments().getString("FILE_URI");
            multiPickerUri = getArguments().getString("FILE_MULTIPICKER_URI");
            // The configured output name wins when it is non-empty. Otherwise the name comes from
            // the file URI. The result later becomes the saved file's name through
            // makeRingtoneFilename.
            trimSourceName = AppConfig.getInstance().getOutputFileName() != null && AppConfig.getInstance().getOutputFileName().length() > 0 ? AppConfig.getInstance().getOutputFileName() : PermissionUtils.getFileName(fileUriString);
            fileTime = getArguments().getString("FILE_TIME");
            musicCreditInfo = (MusicCreditInfo) getArguments().getSerializable("JSON_MUSIC_CREDIT_INFO_LIST");

            clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ringtoneTitle = getArguments().getString("FILE_TITLE");
            titleView.setText(ringtoneTitle);
            // The multipicker URI is what the Android 10+ loader and saver read through the
            // content resolver. When it is absent, fileUri stays null and those paths report a
            // read error or return null.
            if (multiPickerUri != null && multiPickerUri.length() > 0) {
                fileUri = Uri.parse(multiPickerUri);
            } else {
                Log.i("ObBottomDialogFragment", "onCreateDialog: selectMusicFromOtherAppUriString getting NULL");
            }
            // Loading starts before the density-based sizes and the marker listeners are set. Its
            // thread posts results through the handler, so they run only after this method
            // returns.
            loadAudioFile();
            if (null != activity && isAdded()) {
                DisplayMetrics metrics = new DisplayMetrics();
                Display mDisplay = activity.getWindowManager().getDefaultDisplay();
                mDisplay.getMetrics(metrics);
                density = metrics.density;

                // These sizes are in device pixels. At density 2.0, markerGap is 2, endMarkerGap
                // is 36, and markerTopMargin is 50.
                markerGap = (int) (1 * density);
                endMarkerGap = (int) (18 * density);

                markerTopMargin = (int) (25 * density);

                updatePlayIcon();
                waveformView.setListener((WaveformView.WaveformListener) this);

                maxPixel = 0;


                // A second load starts only if a SoundFile already exists but the waveform has not
                // received it.
                if (soundFile != null && waveformView.soundFile == null) {
                    loadAudioFile();
                }
                // Both markers start fully visible and focusable. The shown flags match, so
                // updateDisplay's alpha toggling begins from a consistent state.
                startMarker.setListener((MarkerView.MarkerListener) this);
                startMarker.setAlpha(1f);
                startMarker.setFocusable(true);
                startMarker.setFocusableInTouchMode(true);
                startMarkerShown = true;

                endMarker.setListener((MarkerView.MarkerListener) this);
                endMarker.setAlpha(1f);
                endMarker.setFocusable(true);
                endMarker.setFocusableInTouchMode(true);
                endMarkerShown = true;


                // Sets the initial marker positions once the end marker has been laid out
                try {
                    // Sets the default selection of 0–15 s 100 ms after the first layout pass that
                    // follows loading (earlier passes keep refreshing the display until then).
                    // applySoundFile chooses 0–20 s, so whichever of the two runs later decides
                    // the initial markers.
                    endMarker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (waveformView.soundFile != null) {
                                endMarker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (soundFile != null) {
                                        startPixel = waveformView.secondsToPixels(0);
                                        endPixel = waveformView.secondsToPixels(15);
                                    } else {
                                        startPixel = waveformView.secondsToPixels(0);
                                        endPixel = waveformView.secondsToPixels(15);
                                    }
                                    updateDisplay();
                                }
                            }, 100);

                        }
                    });

                } catch (Throwable e) {
                    e.printStackTrace();
                    String error = e.getLocalizedMessage();
                }
            }
        } else {
            Log.i("ObBottomDialogFragment", "onCreateDialog: Bundle getting argument null");
        }

        // The credit strings are copied after the arguments are read. The info button is shown
        // only when a promoted-music link is present, even if the other credit fields are set.
        if (musicCreditInfo != null) {
            artistName = musicCreditInfo.getArtist();
            instrumentNames = musicCreditInfo.getInstruments();
            siteName = musicCreditInfo.getSiteName();
            musicPromoted = musicCreditInfo.getMusicPromoted();

            if (musicPromoted != null && !musicPromoted.isEmpty())
                infoButton.setVisibility(View.VISIBLE);
            else
                infoButton.setVisibility(View.GONE);

        } else {
            infoButton.setVisibility(View.GONE);
        }
        return mDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * While the loader is still running, it is interrupted and its SoundFile is dropped. Clearing
     * isLoading makes onLoadProgress return false and stops applySoundFile from being posted. The
     * player is then stopped and released.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (loadThread != null && loadThread.isAlive()) {

            killThread(loadThread);

            soundFile = null;
        }
        isLoading = false;
        loadThread = null;
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();

            mediaPlayer = null;
        }

        // mediaPlayer is already null here, so this call only resets the waveform cursor,
        // isPlaying and the play icon.
        stopPlayback();
    }

    /**
     * Playback is paused whenever the fragment leaves the foreground, and again when it returns,
     * so audio never resumes on its own.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();

        stopPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the times picked in the adjust dialog, in milliseconds, and moves the start and end
     * markers to them. Each half has its own try, so a failure on the start side still lets the
     * end marker move.
     */
    @Override
    public void onProgress(long startedDuration, long endedDuration) {
        try {
            // toSeconds truncates, so the marker lands on a whole second while the label shows the
            // exact time. For example, 12,750 ms places the marker at 12 s, but the label shows
            // the formatted 12,750 ms.
            int start_pixel = waveformView.secondsToPixels(TimeUnit.MILLISECONDS.toSeconds(startedDuration));
            startPixel = start_pixel;
            String timeString = formatTimeAt(startPixel);
            // formatTimeAt returns "" until the waveform is initialized. In that case the label is
            // left unchanged.
            if (!timeString.equals("")) {
                String time = PermissionUtils.formatMillis(startedDuration);
                startTimeView.setText(time);
            }
            updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int end_pixel = waveformView.secondsToPixels(TimeUnit.MILLISECONDS.toSeconds(endedDuration));
            endPixel = end_pixel;

            String timeString = formatTimeAt(endPixel);
            if (!timeString.equals("")) {
                String time = PermissionUtils.formatMillis(endedDuration);
                endTimeView.setText(time);
            }
            updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dragging the start marker shifts the whole selection and keeps its width unless a clamp
     * bites. For example, start 100, end 300 and xVel 20 give start 80 and end 280.
     */
    @Override
    public void onMarkerDeltaMoved(MarkerView marker, int xVel) {
        isDragging = true;
        if (marker == startMarker) {
            int saveStart = startPixel;
            startPixel = clampPixel(startPixel - xVel);
            endPixel = clampPixel(endPixel - (saveStart - startPixel));
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            // When both markers sit on the same pixel, moving the end marker moves the start
            // instead and puts the end one marker-width after it. This stops the pair from staying
            // collapsed.
            if (endPixel == startPixel) {
                startPixel = clampPixel(startPixel - xVel);
                endPixel = startPixel + endMarker.getWidth();
            } else {
                endPixel = clampPixel(endPixel - xVel);
            }
            scrollToEndMarker();
        }
        updateDisplay();
    }

    /**
     * Positions come from the total drag since onMarkerPressed, not from incremental steps. Moving
     * the start marker moves the end marker by the same delta, so the whole range slides.
     */
    @Override
    public void onMarkerMoved(MarkerView marker, float xRaw) {
        float delta = xRaw - touchDownX;
        if (marker == startMarker) {
            // Once the start marker would reach the end marker, it is held one marker-width before
            // it. For example, with end 300 and width 30, the start stays at 270.
            if (startPixel + startMarker.getWidth() >= endPixel)
                startPixel = clampPixel(endPixel - startMarker.getWidth());
            else
                startPixel = clampPixel((int) (startPixelAtTouch + delta));
            endPixel = clampPixel((int) (endPixelAtTouch + delta));
        } else {
            if ((endPixel + endMarker.getWidth()) <= startPixel) {
                endPixel = clampPixel(startPixel + endMarker.getWidth());
            } else
                endPixel = clampPixel((int) (endPixelAtTouch + delta));
            if (endPixel > maxPixel) {
                endPixel = maxPixel;
            }
        }

        // A final guard puts the end marker one marker-width after the start if a drag has crossed
        // them.
        if (endPixel < startPixel) {
            endPixel = clampPixel(startPixel + endMarker.getWidth());
        }
        updateDisplay();
    }

    /**
     * Limits a pixel to 0..maxPixel. For example, -5 becomes 0, and 900 becomes 800 when maxPixel
     * is 800.
     */
    private int clampPixel(int pixel) {
        if (pixel < 0) {
            return 0;
        }
        if (pixel > maxPixel) {
            return maxPixel;
        }
        return pixel;
    }

    /**
     * Keyboard moves add xVel rather than subtract it, and cap values only at maxPixel. Moving the
     * start marker shifts the end by the same amount.
     */
    @Override
    public void onMarkerKeyMoved(MarkerView marker, int xVel) {
        isDragging = true;
        if (marker == startMarker) {
            int saveStart = startPixel;
            startPixel = startPixel + xVel;
            if (startPixel > maxPixel) {
                startPixel = maxPixel;
            }

            endPixel = endPixel + startPixel - saveStart;

            if (endPixel > maxPixel) {
                endPixel = maxPixel;
            }

            scrollToStartMarker();
        }
        if (marker == endMarker) {

            endPixel = endPixel + xVel;
            if (endPixel > maxPixel) {
                endPixel = maxPixel;
            }

            scrollToEndMarker();
        }
        updateDisplay();
    }

    /**
     * Playback pauses, and the press position and both marker positions are stored as the base for
     * onMarkerMoved's deltas. Setting isScrolling freezes auto-scroll until release.
     */
    @Override
    public void onMarkerPressed(MarkerView marker, float xRaw) {
        stopPlayback();
        isScrolling = true;
        touchDownX = xRaw;
        touchDownY = xRaw;
        startPixelAtTouch = startPixel;
        endPixelAtTouch = endPixel;
    }

    /**
     * Ending the drag re-enables scrolling. The view is then centred on the start marker, or on
     * the end marker only if it has to be pulled back to maxPixel.
     */
    @Override
    public void onMarkerReleased(MarkerView marker, float xRaw) {
        isScrolling = false;

        if (marker == startMarker)
            scrollToStartMarker();
        else {
            if (endPixel > maxPixel) {
                endPixel = maxPixel;
                scrollToEndMarker();
            }
        }

    }

    @Override
    public void onDragEnded() {
        isDragging = false;
        updateDisplay();
    }

    @Override
    public void onMarkerSelected(MarkerView marker) {
    }

    /**
     * Centres the focused marker in the view. The redraw is posted 100 ms later, and only while
     * the fragment is added.
     */
    @Override
    public void onMarkerFocused(MarkerView marker) {
        isDragging = false;
        if (marker == startMarker) {
            setScrollTarget(startPixel - visibleWidth / 2);
        } else {
            setScrollTarget(endPixel - visibleWidth / 2);
        }

        if (isAdded()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateDisplay();
                }
            }, 100);
        }

    }

    /**
     * Returns seconds with two decimals. The fraction is rounded to hundredths, so 3.456 gives
     * "3.46" and 3.04 gives "3.04". A fraction that rounds to 100 carries into the seconds, so
     * 3.999 gives "4.00".
     */
    private String formatSeconds(double time) {
        String timeStr;

        int seconds = (int) time;
        int tenths = (int) ((time - seconds) * 100.0 + 0.5);
        if (tenths >= 100) {
            seconds++;
            tenths -= 100;
            if (tenths < 10) {
                tenths = tenths * 10;
            }
        }
        if (tenths < 10) {
            timeStr = seconds + ".0" + tenths;
        } else {
            timeStr = "" + seconds + "." + tenths;
        }
        return timeStr;
    }

    /**
     * Returns "" until the waveform is initialized. Callers treat the empty string as a signal not
     * to update their labels.
     */
    public String formatTimeAt(int pixel) {
        if (null != waveformView && waveformView.initialized) {
            formatSeconds(waveformView.pixelsToSeconds(pixel));
            return formatSeconds(waveformView.pixelsToSeconds(pixel));
        } else {
            return "";
        }

    }

    /**
     * Central redraw, called after every marker, scroll or playback change. It runs only while the
     * fragment is added, and it writes the shared fields into the waveform, the labels and the
     * marker layout params.
     */
    private void updateDisplay() {

        synchronized (this) {

            if (isAdded()) {

                // While playing, the running label shows the player position, the waveform cursor
                // moves to the matching pixel, and the view scrolls to centre it.
                if (isPlaying) {
                    int now = mediaPlayer.getCurrentPosition();
                    String time = PermissionUtils.formatMillis(now);
                    runningTimeView.setText(time);
                    // convert the playback position from milliseconds to waveform pixels
                    double zoomFactor = waveformView.zoomFactors[waveformView.zoomLevel];
                    // For example, 2,000 ms at a sample rate of 44,100, a zoom factor of 1.0 and
                    // 1,024 samples per frame gives 2000×44100/1024000 ≈ 86.1, so the cursor lands
                    // on pixel 86.
                    int frames = (int) (now * 1.0 * waveformView.sampleRate * zoomFactor / (waveformView.samplesPerFrame * 1000.0) + 0.5);
                    waveformView.setPlayback(frames);
                    setScrollTarget(frames - visibleWidth / 2);

                    // Playback pauses once the position reaches the millisecond end chosen in
                    // playFrom.
                    if (now >= playbackEndPixel) {
                        stopPlayback();
                    }
                }

                if (!isScrolling) {
                    // For example, a fling value of 300 scrolls by 10 pixels and leaves 220 for
                    // the next pass. Hitting either edge of the waveform stops the fling. The
                    // target then follows the position, so easing does not pull the view back.
                    if (flingVelocity != 0) {
                        int deceleration = flingVelocity / 30;
                        if (flingVelocity > 80) {
                            flingVelocity -= 80;
                        } else if (flingVelocity < -80) {
                            flingVelocity += 80;
                        } else {
                            flingVelocity = 0;
                        }

                        scrollPixel += deceleration;
                        if (scrollPixel + visibleWidth / 2 > maxPixel) {
                            scrollPixel = maxPixel - visibleWidth / 2;
                            flingVelocity = 0;
                        }
                        if (scrollPixel < 0) {
                            scrollPixel = 0;
                            flingVelocity = 0;
                        }
                        targetScrollPixel = scrollPixel;
                    } else {
                        int delta = targetScrollPixel - scrollPixel;
                        // The view moves a tenth of the remaining distance, and at least 1 pixel.
                        // A gap of 55 moves 5, a gap of 7 moves 1, a gap of -25 moves -2, and a
                        // gap of 0 stays put.
                        int maxPerpendicularPixel = delta > 10 ? delta / 10 : (delta > 0 ? 1 : (delta < -10 ? delta / 10 : (delta < 0 ? -1 : 0)));
                        scrollPixel += maxPerpendicularPixel;
                    }
                }

                // The waveform reads the selection and scroll offset from these fields when it
                // redraws after invalidate().
                waveformView.selectionStart = startPixel;
                waveformView.selectionEnd = endPixel;
                waveformView.offset = scrollPixel;
                waveformView.invalidate();

                startMarker.setContentDescription(
                        "Start marker " + formatTimeAt(startPixel));
                endMarker.setContentDescription(
                        "End marker " + formatTimeAt(endPixel));

                // Screen x of the start marker. When the marker scrolls fully off the left edge,
                // it is hidden with alpha 0 and pinned at x 0. It is shown again on a later pass
                // through a posted runnable.
                int startX = startPixel - scrollPixel - markerGap;

                String startText = formatTimeAt(startPixel);
                if (!startText.equals("")) {
                    String time = PermissionUtils.formatSecondsText(startText);
                    startTimeView.setText(time);
                }
                if (startX + startMarker.getWidth() >= 0) {
                    if (!startMarkerShown) {
                        if (isAdded()) {

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    startMarkerShown = true;
                                    startMarker.setAlpha(1f);
                                }
                            }, 0);
                        }
                    }
                } else {
                    if (startMarkerShown) {
                        startMarker.setAlpha(0f);
                        startMarkerShown = false;
                    }
                    startX = 0;
                }

                String endText = formatTimeAt(endPixel);
                if (!endText.equals("")) {
                    String time = PermissionUtils.formatSecondsText(endText);
                    endTimeView.setText(time);
                }

                // The end marker's x is measured from its right side. Its width is subtracted and
                // endMarkerGap is added, so it sits past the selection end.
                int endX = endPixel - scrollPixel - endMarker.getWidth() + endMarkerGap;


                endMarker.getWidth();
                if (endX + endMarker.getWidth() >= 0) {
                    if (!endMarkerShown) {
                        if (isAdded()) {

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    endMarkerShown = true;
                                    endMarker.setAlpha(1f);

                                }
                            }, 0);
                        }
                    }
                } else {
                    if (endMarkerShown) {
                        endMarker.setAlpha(0f);
                        endMarkerShown = false;
                    }
                    endX = 0;
                }

                // Both markers are placed by left and top margins. The negative right and bottom
                // margins use the start marker's size for both markers.
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(
                        startX,
                        markerTopMargin,
                        -startMarker.getWidth(),
                        -startMarker.getHeight());
                startMarker.setLayoutParams(params);


                RelativeLayout.LayoutParams params1 =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                params1.setMargins(
                        endX,
                        markerTopMargin,
                        -startMarker.getWidth(),
                        -startMarker.getHeight());
                endMarker.setLayoutParams(params1);
            }

        }


    }

    /**
     * Both helpers centre their marker through setScrollTarget and redraw right away.
     */
    private void scrollToStartMarker() {
        setScrollTarget((startPixel - visibleWidth / 2));
        updateDisplay();
    }

    private void scrollToEndMarker() {
        String.valueOf(endPixel - visibleWidth / 2);
        setScrollTarget((endPixel - visibleWidth / 2));
        updateDisplay();

    }

    /**
     * Clamps the target so the view stays within the waveform. With maxPixel 800 and visibleWidth
     * 200, a target of 750 becomes 700 and -40 becomes 0. The target is unchanged while a marker
     * is held.
     */
    private void setScrollTarget(int targetPixel) {

        if (isScrolling) {
            return;
        }
        targetScrollPixel = targetPixel;
        if (targetScrollPixel + visibleWidth / 2 > maxPixel) {
            targetScrollPixel = maxPixel - visibleWidth / 2;
        }
        if (targetScrollPixel < 0) {
            targetScrollPixel = 0;
        }
    }

    /**
     * Resolves the file from the URI string and, if it exists, decodes it on a new thread while
     * the progress views are shown. A missing file shows a toast and closes the dialog.
     */
    private void loadAudioFile() {

        if (null != activity && isAdded()) {
            audioFile = PermissionUtils.getFile(fileUriString);
            String fileInfo = "loadFromFile() file name:" + fileUriString + " file: " + audioFile;
            if (audioFile != null && audioFile.exists()) {
                lastProgressTime = currentTimeMillis();
                isLoading = true;
                errorMsgView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                loadThread = new Thread() {
                    public void run() {
                        try {
                            // On Android 10 and later, when the helper says the path needs scoped
                            // access, the file is decoded and played through the content URI.
                            // Otherwise both reads use the file path directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PermissionUtils.needsScopedAccess(audioFile.getAbsolutePath(), newStorageHelper(AudioEditorFragment2.this))) {
                                Log.i("ObBottomDialogFragment", "run: Your Device is Up to Q =29 OS !! ");
                                try {
                                    if (fileUri != null) {
                                        Log.i("ObBottomDialogFragment", "run: URI found successfully !!");
                                        // The SoundFile and the MediaPlayer both read through the
                                        // content URI. The player is prepared synchronously on
                                        // this worker thread, before the result is handed to the
                                        // main thread.
                                        soundFile = SoundFile.createFromUri(audioFile.getAbsolutePath(), AudioEditorFragment2.this, activity, fileUri);
                                        ParcelFileDescriptor mFileDescriptor = activity.getContentResolver().openFileDescriptor(
                                                fileUri, "r");
                                        FileInputStream fileInputStream = new FileInputStream(mFileDescriptor.getFileDescriptor());

                                        if (soundFile != null) {
                                            mediaPlayer = new MediaPlayer();
                                            mediaPlayer.setDataSource(fileInputStream.getFD());
                                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                            mediaPlayer.prepare();
                                            // postLoadFinished closes the dialog if decoding
                                            // produced nothing. applySoundFile is posted only
                                            // while isLoading holds, so a load that finishes after
                                            // dismissal does not touch the views.
                                            postLoadFinished();
                                            if (isLoading) {
                                                Runnable runnable = new Runnable() {
                                                    public void run() {
                                                        applySoundFile();
                                                    }
                                                };
                                                handler.post(runnable);
                                            } else {
                                                Log.i("ObBottomDialogFragment", "[run] + else " + isLoading);
                                            }

                                        }
                                    } else {
                                        Log.i("ObBottomDialogFragment", "onScanSuccess: URI getting null");
                                        Runnable runnable = new Runnable() {
                                            public void run() {
                                                Log.i("ObBottomDialogFragment", "[run] ");
                                                if (null != activity && isAdded()) {

                                                    Toast.makeText(activity, getString(R.string.obaudiopicker_err_read_audio), Toast.LENGTH_LONG).show();
                                                }
                                                if (PermissionUtils.isValidActivity(AudioEditorFragment2.this.activity) && isAdded()) {
                                                    dismissAllowingStateLoss();
                                                }
                                            }
                                        };
                                        handler.post(runnable);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();

                                    Runnable runnable = new Runnable() {
                                        public void run() {
                                            Log.i("ObBottomDialogFragment", "[run] getting Crash");
                                            if (null != activity && isAdded()) {

                                                Toast.makeText(activity, getString(R.string.obaudiopicker_err_read_audio), Toast.LENGTH_LONG).show();
                                            }
                                            if (PermissionUtils.isValidActivity(AudioEditorFragment2.this.activity) && isAdded()) {
                                                dismissAllowingStateLoss();
                                            }
                                        }
                                    };
                                    handler.post(runnable);
                                }

                            } else {
                                Log.i("ObBottomDialogFragment", "run: Your device is < Q =29 build  || selected path is from Internal storage");
                                // Path-based branch: decode from the absolute path, then prepare
                                // the player on the same path before handing off to the main
                                // thread, as in the URI branch.
                                soundFile = SoundFile.createFromPath(audioFile.getAbsolutePath(), AudioEditorFragment2.this);

                                mediaPlayer = new MediaPlayer();

                                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                mediaPlayer.prepare();
                                postLoadFinished();
                                if (isLoading) {
                                    Runnable runnable = new Runnable() {
                                        public void run() {
                                            applySoundFile();
                                        }
                                    };
                                    handler.post(runnable);
                                } else {
                                    Log.i("ObBottomDialogFragment", "[run] + else " + isLoading);
                                }
                            }


                        } catch (final Throwable e) {
                            e.printStackTrace();
                            Log.i("ObBottomDialogFragment", "[run] Throwable ");
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    Log.i("ObBottomDialogFragment", "[run] ");
                                    if (null != activity && isAdded()) {

                                        Toast.makeText(activity, getString(R.string.obaudiopicker_err_read_audio), Toast.LENGTH_LONG).show();
                                        dismissAllowingStateLoss();
                                    }
                                }
                            };
                            handler.post(runnable);
                            return;
                        }
                    }
                };
                loadThread.start();
            } else {
                if (PermissionUtils.isValidActivity(activity) && isAdded()) {

                    Toast.makeText(activity, getString(R.string.obaudiopicker_file_not_exist), Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    errorMsgView.setVisibility(View.GONE);
                    if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                        super.dismissAllowingStateLoss();

                    }
                }
            }
        }


    }

    /**
     * Wraps the fragment's activity in a FileManager. The loader's scoped-access check and the
     * save log use it.
     */
    private static FileManager newStorageHelper(AudioEditorFragment2 audioTrimFragment) {
        return new FileManager(audioTrimFragment.activity);
    }

    /**
     * On the UI thread, closes the dialog when decoding returned no SoundFile. When one exists,
     * nothing happens here, and the posted applySoundFile binds it.
     */
    private void postLoadFinished() {
        try {
            if (null != activity && isAdded()) {
                if (null != activity) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (soundFile != null) {

                            } else if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                                dismissAllowingStateLoss();


                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called during decoding with a fraction from 0 to 1. Updates are throttled to one per 100 ms.
     * For example, 0.63 with a bar max of 100 gives 63, shown as "63%" with the processing
     * message.
     */
    public boolean onLoadProgress(double fractionComplete) {
        if (PermissionUtils.isValidActivity(activity) && isAdded()) {
            long now = currentTimeMillis();
            if (now - lastProgressTime > 100) {


                double percentage = progressBar.getMax() * fractionComplete;
                final int percent = (int) percentage;
                String message;
                int obaudiopicker_please_wait = R.string.obaudiopicker_please_wait;
                message = getString(obaudiopicker_please_wait);
                // The message bands: up to 20 and from 21 to 50 show please-wait, up to 70 shows
                // processing, up to 99 shows near-complete, and anything higher shows done.
                if (percent <= 20) {
                    message = getString(obaudiopicker_please_wait);
                } else if (percent <= 50) {

                } else if (percent <= 70) {
                    message = getString(R.string.obaudiopicker_msg_processing_file);
                } else if (percent <= 99) {
                    message = getString(R.string.obaudiopicker_msg_near_to_complete);
                } else {
                    message = getString(R.string.obaudiopicker_msg_processing_done);
                }
                if (null != activity && isAdded()) {
                    final String progressMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorMsgView.setText(percent + "%" + "\n" + progressMessage);
                        }
                    });
                }

                progressBar.post(new Runnable() {
                    public void run() {
                        progressBar.setProgress(percent);
                    }
                });
                lastProgressTime = now;
            }
        }
        // The caller gets isLoading back. It turns false once onDismiss clears the flag.
        return isLoading;
    }

    /**
     * The value is cast straight to an int percent without scaling. The dialog text and bar update
     * only below 100. The method always returns false.
     */
    public boolean onSaveProgress(double fractionComplete) {
        if (PermissionUtils.isValidActivity(activity) && isAdded()) {
            final int percent = (int) fractionComplete;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && percent < 100) {
                            progressDialog.setMessage(getString(R.string.obaudiopicker_saving_title) + " " + percent + "%");
                            progressDialog.setProgress(percent);
                        }
                    }
                });
            }
        }
        return false;
    }

    /**
     * Milliseconds from the monotonic nanosecond clock. It is used only to measure intervals, such
     * as the 100 ms progress throttle.
     */
    protected long currentTimeMillis() {
        return System.nanoTime() / 1000000;
    }


    /**
     * Binds the decoded file to the waveform and reads maxPixel from it. It resets scrolling and
     * selects 0 to 20 s. It does not redraw; the layout listener in onCreateDialog sets the
     * markers and calls updateDisplay.
     */
    private void applySoundFile() {
        if (soundFile != null) {
            try {


                waveformView.setSoundFile(soundFile);
                waveformView.heightsCache = null;
                waveformView.textPaint.setTextSize((int) (density * 12));
                waveformView.invalidate();
                maxPixel = waveformView.maxPos();

                isScrolling = false;
                scrollPixel = 0;
                targetScrollPixel = 0;

                flingVelocity = 0;

                startPixel = waveformView.secondsToPixels(0);
                // Audio shorter than 20 s has its end pulled back to maxPixel, so the selection
                // covers the whole file.
                endPixel = waveformView.secondsToPixels(20);

                if (endPixel > maxPixel)
                    endPixel = maxPixel;


            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            if (PermissionUtils.isValidActivity(activity) && isAdded()) {

                Toast.makeText(activity, R.string.obaudiopicker_err_read_audio, Toast.LENGTH_SHORT).show();
                super.dismissAllowingStateLoss();
            }
        }
    }


    private void updatePlayIcon() {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.obaudiopicker_icon_pause);
        } else {
            playButton.setImageResource(R.drawable.obaudiopicker_icon_play);
        }
    }


    /**
     * Only asks the thread to stop through interrupt(). A loader that ignores interrupts keeps
     * running, and onDismiss's cleared isLoading is then what keeps it from applying its result.
     */
    private void killThread(final Thread thread) {
        if (thread != null) {
            try {
                if (thread.isAlive()) {
                    thread.interrupt();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Shows a long snackbar anchored on the waveform with the library's colours. It does nothing
     * for empty text or a missing view, and prints any error instead of throwing.
     */
    private void showSnackbar(String str) {
        try {
            if (str != null && !str.isEmpty() && null != waveformView && PermissionUtils.isValidActivity(activity)) {
                snackbar = Snackbar.make(waveformView, str, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.obaudiopicker_snackbar_bg_color));
                TextView textView = (TextView) sbView.findViewById(ViewIds4.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.obaudiopicker_snackbar_text_color));
                snackbar.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the selection off the main thread. The progress dialog is shown before the work and
     * dismissed after it. The result path is a String inside an Object, or null on failure.
     */
    public class SaveRingtoneTask extends AsyncTask<Void, Integer, Object> {


        @Override
        protected String doInBackground(Void... arg0) {
            Log.v("ObBottomDialogFragment", "doInBackground: ");
            String filePath = null;
            if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                if (AppConfig.getInstance().audioFormat != null) {
                    // The format is picked by the ordinal of the configured audio format: 1 is
                    // WAV, written here directly; 2 to 5 are m4a, aac, ogg and amr; any other
                    // value, a missing format or an invalid activity gives mp3.
                    switch (AppConfig.getInstance().audioFormat.ordinal()) {
                        case 1:
                            filePath = makeRingtoneFilename(trimSourceName, ".wav");
                            double startTime = waveformView.pixelsToSeconds(startPixel);
                            double endTime = waveformView.pixelsToSeconds(endPixel);
                            int startFrame = waveformView.secondsToFrames(startTime);
                            int endFrame = waveformView.secondsToFrames(endTime);
                            // Rounded to whole seconds. For example, a range from 3.2 s to 17.9 s
                            // gives 14.7 + 0.5 = 15.2, so trimDuration is 15.
                            trimDuration = (int) (endTime - startTime + 0.5);
                            Log.i("ObBottomDialogFragment", "[saveRingtone] trimPathDuration: " + trimDuration);
                            File outFile = new File(filePath);
                            Log.i("ObBottomDialogFragment", "[saveRingtone] wav");
                            try {
                                soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
                            } catch (Throwable e) {
                                showSnackbar(getString(R.string.obaudiopicker_err_save_audio));

                                if (outFile.exists()) {
                                    outFile.delete();
                                }
                                filePath = null;
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            filePath = saveTrimmedFile(trimSourceName, ".m4a");
                            break;
                        case 3:
                            filePath = saveTrimmedFile(trimSourceName, ".aac");
                            break;
                        case 4:
                            filePath = saveTrimmedFile(trimSourceName, ".ogg");
                            break;
                        case 5:
                            filePath = saveTrimmedFile(trimSourceName, ".amr");
                            break;
                        default:
                            filePath = saveTrimmedFile(trimSourceName, ".mp3");
                            break;
                    }
                } else {
                    filePath = saveTrimmedFile(trimSourceName, ".mp3");
                }
            } else {
                filePath = saveTrimmedFile(trimSourceName, ".mp3");
            }
            return filePath;
        }


        /**
         * Runs on the main thread. It closes the progress dialog, then, for a non-empty path with
         * a listener set, either warns about a zero-second result or passes the file on and closes
         * the sheet.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String filePath = (String) result;
            Log.v("ObBottomDialogFragment", "onPostExecute: filePath");
            if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                if (null != progressDialog) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (filePath != null && filePath.length() > 0) {


                    StringUtils.logInfo("onPostExecute()", filePath, "ObBottomDialogFragment");

                    // The saved path, rounded duration and title are handed to the host through
                    // its onFailed callback. After that, the sheet dismisses itself.
                    if (null != listener) {
                        if (trimDuration == 0) {
                            Toast.makeText(activity, R.string.obaudiopicker_err_audio_0_sec, Toast.LENGTH_LONG).show();
                        } else {
                            AppConfig.getInstance().getClass();

                            Log.i("ObBottomDialogFragment", "onPostExecute:getStorageInstance :  " + newStorageHelper(AudioEditorFragment2.this).getFileDetails(filePath));
                            listener.onFailed(filePath, trimDuration, ringtoneTitle);

                            if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                                dismissAllowingStateLoss();
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.v("ObBottomDialogFragment", "onPreExecute: ");
            // The progress dialog is created in onCreateDialog only when the activity was valid at
            // that time.
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Log.i("ObBottomDialogFragment", "onProgressUpdate: progress:" + progress);
        }

    }


    /**
     * Saves the selected range of the audio to a new file and returns its path.
     */
    private String saveTrimmedFile(String fileTrimmedName, String extension) {

        // Converts the pixel selection to seconds and then to frames. writeFile receives the start
        // frame and the frame count, endFrame minus startFrame.
        String outPath;
        outPath = makeRingtoneFilename(fileTrimmedName, extension);
        double startTime = waveformView.pixelsToSeconds(startPixel);
        double endTime = waveformView.pixelsToSeconds(endPixel);
        int startFrame = waveformView.secondsToFrames(startTime);
        int endFrame = waveformView.secondsToFrames(endTime);
        trimDuration = (int) (endTime - startTime + 0.5);
        File outFile = new File(outPath);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, files under the external storage root are read through
                // the content URI stream. If that URI is missing, the placeholder output file is
                // deleted and null is returned.
                String absolutePath = audioFile.getAbsolutePath();
                // On Android 10 and later, a source under the external storage root is written
                // from the content URI stream. If fileUri is null, the empty file from
                // makeRingtoneFilename is deleted and null is returned.
                boolean isExternalFile = absolutePath != null && !absolutePath.isEmpty()
                        && absolutePath.contains(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (isExternalFile && PermissionUtils.isValidActivity(activity) && isAdded()) {
                    Log.i("ObBottomDialogFragment", "run: Your Device is > Q =29 OS !! Your file is at External storage ");
                    if (fileUri != null) {
                        ParcelFileDescriptor mFileDescriptor = activity.getContentResolver().openFileDescriptor(
                                fileUri, "r");
                        FileInputStream fileInputStream = new FileInputStream(mFileDescriptor.getFileDescriptor());
                        soundFile.writeFileFromStream(outFile, fileInputStream, startFrame, endFrame - startFrame);
                        return outPath;
                    }
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    return null;
                }
            }
            Log.i("ObBottomDialogFragment", "run: Your Device is < Q =29 OS !! ");
            // Older systems, and files outside the external root, are written straight from the
            // decoded SoundFile.
            soundFile.writeFile(outFile, startFrame, endFrame - startFrame);

        } catch (Exception e) {
            e.printStackTrace();
            if (PermissionUtils.isValidActivity(activity) && isAdded()) {
                showSnackbar(getString(R.string.obaudiopicker_err_save_audio));

            }
            if (outFile.exists()) {
                outFile.delete();
            }
            outPath = null;
            StringWriter exceptionInStringFormat = new StringWriter();
            e.printStackTrace(new PrintWriter(exceptionInStringFormat));

        }
        return outPath;
    }

    /**
     * Builds the output path from the configured directory, plus either the configured file name
     * or the sanitised title, plus the extension. It creates the directory and an empty file. "rw"
     * mode creates the file if absent and leaves an existing one in place.
     */
    private String makeRingtoneFilename(CharSequence title, String extension) {

        String message = "makeRingtoneFilename: title: " + title;

        String cleanTitle = PermissionUtils.sanitizeFileName(title.toString());
        String parentdir = AppConfig.getInstance().outputDirectory;
        String externalRootDir;

        // The directory is created before the path is built. When no directory is configured, null
        // is passed to StringUtils.concat as the prefix.
        if (parentdir != null && !parentdir.isEmpty()) {
            new File(parentdir).mkdirs();
            externalRootDir = parentdir.concat(File.separator);
        } else {
            externalRootDir = null;
        }

        String filename = AppConfig.getInstance().getOutputFileName();
        String outPath;
        if (filename != null && filename.length() > 0) {

            outPath = StringUtils.concat(externalRootDir, filename, extension);

            // creates the output file if it does not exist yet
            try {
                new RandomAccessFile(new File(outPath), "rw").close();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {

            outPath = StringUtils.concat(externalRootDir, cleanTitle, extension);

            try {
                new RandomAccessFile(new File(outPath), "rw").close();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        return outPath;
    }

    /**
     * Pauses audio playback.
     */
    private synchronized void stopPlayback() {

        // pause keeps the player's position. playFrom seeks before every start, so the next play
        // still begins at its chosen point.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Runs even when mediaPlayer is null, as in onDismiss. It resets the cursor, the flag and
        // the icon.
        waveformView.setPlayback(-1);
        isPlaying = false;
        updatePlayIcon();
    }



    /**
     * Plays the audio from the given pixel up to the end of the selection made with the start/end markers.
     */
    private synchronized void playFrom(int pixel) {
        if (mediaPlayer == null) {
            // Not initialized yet
            return;
        }
        // A second press while playing pauses instead of restarting, which makes the play button a
        // toggle.
        if (isPlaying) {
            stopPlayback();
            return;
        }

        try {

            playbackStartPixel = waveformView.pixelsToMillisecs(pixel);

            // The end depends on where playback starts. Before the selection, it stops at
            // startPixel. After the selection, it runs to maxPixel. Inside the selection, it stops
            // at endPixel.
            if (pixel < startPixel) {
                playbackEndPixel = waveformView.pixelsToMillisecs(startPixel);

            } else if (pixel > endPixel) {
                playbackEndPixel = waveformView.pixelsToMillisecs(maxPixel);

            } else {
                playbackEndPixel = waveformView.pixelsToMillisecs(endPixel);


            }

            // Reaching the end of the file also resets the play state through stopPlayback.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            isPlaying = true;
            // seekTo takes milliseconds, which is what playbackStartPixel holds.
            mediaPlayer.seekTo(playbackStartPixel);
            mediaPlayer.start();
            updateDisplay();
            updatePlayIcon();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Left empty. The save result goes to the host's listener, not to this fragment's own
     * callback.
     */
    @Override
    public void onFailed(String soundPath, int trimMusicDuration, String fileTitle) {

    }

    /**
     * Left empty. Cancelling the adjust dialog keeps the current selection.
     */
    @Override
    public void onTrimCancelled() {

    }

}
