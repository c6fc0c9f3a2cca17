/*
 * Part of the backend stand-in (see Backend): the audio picker's online music. Its catalogs (music
 * sub category 7, sounds 8) are in data/music/catalogs.json, which Catalogs serves; the tracks of
 * each catalog are in data/music/tracks.json by catalog id, and their audio files under
 * data/files/music/ (served under files/music/).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Music {

    static void register(Backend backend) {
        // One page of a catalog's tracks under "result", with "is_next_page".
        backend.register("getAudioByCatalogId", (b, request) -> {
            JsonObject byCatalog = b.readJson("music/tracks.json").getAsJsonObject();
            String catalogId = String.valueOf(Backend.intField(request, "catalog_id"));
            JsonArray all = new JsonArray();
            if (byCatalog.has(catalogId)) {
                for (JsonElement track : byCatalog.getAsJsonArray(catalogId)) {
                    JsonObject copy = track.getAsJsonObject().deepCopy();
                    copy.addProperty("audio_file", b.prefixUrl() + "music/" + copy.get("audio_file").getAsString());
                    all.add(copy);
                }
            }
            return Backend.page(all, request);
        });
    }
}
