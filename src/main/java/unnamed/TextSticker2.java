/*
 * Gson-mapped text sticker model with colour, size and text fields. @SerializedName gives the JSON
 * keys, @Expose marks each field for Gson exposure filtering, and Serializable allows Java
 * serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextSticker2 implements Serializable {

    @SerializedName("text_color")
    @Expose
    private String textColor;
    /**
     * A boxed Integer, so it stays null when "text_size" is absent from the JSON.
     */
    @SerializedName("text_size")
    @Expose
    private Integer textSize;
    @SerializedName("text_value")
    @Expose
    private String textValue;

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

}
