/*
 * Gson model for a response whose "data" object carries two integer lists, "catalog_id_list" and
 * "json_id_list". Gson fills the private fields by reflection, which is why the unused warnings
 * are suppressed. A key missing from the JSON leaves its getter returning null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IdListResponse extends BaseResponse {
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("data")
    private IdListData data;

    public IdListData getData() {
        return data;
    }

    public void setData(IdListData data) {
        this.data = data;
    }


    public class IdListData {

        @SuppressWarnings("unused")
        @Expose
        @SerializedName("catalog_id_list")
        private ArrayList<Integer> catalogIdList;

        @SuppressWarnings("unused")
        @Expose
        @SerializedName("json_id_list")
        private ArrayList<Integer> jsonIdList;


        public ArrayList<Integer> getCatalogIdList() {
            return catalogIdList;
        }

        public ArrayList<Integer> getJsonIdList() {
            return jsonIdList;
        }
    }
}
