/*
 * Decorator over okio's Timeout: every overridden query and setter goes straight to delegate, so
 * the delegate's state is what callers see. The setters return what the delegate returns, not this
 * wrapper, so a chained call keeps working on the delegate. Inherited methods that are not
 * overridden here still act on this object's own fields.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * Forwards every call to the wrapped Timeout, so subclasses can override single methods.
 */
public class ForwardingTimeout extends Timeout {
    /**
     * Public and mutable; only the constructor checks it for null.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        // Fails fast so a null delegate does not surface later as a NullPointerException.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public long deadlineNanoTime() {
        return delegate.deadlineNanoTime();
    }

    @Override
    public Timeout deadlineNanoTime(long value) {
        // Returns the delegate's result, so deadlineNanoTime(x).timeout(...) continues on the
        // delegate rather than on this wrapper.
        return delegate.deadlineNanoTime(value);
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }

    @Override
    public Timeout timeout(long value, TimeUnit unit) {
        return delegate.timeout(value, unit);
    }
}
