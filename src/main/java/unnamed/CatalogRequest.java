/*
 * One request body shared by several calls. Every field is a boxed type, so "not set" is null
 * rather than a default value. Each caller fills only the fields its endpoint needs.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the catalog, sample, blog and card-detail requests. Gson leaves out the fields that stay
 * null, so each caller sends only what it sets.
 */
public class CatalogRequest implements Serializable {

    /**
     * A primitive int here would default to 0 and always be written, sending a sub category of 0
     * on calls that never set one.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    /**
     * page and item_count together select one slice of a paged list, for example page 2 with 20
     * items.
     */
    @SerializedName("page")
    @Expose
    private Integer page;

    @SerializedName("item_count")
    @Expose
    private Integer itemCount;

    /**
     * A string, matching CatalogStore.getLastSyncTime, which returns "0" for a catalog never
     * synced.
     */
    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    @SerializedName("blog_id")
    @Expose
    private Integer blogId;

    @SerializedName("type")
    @Expose
    private String type;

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

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public Integer getBlogId() {
        return blogId;
    }

    public void setBlogId(Integer blogId) {
        this.blogId = blogId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
