/*
 * Gson-mapped frame style read from the JSON keys frame_color and frame_image. With a Gson set to
 * require @Expose, these two fields are the only ones mapped.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameJson implements Serializable {

    @Expose
    @SerializedName("frame_color")
    private String frameColor;

    @Expose
    @SerializedName("frame_image")
    private String frameImage;

    public String getFrameColor() {
        return frameColor;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }
}
