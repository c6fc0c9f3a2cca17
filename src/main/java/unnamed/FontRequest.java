/*
 * One body class for three request kinds: callers set only the fields their request needs and
 * leave the rest null, and Gson's default leaves null fields out of the JSON, so each request
 * carries just its own keys.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the font server: a font sub-category list, one catalog's fonts, or the fonts
 * deleted since the last sync.
 */
public class FontRequest {

    /**
     * Boxed Integers let an unset id stay null instead of sending 0.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    /**
     * Sent as given; this class does not format or check it.
     */
    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
