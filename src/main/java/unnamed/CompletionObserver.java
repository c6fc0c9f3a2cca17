/*
 * Callback contract for a stream completing, failing, or handing over its Disposable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface CompletionObserver<T> {
    void onComplete();
    void onError(Throwable th);
    void onSubscribe(Disposable handle);
}
