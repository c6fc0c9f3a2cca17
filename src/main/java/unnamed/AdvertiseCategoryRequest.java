/*
 * Carries a category id and a platform code as nullable Integers. Gson writes and reads them under
 * the JSON keys category_id and platform, and @Expose keeps both included when Gson is set to
 * require that annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdvertiseCategoryRequest implements Serializable {

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("platform")
    @Expose
    private Integer platform;

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }
}
