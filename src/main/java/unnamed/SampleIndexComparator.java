package unnamed;

import com.google.android.exoplayer2.util.SlidingPercentile;

import java.util.Comparator;

/**
 * Orders samples by ascending index.
 */
public final class SampleIndexComparator implements Comparator {
    public static final SampleIndexComparator INSTANCE = new SampleIndexComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Static field read kept as is; its value is unused.
        int ignored = SlidingPercentile.a;
        // Subtraction can overflow if indices differ by more than the int range.
        return ((SlidingPercentile.Sample) obj).index - ((SlidingPercentile.Sample) obj2).index;
    }
}
