package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Starts ffmpeg commands in the background (also known as FFmpegExecutor / FfmpegExecutor). Each
 * run gets a new execution id; the callback gets the return code on the main thread.
 */
public class FFmpegRunner {

    /** Source of execution ids; the first run gets 3000. */
    public static final AtomicLong executionIdCounter = new AtomicLong(3000);

    /** Runs the command and returns its execution id at once. */
    public static long execute(String[] arguments, ExecuteCallback callback) {
        long executionId = executionIdCounter.incrementAndGet();
        new ExecuteAsyncTask(executionId, arguments, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return executionId;
    }

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        return execute(arguments, callback);
    }
}
