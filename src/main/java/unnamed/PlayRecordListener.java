package unnamed;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.gifmaker.videobanner.animated.R;

import java.io.File;

/**
 * The recorder's record button: the first press starts recording from the microphone into an AMR
 * file, the second stops it and opens the recording in the audio sheet to be saved.
 */
public class PlayRecordListener implements View.OnClickListener {
    private static final String TAG = "PlayRecordListener";

    public final RecordTrimFragment fragment;

    public PlayRecordListener(RecordTrimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.recorder == null) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        if (fragment.activity == null || !fragment.isAdded()) {
            return;
        }
        File dir = fragment.activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = fragment.activity.getFilesDir();
        }
        dir.mkdirs();
        fragment.outputPath = new File(dir, "REC_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(fragment.outputPath);
            recorder.setOnInfoListener(fragment);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecording: " + e.getMessage());
            recorder.release();
            new File(fragment.outputPath).delete();
            fragment.outputPath = null;
            Toast.makeText(fragment.activity, R.string.obaudiopicker_err_record_audio, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.recorder = recorder;
        fragment.recordStartTime = SystemClock.elapsedRealtime();
        fragment.warnOnDismiss = true;
        fragment.canDismissDirectly = false;
        fragment.recordTimer.setBase(fragment.recordStartTime);
        fragment.recordTimer.start();
        fragment.btnPlayView.setImageResource(R.drawable.obaudiopicker_ic_stop_record);
        if (fragment.waveView != null) {
            fragment.waveView.setVisibility(View.VISIBLE);
        }
        showLevel();
    }

    /** Feeds the wave line with the microphone level every 100 ms while recording. */
    private void showLevel() {
        final MediaRecorder recorder = fragment.recorder;
        if (recorder == null || fragment.waveView == null) {
            return;
        }
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment.recorder != recorder) {
                    return;
                }
                try {
                    fragment.waveView.setAmplitude(recorder.getMaxAmplitude() / 32767f);
                } catch (IllegalStateException e) {
                    return;
                }
                fragment.lastTickMs = SystemClock.elapsedRealtime();
                fragment.handler.postDelayed(this, 100);
            }
        }, 100);
    }

    private void stopRecording() {
        long duration = SystemClock.elapsedRealtime() - fragment.recordStartTime;
        MediaRecorder recorder = fragment.recorder;
        fragment.recorder = null;
        fragment.recordTimer.stop();
        fragment.warnOnDismiss = false;
        fragment.canDismissDirectly = true;
        fragment.btnPlayView.setImageResource(R.drawable.obaudiopicker_ic_record);
        if (fragment.waveView != null) {
            fragment.waveView.setAmplitude(0f);
            fragment.waveView.setVisibility(View.GONE);
        }
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet (stopped right after starting).
            saved = false;
        }
        recorder.release();
        if (saved && fragment.outputPath != null) {
            fragment.openRecordingDialog(fragment.outputPath, fragment.getString(R.string.obaudiopicker_recording), duration);
        } else if (fragment.outputPath != null) {
            new File(fragment.outputPath).delete();
        }
    }

    /** Stops a running recording and deletes its file. */
    public static void discardRecording(RecordTrimFragment fragment) {
        fragment.warnOnDismiss = false;
        fragment.canDismissDirectly = true;
        if (fragment.recorder != null) {
            try {
                fragment.recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing recorded yet
            }
            fragment.recorder.release();
            fragment.recorder = null;
        }
        if (fragment.recordTimer != null) {
            fragment.recordTimer.stop();
        }
        if (fragment.outputPath != null) {
            new File(fragment.outputPath).delete();
            fragment.outputPath = null;
        }
    }
}
