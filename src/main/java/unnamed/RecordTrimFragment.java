/*
 * A bottom-sheet dialog fragment that either records audio or loads an existing audio file, shows
 * its waveform with two draggable markers, plays the selected span and saves it as a trimmed file.
 * In file mode onCreateDialog reads the arguments and starts loadFromFile2, whose background
 * thread decodes the file into soundFile and posts the waveform setup back to the main thread
 * through handler. Marker, key and waveform callbacks change startPosition and endPosition, which
 * are pixel positions on the waveform, and each change ends in refreshViews to redraw. Saving runs
 * SaveAudioTask, which converts the two pixel positions to frames, writes that range and hands the
 * path to callback before dismissing. onDismiss stops the loader thread, the player and any
 * recorder.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Shader;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aghajari.waveanimation.AXLineWaveView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.talrono.audiopicker.ui.view.MarkerView;
import com.talrono.audiopicker.ui.view.WaveformView;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own listener for MarkerView and WaveformView, so touches, key steps and
 * focus changes land directly in the position fields below; it also serves as ProgressCallback for
 * the time-adjust dialog and as SoundFile.ProgressListener while decoding.
 */
public class RecordTrimFragment extends BaseBottomSheetFragment implements MarkerView.MarkerListener, WaveformView.WaveformListener, View.OnClickListener, ProgressCallback, SoundFile.ProgressListener, MediaRecorder.OnInfoListener, Marker {
    public RecorderCallback recorderCallback;
    /**
     * When true, dismissing leaves any recorder running and shows a warning dialog instead of
     * stopping it; see dismissAllowingStateLoss and onDismiss.
     */
    public boolean warnOnDismiss = false;

    public View contentLayout;
    public WaveformView waveformView;
    public File file;
    public SoundFile soundFile;
    public int trimDurationSec = 0;
    public ProgressCallback callback;
    public String recordingName = null;
    public ImageView adjustButton, backButton;
    public TextView errorText, errorTitle;
    public ProgressBar progressBar;
    public Thread loaderThread;
    /**
     * Set while decoding or saving. onLoadProgress returns it, so clearing it in onDismiss ends
     * decoding early, and the loader thread posts the waveform setup only while it is still true.
     */
    public boolean fileLoading = false;
    public AudioPlayer player;
    public boolean playing = false;
    public Handler handler;
    public String fileTitle;
    public String fileTitleArg;
    public String fileUri;
    public ImageView playButton;
    public boolean touchingMarker;
    public float touchDownX;
    public float lastTouchX;
    public int savedOffset;
    public int dragStartPosition;
    public int dragEndPosition;
    public MarkerView endMarker;
    /**
     * Selection end in waveform pixels; most updates pass it through clampPosition so it stays
     * within 0..maxPosition.
     */
    public int endPosition;
    public boolean endMarkerVisible;
    /**
     * Last pixel position of the waveform, read from waveformView.maxPos() once the file is
     * decoded; it is 0 before that, so clampPosition pins every position to 0 until loading
     * finishes.
     */
    public int maxPosition;
    public boolean markerDragging;
    public long recordStartTime;
    public long fileDurationMs;
    public MarkerView startMarker;
    /**
     * Selection start in waveform pixels; the play button starts playback from here.
     */
    public int startPosition;
    public boolean startMarkerVisible;
    /**
     * Offset that refreshViews eases scrollOffset toward; it is written through setTargetOffset,
     * which clamps it.
     */
    public int targetOffset;
    /**
     * Left edge of the visible waveform in pixels, copied into waveformView.offset on each
     * refresh.
     */
    public int scrollOffset;
    /**
     * Fling speed; each refreshViews call moves scrollOffset by a thirtieth of it and lowers it by
     * 80 toward zero.
     */
    public int scrollVelocity;
    public int viewWidth;
    public TextView startText;
    public TextView endText;
    public TextView runningText;
    public Chronometer recordTimer;
    /**
     * End of the current playback in milliseconds; refreshViews stops playback once the playing
     * time reaches it.
     */
    public int playEnd;
    public int playStart;
    public MediaRecorder recorder;
    public ImageView cancelButton;
    public ImageView btnPlayView;
    public View recordingLayout;
    public AXLineWaveView waveView;
    public String outputPath;
    public float density;
    public int markerTopMargin;
    public int endMarkerPadding;
    /**
     * One density-independent pixel in real pixels, subtracted when the start marker is placed.
     */
    public int densityPx;
    public ProgressDialog progressDialog;
    /**
     * True when FILE_URI is "record"; in that mode saving always writes an .amr file.
     */
    public boolean recordMode;
    public long lastTickMs;
    public Snackbar snackbar;
    public String fileTime;
    /**
     * Decides what the Back key does: close the sheet directly when true, otherwise ask for
     * confirmation to stop recording first.
     */
    public boolean canDismissDirectly = true;
    public boolean trimAllowed = true;
    public static final int placeholder = 0;

    /**
     * Writes the selected span on a background thread, picking the extension from record mode or
     * the configured audio format, then reports the path on the main thread.
     */
    public class SaveAudioTask extends AsyncTask<Void, Integer, String> {
        public SaveAudioTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // progressDialog is created in onCreateDialog only when the host activity is active,
            // and it stays up for the whole save.
            RecordTrimFragment.this.progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer[] numArr) {
            super.onProgressUpdate(numArr);
        }

        @Override
        public String doInBackground(Void[] voidArr) {
            RecordTrimFragment fragment = RecordTrimFragment.this;
            String path;
            // Recordings are saved as .amr whatever format is configured.
            if (fragment.recordMode) {
                path = fragment.writeTrimmedFile(fragment.fileTitle, ".amr");
            } else if (AppConfig.getInstance().audioFormat != null) {
                // The ordinal picks the extension: 1 is written as WAV inline, 2 gives .m4a, 3
                // .aac, 4 .ogg, 5 .amr and any other value .mp3; a null format also gives .mp3.
                int ordinal = AppConfig.getInstance().audioFormat.ordinal();
                if (ordinal == 1) {
                    // WAV output is written directly from the loaded sound file
                    path = fragment.makeRingtoneFilename2(fragment.fileTitle, ".wav");
                    double startSeconds = fragment.waveformView.pixelsToSeconds(fragment.startPosition);
                    double endSeconds = fragment.waveformView.pixelsToSeconds(fragment.endPosition);
                    int startFrame = fragment.waveformView.secondsToFrames(startSeconds);
                    int endFrame = fragment.waveformView.secondsToFrames(endSeconds);
                    // Duration is rounded to the nearest whole second: a span from 1.2 s to 5.8 s
                    // gives 4.6 + 0.5, truncated to 5. onPostExecute reads this value.
                    fragment.trimDurationSec = (int) ((endSeconds - startSeconds) + 0.5d);
                    Log.i("BottomDialogRecordFrag", StringUtils.newBuilder("[saveRingtone] trimPathDuration: ").append(fragment.trimDurationSec).toString());
                    File outFile = new File(path);
                    Log.i("BottomDialogRecordFrag", "[saveRingtone] wav");
                    try {
                        // Writes endFrame - startFrame frames beginning at startFrame.
                        fragment.soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
                    } catch (Throwable th) {
                        // On failure, the partly written file is deleted and no path is
                        // returned, so onPostExecute reports nothing.
                        if (PermissionUtils.isActive(fragment.activity)) {
                            fragment.showSnackbar(fragment.getString(R.string.obaudiopicker_err_save_audio));
                        }
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                        th.printStackTrace();
                        path = null;
                    }
                } else if (ordinal == 2) {
                    path = fragment.writeTrimmedFile(fragment.fileTitle, ".m4a");
                } else if (ordinal == 3) {
                    path = fragment.writeTrimmedFile(fragment.fileTitle, ".aac");
                } else if (ordinal == 4) {
                    path = fragment.writeTrimmedFile(fragment.fileTitle, ".ogg");
                } else if (ordinal == 5) {
                    path = fragment.writeTrimmedFile(fragment.fileTitle, ".amr");
                } else {
                    path = fragment.writeTrimmedFile(fragment.fileTitle, ".mp3");
                }
            } else {
                path = fragment.writeTrimmedFile(fragment.fileTitle, ".mp3");
            }
            return path;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Once the host activity is gone or the fragment detached, nothing more happens, not
            // even dismissing the progress dialog.
            if (PermissionUtils.isActive(RecordTrimFragment.this.activity) && RecordTrimFragment.this.isAdded()) {
                if (RecordTrimFragment.this.progressDialog != null && RecordTrimFragment.this.progressDialog.isShowing()) {
                    RecordTrimFragment.this.progressDialog.dismiss();
                }
                // A null or empty path means the write failed and its error was already shown, so
                // the sheet stays open.
                if (str != null && str.length() > 0 && RecordTrimFragment.this.callback != null) {
                    // A span that rounds to 0 seconds, that is shorter than half a second, only
                    // shows a toast; the callback is not called and the sheet stays open.
                    if (RecordTrimFragment.this.trimDurationSec == 0) {
                        if (PermissionUtils.isActive(RecordTrimFragment.this.activity) && RecordTrimFragment.this.isAdded()) {
                            Toast.makeText(RecordTrimFragment.this.activity, R.string.obaudiopicker_err_audio_0_sec, 1).show();
                            return;
                        }
                        return;
                    }
                    RecordTrimFragment recordTrimFragment = RecordTrimFragment.this;
                    // Hands the saved path, its rounded duration in seconds and the FILE_TITLE
                    // argument to the host's callback, then closes the sheet.
                    recordTrimFragment.callback.onFailed(str, recordTrimFragment.trimDurationSec, recordTrimFragment.fileTitleArg);
                    Log.i("BottomDialogRecordFrag", "onPostExecute: Comppleted saving....");
                    if (PermissionUtils.isActive(RecordTrimFragment.this.activity) && RecordTrimFragment.this.isAdded()) {
                        RecordTrimFragment.this.dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Shows the dialog asking whether to stop the recording.
     */
    public static void showStopConfirmDialog(RecordTrimFragment recordTrimFragment) {
        // Builds a confirm dialog with stop and no labels whose answer goes to
        // StopRecordConfirmListener; the dialog comes from onCreateDialog with the activity and is
        // shown directly rather than through a fragment transaction.
        if (PermissionUtils.isActive(recordTrimFragment.activity) && recordTrimFragment.isAdded() && PermissionUtils.isActive(recordTrimFragment.activity) && recordTrimFragment.isAdded()) {
            ConfirmDialogFragment newInstance = ConfirmDialogFragment.newInstance(recordTrimFragment.getString(R.string.obaudiopicker_err_rec_confirm), recordTrimFragment.getString(R.string.obaudiopicker_err_rec_msg_confirm), recordTrimFragment.getString(R.string.obaudiopicker_stop), recordTrimFragment.getString(R.string.obaudiopicker_dialog_no));
            newInstance.listener = new StopRecordConfirmListener(recordTrimFragment);
            Dialog onCreateDialog = newInstance.onCreateDialog(recordTrimFragment.activity);
            if (onCreateDialog != null) {
                onCreateDialog.show();
            }
        }
    }

    /**
     * Monotonic milliseconds derived from System.nanoTime, so wall-clock changes don't affect it;
     * used to stamp when loading starts.
     */
    public final long nowMillis() {
        return System.nanoTime() / 1000000;
    }

    /**
     * Uses the stored activity while it is active and falls back to getLifecycleActivity
     * otherwise.
     */
    public final FileManager createHelper() {
        return PermissionUtils.isActive(this.activity) ? new FileManager(this.activity) : new FileManager(getLifecycleActivity());
    }

    /**
     * Pauses the track rather than stopping it, hides the playback cursor by setting it to -1 and
     * switches the button back to play. It shares the fragment's lock with startPlayback and
     * refreshViews, so a toggle and a redraw don't interleave.
     */
    public final synchronized void stopPlayback() {
        if (this.player != null && this.player.isPlaying()) {
            if (this.player.isPlaying()) {
                this.player.track.pause();
            }
        }
        this.waveformView.setPlayback(-1);
        this.playing = false;
        updatePlayButton();
    }

    /**
     * Loads the audio file and builds its waveform on a background thread.
     *
     * @param str path of the audio file
     */
    public final void loadFromFile2(String str) {
        if (this.activity != null && isAdded()) {
            // The path is resolved to a File; a null or missing file gives a toast, hides the
            // progress views and closes the sheet.
            this.file = PermissionUtils.getFileForPath(str);
            StringUtils.concatBuilder("loadFromFile() file name:", str, " file: ").append(this.file).toString();
            File file = this.file;
            if (file == null || !file.exists()) {
                if (!PermissionUtils.isActive(this.activity) || !isAdded()) {
                    return;
                }
                Toast.makeText(this.activity, getString(R.string.obaudiopicker_file_not_exist), 0).show();
                this.fileLoading = false;
                this.progressBar.setVisibility(View.GONE);
                this.errorText.setVisibility(View.GONE);
                if (!PermissionUtils.isActive(this.activity) || !isAdded()) {
                    return;
                }
                dismissAllowingStateLoss();
                return;
            } else {
                this.recordStartTime = nowMillis();
                // The flag is set before the thread starts because decoding asks onLoadProgress,
                // which returns it, whether to go on.
                this.fileLoading = true;
                this.errorText.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.VISIBLE);
                final RecordTrimFragment self = this;
                this.loaderThread = new Thread() {
                    public void run() {
                        try {
                            // SoundFile.create decodes on this thread and reports to
                            // onLoadProgress as it goes; a null result means the file type is not
                            // supported.
                            self.soundFile = SoundFile.create(self.file.getAbsolutePath(), (SoundFile.ProgressListener) self);
                            if (self.soundFile == null) {
                                // The last dot-separated part of the lower-cased name is quoted in
                                // the message: "clip" with no dot gets the no-extension text,
                                // "clip.xyz" is reported as type "xyz".
                                String[] split = self.file.getName().toLowerCase().split("\\.");
                                String str = split.length < 2
                                        ? "Sorry, we can't edit a file if it doesn't have an extension like .mp3 or .wav"
                                        : "Sorry, we are not yet able to edit files of type " + split[split.length - 1];
                                final String finalStr = str;

                                Runnable showErrorRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (self.activity != null && self.isAdded()) {
                                            Toast.makeText(self.activity, finalStr, 1).show();
                                        }
                                        if (PermissionUtils.isActive(self.activity) && self.isAdded()) {
                                            self.dismissAllowingStateLoss();
                                        }
                                    }
                                };
                                // Toasts and dismissal have to run on the main thread, so they go
                                // through handler, which onCreateDialog created there.
                                self.handler.post(showErrorRunnable);
                                return;
                            }
                            // startPlayback does nothing until this player exists.
                            self.player = new AudioPlayer(self.soundFile);
                            try {
                                Activity hostActivity = self.activity;
                                if (hostActivity != null && self.isAdded()) {
                                    // Runs TrimModeSetup on the UI thread; an exception while
                                    // posting it is only logged and the waveform setup below still
                                    // goes ahead.
                                    hostActivity.runOnUiThread(new TrimModeSetup(self));
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            // Skipped when the sheet was dismissed during decoding, because
                            // onDismiss clears fileLoading.
                            if (self.fileLoading) {
                                Runnable r1 = new Runnable() {
                                    @Override
                                    public void run() {
                                        self.waveformView.setSoundFile(self.soundFile);
                                        WaveformView recordWaveformView = self.waveformView;
                                        float f = self.density;
                                        // Drops the waveform's cached heights and sets its text
                                        // size to 12 times the screen density before redrawing.
                                        recordWaveformView.heightsCache = null;
                                        recordWaveformView.textPaint.setTextSize((int) (f * 12.0f));
                                        recordWaveformView.invalidate();
                                        // maxPosition is known only after setSoundFile; scrolling
                                        // and touch state are reset to the start of the file.
                                        self.maxPosition = self.waveformView.maxPos();
                                        self.touchingMarker = false;
                                        self.scrollOffset = 0;
                                        self.targetOffset = 0;
                                        self.scrollVelocity = 0;
                                        RecordTrimFragment recordTrimFragment = self;
                                        recordTrimFragment.startPosition = recordTrimFragment.waveformView.secondsToPixels(0.0d);
                                        // The first selection covers the first 20 seconds, cut to
                                        // the end of the file when shorter: a 12-second file ends
                                        // the selection at maxPosition.
                                        self.endPosition = self.waveformView.secondsToPixels(20.0d);
                                        if (self.endPosition > self.maxPosition) {
                                            self.endPosition = self.maxPosition;
                                        }
                                    }
                                };
                                self.handler.post(r1);
                            }
                        } catch (Throwable th) {
                            th.getLocalizedMessage();
                            th.getMessage();
                            th.printStackTrace();
                            // Any error while decoding shows a read-error toast on the main thread
                            // and closes the sheet.
                            self.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (self.activity != null && self.isAdded()) {
                                        Toast.makeText(self.activity, self.getString(R.string.obaudiopicker_err_read_audio), 1).show();
                                    }
                                    if (PermissionUtils.isActive(self.activity) && self.isAdded()) {
                                        self.dismissAllowingStateLoss();
                                    }
                                }
                            });
                        }
                    }
                };
                this.loaderThread.start();
            }
        }
    }

    /**
     * Snackbar duration 0 is Snackbar.LENGTH_LONG. Null or empty text, a missing waveformView or
     * an inactive host skip the snackbar, and any exception while styling it is only logged.
     */
    public final void showSnackbar(String str) {
        if (str != null) {
            try {
                if (!str.isEmpty() && this.waveformView != null && PermissionUtils.isActive(this.activity)) {
                    this.snackbar = Snackbar.make(this.waveformView, str, 0);
                    View view = this.snackbar.getView();
                    view.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.obaudiopicker_snackbar_bg_color));
                    TextView textView = (TextView) view.findViewById(ViewIds4.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(this.activity, R.color.obaudiopicker_snackbar_text_color));
                    this.snackbar.show();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Builds an output path inside the configured parent folder, creating it when set. Without a
     * custom title the name keeps only letters and digits and the first of up to 100 candidates
     * that cannot be opened is returned: "My Song!" with ".mp3" tries "MySong.mp3", then
     * "MySong1.mp3" up to "MySong99.mp3", and null comes back when all exist.
     */
    public final String makeRingtoneFilename2(CharSequence charSequence, String str) {
        String str2;
        String str3 = "";
        String str4 = AppConfig.getInstance().customParentDir;
        if (str4 == null || str4.length() <= 0) {
            str2 = null;
        } else {
            new File(str4).mkdirs();
            str2 = str4.concat(File.separator);
            StringUtils.logInfo("makeRingtoneFilename()=> custom parentDir:", str2, "BottomDialogRecordFrag");
        }
        StringBuilder sb;
        String str5;
        if (AppConfig.getInstance().getCustomTitle() == null || AppConfig.getInstance().getCustomTitle().length() <= 0) {
            for (int i = 0; i < charSequence.length(); i++) {
                if (Character.isLetterOrDigit(charSequence.charAt(i))) {
                    sb = StringUtils.newBuilder(str3);
                    sb.append(charSequence.charAt(i));
                    str3 = sb.toString();
                }
            }
            // first name that does not exist yet wins
            for (int i2 = 0; i2 < 100; i2++) {
                if (i2 > 0) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(str2);
                    sb2.append(str3);
                    sb2.append(i2);
                    sb2.append(str);
                    str5 = sb2.toString();
                } else {
                    str5 = StringUtils.concat(str2, str3, str);
                }
                try {
                    // Opening in read mode throws when no file exists there, which is taken to
                    // mean the name is free.
                    new RandomAccessFile(new File(str5), "r").close();
                } catch (Throwable th) {
                    th.printStackTrace();
                    return str5;
                }
            }
            return null;
        }
        // With a custom title the title is used unfiltered, and the path is returned whether or
        // not a file already exists there.
        sb = new StringBuilder();
        sb.append(str2);
        sb.append(charSequence);
        sb.append(str);
        str5 = sb.toString();
        try {
            new RandomAccessFile(new File(str5), "r").close();
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
        return str5;
    }

    /**
     * Works as a toggle: while playing, the call only stops playback; otherwise it plays from
     * startPosition to an end chosen by where that start lies.
     */
    public final synchronized void startPlayback(int startPosition) {
        if (this.player == null) {
            return;
        }
        if (this.playing) {
            stopPlayback();
            return;
        }
        try {
            this.playStart = this.waveformView.pixelsToMillisecs(startPosition);
            // Starting left of the selection plays up to the selection start, starting right of it
            // plays to the end of the file, and starting inside it plays to the selection end.
            if (startPosition < this.startPosition) {
                this.playEnd = this.waveformView.pixelsToMillisecs(this.startPosition);
            } else if (startPosition > this.endPosition) {
                this.playEnd = this.waveformView.pixelsToMillisecs(this.maxPosition);
            } else {
                this.playEnd = this.waveformView.pixelsToMillisecs(this.endPosition);
            }
            this.player.listener = new AudioPlayer.Listener() {
            };
            this.playing = true;
            // From here refreshViews follows the track head to move the cursor and stops playback
            // once playEnd is reached.
            this.player.seekTo(this.playStart);
            this.player.play();
            refreshViews();
            updatePlayButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens AudioEditorFragment for a recording, with flags that mark it as downloaded and coming
     * from recording, and passes the duration j both formatted and raw. Any failure only hides the
     * progress bar.
     */
    public final void openRecordingDialog(String str, String str2, long j) {
        try {
            String formatDuration = PermissionUtils.formatDuration(j);
            AudioEditorFragment audioEditorFragment = new AudioEditorFragment();
            try {
                if (PermissionUtils.isActive(getLifecycleActivity())) {
                    hideProgressBar();
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_URI", str);
                    bundle.putString("FILE_TITLE", str2);
                    bundle.putBoolean("FILE_IS_DOWNLOAD", true);
                    bundle.putBoolean("TRIMMER_ENABLE", true);
                    bundle.putBoolean("RECORD_AUDIO_ADD", true);
                    bundle.putBoolean("IS_COME_FROM_RECORD", true);
                    bundle.putString("FILE_TIME", formatDuration);
                    bundle.putLong("RECORD_AUDIO_TIME", j);
                    // The editor reports back to this fragment through creditListener.
                    audioEditorFragment.creditListener = this;
                    audioEditorFragment.setArguments(bundle);
                    audioEditorFragment.show(getLifecycleActivity().getSupportFragmentManager(), audioEditorFragment.getTag());
                }
            } catch (Throwable th) {
                hideProgressBar();
            }
        } catch (Throwable th2) {
            hideProgressBar();
            th2.printStackTrace();
        }
    }

    @Override
    public void onMarkerSelected(MarkerView markerView) {
    }

    /**
     * f is the current touch x and the drag is measured from touchDownX against the positions
     * saved in onMarkerPressed. Dragging the start marker shifts the whole selection by that
     * distance, keeping start at least one marker width before end; dragging the end marker moves
     * only the end.
     */
    @Override
    public void onMarkerMoved(MarkerView markerView, float f) {
        float f2 = f - this.touchDownX;
        int i;
        if (markerView == this.startMarker) {
            i = this.startPosition;
            int i2 = this.endPosition;
            if (i + this.startMarker.getWidth() >= this.endPosition) {
                this.startPosition = clampPosition(i2 - this.startMarker.getWidth());
            } else {
                this.startPosition = clampPosition((int) (((float) this.dragStartPosition) + f2));
            }
            this.endPosition = clampPosition((int) (((float) this.dragEndPosition) + f2));
        } else {
            i = this.endPosition;
            if (i + this.endMarker.getWidth() <= this.startPosition) {
                this.endPosition = clampPosition(this.startPosition + this.endMarker.getWidth());
            } else {
                this.endPosition = clampPosition((int) (((float) this.dragEndPosition) + f2));
            }
            if (this.endPosition > this.maxPosition) {
                this.endPosition = this.maxPosition;
            }
        }
        // If the end fell before the start, it is set one marker width after it, clamped to the
        // waveform.
        if (this.endPosition < this.startPosition) {
            this.endPosition = clampPosition(this.startPosition + this.endMarker.getWidth());
        }
        refreshViews();
    }

    @Override
    public void onMarkerPressed(MarkerView markerView, float f) {
        // Saves the touch point and both positions so onMarkerMoved can apply the drag as an
        // offset from them; touchingMarker also blocks setTargetOffset and the scroll easing in
        // refreshViews.
        stopPlayback();
        this.touchingMarker = true;
        this.touchDownX = f;
        this.lastTouchX = f;
        this.dragStartPosition = this.startPosition;
        this.dragEndPosition = this.endPosition;
        this.waveformView.pixelsToSeconds(this.dragStartPosition);
        this.waveformView.pixelsToSeconds(this.dragEndPosition);
    }

    @Override
    public void onMarkerFocused(MarkerView markerView) {
        this.markerDragging = false;
        if (markerView == this.startMarker) {
            // Scrolls so the focused marker sits in the middle of the view; the redraw is posted
            // 100 ms later.
            setTargetOffset(this.startPosition - (this.viewWidth / 2));
        } else {
            setTargetOffset(this.endPosition - (this.viewWidth / 2));
        }
        if (isAdded()) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    RecordTrimFragment.this.refreshViews();
                }
            }, 100);
        }
    }

    /**
     * The marker moves by i pixels, subtracted. For the start marker, end follows by the distance
     * start actually moved after clamping: start 50 with i = 80 clamps start to 0, so end moves
     * back 50, not 80.
     */
    @Override
    public void onMarkerDeltaMoved(MarkerView markerView, int i) {
        this.markerDragging = true;
        if (markerView == this.startMarker) {
            int i2 = this.startPosition;
            this.startPosition = clampPosition(i2 - i);
            this.endPosition = clampPosition(this.endPosition - (i2 - this.startPosition));
            centerOnStart();
        }
        if (markerView == this.endMarker) {
            // When both markers sit on the same pixel, moving the end marker moves the start with
            // it and puts the end one marker width after it.
            if (this.endPosition == this.startPosition) {
                this.startPosition = clampPosition(this.startPosition - i);
                this.endPosition = this.startPosition + this.endMarker.getWidth();
            } else {
                this.endPosition = clampPosition(this.endPosition - i);
            }
            centerOnEnd();
        }
        refreshViews();
    }

    /**
     * A key step adds i. Moving the start marker moves the end by the same amount; both are capped
     * at maxPosition only, with no lower bound at zero.
     */
    @Override
    public void onMarkerKeyMoved(MarkerView markerView, int i) {
        this.markerDragging = true;
        if (markerView == this.startMarker) {
            int oldStart = this.startPosition;
            this.startPosition += i;
            if (this.startPosition > this.maxPosition) {
                this.startPosition = this.maxPosition;
            }
            this.endPosition = (this.startPosition - oldStart) + this.endPosition;
            if (this.endPosition > this.maxPosition) {
                this.endPosition = this.maxPosition;
            }
            centerOnStart();
        }
        if (markerView == this.endMarker) {
            this.endPosition += i;
            if (this.endPosition > this.maxPosition) {
                this.endPosition = this.maxPosition;
            }
            centerOnEnd();
        }
        refreshViews();
    }

    public final void updatePlayButton() {
        if (this.playing) {
            this.playButton.setImageResource(R.drawable.obaudiopicker_ic_pause);
        } else {
            this.playButton.setImageResource(R.drawable.obaudiopicker_ic_play);
        }
    }

    /**
     * Shared writer for every non-WAV format: it makes the output name, converts the pixel
     * selection to seconds and frames, stores the rounded duration in trimDurationSec and writes
     * that frame range from soundFile. An exception makes it return null; when the host is still
     * active it also shows an error snackbar and deletes the partial file.
     */
    public final String writeTrimmedFile(String str, String str2) {
        String makeRingtoneFilename2 = makeRingtoneFilename2(str, str2);
        double d = this.waveformView.pixelsToSeconds(this.startPosition);
        double d2 = this.waveformView.pixelsToSeconds(this.endPosition);
        int e = this.waveformView.secondsToFrames(d);
        int e2 = this.waveformView.secondsToFrames(d2);
        this.trimDurationSec = (int) ((d2 - d) + 0.5d);
        File file = new File(makeRingtoneFilename2);
        try {
            this.soundFile.writeFile(file, e, e2 - e);
        } catch (Exception e3) {
            if (PermissionUtils.isActive(this.activity) && isAdded()) {
                showSnackbar(getString(R.string.obaudiopicker_err_save_audio));
                if (file.exists()) {
                    file.delete();
                }
                StringWriter stringWriter = new StringWriter();
                e3.printStackTrace(new PrintWriter(stringWriter));
            }
            return null;
        }
        return makeRingtoneFilename2;
    }

    /**
     * Formats seconds with two decimals by rounding to hundredths: 3.456 gives 3 and 46, printed
     * "3.46"; 7.05 goes through the ".0" branch and prints "7.05".
     */
    public final String formatSeconds(double d) {
        int i = (int) d;
        int hundredths = (int) ((d - ((double) i)) * 100.0d + 0.5d);
        // A fraction that rounds to 100 carries into the whole seconds: 2.996 becomes 3 and 0,
        // printed "3.00".
        if (hundredths >= 100) {
            i++;
            hundredths -= 100;
            if (hundredths < 10) {
                hundredths *= 10;
            }
        }
        if (hundredths < 10) {
            return i + ".0" + hundredths;
        }
        return i + "." + hundredths;
    }

    /**
     * Returns "" until the waveform has been initialized with a file; callers test for "" and
     * leave their labels unchanged.
     */
    public String formatPosition(int i) {
        WaveformView recordWaveformView = this.waveformView;
        if (recordWaveformView == null || !recordWaveformView.initialized) {
            return "";
        }
        formatSeconds(this.waveformView.pixelsToSeconds(i));
        return formatSeconds(this.waveformView.pixelsToSeconds(i));
    }

    /**
     * Limits a pixel position to 0..maxPosition: with maxPosition 500, -12 gives 0 and 640 gives
     * 500.
     */
    public final int clampPosition(int i) {
        if (i < 0) {
            return 0;
        }
        return i > this.maxPosition ? this.maxPosition : i;
    }

    @Override
    public void onDragEnded() {
        this.markerDragging = false;
        refreshViews();
    }

    /**
     * Recentres on the released start marker; for the end marker it only clamps and recentres when
     * the end went past maxPosition.
     */
    @Override
    public void onMarkerReleased(MarkerView markerView, float f) {
        this.touchingMarker = false;
        if (markerView == this.startMarker) {
            centerOnStart();
        } else if (this.endPosition > this.maxPosition) {
            this.endPosition = this.maxPosition;
            centerOnEnd();
        }
    }

    /**
     * Takes start and end times in milliseconds, as from the adjust dialog that gets this fragment
     * as listener. Times are cut to whole seconds before conversion to pixels, so 12 750 ms puts
     * the marker at 12 s while the label shows the full value. Each half has its own try, so a
     * failure on the start still lets the end update.
     */
    @Override
    public void onProgress(long startMs, long endMs) {
        try {
            long startSeconds = TimeUnit.MILLISECONDS.toSeconds(startMs);
            startPosition = waveformView.secondsToPixels((double) startSeconds);
            if (!formatPosition(startPosition).equals("")) {
                String formattedStart = PermissionUtils.formatDuration(startMs);
                startText.setText(formattedStart);
            }
            refreshViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            long endSeconds = TimeUnit.MILLISECONDS.toSeconds(endMs);
            endPosition = waveformView.secondsToPixels((double) endSeconds);
            if (!formatPosition(endPosition).equals("")) {
                String formattedEnd = PermissionUtils.formatDuration(endMs);
                endText.setText(formattedEnd);
            }
            refreshViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWaveformReady() {
    }

    /**
     * Refreshes the playback position, waveform, markers and time labels.
     */
    public final void refreshViews() {
        // Takes the same lock as startPlayback and stopPlayback, so the playing flag and player
        // don't change mid-refresh.
        synchronized (this) {
            if (!isAdded()) {
                return;
            }
            int i;
            int endLeft = 0;
            if (playing) {
                int now;
                try {
                    player.track.getPlaybackHeadPosition();
                    // Playing time in ms is (playbackStart + head position) × 1000 / sampleRate:
                    // 22 050 + 22 050 frames at 44 100 Hz give 1000 ms. A failed read counts as 0.
                    double frames = player.playbackStart + player.track.getPlaybackHeadPosition();
                    int sampleRate = player.sampleRate;
                    now = (int) (1000.0 / sampleRate * frames);
                } catch (Throwable th) {
                    th.printStackTrace();
                    now = 0;
                }
                String formatDuration = PermissionUtils.formatDuration(now);
                runningText.setText(formatDuration);
                // playback time in milliseconds to waveform pixels
                double zoomFactor = waveformView.zoomFactors[waveformView.zoomLevel];
                // For example 2000 ms at 44 100 Hz, zoom factor 1.0 and 1024 samples per frame
                // gives 2000 × 44 100 / 1 024 000 = 86.1, rounded to pixel 86; the view is then
                // scrolled to keep that pixel centred.
                int c = (int) (now * 1.0 * waveformView.sampleRate * zoomFactor / (waveformView.samplesPerFrame * 1000.0) + 0.5);
                waveformView.setPlayback(c);
                setTargetOffset(c - (viewWidth / 2));

                // Playback ends here once the time reaches playEnd, which startPlayback set.
                if (now >= playEnd) {
                    stopPlayback();
                }
            }

            // Scrolling is frozen while a marker is held.
            if (!touchingMarker) {
                if (scrollVelocity != 0) {
                    // Fling: each call moves a thirtieth of the velocity and lowers it by 80
                    // toward zero, so 200 moves 6, then 120 moves 4, then 40 moves 1 and stops.
                    // Reaching either end of the waveform also stops it.
                    i = scrollVelocity;
                    i /= 30;
                    if (scrollVelocity > 80) {
                        scrollVelocity -= 80;
                    } else if (scrollVelocity < -80) {
                        scrollVelocity += 80;
                    } else {
                        scrollVelocity = 0;
                    }
                    scrollOffset += i;
                    if (scrollOffset + (viewWidth / 2) > maxPosition) {
                        scrollOffset = maxPosition - (viewWidth / 2);
                        scrollVelocity = 0;
                    }
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                        scrollVelocity = 0;
                    }
                    targetOffset = scrollOffset;
                } else {
                    // Without a fling, scrollOffset eases toward targetOffset by a tenth of the
                    // gap, or by one pixel when the gap is ten or less; a gap of 55 moves 5.
                    i = targetOffset - scrollOffset;
                    scrollOffset += i > 10 ? i / 10 : i > 0 ? 1 : i < -10 ? i / 10 : i < 0 ? -1 : 0;
                }
            }

            // The waveform draws the selection and scroll from these fields on the next
            // invalidate.
            waveformView.selectionStart = startPosition;
            waveformView.selectionEnd = endPosition;
            waveformView.offset = scrollOffset;
            waveformView.invalidate();

            StringBuilder sb4 = new StringBuilder();
            sb4.append("Start marker ");
            sb4.append(formatPosition(startPosition));
            // Content descriptions let accessibility services read out the marker times.
            startMarker.setContentDescription(sb4.toString());

            StringBuilder sb5 = new StringBuilder();
            sb5.append("End marker ");
            sb5.append(formatPosition(endPosition));
            endMarker.setContentDescription(sb5.toString());

            int timeLeft;
            String str;
            String formatDuration4;

            // start position
            str = formatPosition(startPosition);
            if (!str.equals("")) {
                formatDuration4 = PermissionUtils.formatTimeString(str);
                startText.setText(formatDuration4);
            }

            // The start marker's x is its pixel minus the scroll minus one dp. Once it is more
            // than its own width past the left edge it is hidden and its margin pinned at 0.
            timeLeft = startPosition - scrollOffset - densityPx;
            if (startMarker.getWidth() + timeLeft >= 0) {
                if (!startMarkerVisible && isAdded()) {
                    // Showing it again is posted to the handler; the visible flag is set inside
                    // the posted runnable, not here.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startMarkerVisible = true;
                            startMarker.setAlpha(1.0f);
                        }
                    }, 0);
                }
            } else {
                if (startMarkerVisible) {
                    startMarker.setAlpha(0.0f);
                    startMarkerVisible = false;
                }
                timeLeft = 0;
            }

            // end position
            str = formatPosition(endPosition);
            if (!str.equals("")) {
                formatDuration4 = PermissionUtils.formatTimeString(str);
                endText.setText(formatDuration4);
            }

            // The end marker's x is its pixel minus the scroll and its width, plus
            // endMarkerPadding; while it is hidden, endLeft stays 0.
            int endTimeLeft = endPosition - scrollOffset - endMarker.getWidth() + endMarkerPadding;
            endMarker.getWidth();
            if (endMarker.getWidth() + endTimeLeft >= 0) {
                if (!endMarkerVisible && isAdded()) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            endMarkerVisible = true;
                            endMarker.setAlpha(1.0f);
                        }
                    }, 0);
                }
                endLeft = endTimeLeft;
            } else if (endMarkerVisible) {
                endMarker.setAlpha(0.0f);
                endMarkerVisible = false;
            }

            // start marker
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Markers are placed by their left margin on wrap_content params (-2); the right and
            // bottom margins are the negative width and height of the start marker.
            layoutParams.setMargins(timeLeft, markerTopMargin, -startMarker.getWidth(), -startMarker.getHeight());
            startMarker.setLayoutParams(layoutParams);

            // end marker
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams1.setMargins(endLeft, markerTopMargin, -startMarker.getWidth(), -startMarker.getHeight());
            endMarker.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Centres the view on the start marker and redraws.
     */
    public final void centerOnStart() {
        setTargetOffset(startPosition - (this.viewWidth / 2));
        refreshViews();
    }

    public final void centerOnEnd() {
        int width = this.viewWidth;
        int width2 = endPosition - (width / 2);
        String.valueOf(width2);
        setTargetOffset(width2);
        refreshViews();
    }

    /**
     * Ignored while a marker is held. Otherwise the offset is clamped so the view centre does not
     * pass maxPosition and the offset is not negative: with viewWidth 1000 and maxPosition 1200, n
     * = 900 puts the centre at 1400, so the target becomes 700.
     */
    public final void setTargetOffset(int n) {
        if (this.touchingMarker) {
            return;
        }
        this.targetOffset = n;
        int n2 = this.targetOffset + this.viewWidth / 2;
        int n3 = this.viewWidth;
        if (n2 > this.maxPosition) {
            this.targetOffset = this.maxPosition - n3 / 2;
        }
        if (this.targetOffset < 0) {
            this.targetOffset = 0;
        }
    }

    /**
     * Dismisses first, then either stops and releases the recorder or, when warnOnDismiss is set,
     * leaves it running and shows a warning dialog answered through RecordWarningListener, with
     * empty CANCEL and NEUTRAL labels.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (recorder != null && !warnOnDismiss) {
            recorder.stop();
            recorder.release();
            recorder = null;
        } else if (warnOnDismiss) {
            if (PermissionUtils.isActive(activity) && isAdded()) {
                String string = getString(R.string.obaudiopicker_err_warning_rec_title);
                String string2 = getString(R.string.obaudiopicker_err_warning_rec_msg);
                String string3 = getString(R.string.obaudiopicker_OK);
                ConfirmDialogFragment warningDialog = new ConfirmDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", string);
                bundle.putString("MSG", string2);
                bundle.putString("OK", string3);
                bundle.putString("CANCEL", "");
                bundle.putString("NEUTRAL", "");
                warningDialog.setArguments(bundle);
                warningDialog.listener = new RecordWarningListener(this);
                Dialog onCreateDialog = warningDialog.onCreateDialog(activity);
                if (onCreateDialog != null) {
                    onCreateDialog.show();
                }
            }
        }
    }

    /**
     * The host activity becomes the save callback when it implements ProgressCallback; otherwise
     * callback stays null and a finished save neither reports nor closes the sheet.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            Activity hostActivity = this.activity;
            if (hostActivity != null && hostActivity instanceof ProgressCallback) {
                this.callback = (ProgressCallback) hostActivity;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    @Override
    public void onClick(View view) {
        // Stops playback, parses the current start and end labels to milliseconds and opens the
        // adjust dialog with them and the FILE_TIME duration, with this fragment as its listener.
        if (view.getId() == ViewIds4.AdjustmentEndStart) {
            stopPlayback();
            AdjustTimeDialog adjustTimeDialog = new AdjustTimeDialog();

            String startTimeString = startText.getText().toString();
            String endTimeString = endText.getText().toString();

            long startTimeMillis = PermissionUtils.parseTime(startTimeString);
            long endTimeMillis = PermissionUtils.parseTime(endTimeString);
            if (PermissionUtils.isActive(getLifecycleActivity()) && isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putLong("START_TIME", startTimeMillis);
                bundle.putLong("END_TIME", endTimeMillis);
                bundle.putLong("END_DURATION", fileDurationMs);

                adjustTimeDialog.setArguments(bundle);
                adjustTimeDialog.listener = this;
                adjustTimeDialog.show(getLifecycleActivity().getSupportFragmentManager(), adjustTimeDialog.getTag());
            }
        } else if (view.getId() == ViewIds4.play) {
            // Toggles playback from the selection start.
            startPlayback(startPosition);
        } else if (view.getId() == ViewIds4.btnAddmusic) {
            // save the trimmed audio
            fileLoading = true;
            if (playing) {
                stopPlayback();
            }

            // The result comes back on the main thread in onPostExecute.
            new SaveAudioTask().execute(new Void[0]);
        } else if (view.getId() == ViewIds4.back) {
            // Back closes the sheet and then stops playback.
            if (PermissionUtils.isActive(this.activity) && isAdded()) {
                dismissAllowingStateLoss();
            }
            stopPlayback();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        final View sheetView = View.inflate(getContext(), R.layout.obaudiopicker_layout_trim_record_music, null);
        // Tapping outside the sheet does not close it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(sheetView);

        try {
            // Reads the dialog's private "behavior" field by reflection and makes it non-hideable,
            // so the sheet cannot be swiped away; if the field is absent the sheet keeps its
            // default behaviour.
            Field behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setHideable(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed; with canDismissDirectly false it asks to
                // stop recording instead of closing.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (canDismissDirectly) {
                        if (PermissionUtils.isActive(activity) && isAdded()) {
                            dismissAllowingStateLoss();
                        }
                    } else {
                        showStopConfirmDialog(RecordTrimFragment.this);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        // Resets playback and loading state for the new view; handler is created on the main
        // thread so the loader thread can post to it.
        this.player = null;
        this.playing = false;
        this.progressBar = null;
        this.loaderThread = null;
        this.soundFile = null;
        this.markerDragging = false;
        this.handler = new Handler();

        this.contentLayout = sheetView.findViewById(ViewIds4.layMainContent);
        this.waveformView = (WaveformView) sheetView.findViewById(ViewIds4.Recordwaveform);
        this.waveformView.setVisibility(View.VISIBLE);

        this.adjustButton = (ImageView) sheetView.findViewById(ViewIds4.AdjustmentEndStart);
        adjustButton.setOnClickListener(this);

        this.backButton = (ImageView) sheetView.findViewById(ViewIds4.back);
        backButton.setOnClickListener(this);

        this.errorTitle = (TextView) sheetView.findViewById(ViewIds4.textTitle);
        this.errorText = (TextView) sheetView.findViewById(ViewIds4.errorMsg);

        this.progressBar = (ProgressBar) sheetView.findViewById(ViewIds4.progressBar);
        this.playButton = (ImageView) sheetView.findViewById(ViewIds4.play);
        this.playButton.setOnClickListener(this);

        this.startMarker = (MarkerView) sheetView.findViewById(ViewIds4.startmarker);
        this.endMarker = (MarkerView) sheetView.findViewById(ViewIds4.endmarker);

        this.startText = (TextView) sheetView.findViewById(ViewIds4.StartText);
        this.endText = (TextView) sheetView.findViewById(ViewIds4.EndText);

        // playback time text
        this.runningText = (TextView) sheetView.findViewById(ViewIds4.RunningText);
        cancelButton = (ImageView) sheetView.findViewById(ViewIds4.btnCancel);
        btnPlayView = (ImageView) sheetView.findViewById(ViewIds4.btnPlay);
        recordTimer = (Chronometer) sheetView.findViewById(ViewIds4.chronometerTimer);
        recordTimer.setBase(SystemClock.elapsedRealtime());
        recordingLayout = sheetView.findViewById(ViewIds4.layoutRecording);
        Button btn_addmusic = (Button) sheetView.findViewById(ViewIds4.btnAddmusic);
        btn_addmusic.setOnClickListener(this);
        waveView = (AXLineWaveView) sheetView.findViewById(ViewIds4.line_wave);
        recordTimer.setText(R.string.obaudiopicker_default_record_string);
        // Formats the elapsed recording time as hh:mm:ss with zero padding: 3 725 000 ms gives 1
        // h, 2 min and 5 s, shown as "01:02:05".
        recordTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer chronometer) {
                long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                int hours = (int) (elapsedMillis / 3600000);
                elapsedMillis -= ((long) hours) * 3600000;
                int minutes = (int) (elapsedMillis / 60000);
                elapsedMillis -= ((long) minutes) * 60000;
                int seconds = (int) (elapsedMillis / 1000);
                StringBuilder sb = new StringBuilder();
                String str = "";
                if (hours < 10) {
                    sb.append(str);
                    sb.append("0");
                    str = sb.toString();
                }
                sb = new StringBuilder();
                sb.append(str);
                sb.append(hours);
                sb.append(":");
                String sb2 = sb.toString();
                if (minutes < 10) {
                    sb = new StringBuilder();
                    sb.append(sb2);
                    sb.append("0");
                    sb2 = sb.toString();
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append(sb2);
                sb3.append(minutes);
                sb3.append(":");
                sb2 = sb3.toString();
                if (seconds < 10) {
                    sb3 = new StringBuilder();
                    sb3.append(sb2);
                    sb3.append("0");
                    sb2 = sb3.toString();
                }
                StringBuilder sb4 = new StringBuilder();
                sb4.append(sb2);
                sb4.append(seconds);
                chronometer.setText(sb4.toString());
            }
        });
        if (PermissionUtils.isActive(activity) && isAdded()) {
            int color = ContextCompat.getColor(activity, R.color.obaudiopickerColorStart);
            int liquidColor = color;
            int borderColor = color;
            AXLineWaveView aXLineWaveView = this.waveView;
            // Builds a gradient in the start colour for wave state 1 and selects that state; the
            // wave view is then hidden.
            Shader createGradient = ShaderFactory.createGradient(1000.0f, color, liquidColor, borderColor);
            WavePaint wavePaint = new WavePaint(1, createGradient);
            aXLineWaveView.r.put(1, wavePaint);
            this.waveView.setState(1);
        }
        this.waveView.setVisibility(View.GONE);

        this.cancelButton.setOnClickListener(this);
        this.btnPlayView.setOnClickListener(this);
        if (PermissionUtils.isActive(this.activity) && isAdded()) {
            // saving progress dialog
            if (AppConfig.getInstance().useRoundedDialog) {
                // Indeterminate and not cancelable, so it stays up until onPostExecute dismisses
                // it; the rounded style is used when the config asks for it.
                this.progressDialog = new ProgressDialog(this.activity, R.style.ObAudiopicker_RoundedProgressDialog);
            } else {
                this.progressDialog = new ProgressDialog(this.activity, R.style.ObAudiopicker_AppCompatAlertDialogStyle);
            }
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setTitle(getString(R.string.obaudiopicker_saving_title));
            this.progressDialog.setMax(100);
            if (getArguments() != null) {
                // A configured custom title replaces FILE_TITLE for the output name, while
                // fileTitleArg always keeps the argument and is the one shown and passed back
                // after saving.
                if (!(AppConfig.getInstance().getCustomTitle() == null || AppConfig.getInstance().getCustomTitle().length() <= 0)) {
                    this.fileTitle = AppConfig.getInstance().getCustomTitle();
                } else {
                    this.fileTitle = getArguments().getString("FILE_TITLE");
                }
                this.fileUri = getArguments().getString("FILE_URI");
                this.fileTime = getArguments().getString("FILE_TIME");
                Log.i("BottomDialogRecordFrag", StringUtils.newBuilder("getArguments()").append(this.fileTime).toString());
                Log.i("BottomDialogRecordFrag", "setupDialog()" + this.fileUri);
                Log.i("BottomDialogRecordFrag", "[onCreateDialog] " + this.fileTitle);
                this.fileTitleArg = getArguments().getString("FILE_TITLE");
                this.errorTitle.setText(this.fileTitleArg);
            }

            // In record mode the recording panel is shown, no file is loaded, and cancel and play
            // get their own listeners in place of onClick.
            if (fileUri.equals("record")) {
                recordMode = true;
                errorText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);

                file = null;

                this.cancelButton.setOnClickListener(new CancelRecordListener(this));

                this.btnPlayView.setOnClickListener(new PlayRecordListener(this));
            } else {
                recordMode = false;
                // FILE_TIME is parsed to milliseconds and later passed to the adjust dialog as
                // END_DURATION.
                fileDurationMs = PermissionUtils.parseTime(fileTime);

                errorText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                recordingLayout.setVisibility(View.GONE);

                // Decoding starts at once; the sizes and listeners below are set while the loader
                // thread runs.
                loadFromFile2(fileUri);

                if (this.activity != null && isAdded()) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    this.density = displayMetrics.density;
                    // Density-scaled sizes: 1 dp, 18 dp of end-marker padding and a 25 dp top
                    // margin, which at density 2.0 are 2, 36 and 50 pixels.
                    this.densityPx = (int) (1.0f * this.density);
                    this.endMarkerPadding = (int) (18.0f * this.density);
                    this.markerTopMargin = (int) (25.0f * this.density);
                    updatePlayButton();
                    this.waveformView.setListener(this);
                    // maxPosition stays 0 until the loader's posted setup reads it from the
                    // waveform.
                    this.maxPosition = 0;
                    // Loads again only when a sound file exists but the waveform has not yet been
                    // given it.
                    if (!(this.soundFile == null || (this.waveformView.soundFile != null))) {
                        if (!(this.fileUri == null || this.fileUri.length() <= 0)) {
                            loadFromFile2(this.fileUri);
                        }
                    }
                    this.startMarker.setListener(this);
                    this.startMarker.setAlpha(1.0f);
                    this.startMarker.setFocusable(true);
                    this.startMarker.setFocusableInTouchMode(true);
                    this.startMarkerVisible = true;
                    this.endMarker.setListener(this);
                    this.endMarker.setAlpha(1.0f);
                    this.endMarker.setFocusable(true);
                    this.endMarker.setFocusableInTouchMode(true);
                    this.endMarkerVisible = true;

                    try {
                        this.endMarker.getViewTreeObserver().addOnGlobalLayoutListener(new MarkerLayoutListener(this));
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                        th2.getLocalizedMessage();
                    }
                }
            }
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Interrupts a running loader and drops soundFile; clearing fileLoading also makes
     * onLoadProgress return false and skips the posted waveform setup. It then pauses the player
     * and releases its track, resets the playing state, and stops and releases the recorder unless
     * warnOnDismiss keeps it.
     */
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.loaderThread != null && this.loaderThread.isAlive()) {
            if (this.loaderThread != null) {
                try {
                    if (this.loaderThread.isAlive()) {
                        this.loaderThread.interrupt();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            this.soundFile = null;
        }
        this.fileLoading = false;
        this.loaderThread = null;
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.pause();
            }
            this.player.pause();
            this.player.track.release();
            this.player = null;
        }
        stopPlayback();
        if (this.recorder != null && !this.warnOnDismiss) {
            this.recorder.stop();
            this.recorder.release();
            this.recorder = null;
        }
    }

    @Override
    public void onFailed(String str, int i, String str2) {
    }

    /**
     * Decoding goes on while the file is still wanted; dismissing the sheet clears fileLoading
     * and so stops it.
     */
    @Override
    public boolean onLoadProgress(double fractionComplete) {
        return this.fileLoading;
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i2) {
    }

    /**
     * Leaving the screen stops playback, and onResume stops it too, so the sheet always comes back
     * paused.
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
}
