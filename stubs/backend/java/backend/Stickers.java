/*
 * Part of the backend stand-in (see Backend): the images of the sticker and background catalogs.
 * Each area that has them keeps data/<area>/items.json, the images of each catalog by catalog id
 * (stickers: graphics, shapes and text art; backgrounds: the background videos). Their catalogs are
 * in the area's catalogs.json, which Catalogs serves.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

public class Stickers {

    static void register(Backend backend) {
        // The images of one catalog, page by page, under "image_list".
        backend.register("getImagesByCatalogId", (b, request) -> {
            JsonArray all = images(b, Backend.intField(request, "catalog_id"));
            JsonObject data = Backend.page(all, request);
            data.add("image_list", all);
            return data;
        });
    }

    /** The images of a catalog over every area's items.json, with their file names as URLs. */
    public static JsonArray images(Backend backend, int catalogId) throws IOException {
        JsonArray result = new JsonArray();
        File[] areas = backend.dataDir.listFiles(File::isDirectory);
        if (areas == null) {
            return result;
        }
        for (File area : areas) {
            if (!new File(area, "items.json").isFile()) {
                continue;
            }
            JsonObject byCatalog = backend.readJson(area.getName() + "/items.json").getAsJsonObject();
            if (!byCatalog.has(String.valueOf(catalogId))) {
                continue;
            }
            for (JsonElement image : byCatalog.getAsJsonArray(String.valueOf(catalogId))) {
                result.add(withUrls(backend, image.getAsJsonObject()));
            }
        }
        return result;
    }

    /**
     * An image file is shown by its own URL at every size (thumbnail, compressed, original, webp
     * thumbnail); a background is a video under video/, shown by its still (webp_thumbnail) there.
     */
    private static JsonObject withUrls(Backend backend, JsonObject image) {
        JsonObject copy = image.deepCopy();
        if (copy.has("original_img")) {
            String url = backend.prefixUrl() + "resource/" + copy.get("original_img").getAsString();
            for (String key : new String[]{"original_img", "compressed_img", "thumbnail_img", "webp_thumbnail"}) {
                copy.addProperty(key, url);
            }
        }
        if (copy.has("video_file")) {
            String url = backend.prefixUrl() + "video/" + copy.get("video_file").getAsString();
            String still = backend.prefixUrl() + "video/" + copy.get("webp_thumbnail").getAsString();
            copy.addProperty("video_file", url);
            copy.addProperty("webp_thumbnail", still);
            copy.addProperty("thumbnail_img", still);
        }
        return copy;
    }
}
