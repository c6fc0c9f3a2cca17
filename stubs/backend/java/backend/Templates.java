/*
 * Part of the backend stand-in (see Backend): the templates. data/templates/samples.json lists
 * them (json_id, catalog_id, sample image, size, orientation, free or PRO, and the card file in
 * data/templates/cards/ that holds the design in the form the editor reads).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class Templates {

    static void register(Backend backend) {
        // Samples of a catalog, or of a whole sub-category when no catalog is asked for, page by page.
        backend.register("getJsonSampleDataWithLastSyncTime_webp", (b, request) -> {
            int catalogId = Backend.intField(request, "catalog_id");
            int subCategoryId = Backend.intField(request, "sub_category_id");
            JsonArray catalogIds = new JsonArray();
            for (JsonElement catalog : Catalogs.bySubCategory(b, subCategoryId)) {
                catalogIds.add(catalog.getAsJsonObject().get("catalog_id"));
            }
            JsonArray all = new JsonArray();
            for (JsonElement sample : b.readJson("templates/samples.json").getAsJsonArray()) {
                JsonObject object = sample.getAsJsonObject();
                boolean match = catalogId > 0 ? object.get("catalog_id").getAsInt() == catalogId : catalogIds.contains(object.get("catalog_id"));
                if (match) {
                    JsonObject item = Catalogs.withUrls(b, object);
                    item.remove("card");
                    all.add(item);
                }
            }
            return Backend.page(all, request);
        });
        // The design of one template with the prefix of its files.
        backend.register("getJsonData", (b, request) -> {
            int jsonId = Backend.intField(request, "json_id");
            for (JsonElement sample : b.readJson("templates/samples.json").getAsJsonArray()) {
                JsonObject object = sample.getAsJsonObject();
                if (object.get("json_id").getAsInt() == jsonId) {
                    return card(b, object);
                }
            }
            throw new IOException("No template " + jsonId);
        });
    }

    private static JsonObject card(Backend backend, JsonObject sample) throws IOException {
        JsonObject card = backend.readJson("templates/cards/" + sample.get("card").getAsString()).getAsJsonObject();
        for (String key : new String[]{"json_id", "is_free", "is_portrait", "width", "height"}) {
            card.add(key, sample.get(key));
        }
        card.addProperty("prefix_url", backend.prefixUrl());
        return card;
    }
}
