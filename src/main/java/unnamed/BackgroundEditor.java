/*
 * Gson model of a design's background, holding an image address and a colour string; setAllValues
 * and clone copy both fields into another instance.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Background of a design ("background_json"): an image or video path/URL, or else a colour
 * string such as "#FFFFFF".
 */
public class BackgroundEditor implements Serializable, Cloneable {

    @SerializedName("background_image")
    @Expose
    private String backgroundImage;

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** Takes over every value of another background; a null argument changes nothing. */
    public void setAllValues(BackgroundEditor other) {
        if (other == null) {
            return;
        }
        // Both fields are copied as they are, so a null in other clears the value here too.
        this.backgroundImage = other.backgroundImage;
        this.backgroundColor = other.backgroundColor;
    }

    @Override
    public BackgroundEditor clone() throws CloneNotSupportedException {
        // Both fields are immutable strings, so the shallow copy from Object.clone shares nothing
        // that can change.
        return (BackgroundEditor) super.clone();
    }

    @Override
    public String toString() {
        return "BackgroundJson{backgroundImage='" + backgroundImage + "', backgroundColor='" + backgroundColor + "'}";
    }
}
