package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Forwards every call to the wrapped v42, so subclasses can override single methods.
 */
public class h42 extends v42 {
    public v42 e;

    public h42(v42 delegate) {
        // Fails fast so a null delegate does not surface later as a NullPointerException.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.e = delegate;
    }

    @Override
    public v42 a() {
        return e.a();
    }

    @Override
    public v42 b() {
        return e.b();
    }

    @Override
    public long c() {
        return e.c();
    }

    @Override
    public v42 d(long value) {
        return e.d(value);
    }

    @Override
    public boolean e() {
        return e.e();
    }

    @Override
    public void f() throws InterruptedIOException {
        e.f();
    }

    @Override
    public v42 g(long value, TimeUnit unit) {
        return e.g(value, unit);
    }
}
