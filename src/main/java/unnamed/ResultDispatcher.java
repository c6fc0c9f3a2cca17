package unnamed;

import java.util.ArrayList;

/**
 * Delivers a finished load result to the matching listeners; does nothing if no result is set yet.
 */
public class ResultDispatcher implements Runnable {
    public final LoadTask task;

    public ResultDispatcher(LoadTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public void run() {
        LoadTask currentTask = this.task;
        if (currentTask.result != null) {
            LoadResult result = this.task.result;
            Object value = result.value;
            if (value != null) {
                LoadTask successTask = this.task;
                synchronized (successTask) {
                    // Listeners are copied so they can add or remove themselves during the
                    // callback without a concurrent modification error.
                    for (ResultListener listener : new ArrayList<ResultListener>(successTask.successListeners)) {
                        listener.onResult(value);
                    }
                }
                return;
            }
            LoadTask failureTask = this.task;
            Throwable exception = result.exception;
            synchronized (failureTask) {
                ArrayList<ResultListener> listeners = new ArrayList<ResultListener>(failureTask.failureListeners);
                // With no failure listener, the error is only logged, not thrown.
                if (listeners.isEmpty()) {
                    AnimationLogger.warn("Lottie encountered an error but no failure listener was added:", exception);
                } else {
                    for (ResultListener listener : listeners) {
                        listener.onResult(exception);
                    }
                }
            }
        }
    }
}
