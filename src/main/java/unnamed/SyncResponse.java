/*
 * Gson model of a sync response: BaseResponse fields plus an object read from the data key.
 * SyncData maps last_sync_time, total_record, link_list of HouseAdApp entries and ads_id integers
 * onto fields with getters and setters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SyncData data;

    public SyncData getData() {
        return data;
    }

    public void setData(SyncData data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so Java code creating one needs an enclosing SyncResponse, as in
     * response.new SyncData().
     */
    public class SyncData implements Serializable {

        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        /**
         * Both lists stay null when the JSON lacks their key, and the getters return that null.
         */
        @SerializedName("link_list")
        @Expose
        private ArrayList<HouseAdApp> linkList = null;

        @SerializedName("ads_id")
        @Expose
        private List<Integer> advertiseIdList = null;

        public List<Integer> getAdvertiseIdList() {
            return advertiseIdList;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public List<HouseAdApp> getLinkList() {
            return linkList;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        /**
         * Setters take ArrayList while getters return List, so other List types must be copied
         * into an ArrayList before being set.
         */
        public void setAdvertiseIdList(ArrayList<Integer> advertiseIdList) {
            this.advertiseIdList = advertiseIdList;
        }

        public void setLastSyncTime(String lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
        }

        public void setLinkList(ArrayList<HouseAdApp> linkList) {
            this.linkList = linkList;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }
    }
}
