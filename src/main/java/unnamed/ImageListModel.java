/*
 * Gson model holding one list, read from and written to the JSON key image_list; @Expose keeps the
 * list included when Gson is set to use only exposed fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The offline sample list of one catalog, kept as JSON in sync_history.offline_json.
 */
public class ImageListModel implements Serializable {

    @SerializedName("image_list")
    @Expose
    private ArrayList<SampleImage> imageList;

    public ArrayList<SampleImage> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<SampleImage> imageList) {
        this.imageList = imageList;
    }
}
