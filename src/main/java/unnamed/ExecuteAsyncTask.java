/*
 * Runs an FFmpeg command through mobile-ffmpeg's Config.ffmpegExecute on an AsyncTask background
 * thread. The execution id and return code are then handed to the callback on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.Config;

public class ExecuteAsyncTask extends AsyncTask<Void, Integer, Integer> {
    public final Long id;
    public final String[] args;
    public final ExecuteCallback callback;

    public ExecuteAsyncTask(long executionId, String[] arguments, ExecuteCallback executeCallback) {
        id = executionId;
        args = arguments;
        callback = executeCallback;
    }

    @Override
    public Integer doInBackground(Void[] params) {
        return Config.ffmpegExecute(id, args);
    }

    @Override
    public void onPostExecute(Integer result) {
        // The callback is optional. Without one, the return code is discarded.
        if (callback != null) {
            callback.apply(id, result);
        }
    }
}
