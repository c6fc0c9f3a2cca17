/*
 * Walks a copy of the families on a background thread and loads a typeface for each font still
 * without one, keyed by its url or, failing that, its local path. TRUE means the pass finished,
 * FALSE that something threw, including a null list at the copy.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Background part of filling the font list: loads the typeface of every font of the given
 * families (through the fragment's typeface cache), so the list binds without file reads.
 */
public class FontLoadBackground implements BackgroundJob.Task<Boolean> {
    public final FontFragment fragment;
    public final ArrayList<FontCatalog> families;

    public FontLoadBackground(FontFragment fontFragment, ArrayList<FontCatalog> fontFamilies) {
        this.fragment = fontFragment;
        this.families = fontFamilies;
    }

    @Override
    public Boolean perform() {
        try {
            // A copy, because the UI thread may change the shared list while this runs.
            ArrayList<FontCatalog> snapshot = new ArrayList<>(families);
            for (FontCatalog family : snapshot) {
                // The trailing null entry is the "More" button.
                if (family == null || family.getFontList() == null) {
                    continue;
                }
                for (FontItem fontItem : family.getFontList()) {
                    if (fontItem != null && fontItem.getTypeface() == null) {
                        // The url wins when non-empty: a font with url "" and path "/fonts/a.ttf"
                        // loads from the path.
                        String path = fontItem.getFontUrl() != null && !fontItem.getFontUrl().isEmpty() ? fontItem.getFontUrl() : fontItem.getFontPath();
                        Typeface typeface = fragment.loadTypeface(path);
                        // Only fonts with a usable key are cached; one with neither url nor path
                        // still gets whatever loadTypeface returns.
                        if (path != null && !path.isEmpty() && fragment.typefaceCache != null) {
                            fragment.typefaceCache.put(path, typeface);
                        }
                        // A null result leaves the font unloaded, so the next pass tries it again.
                        fontItem.setTypeface(typeface);
                    }
                }
            }
            return Boolean.TRUE;
        } catch (Throwable th) {
            th.printStackTrace();
            return Boolean.FALSE;
        }
    }
}
