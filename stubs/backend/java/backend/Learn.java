/*
 * Part of the backend stand-in (see Backend): the learn articles. data/learn/posts.json lists
 * them: blog_id, the catalog (the app's learn_design_cat_id / learn_tools_cat_id), the title as
 * the app reads it (a JSON string with text_value, text_color, text_size), gradient_id and the
 * post's HTML (blog_data).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Learn {

    /**
     * The articles of one catalog without their HTML; the design list asks for its catalog
     * (learn_design_cat_id) through getContentByCatalogId (see Shapes), the tools list through
     * getBlogListByUser.
     */
    static JsonArray posts(Backend b, int catalogId) throws java.io.IOException {
        JsonArray all = new JsonArray();
        for (JsonElement post : b.readJson("learn/posts.json").getAsJsonArray()) {
            JsonObject object = post.getAsJsonObject();
            if (object.get("catalog_id").getAsInt() == catalogId) {
                JsonObject item = Catalogs.withUrls(b, object);
                item.remove("blog_data");
                all.add(item);
            }
        }
        return all;
    }

    static void register(Backend backend) {
        // The articles of one catalog, page by page, without their HTML.
        backend.register("getBlogListByUser", (b, request) ->
                Backend.page(posts(b, Backend.intField(request, "catalog_id")), request));
        // One article: a list with its blog_id and blog_json, a JSON string holding blog_data.
        backend.register("getBlogContentByIdForUser", (b, request) -> {
            int blogId = Backend.intField(request, "blog_id");
            JsonArray result = new JsonArray();
            for (JsonElement post : b.readJson("learn/posts.json").getAsJsonArray()) {
                JsonObject object = post.getAsJsonObject();
                if (object.get("blog_id").getAsInt() == blogId) {
                    JsonObject blogJson = new JsonObject();
                    blogJson.add("blog_data", object.get("blog_data"));
                    JsonObject content = new JsonObject();
                    content.addProperty("blog_id", blogId);
                    content.addProperty("blog_json", blogJson.toString());
                    result.add(content);
                }
            }
            return result;
        });
    }
}
