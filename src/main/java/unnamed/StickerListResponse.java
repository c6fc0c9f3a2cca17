/*
 * Gson model for a sticker list response. Its data object maps to CategoryData, which holds the
 * category name, next-page flag and total record count on top of BaseListData. @Expose matters
 * only when the Gson instance excludes fields without it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StickerListResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private CategoryData response;

    public CategoryData getResponse() {
        return this.response;
    }

    public void setResponse(CategoryData response) {
        this.response = response;
    }

    public class CategoryData extends BaseListData {

        @SerializedName("category_name")
        @Expose
        private String categoryName;
        /**
         * Boxed Boolean and Integer stay null when a key is missing from the JSON, so unboxing
         * them then throws.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }
    }

}
