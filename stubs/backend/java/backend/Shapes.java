/*
 * Part of the backend stand-in (see Backend): the crop shapes. data/shapes/contents.json lists the
 * shape masks (img_id, catalog_id, free or PRO, and the mask files in data/files/resource/: opaque
 * outside the shape, clear inside). The app asks for them by catalog (the cshape_shape_sub_cat_id
 * string), page by page. The same endpoint answers the learn design catalog (learn_design_cat_id)
 * with its articles.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Shapes {

    static void register(Backend backend) {
        backend.register("getContentByCatalogId", (b, request) -> {
            int catalogId = Backend.intField(request, "catalog_id");
            // The same endpoint serves the learn design catalog's articles (see Learn.posts).
            JsonArray all = Learn.posts(b, catalogId);
            for (JsonElement item : b.readJson("shapes/contents.json").getAsJsonArray()) {
                JsonObject object = item.getAsJsonObject();
                if (object.get("catalog_id").getAsInt() == catalogId) {
                    all.add(Catalogs.withUrls(b, object));
                }
            }
            return Backend.page(all, request);
        });
    }
}
