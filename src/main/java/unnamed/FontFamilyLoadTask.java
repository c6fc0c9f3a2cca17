/*
 * Pass over a copy of the family list that fills in the typeface of each family's first font,
 * first from the fragment's FontCacheStore and otherwise by creating it. It returns TRUE when the
 * pass completes and FALSE for a null list or any throwable.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Background part of filling the downloaded-fonts tab (FontDownloadFragment2): loads the typeface
 * of each family's first font (asset or file, see FontDownloadFragment2.createTypeface) so the
 * list binds without file reads. The fragment's FontCacheStore keeps what was loaded.
 */
public class FontFamilyLoadTask implements BackgroundJob.Task<Boolean> {
    public final FontDownloadFragment2 fragment;
    public final ArrayList<FontCatalog> families;

    public FontFamilyLoadTask(FontDownloadFragment2 fontDownloadFragment, ArrayList<FontCatalog> fontFamilies) {
        this.fragment = fontDownloadFragment;
        this.families = fontFamilies;
    }

    @Override
    public Boolean perform() {
        try {
            if (families == null) {
                return Boolean.FALSE;
            }
            // A copy, because the UI thread may change the shared list while this runs.
            ArrayList<FontCatalog> snapshot = new ArrayList<>(families);
            for (FontCatalog family : snapshot) {
                // Empty or broken families are skipped rather than failing the pass.
                if (family == null || family.getFontList() == null || family.getFontList().isEmpty()) {
                    continue;
                }
                FontItem first = family.getFontList().get(0);
                // An already loaded font is left alone, so repeated runs only do the missing work.
                if (first == null || first.getTypeface() != null) {
                    continue;
                }
                FontCacheStore cache = fragment.fontCache;
                // The cache key is the first font's url; a null url makes get return null and put
                // do nothing, so such a font always goes to createTypeface.
                Typeface typeface = cache != null ? cache.get(first.getFontUrl()) : null;
                if (typeface == null) {
                    typeface = FontDownloadFragment2.createTypeface(fragment, family);
                    if (cache != null) {
                        // A null typeface is not stored and the font keeps a null typeface, so the
                        // next run tries again.
                        cache.put(first.getFontUrl(), typeface);
                    }
                }
                first.setTypeface(typeface);
            }
            return Boolean.TRUE;
        } catch (Throwable th) {
            th.printStackTrace();
            return Boolean.FALSE;
        }
    }
}
