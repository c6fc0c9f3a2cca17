/*
 * Gson model that adds one "data" field of type ApiData to BaseResponse and is marked
 * Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResponse extends BaseResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private ApiData data;

    public ApiData getData() {
        return data;
    }

    public void setData(ApiData data) {
        this.data = data;
    }
}
