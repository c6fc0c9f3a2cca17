/*
 * Gson fills imageList from the image_list key and leaves it null when the key is absent. Readers
 * must expect null as well as an empty list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payload base of the image-list replies: the images of one catalog page under "image_list".
 */
public class BaseListData implements Serializable {

    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageItem> imageList;

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
