/*
 * Utterance listener for speech written to a file. onStart clears the fragment's isFail flag.
 * onDone reads the wav's duration with MediaMetadataRetriever and posts the mp3 conversion to the
 * UI thread. onError sets isFail and posts the dialog close and the message. The fragment's
 * destFileName must name the written file before onDone runs.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import com.gifmaker.videobanner.animated.R;

import java.io.File;

/**
 * Follows the engine writing the spoken text to the .wav file: when it is done the file is measured
 * and converted to the output .mp3; when it fails the save dialog closes with a message. The engine
 * calls back on its own thread.
 */
public class SaveUtteranceProgressListener extends UtteranceProgressListener {
    public final TextToSpeechCreateFragment fragment;

    public SaveUtteranceProgressListener(TextToSpeechCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String utteranceId) {
        fragment.isFail = false;
        Log.i("TTSCreateNewFragment", "[synthesizeToFile] started");
    }

    @Override
    public void onDone(String utteranceId) {
        final File wavFile = new File(fragment.destFileName);
        // Stays 0 when the duration can't be read; the conversion still runs with that 0.
        long durationMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(wavFile.getAbsolutePath());
            // The duration comes back as a string of milliseconds, or null when the file has none.
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                durationMs = Long.parseLong(value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally, so the retriever is freed on every path; errors from
                // release are swallowed.
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
        // Copied to a final local so the Runnable can capture it.
        final long duration = durationMs;
        // The conversion moves to the UI thread because the engine calls onDone from its own
        // thread.
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.convertWavToMp3(wavFile, fragment.outputFilepath, duration);
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
        fragment.isFail = true;
        // isFail is set at once on the engine thread; only the UI work is posted.
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.dismissSaveProgressDialog();
                if (ActivityUtils.isValid(fragment.baseActivity) && fragment.isAdded()) {
                    Toast.makeText(fragment.baseActivity, R.string.obaudiopicker_please_try_again, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
