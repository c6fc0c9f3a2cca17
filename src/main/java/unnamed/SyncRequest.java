/*
 * Gson request body for the deleted-id sync calls. Every field carries @Expose, so each one is
 * written whether or not the Gson instance is set to require that annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of the deleted-id syncs: the catalog ids (with their sub category) or the json ids the app
 * holds; the server answers with the ids that are gone.
 */
public class SyncRequest implements Serializable {

    /**
     * All three fields stay null until set, and Gson by default leaves null fields out of the
     * json. A request therefore holds only the lists that were filled in.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    @SerializedName("catalog_id_list")
    @Expose
    private ArrayList<Integer> catalogIdList;

    @SerializedName("json_id_list")
    @Expose
    private ArrayList<Integer> jsonIdList;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public ArrayList<Integer> getCatalogIdList() {
        return catalogIdList;
    }

    public void setCatalogIdList(ArrayList<Integer> catalogIdList) {
        this.catalogIdList = catalogIdList;
    }

    public ArrayList<Integer> getJsonIdList() {
        return jsonIdList;
    }

    public void setJsonIdList(ArrayList<Integer> jsonIdList) {
        this.jsonIdList = jsonIdList;
    }
}
