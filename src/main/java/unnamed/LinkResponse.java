/*
 * Gson model for a response whose "data" JSON field maps to a ProjectData; the field is marked
 * @Expose so it is kept when Gson filters on that annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private ProjectData data;

    public ProjectData getData() {
        return data;
    }

    public void setData(ProjectData data) {
        this.data = data;
    }
}
