/*
 * Gson body of a page request: catalog id, page number and item count, all boxed.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for one page of a music category's tracks.
 */
public class MusicListRequest {

    /**
     * Gson leaves null fields out of its output by default, so an unset value is simply missing
     * from the request.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("page")
    @Expose
    private Integer page;

    @SerializedName("item_count")
    @Expose
    private Integer itemCount;

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * No checks here; any value, including null or a negative number, is sent as it is.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }
}
