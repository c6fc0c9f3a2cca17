/*
 * Delivers a finished Lottie result held by a ResultTask. A non-null value goes to each success
 * listener; otherwise the exception goes to each failure listener, or a warning is logged once
 * when there are none. If the task has no result yet, running this does nothing.
 */
package unnamed;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import java.util.ArrayList;

public class ResultDispatcher implements Runnable {
    public final ResultTask task;

    public ResultDispatcher(ResultTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public void run() {
        ResultTask currentTask = this.task;
        // A result whose value is null is treated as a failure.
        if (currentTask.result != null) {
            LottieResult result = this.task.result;
            Object value = result.getValue();
            if (value != null) {
                ResultTask successTask = this.task;
                synchronized (successTask) {
                    // The loop runs over a copy taken under the task's lock, so a listener that
                    // adds or removes listeners during its callback does not disturb the
                    // iteration.
                    for (LottieListener listener : new ArrayList<LottieListener>(successTask.successListeners)) {
                        listener.onResult(value);
                    }
                }
                return;
            }
            ResultTask failureTask = this.task;
            Throwable exception = result.getException();
            synchronized (failureTask) {
                ArrayList<LottieListener> listeners = new ArrayList<LottieListener>(failureTask.failureListeners);
                if (listeners.isEmpty()) {
                    Logger2.warnOnce("Lottie encountered an error but no failure listener was added:", exception);
                } else {
                    for (LottieListener listener : listeners) {
                        listener.onResult(exception);
                    }
                }
            }
        }
    }
}
