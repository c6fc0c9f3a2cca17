/*
 * Receives the outcome of an FFmpeg export run for the audio editor fragment. On success it marks
 * progress complete and fills the fragment's recording record with output path, formatted duration
 * and file name. It then inserts a row into the recordings table and, when a recorder screen is
 * reachable, reloads its list. Return code 255 cancels FFmpeg and deletes the partial output; any
 * other code re-enables the editor and shows a retry toast.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.content.ContentValues;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;

import java.util.concurrent.atomic.AtomicLong;

public class ExportCallback implements ExecuteCallback {
    public final String path;
    public final long durationMillis;
    public final AudioEditorFragment owner;

    public ExportCallback(AudioEditorFragment audioEditorFragment, String path, long durationMillis) {
        this.owner = audioEditorFragment;
        this.path = path;
        this.durationMillis = durationMillis;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // Return code 0 is success; UI work runs only while the host activity and fragment are
        // still attached.
        if (returnCode == 0) {
            if (TimeFormatter.isActivityValid(owner.activity) && owner.isAdded()) {
                owner.exportProgress = 0;
                AudioEditorFragment.updateProgress(this.owner, 100);
                owner.isReady = false;

                String outputFile = path;
                AdConfigHelper adConfigHelper = owner.adConfigHelper;
                if (adConfigHelper!=null && owner.nativeAdHelper !=null){
                    String exportedFile;
                    adConfigHelper.setData(outputFile);
                    // The duration is scaled by 1000 before formatting, so a durationMillis of 5
                    // is passed on as 5000.
                    exportedFile = TimeFormatter.formatDuration(durationMillis*1000);
                    TimeFormatter.formatDuration(durationMillis*1000);
                    owner.adConfigHelper.setDuration(exportedFile);
                    exportedFile = TimeFormatter.getFileName(path);
                    owner.adConfigHelper.setTitle(exportedFile);

                    // Store the exported recording in the recordings table
                    NativeAdHelper recordingDatabase = owner.nativeAdHelper;
                    AdConfigHelper recording = owner.adConfigHelper;
                    // Column names follow the Recording_table schema; ID is omitted so SQLite
                    // assigns it.
                    ContentValues values = new ContentValues();
                    values.put("TITLE", recording.getTitle());
                    values.put("PATH", recording.getData());
                    values.put("CREATE_TIME", DateTimeUtils.getCurrentDateTime());
                    values.put("DURATION", recording.getDuration());
                    recordingDatabase.dbHelper.getWritableDatabase().insert("Recording_table", null, values);

                    // The credit listener is cast to RecordTrimFragment and its recorder callback
                    // to RecordAudioFragment, so other types there throw ClassCastException; the
                    // list is then reloaded and the adapter notified.
                    if (owner.creditListener != null) {
                        RecordAudioFragment recordAudioFragment = (RecordAudioFragment) ((RecordTrimFragment) owner.creditListener).recorderCallback;
                        if (recordAudioFragment != null && recordAudioFragment.adapter != null) {
                            recordAudioFragment.loadRecordings();
                            recordAudioFragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
                owner.exportProgress = 0;

                owner.lastPosition = System.currentTimeMillis();
                long now = (owner.lastPosition - owner.exportStartTime) / 1000L;
                // Returns before dismissing the progress dialog when the activity is already
                // destroyed.
                if (owner.activity.isDestroyed()) {
                    return;
                }
                owner.dismissProgressDialog();
                try {
                    owner.getClass();
                } catch (Throwable e) {
                    e.printStackTrace();
                    owner.getClass();
                    if (TimeFormatter.isActivityValid(owner.activity) && owner.isAdded()) {
                        Toast.makeText(owner.activity, owner.getString(R.string.obaudiopicker_please_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (returnCode == 255) {
            // Code 255 is treated as cancellation: native FFmpeg is cancelled with id 0 and the
            // partly written output file is deleted.
            AtomicLong executionIdCounter = FFmpegRunner.executionIdCounter;
            Config.nativeFFmpegCancel(0L);
            TimeFormatter.deleteFile(path);
        } else {
            // Any other code is a failure: isReady goes back to true so the editor can be used
            // again, and a retry toast shows if the fragment is attached.
            owner.isReady = true;
            owner.dismissProgressDialog();
            owner.getClass();
            if (TimeFormatter.isActivityValid(owner.activity) && owner.isAdded()) {
                Toast.makeText(owner.activity, owner.getString(R.string.obaudiopicker_please_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
