package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * A time limit for one I/O operation (Okio's Timeout under its shrunk name, as {@link h42}
 * forwards to it): a timeout for each operation and an optional deadline for the whole job.
 * a() clears the deadline, b() clears the timeout, c() reads the deadline, d(long) sets it,
 * e() tells whether a deadline is set, f() throws once the thread is interrupted or the deadline
 * has passed, g(long, TimeUnit) sets the timeout.
 */
public class v42 {
    private boolean hasDeadline;
    private long deadlineNanoTime;
    private long timeoutNanos;

    public v42 a() {
        this.hasDeadline = false;
        return this;
    }

    public v42 b() {
        this.timeoutNanos = 0;
        return this;
    }

    public long c() {
        if (!hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanoTime;
    }

    public v42 d(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public boolean e() {
        return hasDeadline;
    }

    public void f() throws InterruptedIOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public v42 g(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout < 0: " + timeout);
        }
        if (unit == null) {
            throw new IllegalArgumentException("unit == null");
        }
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }
}
