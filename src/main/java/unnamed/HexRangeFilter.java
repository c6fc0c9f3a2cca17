/*
 * Input filter that checks the text an edit would leave. It accepts the edit when that text is
 * empty or parses to a value within min..max, and rejects it otherwise.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only edits that leave a whole number between min and max (e.g. 0..255 for a colour
 * channel).
 */
public class HexRangeFilter implements InputFilter {
    public final int min;
    public final int max;

    public HexRangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text the edit would leave: the kept prefix, then the new characters, then
        // the kept suffix. For example, "25" with "6" typed at the end gives "256", which fails
        // 0..255.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Empty text is accepted, so the field can be cleared completely.
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // Not a number: rejected below.
        }
        // Returning "" drops the typed characters. A deletion still goes through, since it inserts
        // nothing anyway.
        return "";
    }
}
