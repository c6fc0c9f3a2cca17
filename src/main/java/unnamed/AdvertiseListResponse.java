/*
 * Gson model for a response whose "data" object holds a "result" list of HouseAdApp entries, on
 * top of whatever BaseResponse maps.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdvertiseListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private AdListData data;

    public AdListData getData() {
        return data;
    }

    public void setData(AdListData data) {
        this.data = data;
    }

    /**
     * Non-static inner class; getResult returns null when the JSON has no "result" key.
     */
    public class AdListData {
        @Expose
        @SerializedName("result")
        private ArrayList<HouseAdApp> result;

        public ArrayList<HouseAdApp> getResult() {
            return result;
        }
    }
}
