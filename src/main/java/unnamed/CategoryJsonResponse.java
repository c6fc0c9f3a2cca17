/*
 * Gson model of a response whose "data" object is parsed into the same data type used by the
 * sample image pages.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The bundled asset category.json: under "data" the catalogs shipped with the app, each with its
 * sample list, in the same shape as a sample page of the server.
 */
public class CategoryJsonResponse extends BaseResponse implements Serializable {

    /**
     * Filled by Gson from the "data" key and returned unchanged by getResponse; it stays null when
     * the key is absent.
     */
    @SerializedName("data")
    @Expose
    private SampleImageResponse.SampleImageData response;

    public SampleImageResponse.SampleImageData getResponse() {
        return response;
    }

    public void setResponse(SampleImageResponse.SampleImageData response) {
        this.response = response;
    }
}
