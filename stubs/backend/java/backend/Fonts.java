/*
 * Part of the backend stand-in (see Backend): the font catalog of the font picker. The font
 * families are catalogs of data/fonts/catalogs.json under the fonts' sub-category (the app's
 * font_sub_cat_id, 4), each with its font_list; the font files are under data/files/fonts/ by the
 * names that the list gives. data/fonts/deleted.json lists the families whose fonts were taken
 * off the server (the app's deleted-font sync).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class Fonts {

    static void register(Backend backend) {
        // The catalogs of a sub-category, as Catalogs answers them; for the fonts' sub-category
        // also as "font_family". The picker's Free tab asks with is_free 0 and its Paid tab with
        // is_free 1: each gets its own families (free ones, paid ones).
        Backend.Api bySubCategory = (b, request) -> {
            int subCategoryId = Backend.intField(request, "sub_category_id");
            JsonArray all = Catalogs.bySubCategory(b, subCategoryId);
            JsonObject data = Backend.page(all, request);
            data.add("category_list", all);
            data.add("catalog_list", all);
            if (request.has("is_free")) {
                boolean paidTab = Backend.intField(request, "is_free") == 1;
                JsonArray families = new JsonArray();
                for (JsonElement catalog : all) {
                    JsonObject family = catalog.getAsJsonObject();
                    if (family.has("font_list") && (family.get("is_free").getAsInt() == 0) == paidTab) {
                        families.add(withFontUrls(b, family));
                    }
                }
                data.add("font_family", families);
            }
            return data;
        };
        backend.register("getCatalogBySubCategoryId", bySubCategory);
        backend.register("getCatalogBySubCategoryIdWithLastSyncTime", bySubCategory);
        // Every font of one family, with the URL of its file.
        backend.register("getAllFontsByCatalogId", (b, request) -> {
            int catalogId = Backend.intField(request, "catalog_id");
            JsonObject data = new JsonObject();
            JsonArray fonts = new JsonArray();
            for (JsonElement catalog : b.readJson("fonts/catalogs.json").getAsJsonArray()) {
                if (catalog.getAsJsonObject().get("catalog_id").getAsInt() == catalogId) {
                    fonts = withFontUrls(b, catalog.getAsJsonObject()).getAsJsonArray("font_list");
                }
            }
            data.add("font_list", fonts);
            return data;
        });
        // Fonts taken off the server; the answer carries the new sync time.
        backend.register("getCorruptedFontList", (b, request) -> {
            JsonObject data = Backend.page(new JsonArray(), request);
            JsonObject answer = new JsonObject();
            answer.add("last_sync_time", data.get("last_sync_time"));
            answer.add("font_list", b.readJson("fonts/deleted.json"));
            return answer;
        });
    }

    /** The family with catalog_id and font_url (files/fonts/<font_file>) on each of its fonts. */
    static JsonObject withFontUrls(Backend backend, JsonObject family) throws IOException {
        JsonObject copy = family.deepCopy();
        for (JsonElement font : copy.getAsJsonArray("font_list")) {
            JsonObject item = font.getAsJsonObject();
            item.add("catalog_id", copy.get("catalog_id"));
            item.addProperty("font_url", backend.prefixUrl() + "fonts/" + item.get("font_file").getAsString());
        }
        return copy;
    }
}
