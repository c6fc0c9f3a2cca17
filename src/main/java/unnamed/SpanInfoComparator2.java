/*
 * Sorts exoplayer SpanInfo entries in reverse order: by start descending, then by opening tag,
 * then by closing tag, both as descending string comparisons. One shared INSTANCE serves every
 * sort.
 */
package unnamed;

import com.google.android.exoplayer2.ui.SpannedToHtmlConverter;

import java.util.Comparator;

public final class SpanInfoComparator2
implements Comparator {
    public static final SpanInfoComparator2 INSTANCE = new SpanInfoComparator2();

    @Override
    public final int compare(Object left, Object right) {
        SpannedToHtmlConverter.SpanInfo first = (SpannedToHtmlConverter.SpanInfo)left;
        SpannedToHtmlConverter.SpanInfo second = (SpannedToHtmlConverter.SpanInfo)right;
        // The arguments are swapped, so starts 7 and 3 put the span at 7 first.
        int compare = Integer.compare(second.start, first.start);
        if (compare != 0) {
            return compare;
        }
        compare = second.openingTag.compareTo(first.openingTag);
        if (compare != 0) {
            return compare;
        }
        return second.closingTag.compareTo(first.closingTag);
    }
}
