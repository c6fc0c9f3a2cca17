/*
 * Disposal is an atomic swap of the held value to null, and a null reference is the disposed state
 * itself. Concurrent callers of dispose cannot both receive the value.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A disposable that holds one value and hands it to {@link #onDisposed} once, on the first
 * {@link #dispose()}; later calls do nothing.
 */
public abstract class AbstractDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    public AbstractDisposable(T value) {
        // Null is refused because null already means disposed; allowing it would create an object
        // that starts out disposed and never calls onDisposed.
        super(requireNonNull(value));
    }

    private static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return value;
    }

    public abstract void onDisposed(T value);

    @Override
    public final void dispose() {
        // The plain get skips the atomic swap when already disposed; getAndSet then gives the
        // value to exactly one caller, so a racing second call sees null.
        T value = get();
        if (value != null) {
            value = getAndSet(null);
            if (value != null) {
                onDisposed(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
