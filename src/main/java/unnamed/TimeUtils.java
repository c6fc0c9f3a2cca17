package unnamed;

import android.os.SystemClock;

public final class TimeUtils {
    public static final int ZERO;

    public static final double MILLIS_PER_NANO;

    static {
        ZERO = 0;
        // 1 / 10^6 converts nanoseconds to milliseconds; for example, 2,500,000 ns becomes 2.5 ms.
        MILLIS_PER_NANO = 1 / Math.pow(10, 6);
    }

    /**
     * @param since as in {@link SystemClock#elapsedRealtimeNanos()}
     * @return how much time has elapsed in milliseconds, with floating-point precision
     */
    public static double elapsedMillis(long since) {
        // since must come from the same elapsedRealtimeNanos clock; a value later than now gives a
        // negative result.
        double diff = SystemClock.elapsedRealtimeNanos() - since;

        return MILLIS_PER_NANO * diff;
    }
}
