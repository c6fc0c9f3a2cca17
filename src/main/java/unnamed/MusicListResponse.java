/*
 * Gson model of one track page: the reply's code and message plus a data object holding the tracks
 * and the next-page flag. It is read only, with no setters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Server answer to a MusicListRequest: one page of tracks and whether another page follows.
 */
public class MusicListResponse {

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data response;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getResponse() {
        return response;
    }

    public static class Data {
        /**
         * Starts as an empty list, which stays when the reply has no "result" key.
         */
        @SerializedName("result")
        @Expose
        private ArrayList<MusicTrack> musicArrayList = new ArrayList<>();

        /**
         * Boxed: null when the key is absent, so a caller must check before unboxing.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public ArrayList<MusicTrack> getMusicArrayList() {
            return musicArrayList;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }
    }
}
