/*
 * A single shared comparator for boxed Integer values, sorting ascending apart from the -1 rule.
 * Both arguments must be non-null Integers, since they are cast and then unboxed for the -1
 * checks.
 */
package unnamed;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Comparator;

public final class NullableIntComparator implements Comparator {

  public static final NullableIntComparator INSTANCE = new NullableIntComparator();

  // -1 sorts before every other value
  @Override
  public final int compare(Object first, Object second) {
    Integer firstValue = (Integer) first;
    Integer secondValue = (Integer) second;
    int classInit = DefaultTrackSelector.a;
    int result = -1;
    // Examples: (-1, -1) gives 0, (-1, 5) gives -1, (5, -1) gives 1, and (3, 7) gives 3 − 7 = −4.
    if (firstValue == -1) {
      if (secondValue == -1) {
        result = 0;
      }
    } else {
      result = secondValue == -1 ? 1 : firstValue - secondValue;
    }
    return result;
  }
}
