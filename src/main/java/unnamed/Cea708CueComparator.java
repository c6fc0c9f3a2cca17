/*
 * Orders Cea708CueInfo objects by ascending priority through one shared comparator instance;
 * arguments of any other type fail with ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.text.cea.Cea708Decoder;

import java.util.Comparator;

public final class Cea708CueComparator implements Comparator {
    public static final Cea708CueComparator INSTANCE = new Cea708CueComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Cea708Decoder.Cea708CueInfo first = (Cea708Decoder.Cea708CueInfo) o1;
        Cea708Decoder.Cea708CueInfo second = (Cea708Decoder.Cea708CueInfo) o2;
        // Integer.compare gives a negative result for priorities 2 and 5, so 2 sorts first.
        return Integer.compare(first.priority, second.priority);
    }
}
