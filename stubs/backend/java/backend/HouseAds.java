/*
 * Part of the backend stand-in (see Backend): the in-house ads server ("more apps"), reached under
 * the app's advBaseUrl (<server>/adv/api/public/api/...) and without a session token, as the app
 * calls it. data/houseads/apps.json lists the promoted apps with their category (the app's
 * category_app_id / category_game_id) and is_featured.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HouseAds {

    static void register(Backend backend) {
        backend.openApis.add("getAllAdvertiseByCategoryForMobile");
        backend.openApis.add("getAllAdvertiseInFeaturedAdsForMobile");
        // The apps of one category (apps or games).
        backend.register("getAllAdvertiseByCategoryForMobile", (b, request) -> {
            int categoryId = Backend.intField(request, "category_id");
            return result(b, app -> app.get("category_id").getAsInt() == categoryId);
        });
        // The featured apps of every category.
        backend.register("getAllAdvertiseInFeaturedAdsForMobile", (b, request) ->
                result(b, app -> app.get("is_featured").getAsInt() == 1));
    }

    private static JsonObject result(Backend backend, java.util.function.Predicate<JsonObject> keep) throws java.io.IOException {
        JsonArray result = new JsonArray();
        for (JsonElement app : backend.readJson("houseads/apps.json").getAsJsonArray()) {
            if (keep.test(app.getAsJsonObject())) {
                result.add(app);
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
