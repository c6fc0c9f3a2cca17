/*
 * Two shared executors: one posts each command to the UI thread through Glide's Util, the other
 * runs it at once.
 */
package unnamed;

import com.bumptech.glide.util.Util;
import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor mainThreadExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    Util.postOnUiThread(command);
                }
            };
    public static final Executor directExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    // Runs on the caller's thread, so exceptions reach the caller of execute.
                    command.run();
                }
            };
}
