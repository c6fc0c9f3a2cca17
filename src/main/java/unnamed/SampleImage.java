/*
 * Gson model of a sample card. Its fields map to JSON under their @SerializedName keys, and the
 * inherited ProjectData fields share the same object, so one parse fills both the catalog data and
 * the design.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One sample card of a catalog. It carries the design fields of {@link ProjectData} (an offline
 * sample is handed to the editor as its own JSON) plus the catalog data of the sample list:
 * catalog id and name, cache flag, the server's design JSON, the update time and, for a bundled
 * catalog, the list of its samples.
 */
public class SampleImage extends ProjectData {

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Starts at 0, so a card whose JSON has no "is_cache" key reads 0 rather than null; an
     * explicit null in the JSON still overwrites it.
     */
    @SerializedName("is_cache")
    @Expose
    private Integer is_cache = 0;

    /**
     * Kept as a raw JsonElement, so the design tree is not bound to any type until a reader parses
     * it.
     */
    @SerializedName("json_data")
    @Expose
    private JsonElement jsonData;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Nested cards of the same type, filled recursively by Gson; null when the key is absent, so
     * readers must check before iterating.
     */
    @SerializedName("json_list")
    @Expose
    private ArrayList<SampleImage> jsonListObj;

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The preview image; the same "sample_image" value as {@link #getSampleImg()}. */
    public String getSampleImage() {
        // No field of its own; it reads the inherited value every time.
        return getSampleImg();
    }

    public Integer getIs_cache() {
        return is_cache;
    }

    public void setIs_cache(Integer is_cache) {
        this.is_cache = is_cache;
    }

    public JsonElement getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonElement jsonData) {
        this.jsonData = jsonData;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ArrayList<SampleImage> getJsonListObj() {
        return jsonListObj;
    }

    public void setJsonListObj(ArrayList<SampleImage> jsonListObj) {
        this.jsonListObj = jsonListObj;
    }
}
