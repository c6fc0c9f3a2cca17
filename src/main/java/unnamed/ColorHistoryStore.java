/*
 * Keeps the list as one comma-separated string of signed ints under a single preference key.
 * saveColor reads the list, moves the colour to the front, trims it and writes it back; getColors
 * parses it again. All methods are static, and with a null context they write nothing and return
 * an empty list or defaultValue.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently saved picker colours, newest first, kept in shared preferences.
 */
public class ColorHistoryStore {
    private static final String PREFS = "ob_color_picker_history";
    private static final String KEY = "colors";
    private static final int MAX_COLORS = 20;

    /** The colour reported when nothing has been saved yet. */
    public static int defaultValue = Color.WHITE;

    public static void saveColor(Context context, int color) {
        if (context == null) {
            return;
        }
        List<Integer> colors = getColors(context);
        // Removal is by value, not by index, so an earlier copy is dropped and each colour appears
        // once; for example, saving G into [R, G, B] gives [G, R, B].
        colors.remove(Integer.valueOf(color));
        colors.add(0, color);
        // Trims from the end, so with 20 colours already stored a new one evicts the oldest.
        while (colors.size() > MAX_COLORS) {
            colors.remove(colors.size() - 1);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < colors.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            // Colours are written as signed decimals; for example, opaque white is stored as -1.
            builder.append(colors.get(i));
        }
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // following getColors sees the new list.
        prefs(context).edit().putString(KEY, builder.toString()).apply();
    }

    public static List<Integer> getColors(Context context) {
        List<Integer> colors = new ArrayList<>();
        if (context == null) {
            return colors;
        }
        String stored = prefs(context).getString(KEY, "");
        if (stored != null && !stored.isEmpty()) {
            // The empty-string check comes first because splitting "" would yield one empty part
            // that cannot be parsed.
            for (String part : stored.split(",")) {
                try {
                    colors.add(Integer.parseInt(part));
                } catch (NumberFormatException ignored) {
                    // A damaged entry is skipped.
                }
            }
        }
        return colors;
    }

    /** The most recently saved colour, or defaultValue. */
    public static int getLastColor(Context context) {
        List<Integer> colors = getColors(context);
        return colors.isEmpty() ? defaultValue : colors.get(0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
