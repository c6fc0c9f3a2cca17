/*
 * Gson fills it from server JSON, CatalogStore builds it from a row with the four-argument
 * constructor, and fixed entries use the three-argument one. gradient_id starts at 0 while the
 * other fields stay null until set. toString leaves out gradient_id and offline_json.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A template category (catalog) as the server lists it, and as one row of sync_history holds it:
 * sync_catalog_id, sync_catalog_name, is_offline and offline_json (the catalog's bundled samples).
 */
public class CategoryItem implements Serializable {

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    /**
     * Gson runs the no-argument constructor, so this initial 0 stays when the JSON has no
     * gradient_id.
     */
    @SerializedName("gradient_id")
    @Expose
    private Integer gradient_id = 0;

    /**
     * Boxed, so a missing flag is null. CatalogStore stores null as 0 on insert and leaves the
     * stored value alone on update.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer is_offline;

    /**
     * Null means the item brings no samples; CatalogStore's update then keeps the ones already
     * stored.
     */
    @SerializedName("offline_json")
    @Expose
    private String offline_json;

    /**
     * Lets Gson build the object through a constructor, which runs the field initialisers,
     * including the gradient_id default.
     */
    public CategoryItem() {
    }

    /** A fixed list entry (such as the custom design tile) with the gradient it is drawn with. */
    public CategoryItem(Integer catalogId, String name, Integer gradientId) {
        this.catalogId = catalogId;
        this.name = name;
        this.gradient_id = gradientId;
    }

    /**
     * The row form; it leaves isFeatured null and gradient_id at 0.
     */
    public CategoryItem(Integer catalogId, String name, Integer isOffline, String offlineJson) {
        this.catalogId = catalogId;
        this.name = name;
        this.is_offline = isOffline;
        this.offline_json = offlineJson;
    }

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

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getGradient_id() {
        return gradient_id;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }

    public Integer getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(Integer is_offline) {
        this.is_offline = is_offline;
    }

    public String getOffline_json() {
        return offline_json;
    }

    public void setOffline_json(String offline_json) {
        this.offline_json = offline_json;
    }

    /**
     * offline_json and gradient_id are left out, so only the id, name and two flags appear in
     * logs.
     */
    @Override
    public String toString() {
        return "CategoryItem{catalogId=" + catalogId + ", name='" + name + "', isFeatured=" + isFeatured
                + ", is_offline=" + is_offline + '}';
    }
}
