package unnamed;

import com.google.android.exoplayer2.ui.SpannedToHtmlConverter;

import java.util.Comparator;

/**
 * Ordering to apply the streams of opening and closing tags.
 *
 * <p>Sorted by end index (descending), opening tag (string ascending), closing tag (string
 * ascending).
 */
public final class SpanInfoComparator implements Comparator {

  public static final SpanInfoComparator INSTANCE = new SpanInfoComparator();

  @Override
  public final int compare(Object o1, Object o2) {
    SpannedToHtmlConverter.SpanInfo span1 = (SpannedToHtmlConverter.SpanInfo) o1;
    SpannedToHtmlConverter.SpanInfo span2 = (SpannedToHtmlConverter.SpanInfo) o2;
    // The arguments are swapped so larger ends sort first; ends 5 and 3 put the span ending at 5
    // before the one ending at 3.
    int compare = Integer.compare(span2.end, span1.end);
    if (compare == 0) {
      // Ties on end are broken by opening tag, then closing tag, in string order.
      compare = span1.openingTag.compareTo(span2.openingTag);
      if (compare == 0) {
        compare = span1.closingTag.compareTo(span2.closingTag);
      }
    }
    return compare;
  }
}
