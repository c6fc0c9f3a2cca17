/*
 * Produces a LottieResult exactly once, either synchronously in the constructor or on a shared
 * cached thread pool. setResult is the single place a value or failure lands: it rejects a second
 * call and posts a ResultDispatcher for this task to the main thread. A listener added after the
 * result exists is called at once on the adding thread and is also kept.
 */
package unnamed;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ResultTask<T> {

    public static Executor executor = Executors.newCachedThreadPool();
    public final Set<LottieListener<T>> successListeners = new LinkedHashSet<>(1);
    public final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>(1);
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public volatile LottieResult<T> result = null;

    public ResultTask(Callable<LottieResult<T>> callable, boolean runImmediately) {
        // Synchronous path: an exception from the callable becomes a failed result instead of
        // escaping the constructor.
        if (runImmediately) {
            try {
                setResult(callable.call());
                return;
            } catch (Throwable th) {
                setResult(new LottieResult<>(th));
                return;
            }
        }

        executor.execute(new CallableFutureTask(callable));
    }

    public synchronized ResultTask<T> addFailureListener(LottieListener<Throwable> listener) {
        // The set keeps insertion order and ignores the same listener added twice.
        if (result != null && result.getException() != null) {
            listener.onResult(result.getException());
        }
        failureListeners.add(listener);
        return this;
    }

    public synchronized ResultTask<T> addSuccessListener(LottieListener<T> listener) {
        if (result != null && result.getValue() != null) {
            listener.onResult(result.getValue());
        }
        successListeners.add(listener);
        return this;
    }

    public final void setResult(LottieResult<T> lottieResult) {
        // Once-only rule: a second call throws IllegalStateException and leaves the first result
        // in place.
        if (result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        result = lottieResult;
        mainThreadHandler.post(new ResultDispatcher(this));
    }

    public class CallableFutureTask extends FutureTask<LottieResult<T>> {
        public CallableFutureTask(Callable<LottieResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled task sets no result, so no listener hears back from it.
            if (isCancelled()) {
                return;
            }
            try {
                setResult(get());
            } catch (InterruptedException | ExecutionException eek) {
                // The stored exception is the ExecutionException wrapper, not the callable's own
                // exception, which is its cause.
                setResult(new LottieResult<>(eek));
            }
        }
    }
}
