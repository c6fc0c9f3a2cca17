/*
 * Part of the backend stand-in (see Backend): the stock video search (getVideosFromPixabay) of
 * StockVideoFragment. The videos are in data/stockvideos/videos.json with their tags; their files
 * (small mp4 files) are under data/files/video/ and their thumbnails under data/files/image/,
 * named <picture_id>_640x360.jpg as the list asks for them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public class StockVideos {

    static void register(Backend backend) {
        // The videos whose tags hold the search text (all for an empty text), one page of
        // "per_page" (or the request's item_count) under result.hits, with "is_next_page".
        backend.register("getVideosFromPixabay", (b, request) -> {
            JsonObject data = b.readJson("stockvideos/videos.json").getAsJsonObject();
            String query = request.has("search_query") && !request.get("search_query").isJsonNull()
                    ? request.get("search_query").getAsString().trim().toLowerCase(Locale.ROOT) : "";
            JsonArray all = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject().deepCopy();
                boolean matches = query.isEmpty();
                for (String tag : video.get("tags").getAsString().split(",")) {
                    matches |= tag.trim().toLowerCase(Locale.ROOT).equals(query);
                }
                if (!matches) {
                    continue;
                }
                JsonObject files = video.getAsJsonObject("videos");
                for (String size : files.keySet()) {
                    JsonObject file = files.getAsJsonObject(size);
                    file.addProperty("url", b.prefixUrl() + file.get("url").getAsString());
                    file.addProperty("thumbnail", b.prefixUrl() + file.get("thumbnail").getAsString());
                }
                all.add(video);
            }
            JsonObject paging = request.deepCopy();
            if (!paging.has("item_count")) {
                paging.addProperty("item_count", data.get("per_page").getAsInt());
            }
            JsonObject page = Backend.page(all, paging);
            JsonObject result = new JsonObject();
            result.addProperty("total", all.size());
            result.addProperty("totalHits", all.size());
            result.add("hits", page.get("result"));
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            answer.add("is_next_page", page.get("is_next_page"));
            return answer;
        });
    }
}
