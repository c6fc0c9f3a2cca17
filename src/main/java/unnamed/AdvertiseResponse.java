/*
 * Gson model of the ads server's reply. Besides BaseResponse's fields, it holds a data object with
 * two lists of HouseAdApp entries, read from the "app_ads" and "result" keys; only "result" has a
 * getter.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdvertiseResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private Data data;

    public class Data {

        @Expose
        @SerializedName("app_ads")
        private ArrayList<HouseAdApp> appAds;

        @Expose
        @SerializedName("result")
        private ArrayList<HouseAdApp> result;

        public ArrayList<HouseAdApp> getResult() {
            return this.result;
        }
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
