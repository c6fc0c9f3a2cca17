/*
 * Gson data model for a category-list reply. Its data object carries the category items, a last
 * sync time kept as a string and a total record count, alongside whatever BaseResponse holds.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListResponse extends  BaseResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private CategoryData data;

    public CategoryData getData() {
        return data;
    }

    public void setData(CategoryData data) {
        this.data = data;
    }


    /**
     * A non-static inner class, so every instance holds a reference to its enclosing
     * CategoryListResponse.
     */
    public class CategoryData implements Serializable{
        /**
         * Stays null when the reply has no category_list key, because Gson leaves absent fields at
         * their initial value, so check it before iterating.
         */
        @SerializedName("category_list")
        @Expose
        private ArrayList<CategoryItem> categoryList = null;
        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public ArrayList<CategoryItem> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(ArrayList<CategoryItem> categoryList) {
            this.categoryList = categoryList;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public void setLastSyncTime(String lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }

    }
}
