/*
 * Singleton comparator that sorts ExoPlayer Format objects by bitrate, highest first.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

public final class BitrateComparator implements Comparator {
    public static final BitrateComparator INSTANCE = new BitrateComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Format format = (Format) obj;
        // Second minus first gives descending order: for bitrates 500 and 800 this returns 300, so
        // 800 sorts ahead.
        return ((Format) obj2).bitrate - format.bitrate;
    }
}
