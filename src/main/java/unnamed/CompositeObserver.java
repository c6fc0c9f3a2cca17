/*
 * Combines QueueFuseable with Disposable, so one object offers both contracts.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface CompositeObserver<T> extends QueueFuseable<T>, Disposable {
}
