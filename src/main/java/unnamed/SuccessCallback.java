/*
 * Runs after a free font family's files are downloaded. It points each font that has a url at the
 * file uri FontManager.fontDir/<catalogId>/<fontFile> and reads the cached font json. Fonts whose
 * urls match fragment.downloadedPaths are pruned from the custom catalog. The family then replaces
 * the cached entry with the same catalog id, or goes first, and the whole response is saved back.
 * Each return gives TRUE, so the result never reports a failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Background step after every file of a free font family is downloaded (the free tab's
 * counterpart of FontCatalogSyncTask): points the family's fonts at the local files, drops the
 * fonts moved out of the font root from the custom catalog (id 17122018), and merges the family
 * into the cached font list.
 */
public class SuccessCallback implements BackgroundJob.Task<Boolean> {
    /** Catalog id of the user's own (custom) fonts. */
    public static final int CUSTOM_CATALOG_ID = 17122018;

    public final FreeFontFragment fragment;

    public SuccessCallback(FreeFontFragment freeFontFragment) {
        this.fragment = freeFontFragment;
    }

    @Override
    public Boolean perform() {
        FontCatalog family = fragment.selectedFamily;
        // Without a selected family or its fonts, the cache is left untouched.
        if (family == null || fragment.fontItems == null || fragment.fontItems.isEmpty()) {
            return Boolean.TRUE;
        }
        int catalogId = family.getCatalogId();
        ArrayList<FontItem> localFonts = new ArrayList<>();
        for (FontItem fontItem : fragment.fontItems) {
            // Fonts with no url are left out of the family. For example, catalog 5 with file a.ttf
            // gets the file uri of fontDir/5/a.ttf.
            if (fontItem.getFontUrl() != null && !fontItem.getFontUrl().isEmpty()) {
                fontItem.setFontUrl(BitmapUtils.toFileUri(FontManager.fontDir + "/" + catalogId + "/" + fontItem.getFontFile()));
                localFonts.add(fontItem);
            }
        }
        family.setFontList(localFonts);

        FontFamilyResponse response = FontManager.getInstance().getGson().fromJson(FontCache.getInstance().getJson(), FontFamilyResponse.class);
        // If the cached json is missing or holds no families, the updated family is not cached at
        // all.
        if (response == null || response.getData() == null || response.getData().getFontFamily() == null
                || StringUtils.countFontFamilies(response) <= 0) {
            return Boolean.TRUE;
        }
        ArrayList<FontCatalog> families = response.getData().getFontFamily();
        try {
            if (fragment.downloadedPaths != null && !fragment.downloadedPaths.isEmpty()) {
                // Only the first catalog carrying the custom id is handled; the break below ends
                // the loop after it.
                for (int i = 0; i < families.size(); i++) {
                    FontCatalog catalog = families.get(i);
                    if (catalog == null || catalog.getCatalogId() == null || catalog.getCatalogId() != CUSTOM_CATALOG_ID) {
                        continue;
                    }
                    if (catalog.getFontList() != null) {
                        // For each downloaded path, only the first font with exactly that url is
                        // removed. Two fonts with the same url need the path listed twice.
                        for (String path : fragment.downloadedPaths) {
                            for (int j = 0; j < catalog.getFontList().size(); j++) {
                                if (path.equals(catalog.getFontList().get(j).getFontUrl())) {
                                    catalog.getFontList().remove(j);
                                    break;
                                }
                            }
                        }
                    }
                    // A custom catalog left empty is removed from the list. The break right after
                    // means the shifted index is never read.
                    if (catalog.getFontList() == null || catalog.getFontList().isEmpty()) {
                        families.remove(i);
                    }
                    break;
                }
            }
        } catch (Throwable th) {
            // An error while pruning is only logged, and the merge below still runs on whatever
            // state the list is in.
            th.printStackTrace();
        }
        boolean present = false;
        for (int i = 0; i < families.size(); i++) {
            FontCatalog catalog = families.get(i);
            if (catalog != null && Objects.equals(catalog.getCatalogId(), family.getCatalogId())) {
                // The stored copy is replaced by the freshly downloaded family.
                families.set(i, family);
                present = true;
                break;
            }
        }
        if (!present) {
            // A family not yet in the cache is inserted at the front, not appended.
            families.add(0, family);
        }
        FontCache.getInstance().saveJson(FontManager.getInstance().getGson().toJson(response));
        return Boolean.TRUE;
    }
}
