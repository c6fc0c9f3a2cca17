/*
 * Gson model of the catalog list reply: it adds the "data" object to what BaseResponse carries and
 * is Serializable together with its nested type.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Audio server answer to the catalog list request of the music and sound tabs: the catalogs of
 * one sub category.
 */
public class MusicCatalogResponse extends BaseResponse implements Serializable {

    /**
     * Null when the reply has no "data" object.
     */
    @SerializedName("data")
    @Expose
    private Data response;

    public Data getResponse() {
        return response;
    }

    public void setResponse(Data response) {
        this.response = response;
    }

    /**
     * Static nested, so Gson can build it without an outer instance.
     */
    public static class Data implements Serializable {
        /**
         * Starts as an empty list, which stays when the reply has no "category_list" key. The JSON
         * name comes from the annotation, so the Java spelling of the field and its accessors does
         * not affect reading.
         */
        @SerializedName("category_list")
        @Expose
        private ArrayList<MusicCategory> catelogList = new ArrayList<>();

        /**
         * Kept as the raw string; nothing here parses it, and there is no setter.
         */
        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        public ArrayList<MusicCategory> getCatelogList() {
            return catelogList;
        }

        public void setCatelogList(ArrayList<MusicCategory> catelogList) {
            this.catelogList = catelogList;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        @Override
        public String toString() {
            return "Data{catelogList=" + catelogList + ", lastSyncTime='" + lastSyncTime + "'}";
        }
    }
}
