/*
 * Gson reads the reply in three nested levels: StockVideoResponse holds data, StockVideoData holds
 * result and the next-page flag, and PixabayResult holds the two counts and the list of
 * StockVideoItem hits. Every getter returns its field as it is, so any level can be null when the
 * JSON lacks it, and callers must check each step.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the stock-video search: the server passes Pixabay's result (total, totalHits, hits)
 * under "data.result" and says whether a next page exists.
 */
public class StockVideoResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private StockVideoData data;

    public StockVideoData getData() {
        return data;
    }

    public void setData(StockVideoData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // getCode and getMessage are inherited from BaseResponse.
        return "StockVideoResponse{code=" + getCode() + ", message='" + getMessage() + "', data=" + data + '}';
    }

    public static class StockVideoData implements Serializable {

        @SerializedName("result")
        @Expose
        private PixabayResult result;

        /**
         * This is a boxed Boolean, so it is null when the key is absent, and unboxing it straight
         * into a boolean would throw.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public PixabayResult getResult() {
            return result;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        @Override
        public String toString() {
            return "{result=" + result + ", isNextPage=" + isNextPage + '}';
        }
    }

    public static class PixabayResult implements Serializable {

        /**
         * Both counts are copied as sent and stay null when absent.
         */
        @SerializedName("total")
        @Expose
        private Integer total;

        @SerializedName("totalHits")
        @Expose
        private Integer totalHits;

        @SerializedName("hits")
        @Expose
        private ArrayList<StockVideoItem> hits;

        public Integer getTotal() {
            return total;
        }

        public Integer getTotalHits() {
            return totalHits;
        }

        public ArrayList<StockVideoItem> getHits() {
            return hits;
        }

        @Override
        public String toString() {
            // Prints only the number of hits, not their contents; a null list prints as 0, and a
            // list of 20 prints hits=20.
            return "{total=" + total + ", totalHits=" + totalHits + ", hits=" + (hits == null ? 0 : hits.size()) + '}';
        }
    }
}
