/*
 * Parsed with Gson from the server answer or the cached JSON; every level may be null, so readers
 * must check data and fontFamily before use.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The font catalog as served and as cached by FontManager: data.font_family is the list of
 * catalogs.
 */
public class FontFamilyResponse implements Serializable {

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Boxed, so a missing code reads as null rather than zero.
     */
    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        @SerializedName("font_family")
        @Expose
        private ArrayList<FontCatalog> fontFamily;

        /**
         * Has no initializer, so it is null when font_family is absent.
         */
        public ArrayList<FontCatalog> getFontFamily() {
            return fontFamily;
        }

        public void setFontFamily(ArrayList<FontCatalog> fontFamily) {
            this.fontFamily = fontFamily;
        }
    }
}
