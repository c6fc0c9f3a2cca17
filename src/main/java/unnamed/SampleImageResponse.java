/*
 * Gson model of one page of sample cards. The page body sits under "data" and holds the card list,
 * the next-page flag, the sync time and a record count. Both classes are Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of sample cards: the list, whether a next page exists and the server's sync time.
 */
public class SampleImageResponse extends BaseResponse implements Serializable {

    /**
     * Null when the reply has no "data" key, so callers check it before reading the page.
     */
    @SerializedName("data")
    @Expose
    private SampleImageData data;

    public SampleImageData getData() {
        return data;
    }

    public void setData(SampleImageData data) {
        this.data = data;
    }

    public static class SampleImageData implements Serializable {

        /**
         * Null rather than empty when "result" is missing.
         */
        @SerializedName("result")
        @Expose
        private ArrayList<SampleImage> sampleImageList;

        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        /**
         * Has a getter but no setter; Gson fills it by reflection.
         */
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public ArrayList<SampleImage> getSampleImageList() {
            return sampleImageList;
        }

        public void setSampleImageList(ArrayList<SampleImage> sampleImageList) {
            this.sampleImageList = sampleImageList;
        }

        /**
         * Returns the boxed value as read. It is null when "is_next_page" is missing, and unboxing
         * that null in a condition throws.
         */
        public Boolean hasNextPage() {
            return isNextPage;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public void setLastSyncTime(String lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }
    }
}
