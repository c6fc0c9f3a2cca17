/*
 * Part of the backend stand-in (see Backend): the catalogs of every area. Each area keeps its
 * catalogs in data/<area>/catalogs.json, each catalog with the sub_category_id that the app asks
 * for (the *_sub_cat_id strings of the app's resources).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

public class Catalogs {

    static void register(Backend backend) {
        Backend.Api bySubCategory = (b, request) -> {
            JsonArray all = bySubCategory(b, Backend.intField(request, "sub_category_id"));
            JsonObject data = Backend.page(all, request);
            data.add("category_list", all);
            return data;
        };
        backend.register("getCatalogBySubCategoryId", bySubCategory);
        backend.register("getCatalogBySubCategoryIdWithLastSyncTime", bySubCategory);
    }

    /** All catalogs of one sub-category, over every area's catalogs.json. */
    public static JsonArray bySubCategory(Backend backend, int subCategoryId) throws IOException {
        JsonArray result = new JsonArray();
        File[] areas = backend.dataDir.listFiles(File::isDirectory);
        if (areas == null) {
            return result;
        }
        java.util.Arrays.sort(areas);
        for (File area : areas) {
            if (!new File(area, "catalogs.json").isFile()) {
                continue;
            }
            for (JsonElement catalog : backend.readJson(area.getName() + "/catalogs.json").getAsJsonArray()) {
                JsonObject object = catalog.getAsJsonObject();
                if (object.get("sub_category_id").getAsInt() == subCategoryId) {
                    result.add(withUrls(backend, object));
                }
            }
        }
        return result;
    }

    /** Turns the file names of "thumbnail_img"/"compressed_img"/"original_img"/"sample_image" into URLs. */
    public static JsonObject withUrls(Backend backend, JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (String key : new String[]{"thumbnail_img", "compressed_img", "original_img", "sample_image", "webp_thumbnail_img", "webp_original_img"}) {
            if (copy.has(key) && !copy.get(key).getAsString().startsWith("http")) {
                copy.addProperty(key, backend.prefixUrl() + "resource/" + copy.get(key).getAsString());
            }
        }
        return copy;
    }
}
