/*
 * Gson model of the reply to the deleted-font sync: code and message wrap a data block that holds
 * last_sync_time and font_list, all read through getters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Server answer to the deleted-font sync: the new sync time and the fonts removed since the last
 * one, grouped by catalog.
 */
public class DeletedFontResponse {

    /**
     * A boxed Integer, so a missing code stays null instead of becoming 0.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        /**
         * Deleted fonts arrive grouped in FontCatalog entries, not as a flat list; Gson leaves the
         * field null when the key is missing.
         */
        @SerializedName("font_list")
        @Expose
        private ArrayList<FontCatalog> deletedFonts;

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public ArrayList<FontCatalog> getDeletedFonts() {
            return deletedFonts;
        }
    }
}
