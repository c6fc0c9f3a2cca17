/*
 * Merges the font catalog selected in shapeConfig into the cached font-family JSON. Fonts with a
 * non-empty URL are kept and their URLs rewritten to local file URIs; the cached JSON is parsed,
 * fonts whose URL is in shapeConfig.fontFilePaths are removed from catalog 17122018, and that
 * catalog is dropped once its list is null or empty. The selected catalog then overwrites the
 * cached entry with the same id or is inserted first, and the result is saved back through
 * FontCache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public class FontCatalogSyncTask implements BackgroundJob.Task {
    public final ShapeConfig shapeConfig;


    public FontCatalogSyncTask(ShapeConfig shapeConfig) {
        this.shapeConfig = shapeConfig;
    }

    @Override
    public Object perform() {
        // Without a selected catalog and a non-empty font list the whole sync is skipped, yet true
        // is still returned.
        if (shapeConfig.selectedFont != null && shapeConfig.fontList != null && shapeConfig.fontList.size() > 0) {
            FontCatalog fontCatalog = shapeConfig.selectedFont;

            int catalogId = fontCatalog.getCatalogId();

            ArrayList<FontItem> fontItemArrayList = new ArrayList<>();

            for (FontItem fontItem : shapeConfig.fontList) {
                // Items with a null or empty URL are left out; the others are changed in place, so
                // the same FontItem objects in shapeConfig.fontList see the new URL. For example,
                // catalog 5 and file "a.ttf" become the file URI of fontDir + "/5/a.ttf".
                if (fontItem.getFontUrl() != null && !fontItem.getFontUrl().equals("")) {
                    String fontFile = fontItem.getFontFile();
                    fontItem.setFontUrl(BitmapUtils.toFileUri(FontManager.fontDir + "/" + catalogId + "/" + fontFile));
                    fontItemArrayList.add(fontItem);

                }
            }
            // The selected catalog's list is replaced by the filtered list before it is merged
            // below.
            fontCatalog.setFontList(fontItemArrayList);


            String catalogJson = FontCache.getInstance().getJson();


            // Gson returns null for a null JSON string, in which case the check below skips the
            // merge and nothing is saved.
            FontFamilyResponse fontFamilyResponse = FontManager.getInstance().getGson().fromJson(catalogJson, FontFamilyResponse.class);


            if (fontFamilyResponse != null && fontFamilyResponse.getData() != null && fontFamilyResponse.getData().getFontFamily() != null
                    && StringUtils.countFontFamilies(fontFamilyResponse) > 0) {
                try {
                    if (shapeConfig.fontFilePaths != null && shapeConfig.fontFilePaths.size() > 0) {
                        BitmapUtils.isFeatureEnabled();
                        // Drop the removed font files from the special catalog 17122018
                        for (FontCatalog catalog : fontFamilyResponse.getData().getFontFamily()) {
                            if (catalog.getCatalogId().intValue() == 17122018) {
                                BitmapUtils.isFeatureEnabled();

                                if (catalog.getFontList() != null && catalog.getFontList().size() > 0) {
                                    for (String fontUrl : shapeConfig.fontFilePaths) {
                                        BitmapUtils.isFeatureEnabled();
                                        // Only the first font matching each path is removed; the
                                        // break keeps the index loop from running on a list it has
                                        // just shortened.
                                        for (int i = 0; i < catalog.getFontList().size(); i++) {
                                            BitmapUtils.isFeatureEnabled();
                                            if (catalog.getFontList().get(i).getFontUrl().equals(fontUrl)) {
                                                catalog.getFontList().remove(i);
                                                BitmapUtils.isFeatureEnabled();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Only the first catalog with id 17122018 is cleaned.
                                break;
                            }
                        }


                        // A second pass drops that catalog once cleanup left it with a null or
                        // empty font list, again stopping at the first match.
                        for (int i = 0; i < fontFamilyResponse.getData().getFontFamily().size(); i++) {
                            if (fontFamilyResponse.getData().getFontFamily().get(i).getCatalogId().intValue() == 17122018) {
                                if (fontFamilyResponse.getData().getFontFamily().get(i).getFontList() == null) {
                                    fontFamilyResponse.getData().getFontFamily().remove(i);
                                    BitmapUtils.isFeatureEnabled();

                                } else if (fontFamilyResponse.getData().getFontFamily().get(i).getFontList() != null &&
                                        fontFamilyResponse.getData().getFontFamily().get(i).getFontList().size() == 0) {
                                    fontFamilyResponse.getData().getFontFamily().remove(i);
                                    BitmapUtils.isFeatureEnabled();

                                }
                                break;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                    // A failure during cleanup is printed and the merge below still runs on
                    // whatever state was reached.
                    ignored.printStackTrace();
                }


                boolean isCatalogPresent = false;
                for (FontCatalog fontCatalog1 : fontFamilyResponse.getData().getFontFamily()) {
                    // Ids are compared with Objects.equals, so two null catalog ids count as a
                    // match.
                    if (fontCatalog1 != null && Objects.equals(fontCatalog1.getCatalogId(), shapeConfig.selectedFont.getCatalogId())) {
                        isCatalogPresent = true;

                        shapeConfig.selectedFont.setCorruptedCatalog(false);


                        // Either branch copies every value from the selected catalog onto the
                        // cached entry through setAllValues.
                        if (shapeConfig.selectedFont.getFontList() != null && fontCatalog1.getFontList() != null
                                && shapeConfig.selectedFont.getFontList().size() != fontCatalog1.getFontList().size()) {
                            fontCatalog1.setAllValues(shapeConfig.selectedFont);

                        } else {
                            fontCatalog1.setAllValues(shapeConfig.selectedFont);

                        }

                        break;
                    }
                }
                if (!isCatalogPresent) {
                    // A catalog not yet cached is inserted at index 0, ahead of the existing
                    // families.
                    fontFamilyResponse.getData().getFontFamily().add(0, shapeConfig.selectedFont);

                }
                FontCache.getInstance().saveJson(FontManager.getInstance().getGson().toJson(fontFamilyResponse));


            }


        }


        // True is returned on every path, including skipped and failed syncs.
        return true;
    }
}
