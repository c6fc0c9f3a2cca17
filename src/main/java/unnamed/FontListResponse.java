/*
 * Gson model of one catalog's file list, read through getData().getFontList(); data itself is null
 * when the answer has no data object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Server answer listing the font files of one font catalog (family) to download.
 */
public class FontListResponse implements Serializable {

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

    public static class Data implements Serializable {

        /**
         * Starts as an empty list, so an answer with data but no font_list gives no files instead
         * of null.
         */
        @SerializedName("font_list")
        @Expose
        private ArrayList<FontItem> fontList = new ArrayList<>();

        public ArrayList<FontItem> getFontList() {
            return fontList;
        }
    }
}
