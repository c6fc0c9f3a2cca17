/*
 * Gson fills response from the JSON "data" object, and catalogList from that object's
 * "catalog_list" array of Catalog entries.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Catalogs of one sub category (backgrounds, stickers, ...) under "data.catalog_list".
 */
public class CatalogListResponse extends BaseResponse implements Serializable {

    /**
     * Stays null when the JSON has no data object, so readers must check it before reaching the
     * list.
     */
    @SerializedName("data")
    @Expose
    private CatalogListData response;

    public CatalogListData getResponse() {
        return response;
    }

    public void setResponse(CatalogListData response) {
        this.response = response;
    }

    public static class CatalogListData implements Serializable {

        /**
         * Both levels implement Serializable, so the whole response can be serialized, provided
         * Catalog is serializable as well.
         */
        @SerializedName("catalog_list")
        @Expose
        private ArrayList<Catalog> catalogList;

        public ArrayList<Catalog> getCatalogList() {
            return catalogList;
        }

        public void setCatalogList(ArrayList<Catalog> catalogList) {
            this.catalogList = catalogList;
        }
    }
}
