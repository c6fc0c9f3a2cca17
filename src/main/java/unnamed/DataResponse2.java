package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response whose payload is the ImageListModel under the JSON key "data"; data stays null when the key
 * is absent.
 */
public class DataResponse2 extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private ImageListModel data;

    public ImageListModel getData() {
        return data;
    }

    public void setData(ImageListModel data) {
        this.data = data;
    }

}
